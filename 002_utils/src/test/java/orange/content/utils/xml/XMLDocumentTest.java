/*
 * Drives XMLDocument over a small list document: XPath selection, attributes found by tag name and
 * index, XSLT transforms, and DTD validation into XMLErrors.
 */
package orange.content.utils.xml;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.NodeList;

public class XMLDocumentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String XML = "<list><item id='1'>one</item><item id='2'>two<b>!</b></item></list>";

	@Test
	public void selectsByXPath() throws Exception {
		XMLDocument doc = new XMLDocument();
		doc.parseString(XML);
		// The relative path is evaluated with the list element as context, and the id attribute is
		// compared as a number, so only id 2 matches.
		NodeList items = doc.selectXPath("item[@id > 1]");
		assertEquals(1, items.getLength());
		// The text comes back as two, not two!, so the nested b element's text is not included.
		assertEquals("two", XMLDocument.getText(items.item(0)));
		assertEquals("one", XMLDocument.getText(doc.selectXPathFirst("/list/item")));
		assertNull(doc.selectXPathFirst("missing"));
		// Index 1 is the second item, so indexes start at 0. An index past the last item gives an
		// empty string, not an error.
		doc.setAttribute("item", 1, "id", "9");
		assertEquals("9", doc.getAttribute("item", 1, "id"));
		assertEquals("", doc.getAttribute("item", 5, "id"));
		try {
			doc.parseString("<list>");
			fail();
		} catch (XMLException e) {
			// A failed parse leaves the earlier document in place, still with both items.
			assertEquals(2, doc.getTagCount("item"));
		}
	}

	@Test
	public void transformsWithStylesheet() throws Exception {
		File xsl = tmp.newFile("names.xsl");
		Files.write(xsl.toPath(), ("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:template match='/'><names><xsl:for-each select='list/item'><n><xsl:value-of select='@id'/></n>"
				+ "</xsl:for-each></names></xsl:template></xsl:stylesheet>").getBytes());
		XMLDocument doc = new XMLDocument();
		doc.parseString(XML);
		// Leaving out the XML declaration lets the transform output be compared as a plain string.
		doc.setOutputProperty("omit-xml-declaration", "yes");
		assertEquals("<names><n>1</n><n>2</n></names>", doc.transformToString(xsl.getPath()));
		XMLDocument names = doc.transform(xsl.getPath());
		assertEquals(2, names.getTagCount("n"));
	}

	@Test
	public void validationCollectsErrors() throws Exception {
		XMLErrors errors = new XMLErrors();
		XMLDocument doc = new XMLDocument();
		doc.setValidating(errors);
		doc.parseString("<!DOCTYPE r [<!ELEMENT r (a)*><!ELEMENT a EMPTY>]><r><a/></r>");
		assertFalse(errors.hasErrors());
		// The DTD allows only empty a elements inside r. The b element is reported through errors
		// rather than thrown, and the message quotes the element's name.
		doc.parseString("<!DOCTYPE r [<!ELEMENT r (a)*><!ELEMENT a EMPTY>]><r><b/></r>");
		assertTrue(errors.hasErrors());
		assertTrue(errors.getErrors(), errors.getErrors().indexOf("\"b\"") >= 0);
	}
}
