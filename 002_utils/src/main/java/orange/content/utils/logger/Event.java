/*
 * One log record passed from a Logger to its handlers. The time stamp is taken at construction,
 * when the entry is logged, not when a queued handler later runs.
 */
package orange.content.utils.logger;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Event for logging
 */
public class Event {

	private Calendar timeStamp = new GregorianCalendar();
	private String name;
	private Level level;
	private String entry;

	public Event(String name, Level level, String entry) {
		this.name = name;
		this.level = level;
		this.entry = entry;
	}
	public Calendar getTimestamp() {
		return timeStamp;
	}
	public String getName() {
		return name;
	}
	public Level getLevel() {
		return level;
	}
	public String getEntry() {
		return entry;
	}
}
