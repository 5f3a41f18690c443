/*
 * Appends each event to a file named path, a dot and a date suffix that DateUtil builds from the
 * current time, so events go to a new file whenever that suffix changes. The file is opened in
 * append mode, written, flushed and closed on every call. Nothing but the path and the formatter
 * is kept between events.
 */
package orange.content.utils.logger.handlers;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.GregorianCalendar;

import orange.content.utils.logger.Event;
import orange.content.utils.logger.Log;
import orange.content.utils.logger.formatters.Formatter;
import orange.content.utils.logger.formatters.PatternFormatter;
import orange.content.utils.util.DateType;
import orange.content.utils.util.DateUtil;

public class RotationHandler implements Handler {

  private String path;
  private Formatter formatter;
  protected PrintWriter printWriter;
  protected FileWriter fileWriter;

  public RotationHandler(String path) {
    this.path = path;
    formatter = new PatternFormatter();
  }

  public RotationHandler(String path, Formatter formatter) {
    this.path = path;
    this.formatter = formatter;
  }

  public void handle(Event event) {
    String suffix = DateUtil.getDate(DateType.LOGGER, new GregorianCalendar());
    try {
      printWriter = new PrintWriter(new FileWriter(
        path + "." + suffix, true
      ));
      String entry = formatter.format(event);
      printWriter.write(entry);
      printWriter.flush();
    }
    catch(IOException e) {
      // If the file cannot be opened or written, the failure goes to Log.syserr and this event is
      // dropped.
      Log.syserr(e);
    }
    finally {
      if(printWriter != null)
      printWriter.close();
    }
  }
}
