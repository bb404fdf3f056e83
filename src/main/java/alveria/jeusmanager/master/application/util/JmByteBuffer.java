package alveria.jeusmanager.master.application.util;

import java.nio.ByteBuffer;

/**
 * <pre>
 * 메시지 바디를 읽기 위한 ByteBuffer 래퍼 클래스
 * compact()는 감싸고 있는 ByteBuffer를 그대로 반환하므로 반환받은 쪽과 버퍼를 공유합니다.
 * </pre>
 * 
 */
public class JmByteBuffer {

	/**
	 * Every method moves the single position of this wrapped buffer. flip() switches it from being
	 * filled to being read.
	 */
	private final ByteBuffer buffer;

	public JmByteBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	public int position() {
		return buffer.position();
	}

	public void put(ByteBuffer src) {
		buffer.put(src);
	}

	public boolean hasRemaining() {
		return buffer.hasRemaining();
	}

	public void flip() {
		buffer.flip();
	}

	public byte get() {
		return buffer.get();
	}

	public void get(byte[] dst) {
		buffer.get(dst);
	}

	public int getInt() {
		return buffer.getInt();
	}

	public ByteBuffer compact() {
		return buffer.compact();
	}

}
