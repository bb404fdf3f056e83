package alveria.jeusmanager.master.network.exception;

/**
 * <pre>
 * JmHeader를 버퍼에 구성할 수 없을 경우 발생되는 예외 클래스
 * </pre>
 * 
 */
@SuppressWarnings("serial")
public class JMComposeException extends Exception {

	/**
	 * Constructor
	 * Default
	 */
	public JMComposeException() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 */
	public JMComposeException(String msg) {
		// JmHeader.compose throws this when fewer than 14 bytes remain. The message carries the
		// remaining byte count.
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 * @param cause Throwable object related this exception
	 */
	public JMComposeException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param cause Throwable object related this exception
	 */
	public JMComposeException(Throwable cause) {
		super(cause);
	}

}
