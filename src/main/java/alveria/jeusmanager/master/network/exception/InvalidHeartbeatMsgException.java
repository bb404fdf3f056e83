package alveria.jeusmanager.master.network.exception;

/**
 * <pre>
 * 유효하지 않은 Heartbeat 메시지일 경우 발생되는 예외 클래스
 * </pre>
 * 
 */
@SuppressWarnings("serial")
public class InvalidHeartbeatMsgException extends Exception {

	/**
	 * Constructor
	 * Default
	 */
	public InvalidHeartbeatMsgException() {
		// No message and no cause, so getMessage() returns null.
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 */
	public InvalidHeartbeatMsgException(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 * @param cause Throwable object related this exception
	 */
	public InvalidHeartbeatMsgException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param cause Throwable object related this exception
	 */
	public InvalidHeartbeatMsgException(Throwable cause) {
		// Passing only a cause makes the message the cause's toString(), or null when the cause is
		// null.
		super(cause);
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 * @param cause Throwable object related this exception
	 * @param enableSuppress whether or not suppression is enabled or disabled
	 * @param writableStackTrace whether or not the stack trace should be
	 *            writable
	 */
	protected InvalidHeartbeatMsgException(String msg, Throwable cause,
			boolean enableSuppress, boolean writableStackTrace) {
		// Protected so that only subclasses can turn off suppression or stack trace capture, which
		// saves the cost of filling the trace when this is thrown often.
		super(msg, cause, enableSuppress, writableStackTrace);
	}

}
