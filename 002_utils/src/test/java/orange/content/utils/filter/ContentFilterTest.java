/*
 * Tests ContentFilter's handling of ins and del mark-up per target service, and MarkupStripper's
 * removal of tags and comments.
 */
package orange.content.utils.filter;

import static org.junit.Assert.*;

import org.junit.Test;

public class ContentFilterTest {

	@Test
	public void validVersionKeepsTargetInsertionsAndDropsTargetDeletions() {
		// FilterTest's input: the target matches service='WEB' ignoring case
		assertEquals("this is a test dsfs<p></p>",
				ContentFilter.getValidVersion(new StringBuffer("this is a test <ins service='WEB'>dsfs</ins>"), "web"));
		// Matching ignores the case of both tag name and service value: ins for PRINT and del for
		// WEB lose their text, while DEL for PRINT and ins for web keep theirs.
		String story = "<p>A <ins service='PRINT'>print</ins><del service='WEB'>old</del>"
				+ "<DEL service=\"PRINT\">kept <b>bold</b></DEL> <ins service=web>new</ins> B</p>";
		assertEquals("<p>A </p><p></p><p></p><p>kept <b>bold</b><p></p> new<p></p> B</p>",
				ContentFilter.getValidVersion(new StringBuffer(story), "WEB"));
	}

	/**
	 * 52 is the type HtmlTag gives ins; in <b x='1>c the quote opened after '=' hides the '>', so
	 * the tag runs to the end of input and parseTag throws for the unterminated value.
	 */
	@Test
	public void endTagsAndParseErrors() {
		assertTrue(ContentFilter.containsEndTags("a <ins>b</INS> c"));
		assertTrue(ContentFilter.containsEndTags("a <del>b</del>"));
		// Only opening tags here, and a '<' followed by a space is text, so no end tag is found.
		assertFalse(ContentFilter.containsEndTags("a <ins>b <i>c</i> a < b"));
		// an unterminated attribute value stops the filter with the text built so far
		assertEquals("a ", ContentFilter.includeTags("a <b x='1>c", 52, "/ins>", "web", true, true).toString());
	}

	@Test
	public void stripperDropsTagsAndComments() {
		String text = "this is a text \n <image id='222' src='ss'/> this <b>bold,</b><i>italic<i> a new line \n<img src='ss'/>";
		assertEquals("this is a text \n  this bold,italic a new line \n", new MarkupStripper().applyFilter(text));
		// The space after '<' keeps 1 < 2 as text, the comment is read as one tag up to -->, and
		// the quoted a>b does not close the a tag.
		assertEquals("1 < 2 x", new MarkupStripper().applyFilter("1 < 2 <!-- <b> --><a title=\"a>b\">x</a>"));
	}
}
