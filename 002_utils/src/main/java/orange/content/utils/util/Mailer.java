/*
 * Sends plain-text mail over SMTP to named recipient groups. The nested Configuration holds the
 * SMTP host and a map from lowercased group name to a list of address strings, filled either from
 * a supplied map or by SAX callbacks while parsing an XML file. mail resolves a group to addresses
 * and sends one message to all of them, while the static send skips groups and mails a single
 * address.
 */
package orange.content.utils.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import orange.content.utils.exception.ConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class Mailer {

	private Configuration configuration;
	
	public Mailer(File mailFile) throws ConfigurationException {
		configuration = new Configuration(this, mailFile);
	}

	public Mailer(String host, Map groups) {
		configuration = new Configuration(this, host, groups);
	}
	
	public void mail(String group, String from, String content) throws MessagingException {
		mail(group, from, null, content);
	}
	
	/**
	 * Each address string goes through InternetAddress, which throws AddressException, a
	 * MessagingException, on a malformed entry before anything is sent; an unknown group yields an
	 * empty address array.
	 */
	public void mail(String group, String from, String subject, String content) throws MessagingException {
		List recipients = configuration.getRecipients(group);
		InternetAddress[] addresses = new InternetAddress[recipients.size()];
		int index = 0;
		Iterator i = recipients.iterator();
		while (i.hasNext()) {
			String address = (String) i.next();
			addresses[index++] = new InternetAddress(address);
		}
		// Writing into System.getProperties changes the JVM-wide properties, and
		// getDefaultInstance returns a shared session whose properties come from the call that
		// first created it.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", configuration.getHost());
		Session session = Session.getDefaultInstance(props, null);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		message.addRecipients(Message.RecipientType.TO, addresses);
		// A null subject, as passed by the three-argument overload, leaves the subject header
		// unset.
		if (subject != null) {
			message.setSubject(subject);
		}
		message.setText(content);
		Transport.send(message);
	}
	
	public static void send(String host, String from, String to, String subject, String content) 
		throws MessagingException {
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host);
		Session session = Session.getDefaultInstance(props, null);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
		message.setSubject(subject);
		message.setText(content);
		Transport.send(message);		
	}
	
	/*
	 * An inner class for XML parsing
	 */
	private static class Configuration extends DefaultHandler {
		
		private String host;
		private Map    groups;
		private String groupName;
		private List   recipients;
		private StringBuffer elementValue;
		private final Mailer mailer;

        /**
          * Constructor that is called when the map of groups is passed
          * in by the Mailer object
          */
        public Configuration(Mailer mailer, String host, Map groups) {
            this.mailer = mailer;
            // These defaults are overwritten below by the arguments; because lookups lowercase the
            // group name, keys in the supplied map must already be lowercase to be found.
            this.host = "localhost";
            this.groups = new HashMap();
            this.groupName = null;
            this.recipients = null;
            this.elementValue = null;
            this.host = host;
            this.groups = groups;  
        }
        
		/*
		 * Constructor that is called when given a configuration file.
		 */
		public Configuration(Mailer mailer, File mailFile) 
			throws ConfigurationException {
			this.mailer = mailer;
			this.host = "localhost";
			this.groups = new HashMap();
			this.groupName = null;
			this.recipients = null;
			this.elementValue = null;
			// Create the parser
			String saxDriver = "org.apache.xerces.parsers.SAXParser";
			try {				
				XMLReader parser = XMLReaderFactory.createXMLReader(saxDriver);
				// External entities are turned off so parsing reads only the given file.
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parser.setContentHandler(this);
				parser.setErrorHandler(this);
				FileReader reader = new FileReader(mailFile);
				try {
					parser.parse(new InputSource(reader));
				} finally {
					reader.close();
				}
			} catch (FileNotFoundException exception) {
				String message = "Mail configuration file does not exist: " + mailFile;
				throw new ConfigurationException(message, exception);
			} catch (SAXException exception) {
				String message = "Problem locating SAX driver: " + saxDriver;
				throw new ConfigurationException(message, exception);
			} catch (IOException exception) {
				String message = "Failed to parse mail configuration file: " + mailFile;
				throw new ConfigurationException(message, exception);
			}
		}

		public String getHost() {
			return host;
		}
		
		public List getRecipients(String group) {
			// Group names are stored lowercased by the XML handler, so lowercase the lookup too
			group = group.toLowerCase();
			List recipientList = null;
			// An unknown group gets a fresh empty list, so callers never receive null.
			if (groups.containsKey(group)) {
				recipientList = (List) groups.get(group);
			} else {
				recipientList = new ArrayList();
			}
			return recipientList;
		}
		
		/*
		 * SAX support methods.
		 */
		public void startElement(String uri, String name, String qName, Attributes atts) {
			name = name.toLowerCase();
			// The buffer restarts at every element start, so at an end tag it holds only the text
			// since the most recent start tag, which for a leaf element is its content.
			elementValue = new StringBuffer();			
			if (name.equals("group")) {
				groupName = atts.getValue("name");
				// Each group starts a new recipient list that the following recipient elements add
				// to.
				groupName = groupName.toLowerCase();
				recipients = new ArrayList();
			}
		}

		public void characters(char[] ch, int start, int length) {
			elementValue.append(String.valueOf(ch, start, length));
		}
		
		public void endElement(String uri, String name, String qName) {
			name = name.toLowerCase();
			if (name.equals("smtp-host")) {
				// The text is stored untrimmed, and an smtp-host element replaces the localhost
				// default.
				host = elementValue.toString();
			}
			if (name.equals("recipient")) {
				recipients.add(elementValue.toString());
			}
			if (name.equals("group")) {                            
				// A second group with the same lowercased name replaces the earlier list.
				groups.put(groupName, recipients);
			}
		}		
		
	}
	
}
