package alveria.jeusmanager.master.network.exception;

/**
 * <pre>
 * PluginManager에 등록되지 않은 pluginId가 사용되었을 경우발생되는 예외 클래스
 * </pre>
 * 
 */
@SuppressWarnings("serial")
public class JMNoSuchPluginException extends Exception {

	/**
	 * Constructor
	 * Default
	 */
	public JMNoSuchPluginException() {
		// Checked, so every lookup by an unregistered pluginId must be handled or declared by the
		// caller.
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 */
	public JMNoSuchPluginException(String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param msg exception message
	 * @param cause Throwable object related this exception
	 */
	public JMNoSuchPluginException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param cause Throwable object related this exception
	 */
	public JMNoSuchPluginException(Throwable cause) {
		// The message becomes the cause's toString(), or null when the cause is null.
		super(cause);
	}

}
