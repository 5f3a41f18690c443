package orange.content.utils.logger.formatters;

import orange.content.utils.logger.Event;

/**
 * Turns a logging event into the text a handler writes out.
 */
public interface Formatter {

  /**
   * Formats the given event. Returns a formatted
   * event string.
   *
   * @param event Event to format
   * @return Formatted string for the event.
   */
  public String format(Event event);

}
