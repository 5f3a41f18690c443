package orange.content.utils.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A start or end tag with its attributes, filled by HtmlStreamTokenizer.parseTag. One instance can
 * be reused, since each parse replaces its content.
 */
public class HtmlTag {

	/**
	 * The tag names of HTML 4 and the browser extensions bgsound, blink, comment and embed, in
	 * alphabetical order. A name's type is its place in this list counted from 1, so del is 26 and
	 * ins is 52.
	 */
	private static final String[] NAMES = {
		"a", "abbr", "acronym", "address", "applet", "area", "b", "base", "basefont", "bdo",
		"bgsound", "big", "blink", "blockquote", "body", "br", "button", "caption", "center", "cite",
		"code", "col", "colgroup", "comment", "dd", "del", "dfn", "dir", "div", "dl",
		"dt", "em", "embed", "fieldset", "font", "form", "frame", "frameset", "h1", "h2",
		"h3", "h4", "h5", "h6", "head", "hr", "html", "i", "iframe", "img",
		"input", "ins", "isindex", "kbd", "label", "legend", "li", "link", "map", "menu",
		"meta", "noframes", "noscript", "object", "ol", "optgroup", "option", "p", "param", "pre",
		"q", "s", "samp", "script", "select", "small", "span", "strike", "strong", "style",
		"sub", "sup", "table", "tbody", "td", "textarea", "tfoot", "th", "thead", "title",
		"tr", "tt", "u", "ul", "var"
	};

	/** Lower-cased tag name; "!--" for a comment. */
	String name = "";
	boolean endTag;
	/** Each entry is a String[] of lower-cased name and value; the value is null when none was given. */
	List attributes = new ArrayList();

	/**
	 * Numbers the tag name as listed in NAMES; an unknown name gives 0. End tags share the number
	 * of their start tags.
	 */
	public int getTagType() {
		int index = Arrays.binarySearch(NAMES, name);
		return index < 0 ? 0 : index + 1;
	}

	/**
	 * The tag as mark-up, such as <ins service='WEB'> or </ins>. Values are quoted with ' unless
	 * they hold one.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer("<");
		if (endTag)
			buff.append('/');
		buff.append(name);
		for (Iterator i = attributes.iterator(); i.hasNext(); ) {
			String[] attribute = (String[]) i.next();
			buff.append(' ').append(attribute[0]);
			if (attribute[1] != null) {
				char quote = attribute[1].indexOf('\'') >= 0 ? '"' : '\'';
				buff.append('=').append(quote).append(attribute[1]).append(quote);
			}
		}
		return buff.append('>').toString();
	}
}
