/*
 * Signals an authentication failure as an IOException subtype, so code already catching
 * IOException also catches it; each constructor passes its arguments unchanged to IOException.
 */
package alveria.jeusmanager.master.network.exception;

import java.io.IOException;

/**
 * <pre>
 * 인증 과정에서 발생되는 예외 클래스
 * </pre>
 * 
 */
@SuppressWarnings("serial")
public class JMAuthException extends IOException {
	
	public JMAuthException() {
		super();
	}
	
	public JMAuthException(String message) {
		super(message);
	}
	
	public JMAuthException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public JMAuthException(Throwable cause) {
		super(cause);
	}
	
}
