package orange.content.utils.logger.handlers;

import orange.content.utils.logger.Event;

/**
 * Destination for logging events; each implementation decides where the formatted text goes.
 */
public interface Handler {

  /**
   * Responsible for handling a logging event.
   *
   * @param event Event to handle.
   */
  public void handle(Event event);

}
