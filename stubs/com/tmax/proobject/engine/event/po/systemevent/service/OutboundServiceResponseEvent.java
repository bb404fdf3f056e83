// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.event.po.systemevent.service;

import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.model.promapper.ProMapperMessageType;

/** The answer that came back through a channel to an OutboundServiceRequestEvent. */
public class OutboundServiceResponseEvent extends ServiceResponseEvent {

    public OutboundServiceResponseEvent(ServiceName serviceName, Object output, ProMapperMessageType messageType) {
        super(SERVICE_RESPONSE, output);
    }
}
