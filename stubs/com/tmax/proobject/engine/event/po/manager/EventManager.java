// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.event.po.manager;

import com.tmax.proobject.engine.event.po.systemevent.service.ServiceRequestEvent;
import com.tmax.proobject.engine.event.po.systemevent.service.ServiceResponseEvent;
import com.tmax.proobject.engine.servicemanager.Service;
import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.logger.application.ChannelEventLogger;
import com.tmax.proobject.model.event.Event;
import com.tmax.proobject.model.event.EventHandler;
import com.tmax.proobject.model.event.UserContext;
import com.tmax.proobject.network.manager.ChannelManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the event handlers by event type and the services by name, and queues their work on the host thread. */
public class EventManager {

    private static final Map<Integer, EventHandler> handlers = new ConcurrentHashMap<>();
    private static final Map<String, Service> services = new ConcurrentHashMap<>();

    /** The handler running on the host thread, with its event: the one a posted service answers. */
    private static Dispatch current;

    private record Dispatch(EventHandler handler, Event event, UserContext userContext) {
    }

    public static void registerHandler(EventHandler handler) {
        handlers.put(handler.getEventType(), handler);
    }

    public static void registerService(ServiceName serviceName, Service service) {
        services.put(serviceName.toString(), service);
    }

    /** Queues the event for the handler registered for its type. */
    public static void dispatch(Event event, UserContext userContext) {
        ChannelManager.execute(() -> {
            EventHandler handler = handlers.get(event.getType());
            if (handler == null) {
                throw new IllegalStateException("no handler for event type " + event.getType());
            }
            current = new Dispatch(handler, event, userContext);
            try {
                handler.onEvent(event, userContext);
            } finally {
                current = null;
            }
        });
    }

    /** Only queues: the service runs after the posting handler has returned, then answers it. */
    public static void postEvent(ServiceRequestEvent request) {
        Dispatch poster = current;
        ChannelManager.execute(() -> {
            ServiceResponseEvent response;
            try {
                Service service = services.get(request.getServiceName().toString());
                response = new ServiceResponseEvent(ServiceResponseEvent.SERVICE_RESPONSE, service.service(request.getInput(), poster.userContext()));
            } catch (Exception e) {
                ChannelEventLogger.getLogger().warning("service " + request.getServiceName() + " failed", e);
                response = new ServiceResponseEvent(ServiceResponseEvent.SERVICE_FAILED, null);
            }
            poster.handler().onResponseEvent(poster.event(), response, poster.userContext());
        });
    }
}
