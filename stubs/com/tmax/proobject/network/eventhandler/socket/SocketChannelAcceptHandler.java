// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.network.eventhandler.socket;

import java.nio.channels.spi.AbstractSelectableChannel;

/** Registered with a server channel: the host hands it each connection it accepts. */
public abstract class SocketChannelAcceptHandler {

    public abstract void onAccept(AbstractSelectableChannel serverChannel, AbstractSelectableChannel clientChannel);
}
