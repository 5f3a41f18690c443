package orange.content.utils.exception;

public class PluginException extends Exception {

	private Throwable exception;
	
	/**	The exception message.	*/
	private String message = "Failed to handle Plugin";

	/**	Constructor. */
	public PluginException(String message) {
		this.message = message;
	}

	/**	Constructor. */
	public PluginException(Throwable exception) {
		this.exception = exception;
	}
	
	/**	Constructor. */
	public PluginException(String message, Throwable exception) {
		this(message);
		this.exception = exception;		
	}

	/**
	 *	Obtains the message for this exception.
	 *
	 *	@return String
	 */
	public String getMessage() {
		return message;
	}

	public Throwable getException() {
		return exception;
	}
	
	/**
	 *	Obtains a <code>String</code> representation of this object.
	 *
	 *	@return String
	 */
	public String toString() {
		return message;
	}
}
