package alveria.jeusmanager.master.network;

import java.nio.ByteBuffer;
import java.text.MessageFormat;

import alveria.jeusmanager.common.message.MessageProtocolProtos;
import alveria.jeusmanager.master.network.exception.JMComposeException;
import alveria.jeusmanager.master.network.exception.JMParseErrorException;

/**
 * <pre>
 * 에이전트와 주고받는 메시지의 고정 길이 헤더 클래스
 * contentType(short), bodyLength(int), timestamp(long) 순서로 구성됩니다.
 * </pre>
 * 
 */
public class JmHeader {

	/**
	 * 2 + 4 + 8 = 14 bytes. Both parse and compose use the buffer's byte order, which is
	 * big-endian by default.
	 */
	private static final int JM_HEADER_SIZE = Short.BYTES + Integer.BYTES + Long.BYTES;
	/**
	 * 16 * 1024 * 1024 = 16,777,216 bytes. A body of exactly this length is still accepted.
	 */
	private static final int MAX_BODY_LENGTH = 16 * 1024 * 1024;

	private short contentType;
	private int bodyLength;
	private long timestamp;

	/**
	 * 헤더의 크기(byte)를 반환하는 메소드
	 * 
	 * @return header size
	 */
	public static int getJmHeaderSize() {
		return JM_HEADER_SIZE;
	}

	/**
	 * 버퍼에서 헤더 크기만큼 읽어 헤더를 해석하는 메소드
	 * 
	 * @param buffer 헤더 위치에 position이 설정된 버퍼
	 * @throws JMParseErrorException bodyLength가 음수이거나 16MB를 넘거나 알 수 없는 contentType인 경우
	 */
	public void parse(ByteBuffer buffer) throws JMParseErrorException {
		// The read order must match compose: short, int, long. Fewer than 14 remaining bytes
		// throws BufferUnderflowException, not JMParseErrorException.
		contentType = buffer.getShort();
		bodyLength = buffer.getInt();
		timestamp = buffer.getLong();
		// The fields are assigned before validation. After a throw, this header holds the rejected
		// values, which toString puts into the message.
		if (bodyLength < 0 || bodyLength > MAX_BODY_LENGTH || MessageProtocolProtos.NetworkL1Header.ContentType.forNumber(contentType) == null) {
			throw new JMParseErrorException("invalid header: " + toString());
		}
	}

	/**
	 * 헤더를 버퍼에 쓰는 메소드
	 * 
	 * @param buffer 헤더를 쓸 버퍼
	 * @throws JMComposeException 버퍼에 헤더를 쓸 공간이 없는 경우
	 */
	public void compose(ByteBuffer buffer) throws JMComposeException {
		if (buffer.remaining() < JM_HEADER_SIZE) {
			throw new JMComposeException("no room for the header: " + buffer.remaining());
		}
		// Nothing is validated here: bodyLength and contentType are written as set.
		buffer.putShort(contentType).putInt(bodyLength).putLong(timestamp);
	}

	public short getContentType() {
		return contentType;
	}

	public void setContentType(short contentType) {
		this.contentType = contentType;
	}

	public int getBodyLength() {
		return bodyLength;
	}

	public void setBodyLength(int bodyLength) {
		this.bodyLength = bodyLength;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return MessageFormat.format("JmHeader[contentType={0}, bodyLength={1}, timestamp={2}]", contentType, bodyLength, String.valueOf(timestamp));
	}

}
