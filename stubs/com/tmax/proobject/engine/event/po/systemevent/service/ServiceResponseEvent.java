// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.event.po.systemevent.service;

import com.tmax.proobject.model.event.Event;

/** A service's answer: type 17 with its output, or type 20 with none when the service failed. */
public class ServiceResponseEvent extends Event {

    public static final int SERVICE_RESPONSE = 17;
    public static final int SERVICE_FAILED = 20;

    private final int type;
    private final Object output;

    public ServiceResponseEvent(int type, Object output) {
        this.type = type;
        this.output = output;
    }

    @Override
    public int getType() {
        return type;
    }

    public Object getOutput() {
        return output;
    }
}
