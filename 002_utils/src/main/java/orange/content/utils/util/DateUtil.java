package orange.content.utils.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A set of common utilities for formatting and converting between different date types.
 * 
 */
public class DateUtil {

	private DateUtil() {
		/* intentionally blank */
	}

	/**
	 * Returns the current date in the given format
	 */
	public static String getDate(DateType format) {
		Date date = new GregorianCalendar().getTime();
		// A new formatter is made per call because SimpleDateFormat is not thread-safe.
		DateFormat formatter = new SimpleDateFormat(format.toString());
		return formatter.format(date);
	}

	/**
	 * Returns the given date in the given format
	 */
	public static String getDate(DateType format, Calendar date) {
		DateFormat formatter = new SimpleDateFormat(format.toString());
		return formatter.format(date.getTime());
	}
	
	/**
	 * Parses the string with the given format into a calendar.
	 * Parsing is lenient, so out of range values such as January 32 are accepted.
	 */
	public static Calendar getCalendar(DateType format, String dateStr) throws ParseException {
		DateFormat formatter = new SimpleDateFormat(format.toString());
		// Only a leading match is needed, and characters after the pattern are ignored. The text
		// is read in the default time zone.
		Date date = formatter.parse(dateStr);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return calendar;
	}
	

	/**
	 * Takes a raw pattern; an invalid pattern throws IllegalArgumentException.
	 */
	public static String calendarToString(String format, Calendar calendar) {
		DateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(calendar.getTime());
	}
}
