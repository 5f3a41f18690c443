package orange.content.utils.exception;

/**
 * Thrown when errors are detected while attempting to load
 * or parse configuration files and properties.
 *
 */
public class ConfigurationException extends Exception {

	/**
	 * The cause is held here, not passed to super, so getCause() returns null; use getException.
	 */
	private Throwable exception;

	public ConfigurationException(String message) {
		super(message);
	}
	
	public ConfigurationException(String message, Throwable exception) {
		this(message);
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

}
