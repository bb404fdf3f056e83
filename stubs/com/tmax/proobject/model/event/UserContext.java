// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.model.event;

import com.tmax.proobject.model.session.ProObjectSession;
import com.tmax.proobject.network.eventhandler.socket.SocketChannelEventHandler;

import java.util.HashMap;
import java.util.Map;

/** The values of one request, kept from its event to its answer. */
public class UserContext {

    private final Map<String, Object> values = new HashMap<>();
    private final RequestContext requestContext;

    public UserContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public static class RequestContext {

        private final long requestId;
        private final ProObjectSession session;
        private final Responser responser;

        public RequestContext(long requestId, ProObjectSession session, SocketChannelEventHandler channelHandler) {
            this.requestId = requestId;
            this.session = session;
            this.responser = new Responser(channelHandler);
        }

        public long getRequestId() {
            return requestId;
        }

        public ProObjectSession getSession() {
            return session;
        }

        public Responser getResponser() {
            return responser;
        }
    }

    /** Where the answer to a request is written: the channel it came from. */
    public static class Responser {

        private final SocketChannelEventHandler channelHandler;

        public Responser(SocketChannelEventHandler channelHandler) {
            this.channelHandler = channelHandler;
        }

        public SocketChannelEventHandler getChannelHandler() {
            return channelHandler;
        }
    }
}
