/*
 * Runs a GreenMail SMTP server on a free local port and drives Mailer from an XML file naming the
 * host and a group of two recipients. One message is expected per recipient, a MessagingException
 * for an unknown group and a ConfigurationException for a missing file.
 */
package orange.content.utils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import orange.content.utils.exception.ConfigurationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class MailerTest {

	/**
	 * The port is picked once, when the class loads, before the rule starts its server, so the
	 * server and the mail.smtp.port property use the same number.
	 */
	private static final int PORT = freePort();

	@Rule
	public GreenMailRule smtp = new GreenMailRule(new ServerSetup(PORT, "localhost", "smtp"));
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void groupMailFromConfigurationFile() throws Exception {
		// The XML names only the host, so the port goes in through the JavaMail system property,
		// which stays set for the rest of the JVM.
		System.setProperty("mail.smtp.port", String.valueOf(PORT));
		File file = folder.newFile("mail.xml");
		FileWriter writer = new FileWriter(file);
		writer.write("<mail><smtp-host>localhost</smtp-host><group name=\"Admins\">"
			+ "<recipient>ann@localhost</recipient><recipient>bob@localhost</recipient></group></mail>");
		writer.close();
		Mailer mailer = new Mailer(file);
		// The file defines Admins but ADMINS is asked for, so group lookup is expected to ignore
		// case.
		mailer.mail("ADMINS", "app@localhost", "Disk", "disk full");
		assertTrue(smtp.waitForIncomingEmail(5000, 2));
		MimeMessage[] messages = smtp.getReceivedMessages();
		assertEquals("Disk", messages[0].getSubject());
		assertEquals("disk full", GreenMailUtil.getBody(messages[1]));
		try {
			mailer.mail("nobody", "app@localhost", "no recipients");
			fail("mailed an unknown group");
		} catch (MessagingException e) {
		}
		try {
			new Mailer(new File(folder.getRoot(), "missing.xml"));
			fail("read a missing configuration file");
		} catch (ConfigurationException e) {
		}
	}

	/**
	 * Port 0 lets the system pick a free port, which is read after the socket closes.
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
