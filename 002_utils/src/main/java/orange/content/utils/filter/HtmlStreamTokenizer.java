package orange.content.utils.filter;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;

/**
 * Splits HTML into text and tag tokens. nextToken returns -2 for text, -3 for a tag (a comment
 * counts as one) and -1 at the end. A '<' that is not followed by a letter, '/', '!' or '?' is
 * text.
 */
public class HtmlStreamTokenizer {

	static final int EOF = -1;
	static final int TEXT = -2;
	static final int TAG = -3;

	private PushbackReader in;
	private int ttype = EOF;
	private StringBuffer value = new StringBuffer();
	private StringBuffer raw = new StringBuffer();

	public HtmlStreamTokenizer(Reader reader) {
		// Two characters of push back: a '<' and the one read after it to tell tags from text.
		in = new PushbackReader(reader, 2);
	}

	public HtmlStreamTokenizer(String text) {
		this(new StringReader(text));
	}

	/**
	 * Reads the next token and returns its type.
	 */
	public int nextToken() throws IOException {
		value = new StringBuffer();
		raw = new StringBuffer();
		int c = in.read();
		if (c == EOF) {
			ttype = EOF;
		}
		else if (c == '<' && startsTag(peek())) {
			ttype = TAG;
			readTag();
		}
		else {
			ttype = TEXT;
			while (c != EOF && !(c == '<' && startsTag(peek()))) {
				raw.append((char) c);
				c = in.read();
			}
			if (c != EOF)
				in.unread(c);
			value.append(raw);
		}
		return ttype;
	}

	public int getTokenType() {
		return ttype;
	}

	/**
	 * The text of a text token, or what stands between the brackets of a tag.
	 */
	public StringBuffer getStringValue() {
		return value;
	}

	/**
	 * The token as written in the input.
	 */
	public String getRawString() {
		return raw.toString();
	}

	/**
	 * Fills tag from a tag's text, given with or without its brackets. Names are lower-cased;
	 * attribute values may be quoted with ' or ", or unquoted up to white space.
	 */
	public void parseTag(StringBuffer text, HtmlTag tag) throws HtmlException {
		String s = text.toString().trim();
		if (s.startsWith("<"))
			s = s.substring(1, s.endsWith(">") ? s.length() - 1 : s.length());
		tag.name = "";
		tag.endTag = false;
		tag.attributes.clear();
		if (s.startsWith("!--")) {
			tag.name = "!--";
			return;
		}
		int len = s.length();
		int i = 0;
		if (i < len && s.charAt(i) == '/') {
			tag.endTag = true;
			i++;
		}
		int start = i;
		while (i < len && !isSeparator(s.charAt(i)))
			i++;
		tag.name = s.substring(start, i).toLowerCase();
		if (tag.name.length() == 0)
			throw new HtmlException("Tag without a name: <" + s + ">");

		while (true) {
			while (i < len && isSeparator(s.charAt(i)))
				i++;
			if (i >= len)
				break;
			start = i;
			while (i < len && !isSeparator(s.charAt(i)) && s.charAt(i) != '=')
				i++;
			String name = s.substring(start, i).toLowerCase();
			if (name.length() == 0)
				throw new HtmlException("Attribute without a name in <" + s + ">");
			while (i < len && Character.isWhitespace(s.charAt(i)))
				i++;
			String attributeValue = null;
			if (i < len && s.charAt(i) == '=') {
				i++;
				while (i < len && Character.isWhitespace(s.charAt(i)))
					i++;
				if (i < len && (s.charAt(i) == '\'' || s.charAt(i) == '"')) {
					int close = s.indexOf(s.charAt(i), i + 1);
					if (close < 0)
						throw new HtmlException("Unterminated value of " + name + " in <" + s + ">");
					attributeValue = s.substring(i + 1, close);
					i = close + 1;
				}
				else {
					start = i;
					while (i < len && !Character.isWhitespace(s.charAt(i)))
						i++;
					attributeValue = s.substring(start, i);
				}
			}
			tag.attributes.add(new String[] {name, attributeValue});
		}
	}

	// Reads a tag after its '<' up to the closing '>', which does not count inside a quoted value
	// or, for a comment, before "-->". A tag cut off by the end of input is kept as read.
	private void readTag() throws IOException {
		raw.append('<');
		char quote = 0;
		char last = 0;
		int c;
		while ((c = in.read()) != EOF) {
			raw.append((char) c);
			if (raw.length() > 4 && raw.substring(0, 4).equals("<!--")) {
				if (c == '>' && raw.length() >= 7 && raw.substring(raw.length() - 3).equals("-->"))
					break;
			}
			else if (quote != 0) {
				if (c == quote)
					quote = 0;
			}
			else if ((c == '\'' || c == '"') && last == '=')
				quote = (char) c;
			else if (c == '>')
				break;
			if (!Character.isWhitespace((char) c))
				last = (char) c;
		}
		value.append(raw.substring(1, c == '>' ? raw.length() - 1 : raw.length()));
	}

	private int peek() throws IOException {
		int c = in.read();
		if (c != EOF)
			in.unread(c);
		return c;
	}

	private static boolean startsTag(int c) {
		return c != EOF && (Character.isLetter((char) c) || c == '/' || c == '!' || c == '?');
	}

	private static boolean isSeparator(char c) {
		return Character.isWhitespace(c) || c == '/' || c == '>';
	}
}
