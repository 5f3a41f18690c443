/*
 * Keeps one Logger per name and returns the static global logger for "global". syserr writes
 * problems straight to standard error, outside the queue.
 */
package orange.content.utils.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import orange.content.utils.logger.handlers.PrintHandler;
import orange.content.utils.logger.handlers.RollingFileHandler;

/**
 * Factory for named logger instances.
 */
public class Log {

	public static final Logger global = new Logger("global");
	private static Map instances = new HashMap();

	public static void syserr(Object entry) {
		System.err.println("Internal logger error: " + entry.toString());
	}

	public static void syserr(Exception exception) {
		StringWriter writer = new StringWriter();
		exception.printStackTrace(new PrintWriter(writer));
		syserr(writer.toString());
	}

	public synchronized static Logger getInstance(String name) {
		
		// Synchronized so two threads asking for the same new name get the same Logger. Each new
		// Logger starts its own queue thread and shutdown hook.
		if (name.equals("global")) {
			return global;
		} else if (instances.containsKey(name)) {
			return (Logger) instances.get(name);
		}
		Logger logger = new Logger(name);
		instances.put(name, logger);
		return logger;
	}

	public static void main(String[] args) throws Exception {

		global.register(new PrintHandler(System.out));
		global.register(new RollingFileHandler("C:/logger/log"));

		// Demo loop: logs a counter once a second until the process is stopped.
		for (int c = 0;; c++) {
			global.info("count: " + c);
			Thread.sleep(1000);
		}
	}
}
