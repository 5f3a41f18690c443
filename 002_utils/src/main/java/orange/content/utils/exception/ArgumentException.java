package orange.content.utils.exception;

/**
 * Thrown when errors are detected while parsing the arguments to the
 * application or required arguments are not detected.
 *
 */
public class ArgumentException extends Exception {

	/**
	 * The cause is held here, not passed to super, so getCause() returns null; use getException.
	 */
	private Throwable exception;

	public ArgumentException(String message) {
		super(message);
	}
	
	public ArgumentException(String message, Throwable exception) {
		this(message);
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

}
