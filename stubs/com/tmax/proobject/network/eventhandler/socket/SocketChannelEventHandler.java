// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.network.eventhandler.socket;

import com.tmax.proobject.engine.event.channel.ChannelEventManager;
import com.tmax.proobject.model.event.UserContext;
import com.tmax.proobject.network.manager.ChannelManager;

import java.io.IOException;
import java.nio.channels.spi.AbstractSelectableChannel;

/** Registered with a connected channel: the host calls it when the channel can be read, has failed or is to be written. */
public abstract class SocketChannelEventHandler {

    private AbstractSelectableChannel channel;
    private int channelID;

    public void setChannel(AbstractSelectableChannel channel) {
        this.channel = channel;
    }

    public AbstractSelectableChannel getChannel() {
        return channel;
    }

    /** This host takes the interest set from ChannelManager.register. */
    public void init(int ops) {
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void onConnect(AbstractSelectableChannel ch) {
    }

    public abstract void onRead(AbstractSelectableChannel ch);

    public abstract void onWrite(AbstractSelectableChannel ch, Object data, UserContext userContext, long requestId);

    public abstract void onWritable(AbstractSelectableChannel ch);

    public abstract void onError(AbstractSelectableChannel ch, Throwable e);

    public void onClose(AbstractSelectableChannel ch) {
    }

    /** Closes the channel once, forgets it, and calls onClose. */
    public void close() {
        if (!channel.isOpen()) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            // closed as far as it can be
        }
        ChannelManager.remove(channelID);
        onClose(channel);
    }

    public void removeRequestPOEvent(long requestId) {
        ChannelEventManager.removeRequest(requestId);
    }
}
