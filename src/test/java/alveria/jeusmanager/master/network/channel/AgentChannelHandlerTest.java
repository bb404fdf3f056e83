/*
 * Starts the master once on a free local port and plays the agent over a blocking socket, with a
 * new connection for each test. Frames are built and read by hand as a 14-byte header (short
 * content type, int body length, long timestamp) followed by a protobuf JMMsgs body. The tests
 * cover framing across writes, frames that close the channel, registration until close, master
 * requests with their answers, large outbound backlogs and plugin messages.
 */
package alveria.jeusmanager.master.network.channel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tmax.proobject.engine.event.channel.ChannelEventManager;
import com.tmax.proobject.engine.event.po.manager.EventManager;
import com.tmax.proobject.engine.event.po.systemevent.service.OutboundServiceRequestEvent;
import com.tmax.proobject.engine.event.po.systemevent.service.OutboundServiceResponseEvent;
import com.tmax.proobject.engine.servicemanager.ServiceName;
import com.tmax.proobject.model.event.Event;
import com.tmax.proobject.model.event.EventHandler;
import com.tmax.proobject.model.event.UserContext;
import com.tmax.proobject.model.promapper.ProMapperMessageType;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import alveria.jeusmanager.common.message.JMMessageProtos;
import alveria.jeusmanager.common.message.JMMsgsProtos;
import alveria.jeusmanager.common.message.dto.AgentContentDtoProtos;
import alveria.jeusmanager.master.network.AgentContext;
import alveria.jeusmanager.master.network.AgentContextManager;
import alveria.jeusmanager.master.plugin.PluginManager;
import alveria.jeusmanager.master.plugin.event.JMPluginEvent;
import alveria.jeusmanager.master.plugin.event.JMPluginEventFactory;
import example.MasterExample;

/** The master started as the example starts it, and a real socket as the agent. */
class AgentChannelHandlerTest {

	private static final int HEART_BEAT = 0, JM_OUTBOUND_MESSAGE = 4097, PLUGIN_MESSAGE = 4098;

	private static int port;
	private Socket agent;
	private DataInputStream in;
	private OutputStream out;

	@BeforeAll
	static void startMaster() throws Exception {
		// Port 0 binds any free port, and start returns the port actually bound.
		port = MasterExample.start(0);
	}

	@BeforeEach
	void connect() throws Exception {
		agent = new Socket("127.0.0.1", port);
		// A five-second read timeout makes a missing reply fail the test instead of hanging it.
		agent.setSoTimeout(5000);
		in = new DataInputStream(agent.getInputStream());
		out = agent.getOutputStream();
	}

	@AfterEach
	void disconnect() throws Exception {
		agent.close();
		// Waiting until "agent-1" is gone keeps the next test's registration from failing as a
		// duplicate id.
		awaitUnregistered("agent-1");
	}

	@Test
	void heartbeatsInOneWriteAndAFrameSplitOverTwoKeepTheChannel() throws Exception {
		byte[] heartbeat = frame(HEART_BEAT, new byte[] { '\n' });
		byte[] request = frame(JM_OUTBOUND_MESSAGE, msgs("agent-1").toByteArray());
		// Each heartbeat frame is 15 bytes, so this write holds 40 bytes: two whole heartbeats and
		// only the first 10 of the request's 14 header bytes. The master must keep that partial
		// header across reads.
		out.write(ByteBuffer.allocate(2 * heartbeat.length + 10).put(heartbeat).put(heartbeat).put(request, 0, 10).array());
		Thread.sleep(200);
		out.write(request, 10, request.length - 10);

		// The reply shows that the split frame was reassembled and that both heartbeats were
		// consumed without closing the channel.
		assertEquals("agent-1", read(JM_OUTBOUND_MESSAGE).getJmMsg(0).getAgentContentDto().getAgentId());
	}

	@ParameterizedTest(name = "content type {0}, body {1}")
	@CsvSource({
		"0, 78",           // a heartbeat whose byte is not '\n'
		"7, 0a",           // a content type that JmHeader.parse rejects
		"4097, 0a00",      // a first JMMessage without AgentContentDto
		"4098, 00000063",  // an unregistered plugin id
	})
	void aFrameTheMasterRejectsClosesTheChannel(int contentType, String bodyHex) throws Exception {
		out.write(frame(contentType, HexFormat.of().parseHex(bodyHex)));

		// End of stream means the master closed the connection instead of answering.
		assertEquals(-1, in.read());
	}

	@Test
	void anAgentRequestIsAnsweredAndTheAgentRegisteredUntilItCloses() throws Exception {
		// The second pass finds the id already set, so it checks that the answer is the same and
		// that registration is not tried again.
		for (int i = 0; i < 2; i++) {
			out.write(frame(JM_OUTBOUND_MESSAGE, msgs("agent-1").toByteArray()));
			assertEquals(msgs("agent-1"), read(JM_OUTBOUND_MESSAGE));
		}
		assertNotNull(AgentContextManager.getInstance().getAgentContext("agent-1"));

		agent.close();
		// awaitUnregistered polls for up to about five seconds for the master to drop the agent
		// after the close.
		assertTrue(awaitUnregistered("agent-1"));
	}

	@Test
	void aMasterRequestReachesTheAgentAndItsAnswerTheCaller() throws Exception {
		out.write(frame(JM_OUTBOUND_MESSAGE, msgs("agent-1").toByteArray()));
		read(JM_OUTBOUND_MESSAGE);
		AgentContext agentContext = AgentContextManager.getInstance().getAgentContext("agent-1");
		JMMsgsProtos.JMMsgs request = msgs("agent-1", "payload");

		CompletableFuture<OutboundServiceResponseEvent> answer = ChannelEventManager.sendOutboundRequest(agentContext.getChannelId(),
				new OutboundServiceRequestEvent(new ServiceName("jeusmanager.jmengine.AgentOutbound"), request, ProMapperMessageType.NONE, null));
		JMMsgsProtos.JMMsgs received = read(JM_OUTBOUND_MESSAGE);
		// The master marks its outgoing first message with a request id, and the second message
		// reaches the agent unchanged.
		assertTrue(received.getJmMsg(0).getAgentContentDto().getHasRequestId());
		assertEquals(request.getJmMsg(1), received.getJmMsg(1));

		// The agent answers by sending back the frame it received, request id included, which
		// completes the caller's future.
		byte[] reply = frame(JM_OUTBOUND_MESSAGE, received.toByteArray());
		out.write(reply);
		assertEquals(received, answer.get(5, TimeUnit.SECONDS).getOutput());

		out.write(reply); // nobody waits on that request id any more
		// A second answer to the same id finds no waiting caller, and the test expects the master
		// to close the channel.
		assertEquals(-1, in.read());
	}

	@Test
	void masterRequestsBeyondTheSocketBuffersReachTheAgentWhole() throws Exception {
		out.write(frame(JM_OUTBOUND_MESSAGE, msgs("agent-1").toByteArray()));
		read(JM_OUTBOUND_MESSAGE);
		int channelId = AgentContextManager.getInstance().getAgentContext("agent-1").getChannelId();
		JMMsgsProtos.JMMsgs request = msgs("agent-1", "x".repeat(60000));

		// About 60 KB per request times 300 overflows the socket buffers while the agent reads
		// nothing. Each request must still arrive whole.
		for (int i = 0; i < 300; i++) { // about 18 MB, written while the agent does not read
			ChannelEventManager.sendOutboundRequest(channelId, new OutboundServiceRequestEvent(new ServiceName("jeusmanager.jmengine.AgentOutbound"), request, ProMapperMessageType.NONE, null));
		}
		Thread.sleep(500);
		for (int i = 0; i < 300; i++) {
			assertEquals(request.getJmMsg(1), read(JM_OUTBOUND_MESSAGE).getJmMsg(1));
		}
	}

	@Test
	void aPluginMessageReachesThePluginHandlerWithTheAgentIdAndItsBytes() throws Exception {
		BlockingQueue<JMPluginEvent> handled = new LinkedBlockingQueue<>();
		// Plugin id 7 is the int that opens the plugin frame's body below. The factory's events
		// have type 0x2000, which is the type the handler registered next listens for.
		PluginManager.getInstnace().registerEventFactory(new JMPluginEventFactory() {
			public JMPluginEvent createEvent() {
				return new JMPluginEvent() {
					public int getType() {
						return 0x2000;
					}
				};
			}

			public int getPluginId() {
				return 7;
			}
		});
		EventManager.registerHandler(new EventHandler(0x2000) {
			public void onEvent(Event event, UserContext userContext) {
				handled.add((JMPluginEvent) event);
			}
		});
		// The plugin event is expected to carry the agent id, so the agent registers first.
		out.write(frame(JM_OUTBOUND_MESSAGE, msgs("agent-1").toByteArray()));
		read(JM_OUTBOUND_MESSAGE);

		// The body is the 4-byte plugin id followed by the bytes that the plugin should receive.
		out.write(frame(PLUGIN_MESSAGE, ByteBuffer.allocate(7).putInt(7).put(new byte[] { 1, 2, 3 }).array()));

		JMPluginEvent event = handled.poll(5, TimeUnit.SECONDS);
		assertEquals("agent-1", event.getAgentId());
		byte[] pluginBytes = new byte[event.getBuffer().remaining()];
		event.getBuffer().get(pluginBytes);
		assertArrayEquals(new byte[] { 1, 2, 3 }, pluginBytes);
	}

	private static byte[] frame(int contentType, byte[] body) {
		// The fields are written in the order JmHeader.parse reads them, with a header size of 14
		// and a timestamp that is always 0.
		return ByteBuffer.allocate(14 + body.length).putShort((short) contentType).putInt(body.length).putLong(0).put(body).array();
	}

	private static JMMsgsProtos.JMMsgs msgs(String... agentIds) {
		JMMsgsProtos.JMMsgs.Builder msgs = JMMsgsProtos.JMMsgs.newBuilder();
		for (String agentId : agentIds) {
			msgs.addJmMsg(JMMessageProtos.JMMessage.newBuilder().setAgentContentDto(AgentContentDtoProtos.AgentContentDto.newBuilder().setAgentId(agentId)));
		}
		return msgs.build();
	}

	/**
	 * Reads one frame: it checks the content type, skips the timestamp and reads exactly the body
	 * length before parsing.
	 */
	private JMMsgsProtos.JMMsgs read(int contentType) throws Exception {
		assertEquals(contentType, in.readShort());
		byte[] body = new byte[in.readInt()];
		in.readLong();
		in.readFully(body);
		return JMMsgsProtos.JMMsgs.parseFrom(body);
	}

	private static boolean awaitUnregistered(String agentId) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart (about five seconds), then reports whether the id
		// is gone.
		for (int i = 0; i < 500 && AgentContextManager.getInstance().getAgentContext(agentId) != null; i++) {
			Thread.sleep(10);
		}
		return AgentContextManager.getInstance().getAgentContext(agentId) == null;
	}
}
