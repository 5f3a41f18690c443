/*
 * Checks StringUtil's search, replace and formatting helpers with small worked inputs.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void searchAndReplace() {
		assertEquals("a-b-c", StringUtil.replace("a, b, c", ", ", "-"));
		assertEquals("x and x", StringUtil.replaceIgnoreCase("AB and ab", "ab", "x"));
		// The result is empty, not "ab", so removal repeats on the text left after each cut: aabb
		// becomes ab, then empty.
		assertEquals("", StringUtil.remove("aabb", "ab"));
		assertTrue(StringUtil.containsIgnoreCase("Hello", "LL"));
		assertFalse(StringUtil.contains("Hello", "LL"));
		assertTrue(StringUtil.containsLetter("12a"));
		assertFalse(StringUtil.containsLetter("1.5"));
		assertTrue(StringUtil.isEmpty(null));
		assertFalse(StringUtil.isEmpty(" "));
	}

	@Test
	public void formatting() {
		assertEquals("abc", StringUtil.extract("x[abc]y", "[", "]"));
		// When the end marker comes before the start marker, extract gives an empty string.
		assertEquals("", StringUtil.extract("x]abc[y", "[", "]"));
		assertEquals("Hello", StringUtil.upperCaseFirst("hELLO"));
		// pad fills with spaces up to the width and never cuts a longer string.
		assertEquals("ab   ", StringUtil.pad("ab", 5));
		assertEquals("abcdef", StringUtil.pad("abcdef", 5));
		assertEquals("a, b", StringUtil.listToCsvString(Arrays.asList(new String[] {"a", "b"})));
		assertEquals("", StringUtil.listToCsvString(Collections.EMPTY_LIST));
		// csvStringToList trims each entry and drops empty ones, such as the one between the two
		// commas.
		assertEquals(Arrays.asList(new String[] {"a", "b"}), StringUtil.csvStringToList(" a,,b "));
	}
}
