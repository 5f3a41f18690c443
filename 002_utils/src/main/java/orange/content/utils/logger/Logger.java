/*
 * Sends log entries asynchronously. Each level method checks its enabled flag, wraps the text in
 * an Event and queues it once for each handler registered for that level. This logger's own
 * EventQueue worker thread then calls the handlers in queue order. A shutdown hook closes the
 * queue so entries waiting at exit are handled first.
 */
package orange.content.utils.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import orange.content.utils.logger.handlers.Handler;

/**
 * Asynchronous logger.
 *
 */
public class Logger {

	private Map registered;
	private EventQueue eventQueue;
	private String name;

	public Logger(String name) {
		this.name = name;
		registered = new HashMap();
		// The wrapper guards single map calls. register and handle also synchronize on this
		// Logger, so a handler list is never iterated while another thread appends to it.
		registered = Collections.synchronizedMap(registered);
		eventQueue = new EventQueue();
		// The hook runs EventHook, which closes the queue; close waits until the queue is empty
		// before stopping the worker.
		Runtime.getRuntime().addShutdownHook(new EventHook(eventQueue));
	}

	/**
	 * Flags are read at each call, so disabling a level drops later entries before an Event is
	 * built; all levels start enabled.
	 */
	private boolean infoEnabled = true;
	private boolean warnEnabled = true;
	private boolean errorEnabled = true;
	private boolean fatalEnabled = true;
	private boolean debugEnabled = true;

	public void setInfoEnabled(boolean enabled) {
		infoEnabled = enabled;
	}
	
	public void setWarnEnabled(boolean enabled) {
		warnEnabled = enabled;
	}
	
	public void setErrorEnabled(boolean enabled) {
		errorEnabled = enabled;
	}
	
	public void setFatalEnabled(boolean enabled) {
		fatalEnabled = enabled;
	}
	
	public void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}
	
	public void log(Level level, Object entry) {
		if (level.equals(Level.INFO)) {
			info(entry);
		} else if (level.equals(Level.ERROR)) {
			error(entry);
		} else if (level.equals(Level.FATAL)) {
			fatal(entry);
		} else if (level.equals(Level.WARN)) {
			warn(entry);
		} else if (level.equals(Level.DEBUG)) {
			debug(entry);
		}
	}

	public void log(Level level, Exception exception) {
		if (level.equals(Level.INFO)) {
			info(exception);
		} else if (level.equals(Level.ERROR)) {
			error(exception);
		} else if (level.equals(Level.FATAL)) {
			fatal(exception);
		} else if (level.equals(Level.WARN)) {
			warn(exception);
		} else if (level.equals(Level.DEBUG)) {
			debug(exception);
		}
	}

	/**
	 * There is no info(Exception) overload, so an exception passed here, also by log(Level.INFO,
	 * e), is logged by its toString without a stack trace. A null entry throws
	 * NullPointerException.
	 */
	public void info(Object entry) { 
		if (infoEnabled) {
			Event event = new Event(name, Level.INFO, entry.toString());
			handle(event);
		}
	}
	
	public void warn(Object entry) {
		if (warnEnabled) {
			Event event = new Event(name, Level.WARN, entry.toString());
			handle(event);
		}
	}

	public void warn(Exception exception) {
		if (warnEnabled) {
			// The stack trace is rendered into a string and passed on to warn(Object), which
			// checks the flag again and queues it.
			StringWriter writer = new StringWriter();
			exception.printStackTrace(new PrintWriter(writer));
			warn(writer.toString());
		}
	}

	public void error(Object entry) {
		
		if (errorEnabled) {
			Event event = new Event(name, Level.ERROR, entry.toString());
			handle(event);
		}
	}

	public void error(Exception exception) {
		
		if (errorEnabled) {
			StringWriter writer = new StringWriter();
			exception.printStackTrace(new PrintWriter(writer));
			error(writer.toString());
		}
	}

	public void fatal(Object entry) {
		if (fatalEnabled) {
			Event event = new Event(name, Level.FATAL, entry.toString());
			handle(event);
		}
	}

	public void fatal(Exception exception) {
		if (fatalEnabled) {
			StringWriter writer = new StringWriter();
			exception.printStackTrace(new PrintWriter(writer));
			fatal(writer.toString());
		}
	}

	public void debug(Object entry) {
		if (debugEnabled) {
			Event event = new Event(name, Level.DEBUG, entry.toString());
			handle(event);
		}
	}

	public void debug(Exception exception) {
		if (debugEnabled) {
			StringWriter writer = new StringWriter();
			exception.printStackTrace(new PrintWriter(writer));
			debug(writer.toString());
		}
	}

	public synchronized void register(Level level, Handler handler) {
		
		List handlers;
		if (registered.containsKey(level)) {
			handlers = (List) registered.get(level);
		} else {
			handlers = new ArrayList();
		}
		// Duplicates are not filtered, so a handler registered twice for a level receives each
		// event twice. The put stores the list when it is new.
		handlers.add(handler);
		registered.put(level, handlers);
	}

	/**
	 * Registers the handler for all levels.
	 */
	public void register(Handler handler) {
		
		register(Level.INFO, handler);
		register(Level.WARN, handler);
		register(Level.ERROR, handler);
		register(Level.FATAL, handler);
		register(Level.DEBUG, handler);
	}

	/**
	 * Queues the event for every handler registered for its level.
	 */
	protected synchronized void handle(Event event) {
		
        Level level = event.getLevel();
		if (registered.containsKey(level)) {
			List handlers = (List) registered.get(level);
			for (Iterator i = handlers.iterator(); i.hasNext(); ) {
                Handler handler = (Handler) i.next();
                // Each handler gets its own queue entry holding the same Event; a level with no
                // handlers drops the event.
                eventQueue.addEvent(handler, event);
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return name;
	}
}
