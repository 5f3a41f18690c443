/*
 * Fixed set of five log levels; the private constructor allows no others. equals is not
 * overridden, so Logger compares and keys levels by identity.
 */
package orange.content.utils.logger;

public final class Level {

	private String level;

	private Level(String level) {
		this.level = level;
	}
	public static Level INFO = new Level("info");
	public static Level WARN = new Level("warn");
	public static Level ERROR = new Level("error");
	public static Level FATAL = new Level("fatal");
	public static Level DEBUG = new Level("debug");

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return level;
	}
}
