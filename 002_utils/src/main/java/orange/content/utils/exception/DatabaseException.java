/*
 * A SQLException subtype that carries a message and, optionally, the causing Throwable in its own
 * field, read back through getException.
 */
package orange.content.utils.exception;

import java.sql.SQLException;

/**
 * Thrown when errors are detected during database operations.
 *
 */
public class DatabaseException extends SQLException {

	private Throwable exception;

	public DatabaseException(String message) {
		super(message);
	}
	
	public DatabaseException(String message, Throwable exception) {
		this(message);
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

}
