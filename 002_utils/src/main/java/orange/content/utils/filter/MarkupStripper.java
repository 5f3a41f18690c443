package orange.content.utils.filter;

import java.io.IOException;

import orange.content.utils.logger.Log;

/**
 * Strips all mark-up from a text, keeping only the non-tag content.
 *
 */

public class MarkupStripper {
	//test
	public static void main(String[] args) {
		MarkupStripper stripper = new MarkupStripper();
		String text = "this is a text \n <image id='222' src='ss'/> this <b>bold,</b><i>italic<i> a new line \n<img src='ss'/>";
		System.out.println("markup stripper : "+stripper.applyFilter(text));
	}


	//strip out all tags 
	public String applyFilter(String source) {
		// Keeps the raw text of every token whose type is not TAG and drops TAG tokens entirely. On
		// a read error, the text gathered so far is returned.
		HtmlStreamTokenizer tok = new HtmlStreamTokenizer(source);
		StringBuffer buff = new StringBuffer();
		try {
			while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
				if (tok.getTokenType() != HtmlStreamTokenizer.TAG) {
					buff.append(tok.getRawString());
				}
			}
		} catch (IOException ioe) {
			Log.global.error(ioe);
			Log.global.info("IOException in applyFilter() "+ioe.getMessage());
		}
		return buff.toString();
	}
}
