package example;

import com.tmax.proobject.engine.event.po.manager.EventManager;
import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.network.manager.ChannelManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;

import alveria.jeusmanager.master.Constants;
import alveria.jeusmanager.master.application.AgentInboundEventService;
import alveria.jeusmanager.master.event.AgentInboundEventHandler;
import alveria.jeusmanager.master.network.channel.AgentChannelAcceptor;

/**
 * <pre>
 * 대체 호스트(stubs/) 위에서 마스터를 기동하는 예제 클래스
 * 포트는 jm.master.port 설정(기본 9736)을 따르며 127.0.0.1에서 에이전트의 연결을 받습니다.
 * </pre>
 * 
 */
public class MasterExample {

	/**
	 * 마스터를 기동하고 실제로 바인드된 포트를 반환하는 메소드
	 * 
	 * @param port 바인드할 포트 (0이면 임의의 빈 포트)
	 * @return bound port
	 */
	public static int start(int port) throws IOException {
		ServerSocketChannel serverChannel = ServerSocketChannel.open();
		serverChannel.bind(new InetSocketAddress("127.0.0.1", port));
		serverChannel.configureBlocking(false);
		ChannelManager.register(serverChannel, new AgentChannelAcceptor(), SelectionKey.OP_ACCEPT);

		// The handler and the service are registered before the host thread starts, so no frame
		// read on that thread can find them missing.
		EventManager.registerHandler(new AgentInboundEventHandler(Constants.JmEventType));
		EventManager.registerService(new ServiceName("jeusmanager.jmengine.AgentInboundEventService"), new AgentInboundEventService());

		new Thread(ChannelManager::run, "host").start();
		return ((InetSocketAddress) serverChannel.getLocalAddress()).getPort();
	}

	public static void main(String[] args) throws IOException {
		// Integer.getInteger reads a system property such as -Djm.master.port, not an environment
		// variable. It falls back to 9736 when the property is unset or not a number.
		int port = start(Integer.getInteger("jm.master.port", 9736));
		System.out.println("master listening on 127.0.0.1:" + port);
	}

}
