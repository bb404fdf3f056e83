package alveria.jeusmanager.master.network.exception;

/**
 * <pre>
 * 수신한 JmHeader를 해석할 수 없을 경우 발생되는 예외 클래스
 * </pre>
 * 
 */
@SuppressWarnings("serial")
public class JMParseErrorException extends Exception {

	/**
	 * Constructor
	 * Default
	 */
	public JMParseErrorException() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 */
	public JMParseErrorException(String msg) {
		// JmHeader.parse throws this. Its message carries the rejected header fields through
		// toString.
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 * @param cause Throwable object related this exception
	 */
	public JMParseErrorException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param cause Throwable object related this exception
	 */
	public JMParseErrorException(Throwable cause) {
		super(cause);
	}

}
