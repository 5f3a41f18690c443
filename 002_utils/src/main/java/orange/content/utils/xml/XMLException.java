package orange.content.utils.xml;

import org.xml.sax.SAXParseException;

public class XMLException extends java.lang.Exception
{
	/**
	 * Kept here rather than passed as the cause, so callers reach it through getException().
	 */
	private Exception exception;
	
	/**
	 * Constructs an instance of <code>XMLException</code> wrapping the given exception.
	 * @param e the wrapped exception; its message becomes the detail message.
	 */
	public XMLException(Exception e)
	{
		// The message comes from a static helper because the super call must come first.
		super(XMLException.getMessage(e));
		
		exception = e;
	}
	
	public Exception getException()
	{
		return exception;
	}
	
	/**
	 * Builds the detail message, adding system id, line and column for parse errors.
	 */	
	private static String getMessage(Exception e)
	{
		if (e instanceof org.xml.sax.SAXParseException)
		{
			SAXParseException spe = (SAXParseException)e;
			// The system id may be null, and the line and column are -1 when the parser does not
			// know them.
			return e.getMessage()
					+ " in " + spe.getSystemId()
					+ " at line " + spe.getLineNumber()
					+ " column " + spe.getColumnNumber();
		}
		else
		{
			return e.getMessage();
		}
	}
}
