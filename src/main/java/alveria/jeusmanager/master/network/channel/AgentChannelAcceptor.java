/*
 * Prepares each accepted agent connection. The socket is made non-blocking, wrapped in an
 * AgentChannelHandler and registered for reads. The channel ID returned by registration is set on
 * the handler before init() builds its AgentContext. An IOException at any step closes the client
 * channel.
 */
package alveria.jeusmanager.master.network.channel;

import com.tmax.proobject.network.eventhandler.socket.SocketChannelAcceptHandler;
import com.tmax.proobject.network.manager.ChannelManager;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.AbstractSelectableChannel;

public class AgentChannelAcceptor extends SocketChannelAcceptHandler {

    @Override
    public void onAccept(AbstractSelectableChannel serverChannel, AbstractSelectableChannel clientChannel) {
        try {
            // Selector registration requires a channel in non-blocking mode.
            clientChannel.configureBlocking(false);
            AgentChannelHandler agentChannelHandler = new AgentChannelHandler((SocketChannel) clientChannel);
            agentChannelHandler.init(SelectionKey.OP_READ);
            int chId = ChannelManager.register(clientChannel, agentChannelHandler, SelectionKey.OP_READ);
            agentChannelHandler.setChannelID(chId);
            agentChannelHandler.init();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                clientChannel.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

}
