// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.network.event;

import com.tmax.proobject.network.eventhandler.socket.SocketChannelEventHandler;

/** Data to be written through a channel handler's onWrite. */
public record ChannelWriteEvent(SocketChannelEventHandler channelHandler, Object data) {
}
