// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.security;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A sign-in stand-in: it records who logged in on which session and checks nothing. */
public class ProObjectSecurity {

    private static final Map<String, String> logins = new ConcurrentHashMap<>();

    public static void login(String sessionId, String userId, String password) {
        logins.put(sessionId, userId);
    }
}
