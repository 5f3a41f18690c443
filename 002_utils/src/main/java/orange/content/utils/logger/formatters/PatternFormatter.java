/*
 * Turns an Event into text by walking a pattern string once and expanding each percent escape into
 * a field of the event or of its timestamp Calendar. A formatter holds only its pattern, so one
 * instance can be shared by several handlers. The handlers in this package call format once per
 * event and write the string it returns.
 */
package orange.content.utils.logger.formatters;

import java.text.DecimalFormat;
import java.util.Calendar;

import orange.content.utils.logger.Event;

public final class PatternFormatter implements Formatter {

  private static final char ESCAPE_CHAR = '%';
  private String format;

  public PatternFormatter() {
    // The default pattern gives day-month-year, then the time, the bracketed name, the level and
    // the entry, and ends in a newline.
    format = "%d-%M-%y %h:%m:%s: [%n] %l: %e\n";
  }

  public PatternFormatter(String format) {
    this.format = format;
  }

  public String format(Event event) {
    Calendar calendar = event.getTimestamp();
    StringBuffer parsed = new StringBuffer();
    DecimalFormat df = new DecimalFormat("00");

    // i advances inside the body rather than in the loop header, because an escape consumes two
    // characters.
    for(int i = 0; i < format.length(); ) {
      char ch = format.charAt(i++);
      // A lone percent at the very end is copied as is, which keeps the second charAt below in
      // range.
      if(ch != ESCAPE_CHAR || i == format.length()) {
        parsed.append(ch);
        continue;
      }

      ch = format.charAt(i++);
      switch(ch) {
        case 'd':
          int date = calendar.get(Calendar.DATE);
          parsed.append(df.format(date));
          break;
        case 'M':
          // Calendar months count from zero, so January (0) prints as "01".
          int month = calendar.get(Calendar.MONTH)+1;
          parsed.append(df.format(month));
          break;
        case 'y':
          int year = calendar.get(Calendar.YEAR);
          // The "00" pattern sets only a minimum width, so a four-digit year stays whole and a day
          // of 7 prints as "07".
          parsed.append(df.format(year));
          break;
        case 'h':
          int hour = calendar.get(Calendar.HOUR_OF_DAY);
          parsed.append(df.format(hour));
          break;
        case 'm':
          int minute = calendar.get(Calendar.MINUTE);
          parsed.append(df.format(minute));
          break;
        case 's':
          int second = calendar.get(Calendar.SECOND);
          parsed.append(df.format(second));
          break;
        case 'l':
          parsed.append(event.getLevel().toString());
          break;
        case 'n':
          parsed.append(event.getName());
          break;
        case 'e':
          parsed.append(event.getEntry());
          break;
        default:
          // An unknown escape prints its letter, so "%%" yields "%" and "%x" yields "x".
          parsed.append(ch);
      }
    }
    return parsed.toString();
  }

  public String toString() {
    return format;
  }
}
