/*
 * Sends each event as its own mail message. The event is formatted to one string, which goes as
 * the body to Mailer.send along with the fixed host, sender, recipient and subject given at
 * construction.
 */
package orange.content.utils.logger.handlers;

import javax.mail.MessagingException;

import orange.content.utils.logger.Event;
import orange.content.utils.logger.Log;
import orange.content.utils.logger.formatters.Formatter;
import orange.content.utils.logger.formatters.PatternFormatter;
import orange.content.utils.util.Mailer;

public final class MailHandler implements Handler {

  private String host;
  private String from;
  private String to;
  private String subject;
  private Formatter formatter;

  public MailHandler(String host, String from, String to, String subject) {
    this.host = host;
    this.from = from;
    this.to = to;
    this.subject = subject;
    formatter = new PatternFormatter();
  }

  public MailHandler(Formatter formatter, String host, String from, String to, String subject) {
    this.host = host;
    this.from = from;
    this.to = to;
    this.subject = subject;
    this.formatter = formatter;
  }

  public void handle(Event event) {
    // Formatting sits outside the try, so only a MessagingException from the send is caught and
    // passed to Log.syserr. That event is then dropped and handle returns normally.
    String entry = formatter.format(event);

    try {
      Mailer.send(host, from, to, subject, entry);
    }
    catch(MessagingException e) {
      Log.syserr(e);
    }
  }
}
