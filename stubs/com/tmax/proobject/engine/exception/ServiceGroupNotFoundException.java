// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.exception;

@SuppressWarnings("serial")
public class ServiceGroupNotFoundException extends Exception {

    public ServiceGroupNotFoundException(String message) {
        super(message);
    }
}
