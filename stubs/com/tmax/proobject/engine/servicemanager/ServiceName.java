// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.servicemanager;

import com.tmax.proobject.engine.exception.ServiceNameFormatException;

/** A service's full name: application.group.service. */
public class ServiceName {

    private final String name;

    public ServiceName(String name) {
        if (name == null || !name.matches("[^.]+\\.[^.]+\\.[^.]+")) {
            throw new ServiceNameFormatException("not application.group.service: " + name);
        }
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
