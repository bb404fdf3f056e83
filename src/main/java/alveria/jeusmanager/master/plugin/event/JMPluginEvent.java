package alveria.jeusmanager.master.plugin.event;

import com.tmax.proobject.model.event.Event;

import java.nio.ByteBuffer;

/**
 * <pre>
 * 플러그인 추상화 클래스
 * 플러그인들간의 동작 일관화를 위해, 규격에 맞춘 동작을 수행하도록 하기 위해 생성된 추상화 클래스
 * </pre>
 * 
 */
public abstract class JMPluginEvent extends Event {

	/**
	 * Set through setBuffer and not copied, so the caller and the event share the same position
	 * and limit.
	 */
	private ByteBuffer buffer;
	private String agentId;

	/**
	 * 플러그인 이벤트 클래스에 할당된 ByteBuffer 객체를 반환하는 메소드
	 * 
	 * @return ByteBuffer object
	 */
	public ByteBuffer getBuffer() {
		return buffer;
	}

	/**
	 * 플러그인 이벤트 클래스에 ByteBuffer 객체를 할당하는 메소드
	 * 
	 * @param buffer
	 */
	public void setBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	/**
	 * 플러그인 이벤트 클래스에 할당된 AgentId 데이터를 반환하는 메소드
	 * 현재 해당 플러그인 이벤트 클래스에 할당된 에이전트의 아이디 데이터를 반환
	 * 
	 * @return Agent ID
	 */
	public String getAgentId() {
		return agentId;
	}

	/**
	 * 플러그인 이벤트 클래스에 AgentId를 할당하는 메소드
	 * 
	 * @param agentId Agent ID
	 */
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

}
