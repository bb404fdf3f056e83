/*
 * Holds what the master knows about one connected agent: a fixed channel id, an optional session,
 * the last heartbeat time, and an agent id that stays null until the agent's first request sets
 * it.
 */
package alveria.jeusmanager.master.network;

import com.tmax.proobject.model.session.ProObjectSession;

import java.nio.channels.SocketChannel;

/**
 * <pre>
 * 연결된 에이전트 하나의 채널, 세션, 에이전트 아이디를 담는 클래스
 * </pre>
 * 
 */
public class AgentContext {

	private final int channelId;
	private ProObjectSession proObjectSession;
	private volatile long lastSeenHeartBeatTime;
	/**
	 * The field is volatile, so an id set on one thread is seen by others without locking.
	 * AgentContextManager keys contexts by this value, so it must be set before registering.
	 */
	private volatile String jmAgentId;

	public AgentContext(int channelId, SocketChannel socketChannel, AgentChannelContext agentChannelContext) {
		this.channelId = channelId;
	}

	public int getChannelId() {
		return channelId;
	}

	public ProObjectSession getProObjectSession() {
		return proObjectSession;
	}

	public void setProObjectSession(ProObjectSession proObjectSession) {
		this.proObjectSession = proObjectSession;
	}

	public void setLastSeenHeartBeatTime(long lastSeenHeartBeatTime) {
		this.lastSeenHeartBeatTime = lastSeenHeartBeatTime;
	}

	public String getJmAgentId() {
		return jmAgentId;
	}

	public void setJmAgentId(String jmAgentId) {
		this.jmAgentId = jmAgentId;
	}

}
