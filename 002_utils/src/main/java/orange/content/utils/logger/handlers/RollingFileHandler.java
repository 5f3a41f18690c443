/*
 * Keeps one live log file at path. When the day of the month differs from the last recorded one,
 * the live file is copied to a name suffixed with that earlier day's date and then started afresh.
 * Each call opens the file, writes one formatted event and closes it, so no handle stays open
 * between events. previousTime is the only state carried across calls.
 */
package orange.content.utils.logger.handlers;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

import orange.content.utils.logger.Event;
import orange.content.utils.logger.Log;
import orange.content.utils.logger.formatters.Formatter;
import orange.content.utils.logger.formatters.PatternFormatter;
import orange.content.utils.util.Copy;
import orange.content.utils.util.DateType;
import orange.content.utils.util.DateUtil;

public class RollingFileHandler implements Handler {

  private String path;
  private Formatter formatter;
  protected PrintWriter printWriter;
  protected FileWriter fileWriter;
  protected Calendar previousTime;

  public RollingFileHandler(String path) {
    // Because the clock starts at construction time, the first roll happens on the first event
    // after the day changes.
    previousTime = new GregorianCalendar();
    this.path = path;
    formatter = new PatternFormatter();
  }

  public RollingFileHandler(String path, Formatter formatter) {
    previousTime = new GregorianCalendar();
    this.path = path;
    this.formatter = formatter;
  }

  public void handle(Event event) {
    Calendar currentTime = new GregorianCalendar();

    try {
      // Has the date changed?
      if(previousTime.get(Calendar.DATE) != currentTime.get(Calendar.DATE)) {
        // Copy path to path + DATE
        String filename = path + "."
            + DateUtil.getDate(DateType.LOGGER, previousTime);
        Copy.copy(path, filename);
        // Opening without append empties the live file after the copy. For example, a last
        // recorded day of 14 and a current day of 15 takes this branch, and previousTime then
        // becomes day 15.
        printWriter = new PrintWriter(new FileWriter(path, false));
        previousTime = currentTime;
      }
      else
      printWriter = new PrintWriter(new FileWriter(path, true));

      String entry = formatter.format(event);
      printWriter.write(entry);
      printWriter.flush();
    }
    catch(IOException e) {
      Log.syserr(e);
    }
    finally {
      // Closing in finally releases the file even when the write failed.
      if(printWriter != null)
      printWriter.close();
    }
  }
}
