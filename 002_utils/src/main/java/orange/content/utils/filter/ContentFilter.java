package orange.content.utils.filter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

import orange.content.utils.logger.Log;
import orange.content.utils.util.StringUtil;

/**
 * Version & Validation filter
 *
 */
public class ContentFilter {
	/**
	 * Static, so one value is shared by all calls and threads; includeTags and includeDelTags
	 * overwrite it on every TAG token they parse.
	 */
	private static boolean validTag = false;

	//default inclusion
	public static StringBuffer includeTags(String textStory, int startTag, String endTag, String target, boolean withMarkup, boolean allContent) {
		// Keeps the text of each span whose opening TAG token has type startTag and contains target
		// as a case-insensitive substring. The span ends at the first TAG token containing endTag,
		// which writes "<p></p>". Inside a span, TEXT tokens add their string value, and other TAG
		// tokens are kept raw only if withMarkup. Outside a span, raw tokens are kept only if
		// allContent. target must not be null, since it is lower-cased. On a parse or read error,
		// the text built so far is returned.
		Reader in = new StringReader(textStory);
		HtmlStreamTokenizer tok = new HtmlStreamTokenizer(in);
		HtmlTag tag = new HtmlTag();
		StringBuffer buff = new StringBuffer();
		try {
			while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
				if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
					tok.parseTag(tok.getStringValue(), tag);
					if ((tag.getTagType() == startTag) && (tag.toString().toLowerCase().indexOf(target.toLowerCase()) >= 0)) {
						ContentFilter.setValidTag(true);
						while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
							if (tok.getTokenType() == HtmlStreamTokenizer.TEXT)
								buff.append(tok.getStringValue().toString());
							else if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
								tok.parseTag(tok.getStringValue(), tag);
								// Substring match, so with nested spans the first token containing
								// endTag closes the outer one. If the input ends first, no closing
								// marker is written.
								if (tag.toString().toLowerCase().indexOf(endTag.toLowerCase()) >= 0) {
									buff.append("<p></p>");
									break;
								}
								else{
									if (withMarkup)
										buff.append(tok.getRawString());
								}
							}
						}
					}
					else {
						if (tok.getTokenType() == HtmlStreamTokenizer.TAG && allContent)
							buff.append(tok.getRawString());
						ContentFilter.setValidTag(false);
					}
				}
				else if (tok.getTokenType() == HtmlStreamTokenizer.TEXT && allContent) {
					buff.append(tok.getRawString());
				}
			}
		} catch (HtmlException e) {
			Log.global.info("includeTags - HtmlException: "+e.getMessage());
			Log.global.debug(e);
		} catch (IOException e) {
			Log.global.info("includeTags - IOException: "+e.getMessage());
			Log.global.debug(e);
		}
		
		return buff;
	}

	//remove the given tags and their text
	public static StringBuffer removeAllTags(String txtStory, int startTag, String endTag, boolean withMarkup, boolean allContent) {
		// Drops every span opened by a TAG token of type startTag, along with its TEXT tokens, and
		// writes "</p><p>" where the span closed. The flag is reversed here: inner TAG tokens are
		// kept raw only when withMarkup is false. Outside spans, tokens are kept only if
		// allContent.
		Reader in = new StringReader(txtStory);
		HtmlStreamTokenizer tok = new HtmlStreamTokenizer(in);
		HtmlTag tag = new HtmlTag();
		StringBuffer buff = new StringBuffer();
		try {
			while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
				if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
					tok.parseTag(tok.getStringValue(), tag);
					if (tag.getTagType() == startTag) {
						while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
							if (tok.getTokenType() == HtmlStreamTokenizer.TEXT) continue;
							if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
								tok.parseTag(tok.getStringValue(), tag);
								if (tag.toString().toLowerCase().indexOf(endTag.toLowerCase()) >= 0) {
									buff.append("</p><p>");
									break;
								}
								if (!withMarkup) {
									buff.append(tok.getRawString());
								}
							}
						}
					}
					else {
						if (tok.getTokenType() == HtmlStreamTokenizer.TAG && allContent)
							buff.append(tok.getRawString());
					}
				} // end of first if
				else if (tok.getTokenType() == HtmlStreamTokenizer.TEXT && allContent) {
					buff.append(tok.getRawString());
				}
			}
		} catch (HtmlException e) {
			Log.global.info("removeAllTags - HtmlException: "+e.getMessage());
			Log.global.debug(e);
		} catch (IOException e) {
			Log.global.info("removeAllTags - IOException: "+e.getMessage());
			Log.global.debug(e);
		}
		
		return buff;
	}

	//strip out empty paragraphs
	private static ArrayList removeEmptyParas(ArrayList content) {
		// Removes the paragraph markers the filters insert and drops entries left empty; entries
		// must be Strings. For example, "<p></p>" is dropped and "a</p><p>b" becomes "ab". Null or
		// empty input gives an empty list.
		ArrayList validContent = new ArrayList();
		if (content == null || content.size() == 0) return validContent;

		for (int i = 0; i < content.size(); i++) {
			String str = (String)content.get(i);
			String valid = StringUtil.replace(str, "</p><p>", "");
			String validVersion = StringUtil.replace(valid, "<p></p>", "");
			if (!validVersion.equals("")) validContent.add(validVersion);
		}
		return validContent;
	}

	/**
	 * True as soon as any TAG token's text contains "/ins>" or "/del>", ignoring case. Any
	 * exception is logged and the result is then false, because a match breaks out at once.
	 */
	public static boolean containsEndTags(String xml) {
		HtmlTag tag = new HtmlTag();
		String insEndTag = "/ins>";
		String delEndTag = "/del>";
		boolean hasTag = false;
		try {
			HtmlStreamTokenizer tok = new HtmlStreamTokenizer(xml);
			while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
				if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
					// Parses the raw token text, whereas the other methods parse getStringValue().
					tok.parseTag(new StringBuffer(tok.getRawString()), tag);
					if ((tag.toString().toLowerCase().indexOf(insEndTag) >= 0) ||
					    (tag.toString().toLowerCase().indexOf(delEndTag) >= 0)) {
						hasTag = true;
						break;
					}
				}
			}
		}
		catch (Exception e) {
			Log.global.info("containsEndTag: "+e);
			Log.global.error(e);
		}
		return hasTag;
	}

	/**
	 * content and target must be non-null. Each pass reads the previous pass's output as a string.
	 */
	public static String getValidVersion(StringBuffer content, String target) {
		// Order matters. Target spans of type 52 are unwrapped first so that the last pass, which
		// drops every remaining 52 span, only removes non-target ones. Target 26 spans are dropped
		// before includeDelTags unwraps every remaining 26 span.
		StringBuffer includeBuff = includeTags(content.toString(), 52, "/ins>", target, true, true);
		StringBuffer delTargetTag = removeDelTargetTags(includeBuff.toString(), 26, "/del>", target, true, true);
		StringBuffer includeDelTargets = includeDelTags(delTargetTag.toString(), 26, "/del>", true, true);
		StringBuffer removedInsTagsBuff = removeAllTags(includeDelTargets.toString(), 52, "/ins>", true, true);
		return removedInsTagsBuff.toString();
	}

	private static boolean isValidTag() {   return validTag;   }
	private static void setValidTag(boolean bool) { validTag = bool; }

	/** 
	 * Removes delete tags for incomming target. <br>
	 * 'withMarkup' decides whether mark-up must be maintained <br>
	 * 'allContent' decides whether mark-up not in the given tag must be maintained <br>
	**/
	public static StringBuffer removeDelTargetTags(String textStory, int startTag, String endTag, String target, boolean withMarkup, boolean allContent) {
		// Like removeAllTags, but only spans whose opening token also contains target (ignoring
		// case) are dropped. Here endTag is matched case-sensitively.
		Reader in = new StringReader(textStory);
		HtmlStreamTokenizer tok = new HtmlStreamTokenizer(in);
		HtmlTag tag = new HtmlTag();
		StringBuffer buff = new StringBuffer();
		try {
			while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
				if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
					tok.parseTag(tok.getStringValue(), tag);
					if ((tag.getTagType() == startTag) && (tag.toString().toLowerCase().indexOf(target.toLowerCase()) >= 0)) {
						while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
							if (tok.getTokenType() == HtmlStreamTokenizer.TEXT) continue;
							if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
								tok.parseTag(tok.getStringValue(), tag);
								if (tag.toString().indexOf(endTag) >= 0) {
									buff.append("</p><p>");
									break;
								}
								else if (!withMarkup){
									buff.append(tok.getRawString());
								}
							}
						} // end of while loop
					}
					else {
						if (tok.getTokenType() == HtmlStreamTokenizer.TAG && allContent)
							buff.append(tok.getRawString());
					}
				} // end of first if
				else if (tok.getTokenType() == HtmlStreamTokenizer.TEXT && allContent) {
					buff.append(tok.getRawString());
				}
			}
		} catch (HtmlException e) {
			Log.global.info("remofeDelTargetTags - HtmlException: "+e.getMessage());
			Log.global.debug(e);
		} catch (IOException e) {
			Log.global.info("removeDelTargetTags - IOException: "+e.getMessage());
			Log.global.debug(e);
		}
		
		return buff;
	}


	/** 
	 * Includes all tags including delete tags. 
	 * 'withMarkup' decides whether mark-up must be maintained <br>
	 * 'allContent' decides whether mark-up not in the given tag must be maintained <br>
	**/
	public static StringBuffer includeDelTags(String textStory, int startTag, String endTag, boolean withMarkup, boolean allContent) {
		// Like includeTags without a target: every span of type startTag is kept, with "</p><p>"
		// written before it and "<p></p>" after it.
		HtmlStreamTokenizer tok = new HtmlStreamTokenizer(textStory);
		HtmlTag tag = new HtmlTag();
		StringBuffer buff = new StringBuffer();
		try {
			while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
				if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
					tok.parseTag(tok.getStringValue(), tag);
					if (tag.getTagType() == startTag) {
						ContentFilter.setValidTag(true);
						buff.append("</p><p>");
						while (tok.nextToken() != HtmlStreamTokenizer.EOF) {
							if (tok.getTokenType() == HtmlStreamTokenizer.TEXT)
								buff.append(tok.getStringValue().toString());
							else if (tok.getTokenType() == HtmlStreamTokenizer.TAG) {
								tok.parseTag(tok.getStringValue(), tag);
								if (tag.toString().toLowerCase().indexOf(endTag.toLowerCase()) >= 0) {
									buff.append("<p></p>");
									break;
								}
								else{
									if (withMarkup)
										buff.append(tok.getRawString());
								}
							}
						} // end of while loop
					}
					else {
						if (tok.getTokenType() == HtmlStreamTokenizer.TAG && allContent)
							buff.append(tok.getRawString());
						ContentFilter.setValidTag(false);
					}
				} // end of first if
				else if (tok.getTokenType() == HtmlStreamTokenizer.TEXT && allContent) {
					buff.append(tok.getRawString());
				}
			}
		} catch (HtmlException e) {
			Log.global.info("includeDelTags - HtmlException: "+e.getMessage());
			Log.global.debug(e);
		} catch (IOException e) {
			Log.global.info("includeDelTags - IOException: "+e.getMessage());
			Log.global.debug(e);
		}
		
		return buff;
	}


}
