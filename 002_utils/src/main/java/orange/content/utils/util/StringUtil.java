package orange.content.utils.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
* StringUtil contains static helper methods for working with Strings.
*/
public class StringUtil
{
	/**
	* Private instantiation to enforce static usage.
	*/
	private StringUtil() {}

	/**
	* Method for checking if a String is empty and returns true if it is being passed an empty string
	* or a null String.  This method does not trim the String.
	* @param text The String to check.
	* @return true if the String is null or has no characters.
	*/
	public static boolean isEmpty(String text)
	{
		// Only null and "" are empty; " " is not.
		if (text == null || text.equals(""))
		{
			return true;
		}
		return false;
	}

  /**
   * Method to check if a string contains a letter. 
   * @param text The text to check
   * @return true if at least one character is a letter
   */
  public static boolean containsLetter(String text)
  {
  	// Character.isLetter accepts any Unicode letter, so "1e5" and "0x10" both count as containing
  	// a letter.
  	char[] characters = text.toCharArray();
  	for (int i = 0; i != characters.length; i++)
  	{
  		if (Character.isLetter(characters[i]))
  		{
  			return true;
  		}
  	}
  	return false;
  }
  
	/**
	* Checks for the existence of a particular substring in a string
	* @param text The text to check
	* @param search String whose presence is to be checked
	* @return true if the search string is in the text
	*/
	public static boolean contains(String text, String search)
	{
		// An empty search string is always found, so contains(text, "") is true.
		if(text.lastIndexOf(search) == -1)
		{
			return false;
		}
		return true;
	}

	/**
	* Checks for the existence of a particular substring in a string (case insensitive)
	* @param text The text to check
	* @param search String whose presence is to be checked
	* @return true if the string is in the text
	*/
	public static boolean containsIgnoreCase(String text, String search)
	{
		text = text.toLowerCase();
		search = search.toLowerCase();
		
		if(text.lastIndexOf(search) == -1)
		{
			return false;
		}
		return true;
	}

	/**
	* Upper case first char and lower case the rest
	* 
	* @param text The text to format
	* @return Formated text.
	*/
	public static String upperCaseFirst(String text)
	{
		// Needs at least one character; "" makes substring(0,1) throw. Example: "hELLO" becomes
		// "Hello".
		return new StringBuffer()
		.append(text.substring(0,1).toUpperCase())
		.append(text.substring(1,text.length()).toLowerCase()).toString();
	}
	
	/**
	* Removes a substring from a string.
	* @param text The text to search for the text portion
	* @param search Substring to remove
	* @return The text without search string
	*/
	public static String remove(String text, String search)
	{
		int lastIndexOf = 0;
		// Repeats until no match is left, so pieces joined by a removal are removed too:
		// remove("aabb", "ab") gives "".
		while((lastIndexOf = text.lastIndexOf(search)) != -1)
		{
			text = text.substring(0,lastIndexOf)
						+ text.substring(lastIndexOf + search.length());
		}
		return text;
	}
	
	/**
	* Replaces all instances of a search string in an input string.
	* @param text The text
	* @param search The Substring to search for and replace
	* @param replace The Substring used to replace
	* @return The new text
	*/
	public static String replace(String text, String search, String replace)
	{
		int index = text.length();
		// Works backward from the end, so the indexes still to be searched lie before each splice
		// and stay valid.
		while((index = text.lastIndexOf(search, index - Math.max(search.length(), 1))) != -1)
		{
			text = text.substring(0,index)
						+ replace
						+ text.substring(index + search.length());
		}
		return text;
	} 

	/**
	* Replaces all instances of a search string in an input string case insensitive.
	* @param text The text
	* @param search The Substring to search for and replace
	* @param replace The Substring used to replace
	* @return The new text
	*/
	public static String replaceIgnoreCase(String text, String search, String replace)
	{
		int index = text.length();
		// Positions are found in a lower-cased copy and applied to the original text, which relies
		// on lower-casing keeping the length unchanged.
		while((index = text.toLowerCase().lastIndexOf(search.toLowerCase(), index - Math.max(search.length(), 1))) != -1)
		{
			text = text.substring(0,index)
						+ replace
						+ text.substring(index + search.length());
		}
		return text;
	} 
	/**
	* Formats a Calendar object into a string using a simple date format
	*
	* @param format The SimpleDateFormat to use.
	* @param calendar The calendar object to be converted
	* @return The formatted calendar
	*/
	public static String calendarToString(String format, Calendar calendar)
	{
		// SimpleDateFormat uses the default time zone, not the calendar's, so the same instant
		// prints the same whatever zone the calendar has.
		DateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(calendar.getTime());
	}

	/**
	*Converts the keyword list into a comma separated string.
	*
	* @param list List of keywords
	* @return The comma seperated string
	*/
	public static String listToCsvString(List list)
	{
		// A null list and an empty list both give "". Every entry must be a String, or the cast
		// fails.
		if(list != null && list.size() != 0)
		{
			StringBuffer	sb = new StringBuffer(64);
			String keyword = null;
			Iterator i = list.iterator();
			while(i.hasNext())
			{
				keyword = (String)i.next();
				sb.append(keyword + ", ");
			}
			// Drops the trailing ", ": ["a", "b"] gives "a, b".
			return sb.substring(0,(sb.length()-2));
		}
		else
		{
			return "";
		}
	}
	
	/**
	*Converts the comma separated String back to a List. 
	*
	* @param csvList Comma separated String
	* @return List of trimmed entries
	*/
	public static List csvStringToList(String csvList)
	{
		List list = new ArrayList();
	
		if(csvList == null)
		{
			return list;
		}
		String keyword = null;
		// StringTokenizer skips empty tokens, so "a,,b" gives [a, b] and "" gives an empty list.
		StringTokenizer st = new StringTokenizer(csvList, ",");
		while(st.hasMoreTokens())
		{
			keyword = st.nextToken();
			list.add(keyword.trim());
		}
		return list;
	}

	/**
	* Extracts given string based on sub-strings.
	* 
	* @param text		String to be extracted
	* @param openDelim	String marking position to start extracting from
	* @param closeDelim	String marking position to stop extracting to
	* @return Extracted string or empty.
	*/
	public static String extract(String text, String openDelim, String closeDelim)
	{
		try
		{
			// The +1 skips exactly one character, so openDelim is taken as a single character.
			// extract("[abc]", "[", "]") gives "abc". With no openDelim, extraction starts at 0;
			// with no closeDelim, or with the delimiters reversed, the exception path returns "".
			return text.substring(text.lastIndexOf(openDelim)+1,text.lastIndexOf(closeDelim));
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	* Method for padding trailing white spaces onto a string if the current string length is less 
	* than the minumum length.
	* @param text A string to add trailing space onto.
	* @param length The miniumum length the string must be.
	* @return The padded string
	*/
	public static String pad(String text, int length)
	{
		// Never truncates; a longer string, or a zero or negative length, returns the text
		// unchanged.
		if (text.length() >= length ){
		  return text;
		 }
		 
		 char[] endPart = new char[length - text.length()];
		 Arrays.fill(endPart,' ');
		 
		 return text + new String(endPart);
	}
}
