/*
 * Wraps one DOM Document with parsing, XPath lookup, attribute access and XSLT output, built on
 * JAXP factories created in the constructor. Every parse variant funnels into parse(InputSource,
 * DocumentBuilder), which replaces the held document; the query, attribute, save and transform
 * methods all read that document, so a parse or the Document constructor must come first. An
 * identity Transformer serializes the document and lends its output properties to every stylesheet
 * transform.
 */
package orange.content.utils.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XMLDocument contains a DOM and TrAX Document and provides an abstraction.
 */

public class XMLDocument
{
  private Document document = null;
  private DocumentBuilderFactory documentBuilderFactory;
  private TransformerFactory transformerFactory;
  /**
   * Serializes the document unchanged in save and asString; output properties set on it through
   * setOutputProperty are also copied onto each stylesheet transformer.
   */
  private Transformer identity;
  private EntityResolver entityResolver;
  /**
   * Stays null until setValidating is called; this handler and the entity resolver are handed to a
   * fresh builder on every parse.
   */
  private ErrorHandler errorHandler = null;
  
  public XMLDocument() throws XMLException
  {
    documentBuilderFactory = DocumentBuilderFactory.newInstance();
    try
    {
      // do not resolve external entities in parsed documents
      documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (Exception featureex)
    {
      // parser does not support these features; continue with its defaults
    }
    transformerFactory = TransformerFactory.newInstance();
    try
    {
      identity = transformerFactory.newTransformer();
    }
    catch (TransformerConfigurationException e)
    {
      throw new XMLException(e);
    }
  }
  
  public XMLDocument(Document doc) throws XMLException
  {
    // Runs the default constructor first so the factories and identity transformer exist before
    // the given document is stored.
    this();
    document = doc;
  }

  public void parse(String uri) throws XMLException
  {
    // The string is used as a system identifier and resolved as a URI, not parsed as XML text;
    // parseString handles markup held in a string.
    parse(new InputSource(uri));
  }
  
  public void parse(File file) throws XMLException
  {
    try
    {
      // FileReader decodes with the platform default charset, so an encoding declared in the XML
      // prolog does not decide how the bytes are read.
      parse(new InputSource(new FileReader(file)));
    }
    catch (FileNotFoundException e)
    {
      throw new XMLException(e);
    }
  }

  public void parseString(String str) throws XMLException
  {
    parse(new InputSource(new StringReader(str)));
  }
  
  public void parse(InputSource is) throws XMLException
  {
    try
    {
      // A new builder is made on each call, so factory changes such as setValidating take effect
      // only on the next parse.
      DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
      builder.setErrorHandler(errorHandler);
      builder.setEntityResolver(entityResolver);
      parse(is, builder);
    }
    catch (ParserConfigurationException e)
    {
      throw new XMLException(e);
    }
  }
  
  public void parse(InputSource is, DocumentBuilder builder) throws XMLException
  {
    try
    {
      // On failure the previous document is kept, because the assignment happens only after
      // builder.parse returns.
      document = builder.parse(is);
    }
    catch (SAXParseException e)
    {
      throw new XMLException(e);
    }
    catch (SAXException e)
    {
      throw new XMLException(e);
    }
    catch (IOException e)
    {
      throw new XMLException(e);
    }
  }

	/**
	* Makes the document builder factory validating and sets the error handler 
	* that will be given to the parser on subsequent parses.
	*/
	public void setValidating(ErrorHandler errorHandler)
	{
		this.errorHandler = errorHandler;
		documentBuilderFactory.setValidating(true);
	}

  public void setEntityResolver(EntityResolver resolver)
  {
    entityResolver = resolver;
  }

  public DocumentBuilderFactory getDocumentBuilderFactory()
  {
    return documentBuilderFactory;
  }
  
  public Document getDocument()
  {
    return document;
  }
  
  public NodeList selectXPath(String path) throws XMLException
  {
    return selectXPath(document, path);
  }
  
  public NodeList selectXPath(Node root, String path) throws XMLException
  {
    try
    {
      // When handed the Document itself, XPath runs from its root element, so a relative path like
      // 'item' matches children of the root element rather than the root.
      Node context = (root.getNodeType() == Node.DOCUMENT_NODE)
              ? ((Document) root).getDocumentElement() : root;
      return XPathAPI.selectNodeList(context, path);
    }
    catch (TransformerException e)
    {
      throw new XMLException(e);
    }
  }
  
  public Node selectXPathFirst(String path) throws XMLException
  {
    // item(0) yields null when nothing matches, so callers must check the result.
    return selectXPath(path).item(0);
  }
  
  public Node selectXPathFirst(Node root, String path) throws XMLException
  {
    return selectXPath(root, path).item(0);
  }
  
  public int getTagCount(String tag)
  {
    return getDocument().getElementsByTagName(tag).getLength();
  }

  public String getAttribute(String tag, String attribute)
  {
    return this.getAttribute(tag, 0, attribute);
  }
  
  public void setAttribute(String tag, String attribute, String value)
  {
    this.setAttribute(tag, 0, attribute, value);
  }
  
  public String getAttribute(String tag, int index, String attribute)
  {
    NodeList elements = getDocument().getElementsByTagName(tag);
    
    // An index past the last match returns an empty string, the same value an element gives for an
    // attribute it does not have.
    if (elements.getLength() > index)
    {
      Element element = (Element) elements.item(index);
      return element.getAttribute(attribute);
    }
    else
    {
      return "";      
    }
  }
  
  public void setAttribute(String tag, int index, String attribute, String value)
  {
    NodeList elements = getDocument().getElementsByTagName(tag);
    
    // An out-of-range index is ignored; no element is created and no error is raised.
    if (elements.getLength() > index)
    {
      Element element = (Element) elements.item(index);
      element.setAttribute(attribute, value);
    }
  }

  public static String getText(Node node)
  {
    StringBuffer buffer = new StringBuffer();
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      // Only direct text children are joined; CDATA sections and text inside nested elements are
      // skipped, so '<a>x<b>y</b>z</a>' gives 'xz'.
      if (child.getNodeType() == Node.TEXT_NODE)
        buffer.append(child.getNodeValue());
    }
    return buffer.toString();
  }

  public void save(String file) throws XMLException
  {
    Source source = new DOMSource(document);
    // StreamResult takes the string as a system id, so the file name is resolved as a URI.
    Result result = new StreamResult(file);
    try
    {
      identity.transform(source,result);
    }
    catch (TransformerException e)
    {
      throw new XMLException(e);
    }
  }

  public String asString() throws XMLException
  {
    Source source = new DOMSource(document);
    StringWriter writer = new StringWriter();
    Result result = new StreamResult(writer);
    try
    {
      identity.transform(source,result);
      return writer.toString();
    }
    catch (TransformerException e)
    {
      throw new XMLException(e);
    }
  }
  
  public void setOutputProperty(String parameter, String value)
  {
    // Settings made here also reach every later stylesheet transform, because transform copies the
    // identity's output properties.
    identity.setOutputProperty(parameter, value);
  }
  
  public XMLDocument transform(String xslPath) throws XMLException
  {
    Source source = new StreamSource(xslPath);
    DOMResult result = new DOMResult();
    transform(source, result);
    
    // A DOMResult given no node receives a new Document from the transformer; it becomes the new
    // wrapper's document, and this document is left unchanged.
    Document doc = (Document) result.getNode();
    
    return new XMLDocument(doc);
  }
  
  public String transformToString(String xslPath) throws XMLException
  {
    StringWriter writer = new StringWriter();
    Source source = new StreamSource(xslPath);
    Result result = new StreamResult(writer);
    transform(source, result);
    return writer.toString();
  }
  
  public void transformToStream(String xslPath, OutputStream out) throws XMLException
  {
    Source source = new StreamSource(xslPath);
    Result result = new StreamResult(out);
    transform(source, result);
  }
  
  public void transformToFile(String xslPath, File file) throws XMLException
  {
    Source source = new StreamSource(xslPath);
    Result result = new StreamResult(file);
    transform(source, result);
  }
  
  public void transform(Source xsl, Result result) throws XMLException
  {
    // Each call compiles the stylesheet anew from xsl; the held document is only read as input and
    // is not modified.
    Source in = new DOMSource(document);

    try
    {
      Transformer transform = transformerFactory.newTransformer(xsl);
      // Copies the identity's output properties so that settings made through setOutputProperty
      // carry over to the stylesheet's output.
      transform.setOutputProperties(identity.getOutputProperties());
      transform.transform(in, result);
      
    }
    catch (TransformerException e)
    {
      throw new XMLException(e);
    }
  }
}
