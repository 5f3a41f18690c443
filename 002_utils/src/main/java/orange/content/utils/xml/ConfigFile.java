package orange.content.utils.xml;

import java.io.IOException;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
This class exists to parse configuration files and flatten them so that
they are easy to work with. Simply extend this class in your config handler
and add elements to a Property object.
*/
public abstract class ConfigFile extends DefaultHandler
{
	private StringBuffer buffer;
	private SAXParserFactory parserFactory = SAXParserFactory.newInstance();
	private IOException exception;
	private String filename;
	private LinkedList path;

	public void startElement(String uri,
							 String name,
							 String qname,
							 Attributes atts)
	{
		// path lists qnames from the root to the current element. Subclasses receive this same
		// list, so they should not change it.
		path.addLast(qname);

		try
		{
			element(path);
			for (int i = 0; i < atts.getLength(); i++)
			{
				attribute(path, atts.getQName(i), atts.getValue(i));
			}
		}
		catch (IOException ioex)
		{
			// Parsing continues after a callback fails; only the last stored IOException is
			// rethrown, by parse.
			exception = ioex;
		}

		// The buffer is reset only at start tags. An element's text() therefore gets all text
		// since the latest start tag, including the text of a child that has just closed.
		buffer = new StringBuffer();
	}

	public void endElement(String uri, String name, String qname)
	{

		try
		{
			if (buffer != null)
				text(path, buffer.toString().trim());
			endElement(path);
		}
		catch (IOException ioex)
		{
			exception = ioex;
		}
		// Popped after the callbacks, so endElement(path) still sees the closing element last.
		path.removeLast();
	}


	// SAX <Characters> handler
	public void characters(char[] ch, int start, int length)
	{
		// Text is no longer collected once a callback has failed.
		if ((buffer != null) && (exception == null))
			buffer.append(ch, start, length);
	}

	protected void element(LinkedList path) throws IOException
	{}

	protected void attribute(LinkedList path, String name, String value) throws IOException
	{}

	protected void text(LinkedList path, String text) throws IOException
	{}

	protected void endElement(LinkedList path) throws IOException
	{}

	public void parse(String filename) throws IOException
	{
		this.filename = filename;
		// Reset on every call, so one instance can parse several files.
		path = new LinkedList();
		exception = null;
		try
		{
			// do not resolve external entities in configuration files
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception featureex)
		{
			// parser does not support these features; continue with its defaults
		}
		try
		{
			SAXParser parser = parserFactory.newSAXParser();
			// filename is used as the system id, so it must be a URI or a path the parser can
			// resolve.
			parser.parse(new InputSource(filename), this);
		}
		catch (SAXException saxex)
		{
			throw new IOException(saxex.getMessage() + " in file " + filename);
		}
		catch (ParserConfigurationException parserex)
		{
			throw new IOException(parserex.getMessage());
		}
		// Callback failures are raised only after parsing has finished.
		if (exception != null)
			throw exception;
	}
}
