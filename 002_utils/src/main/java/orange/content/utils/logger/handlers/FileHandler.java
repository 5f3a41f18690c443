/*
 * Opens a file through FileWriter and hands the wrapped writer to PrintHandler, which formats,
 * writes and flushes each event. Constructors without a Formatter fall back to the default
 * pattern.
 */
package orange.content.utils.logger.handlers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import orange.content.utils.logger.formatters.Formatter;

public final class FileHandler extends PrintHandler {

  public FileHandler(File filename) throws IOException {
    // Without an append flag, FileWriter truncates any existing file, and a path that cannot be
    // opened throws IOException here.
    super(new PrintWriter(new FileWriter(filename)));
  }

  public FileHandler(String filename, Formatter formatter) throws IOException {
    super(new PrintWriter(new FileWriter(filename)), formatter);
  }

  public FileHandler(String filename, boolean append) throws IOException {
    super(new PrintWriter(new FileWriter(filename, append)));
  }

  public FileHandler(String filename, boolean append, Formatter formatter) throws IOException {
    super(new PrintWriter(new FileWriter(filename, append)), formatter);
  }
}
