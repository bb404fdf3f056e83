// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.network.manager;

import com.tmax.proobject.logger.application.ChannelEventLogger;
import com.tmax.proobject.network.eventhandler.socket.SocketChannelAcceptHandler;
import com.tmax.proobject.network.eventhandler.socket.SocketChannelEventHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.spi.AbstractSelectableChannel;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** The host's selector loop: accepts, reads and runs the queued work, all on the one thread that calls run(). */
public class ChannelManager {

    private static final Selector selector = openSelector();
    private static final Queue<Task> tasks = new ConcurrentLinkedQueue<>();
    private static final Map<Integer, SocketChannelEventHandler> handlers = new ConcurrentHashMap<>();
    private static final AtomicInteger channelIds = new AtomicInteger();
    private static SocketChannelEventHandler current;

    /** Work queued for the host thread. */
    public interface Task {
        void run() throws Throwable;
    }

    private static Selector openSelector() {
        try {
            return Selector.open();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a channel with its accept or event handler and returns the channel's id. */
    public static int register(AbstractSelectableChannel channel, Object handler, int ops) throws IOException {
        channel.register(selector, ops, handler);
        int channelId = channelIds.incrementAndGet();
        if (handler instanceof SocketChannelEventHandler) {
            handlers.put(channelId, (SocketChannelEventHandler) handler);
        }
        return channelId;
    }

    public static SocketChannelEventHandler getHandler(int channelId) {
        return handlers.get(channelId);
    }

    public static void remove(int channelId) {
        handlers.remove(channelId);
    }

    /** The handler whose onRead is running on the host thread. */
    public static SocketChannelEventHandler currentHandler() {
        return current;
    }

    public static void execute(Task task) {
        tasks.add(task);
        selector.wakeup();
    }

    public static void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                selector.select();
            } catch (IOException e) {
                ChannelEventLogger.getLogger().severe("select failed", e);
                return;
            }
            for (SelectionKey key : selector.selectedKeys()) {
                if (key.isValid() && key.isAcceptable()) {
                    accept(key);
                } else if (key.isValid() && key.isReadable()) {
                    read(key);
                }
            }
            selector.selectedKeys().clear();
            for (Task task = tasks.poll(); task != null; task = tasks.poll()) {
                try {
                    task.run();
                } catch (Throwable t) {
                    ChannelEventLogger.getLogger().severe("queued work failed", t);
                }
            }
        }
    }

    private static void accept(SelectionKey key) {
        try {
            ServerSocketChannel server = (ServerSocketChannel) key.channel();
            AbstractSelectableChannel client = server.accept();
            if (client != null) {
                ((SocketChannelAcceptHandler) key.attachment()).onAccept(server, client);
            }
        } catch (IOException e) {
            ChannelEventLogger.getLogger().warning("accept failed", e);
        }
    }

    private static void read(SelectionKey key) {
        SocketChannelEventHandler handler = (SocketChannelEventHandler) key.attachment();
        AbstractSelectableChannel channel = (AbstractSelectableChannel) key.channel();
        current = handler;
        try {
            handler.onRead(channel);
        } catch (Throwable t) {
            handler.onError(channel, t);
        } finally {
            current = null;
        }
    }
}
