// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.engine.event.channel;

import com.tmax.proobject.engine.event.po.manager.EventManager;
import com.tmax.proobject.engine.event.po.systemevent.service.OutboundServiceRequestEvent;
import com.tmax.proobject.engine.event.po.systemevent.service.OutboundServiceResponseEvent;
import com.tmax.proobject.engine.exception.ServiceGroupNotFoundException;
import com.tmax.proobject.model.event.Event;
import com.tmax.proobject.model.event.UserContext;
import com.tmax.proobject.model.network.ProObjectRequest;
import com.tmax.proobject.model.session.ProObjectSession;
import com.tmax.proobject.network.event.ChannelWriteEvent;
import com.tmax.proobject.network.eventhandler.socket.SocketChannelEventHandler;
import com.tmax.proobject.network.manager.ChannelManager;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Starts the events that come in through channels, writes their answers, and waits for the answers to outbound requests. */
public class ChannelEventManager {

    private static final AtomicLong requestIds = new AtomicLong();
    private static final Map<Long, CompletableFuture<OutboundServiceResponseEvent>> waiting = new ConcurrentHashMap<>();

    /** Gives the event a request id and a new UserContext for the channel whose onRead is running, and queues it. */
    public static void startEvent(Event event, String host, int port, ProObjectRequest request, ProObjectSession session) {
        UserContext userContext = new UserContext(new UserContext.RequestContext(requestIds.incrementAndGet(), session, ChannelManager.currentHandler()));
        EventManager.dispatch(event, userContext);
    }

    public static void postChannelEvent(ChannelWriteEvent writeEvent, Event requestEvent, UserContext userContext) {
        SocketChannelEventHandler handler = writeEvent.channelHandler();
        handler.onWrite(handler.getChannel(), writeEvent.data(), userContext, userContext.getRequestContext().getRequestId());
    }

    /** Writes the request to the channel under a new request id; the answer that resumeEvent gets for it completes the future. */
    public static CompletableFuture<OutboundServiceResponseEvent> sendOutboundRequest(int channelId, OutboundServiceRequestEvent request) {
        long requestId = requestIds.incrementAndGet();
        CompletableFuture<OutboundServiceResponseEvent> answer = new CompletableFuture<>();
        waiting.put(requestId, answer);
        ChannelManager.execute(() -> {
            SocketChannelEventHandler handler = ChannelManager.getHandler(channelId);
            handler.onWrite(handler.getChannel(), request, new UserContext(new UserContext.RequestContext(requestId, null, handler)), requestId);
        });
        return answer;
    }

    public static void resumeEvent(long requestId, OutboundServiceResponseEvent response) throws ServiceGroupNotFoundException {
        CompletableFuture<OutboundServiceResponseEvent> answer = waiting.remove(requestId);
        if (answer == null) {
            throw new ServiceGroupNotFoundException("no request waits on id " + requestId);
        }
        answer.complete(response);
    }

    /** Drops the request: a caller that waits on it is cancelled. */
    public static void removeRequest(long requestId) {
        CompletableFuture<OutboundServiceResponseEvent> answer = waiting.remove(requestId);
        if (answer != null) {
            answer.cancel(false);
        }
    }
}
