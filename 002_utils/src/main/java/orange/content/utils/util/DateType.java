package orange.content.utils.util;

/**
 * All types of date for schedule format
 * Type safe enum
 * 
 */
public class DateType {
	private final String format;
	/**
	 * The private constructor makes the four constants the only instances, so they can be compared
	 * with ==.
	 */
	private DateType(String format) {
		this.format = format;
	}
	public String toString() { return format; }

	public static final DateType ISO8601         = new DateType("yyyyMMdd'T'HHmmss");
	public static final DateType ISO8601Expanded = new DateType("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * The time is formatted in the default zone and suffixed with its offset, Z in UTC.
	 */
	public static final DateType TIMETZ          = new DateType("yyyyMMdd'T'HHmmssXX");
	public static final DateType LOGGER          = new DateType("yyyyMMdd");
}
