// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.model.session;

import java.util.UUID;

public class ProObjectSession {

    private final String id = UUID.randomUUID().toString();

    public static ProObjectSession createSession() {
        return new ProObjectSession();
    }

    public String getId() {
        return id;
    }
}
