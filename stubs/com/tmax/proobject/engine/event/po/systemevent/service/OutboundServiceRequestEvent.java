// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.event.po.systemevent.service;

import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.model.promapper.ProMapperMessageType;
import com.tmax.proobject.model.session.ProObjectSession;

/** A request that the master sends out through a channel; see ChannelEventManager.sendOutboundRequest. */
public class OutboundServiceRequestEvent extends ServiceRequestEvent {

    public OutboundServiceRequestEvent(ServiceName serviceName, Object input, ProMapperMessageType messageType, ProObjectSession session) {
        super(serviceName, input, messageType, session);
    }
}
