/*
 * Checks that an event logged at FATAL is sent as mail by MailHandler to a GreenMail SMTP server
 * on a free local port.
 */
package orange.content.utils.logger.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import orange.content.utils.logger.Event;
import orange.content.utils.logger.Level;
import orange.content.utils.logger.Log;
import orange.content.utils.logger.Logger;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class MailHandlerTest {

	/**
	 * Computed once, before the rule is built, so the server and the mail.smtp.port property use
	 * the same port.
	 */
	private static final int PORT = freePort();

	@Rule
	public GreenMailRule smtp = new GreenMailRule(new ServerSetup(PORT, "localhost", "smtp"));

	@Test
	public void loggedEventIsMailed() throws Exception {
		// Only the host is passed to MailHandler; the port is set here as a system property.
		System.setProperty("mail.smtp.port", String.valueOf(PORT));
		Logger logger = Log.getInstance("mailhandlertest");
		logger.register(Level.FATAL, new MailHandler("localhost", "app@localhost", "ops@localhost", "Alert"));
		// Handlers run in order on the logger's thread, so this one marks the mail as sent.
		final CountDownLatch sent = new CountDownLatch(1);
		logger.register(Level.FATAL, new Handler() {
			public void handle(Event event) {
				sent.countDown();
			}
		});
		logger.fatal("disk full");
		assertTrue(sent.await(10, TimeUnit.SECONDS));
		// The body holds the event formatted as [name] level: message.
		MimeMessage message = smtp.getReceivedMessages()[0];
		assertEquals("Alert", message.getSubject());
		assertTrue(GreenMailUtil.getBody(message).indexOf("[mailhandlertest] fatal: disk full") != -1);
	}

	/**
	 * Binding to port 0 makes the system pick an unused port; the socket is closed so GreenMail
	 * can bind it.
	 */
	private static int freePort() {
		try {
			ServerSocket socket = new ServerSocket(0);
			socket.close();
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
