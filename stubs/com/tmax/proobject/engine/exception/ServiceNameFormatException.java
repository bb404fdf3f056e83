// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.exception;

@SuppressWarnings("serial")
public class ServiceNameFormatException extends RuntimeException {

    public ServiceNameFormatException(String message) {
        super(message);
    }
}
