// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.event.po.systemevent.service;

import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.model.promapper.ProMapperMessageType;
import com.tmax.proobject.model.session.ProObjectSession;

/** Asks the host to run the service of that name with the input. */
public class ServiceRequestEvent {

    private final ServiceName serviceName;
    private final Object input;

    public ServiceRequestEvent(ServiceName serviceName, Object input, ProMapperMessageType messageType, ProObjectSession session) {
        this.serviceName = serviceName;
        this.input = input;
    }

    public ServiceName getServiceName() {
        return serviceName;
    }

    public Object getInput() {
        return input;
    }
}
