/*
 * Holds one channel's read progress: whether the next bytes are a header or a body, the last
 * parsed JmHeader, and the buffer the body is read into.
 */
package alveria.jeusmanager.master.network;

import java.nio.ByteBuffer;

import alveria.jeusmanager.master.application.util.JmByteBuffer;

/**
 * <pre>
 * 에이전트 채널의 읽기 상태(헤더 또는 바디)와 읽는 중인 메시지를 담는 클래스
 * </pre>
 * 
 */
public class AgentChannelContext {

	public enum State {
		HEADER, BODY
	}

	/**
	 * A new channel starts by expecting a header.
	 */
	private State state = State.HEADER;
	private JmHeader jmHeader;
	private JmByteBuffer jmBodyReadBuffer;

	public boolean isReadHeaderState() {
		return state == State.HEADER;
	}

	public boolean isReadBodyState() {
		return state == State.BODY;
	}

	public void setState(State state) {
		this.state = state;
	}

	public JmHeader getJmHeader() {
		return jmHeader;
	}

	public void setJmHeader(JmHeader jmHeader) {
		this.jmHeader = jmHeader;
	}

	public JmByteBuffer getJmBodyReadBuffer() {
		return jmBodyReadBuffer;
	}

	/**
	 * Each call makes a new JmByteBuffer around the given buffer, which the wrapper shares rather
	 * than copies.
	 */
	public void setJmBodyReadBuffer(ByteBuffer bodyReadBuffer) {
		this.jmBodyReadBuffer = new JmByteBuffer(bodyReadBuffer);
	}

}
