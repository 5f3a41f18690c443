package orange.content.utils.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import orange.content.utils.util.NVPair;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
* This class is a simple error handler which can capture errors, fatal arrors and warnings
* produced by the SAX parser, and retrieve them at anytime.
*/
public class XMLErrors implements ErrorHandler
{
  private static final String ERROR = "error";
  private static final String FATAL = "fatal";
  private static final String WARN = "warn";
  
  /**
   * Each entry is an NVPair of severity and message, in the order reported.
   */
  private List errors = new ArrayList();

  public XMLErrors()
  {
  }

  /**
   * Returns true if there have been any XML errors.
   * @return boolean if there have been errors.
   */
  public boolean hasErrors()
  {
    // Warnings count too, so this is true even when only warnings were reported.
    return (errors.size() > 0);
  }
	  
  /**
   * Returns the errors in String format.
   * @return Errors in format value
   */
  public String getErrors()
  {
  	StringBuffer buffer = new StringBuffer();
  	NVPair error = null;
  	Iterator i = errors.iterator();
  	
  	while(i.hasNext())
    {
      error = (NVPair)i.next();
  	  // Only the messages are joined, with no separator and no severity.
  	  buffer.append(error.getValue());
  	}

  	return buffer.toString();
  }

  public void error(SAXParseException exception) throws SAXException
  {
   	// Recording instead of throwing lets the parser continue and report more errors.
   	NVPair error = new NVPair(ERROR, exception.getMessage());
   	errors.add(error);
  }
  
  public void fatalError(SAXParseException exception) throws SAXException
  {
  	NVPair fatal = new NVPair(FATAL, exception.getMessage());
  	// Stored like the others; whether parsing goes on after a fatal error is up to the parser.
  	errors.add(fatal);
  }
  
  public void warning(SAXParseException exception) throws SAXException
  {
  	NVPair warn = new NVPair(WARN, exception.getMessage());
  	errors.add(warn);
  }
}
