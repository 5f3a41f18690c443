/*
 * A checked exception with a message and an optional causing Throwable, kept in a field and
 * returned by getException.
 */
package orange.content.utils.exception;

public class PropertyException extends Exception {

	private Throwable exception;

	public PropertyException(String message) {
		super(message);
	}
	
	public PropertyException(String message, Throwable exception) {
		this(message);
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

}
