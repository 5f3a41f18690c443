/*
 * Writes formatted events to a stream or writer, flushing after each one so entries show up at
 * once. FileHandler reuses this class by supplying a file-backed writer.
 */
package orange.content.utils.logger.handlers;

import java.io.PrintStream;
import java.io.PrintWriter;

import orange.content.utils.logger.Event;
import orange.content.utils.logger.formatters.Formatter;
import orange.content.utils.logger.formatters.PatternFormatter;

public class PrintHandler implements Handler {

  /**
   * The writer is protected so subclasses can reach it, and this handler never closes it.
   */
  protected PrintWriter printWriter;
  private Formatter formatter;

  public PrintHandler(PrintStream printStream) {
    // A PrintStream is wrapped in a new PrintWriter, so the flush in handle is what pushes text
    // through both layers.
    printWriter = new PrintWriter(printStream);
    formatter = new PatternFormatter();
  }

  public PrintHandler(PrintWriter printWriter) {
    this.printWriter = printWriter;
    formatter = new PatternFormatter();
  }

  public PrintHandler(PrintStream printStream, Formatter formatter) {
    printWriter = new PrintWriter(printStream);
    this.formatter = formatter;
  }

  public PrintHandler(PrintWriter printWriter, Formatter formatter) {
    this.printWriter = printWriter;
    this.formatter = formatter;
  }

  public void handle(Event event) {
    String entry = formatter.format(event);
    printWriter.write(entry);
    printWriter.flush();
  }
}
