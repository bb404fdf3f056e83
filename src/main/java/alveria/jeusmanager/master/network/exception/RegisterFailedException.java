package alveria.jeusmanager.master.network.exception;

/**
 * <pre>
 * AgentContextManager에 에이전트를 등록하거나 해제하지 못했을 경우 발생되는 예외 클래스
 * </pre>
 * 
 */
@SuppressWarnings("serial")
public class RegisterFailedException extends Exception {

	/**
	 * Constructor
	 * Default
	 */
	public RegisterFailedException() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 */
	public RegisterFailedException(String msg) {
		// Used both for registering a duplicate id and for unregistering an id not held by that
		// context. The message says which.
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 * @param cause Throwable object related this exception
	 */
	public RegisterFailedException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param cause Throwable object related this exception
	 */
	public RegisterFailedException(Throwable cause) {
		super(cause);
	}

}
