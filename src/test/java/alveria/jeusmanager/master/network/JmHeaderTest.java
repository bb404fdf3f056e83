/*
 * Checks that JmHeader.parse throws JMParseErrorException for each of its three rejections, using
 * 14-byte headers written in short, int, long order.
 */
package alveria.jeusmanager.master.network;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

import alveria.jeusmanager.master.network.exception.JMParseErrorException;

class JmHeaderTest {

	@Test
	void parseRejectsANegativeOrTooLargeBodyLengthAndAnUnknownContentType() {
		// The first two buffers keep content type 4097, which the channel tests send successfully,
		// so only their lengths fail: -1, and 16 * 1024 * 1024 + 1, one byte over the limit.
		ByteBuffer negativeLength = ByteBuffer.allocate(14).putShort((short) 4097).putInt(-1).putLong(0).flip();
		ByteBuffer tooLarge = ByteBuffer.allocate(14).putShort((short) 4097).putInt(16 * 1024 * 1024 + 1).putLong(0).flip();
		ByteBuffer unknownType = ByteBuffer.allocate(14).putShort((short) 7).putInt(1).putLong(0).flip();

		assertThrows(JMParseErrorException.class, () -> new JmHeader().parse(negativeLength));
		assertThrows(JMParseErrorException.class, () -> new JmHeader().parse(tooLarge));
		assertThrows(JMParseErrorException.class, () -> new JmHeader().parse(unknownType));
	}
}
