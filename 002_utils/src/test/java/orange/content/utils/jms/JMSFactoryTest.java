/*
 * Sends messages through JMSFactory's queue and topic wrappers on an in-memory broker and checks
 * what the shared listener receives. The factory's settings are system properties whose names
 * carry its name, so they are set before it is built; it is closed once after all tests. Delivery
 * happens on another thread, so the listener fills a blocking queue that the tests poll with a
 * timeout.
 */
package orange.content.utils.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs on an embedded ActiveMQ broker; the JNDI names are bound in jndi.properties.
 */
public class JMSFactoryTest {

	/**
	 * Shared by all tests: built in createFactory and closed in closeFactory.
	 */
	private static JMSFactory factory;
	/**
	 * JUnit makes a new instance per test, so each test starts with an empty queue.
	 */
	private final LinkedBlockingQueue received = new LinkedBlockingQueue();
	private final MessageListener listener = new MessageListener() {
		public void onMessage(Message message) {
			received.add(message);
		}
	};

	@BeforeClass
	public static void createFactory() throws Exception {
		System.setProperty("jms.utilstest.factory", "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
		System.setProperty("jms.utilstest.location", "vm://utilstest?broker.persistent=false&broker.useJmx=false");
		System.setProperty("jms.utilstest.router", "local");
		factory = new JMSFactory("utilstest");
	}

	@AfterClass
	public static void closeFactory() {
		factory.close();
	}

	@Test
	public void queueMessageIsReceived() throws Exception {
		JMSQueueReceiver receiver = factory.buildQueueReceiver(factory.makeQueueConnection(), listener, "requests");
		receiver.start();
		JMSQueueSender sender = factory.buildQueueSender(factory.makeQueueConnection(), "requests");
		TextMessage message = sender.createTextMessage();
		message.setText("order 1");
		sender.send(message);
		// poll gives null after ten seconds without a message, and the cast then fails on getText.
		assertEquals("order 1", ((TextMessage) received.poll(10, TimeUnit.SECONDS)).getText());
		sender.close();
		receiver.close();
	}

	@Test
	public void topicMessageIsReceived() throws Exception {
		JMSTopicSubscriber subscriber = factory.buildTopicSubscriber(factory.makeTopicConnection(), listener, "events");
		subscriber.start();
		JMSTopicPublisher publisher = factory.buildTopicPublisher(factory.makeTopicConnection(), "events");
		TextMessage message = publisher.createTextMessage();
		message.setText("stock low");
		publisher.publish(message);
		assertEquals("stock low", ((TextMessage) received.poll(10, TimeUnit.SECONDS)).getText());
		publisher.close();
		subscriber.close();
	}

	@Test
	public void closingADurableSubscriberDeletesItsSubscription() throws Exception {
		// The publisher's connection keeps the embedded broker, and so its subscriptions, alive.
		JMSTopicPublisher publisher = factory.buildTopicPublisher(factory.makeTopicConnection(), "events");
		TopicConnection connection = factory.makeTopicConnection();
		// A durable subscription is identified by client ID and subscription name together, so
		// both are repeated below.
		connection.setClientID("auditor");
		JMSTopicSubscriber subscriber = factory.buildDurableTopicSubscriber(connection, listener, "events", "audit-trail");
		subscriber.start();
		subscriber.close();
		TextMessage message = publisher.createTextMessage();
		message.setText("sent after close");
		publisher.publish(message);

		connection = factory.makeTopicConnection();
		connection.setClientID("auditor");
		subscriber = factory.buildDurableTopicSubscriber(connection, listener, "events", "audit-trail");
		subscriber.start();
		// The message published while no subscriber was attached would arrive here if closing had
		// only detached the subscription.
		assertNull(received.poll(2, TimeUnit.SECONDS));
		subscriber.close();
		publisher.close();
	}
}
