/*
 * Tests the logger handlers: Logger routes each event to the handlers registered for its level, a
 * handler that throws does not stop the others, and RollingFileHandler keeps the previous day's
 * file. Logged events reach handlers asynchronously, so the first two tests poll with short sleeps
 * before asserting, while the rolling test calls handle directly.
 */
package orange.content.utils.logger.handlers;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Calendar;

import orange.content.utils.logger.Event;
import orange.content.utils.logger.Level;
import orange.content.utils.logger.Log;
import orange.content.utils.logger.Logger;
import orange.content.utils.logger.formatters.PatternFormatter;
import orange.content.utils.util.DateType;
import orange.content.utils.util.DateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HandlersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A file not yet written reads as empty, so the polling loops can call this before the handler
	 * has run.
	 */
	private static String read(String path) throws Exception {
		File file = new File(path);
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
	}

	@Test
	public void loggerQueuesFormattedEventsToHandlersOfTheirLevel() throws Exception {
		PatternFormatter formatter = new PatternFormatter("%l [%n] %e\n");
		StringWriter out = new StringWriter();
		String file = new File(tmp.getRoot(), "file.log").getPath();
		String rotation = new File(tmp.getRoot(), "rotation.log").getPath();

		// The handler registered without a level gets info and error, those under ERROR get only
		// the error, and with debug disabled hidden reaches none.
		Logger logger = Log.getInstance("handlers");
		logger.register(new PrintHandler(new PrintWriter(out), formatter));
		logger.register(Level.ERROR, new FileHandler(file, formatter));
		logger.register(Level.ERROR, new RotationHandler(rotation, formatter));
		logger.setDebugEnabled(false);
		logger.debug("hidden");
		logger.info("one");
		logger.error("two");

		// the rotation handler gets the last queued entry
		String rotated = rotation + "." + DateUtil.getDate(DateType.LOGGER);
		// Waits up to 100 x 50 ms = 5 s for the dated copy, named after today's LOGGER date, such
		// as rotation.log.20040307.
		for (int i = 0; i < 100 && read(rotated).length() == 0; i++)
			Thread.sleep(50);
		assertEquals("error [handlers] two\n", read(rotated));
		assertEquals("error [handlers] two\n", read(file));
		assertEquals("info [handlers] one\nerror [handlers] two\n", out.toString());
	}

	@Test
	public void throwingHandlerDoesNotStopTheQueue() throws Exception {
		StringWriter out = new StringWriter();
		Logger logger = Log.getInstance("throwing");
		// Registered first, this handler throws on one; the print handler after it still receives
		// one, and the later info event two.
		logger.register(Level.ERROR, new Handler() {
			public void handle(Event event) {
				throw new IllegalStateException("handler failed");
			}
		});
		logger.register(new PrintHandler(new PrintWriter(out), new PatternFormatter("%e\n")));
		logger.error("one");
		logger.info("two");
		for (int i = 0; i < 100 && out.toString().indexOf("two") < 0; i++)
			Thread.sleep(50);
		assertEquals("one\ntwo\n", out.toString());
	}

	@Test
	public void rollingFileKeepsPreviousDayCopy() throws Exception {
		String path = new File(tmp.getRoot(), "rolling.log").getPath();
		RollingFileHandler handler = new RollingFileHandler(path, new PatternFormatter("%e\n"));
		handler.handle(new Event("r", Level.INFO, "first"));
		handler.handle(new Event("r", Level.INFO, "second"));
		// Moving previousTime back a day makes the third event fall on a new day: the first two
		// lines move to a file named after that earlier date, such as rolling.log.20040306 on
		// 20040307, and the main file restarts with third.
		handler.previousTime.add(Calendar.DATE, -1);
		String copy = path + "." + DateUtil.getDate(DateType.LOGGER, handler.previousTime);
		handler.handle(new Event("r", Level.INFO, "third"));
		assertEquals("first\nsecond\n", read(copy));
		assertEquals("third\n", read(path));
	}
}
