package orange.content.utils.jms;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import orange.content.utils.logger.Log;
import orange.content.utils.util.StringUtil;

/**
 * Wraps one session and one subscriber, plain or durable, on a connection the caller supplies.
 * close() also closes that connection.
 */
public class JMSTopicSubscriber {

	private boolean durable = false;
	private TopicConnection topicConnection;
	private TopicSession topicSession;
	private TopicSubscriber topicSubscriber;
	private String subscriberName = null;

	public JMSTopicSubscriber(TopicConnection topicConn, Topic topic) throws JMSException {
        this.topicConnection = topicConn;
        this.topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        // Nothing is delivered until start() starts the connection.
        this.topicSubscriber = topicSession.createSubscriber(topic);
	}

	public JMSTopicSubscriber(TopicConnection topicConn, String selector, Topic topic) throws JMSException {
        this.topicConnection = topicConn;
        this.topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        // Because noLocal is false, messages published on this same connection are also delivered.
        // A null or empty selector selects every message.
        this.topicSubscriber = topicSession.createSubscriber(topic, selector, false);
	}

    public JMSTopicSubscriber(TopicConnection topicConn, 
                            Topic topic, 
                            String subscriberName) throws JMSException {

        this.topicConnection = topicConn;
        // The subscriber name is used in close() as the durable subscription name. The connection itself must already carry a JMS client ID.
        this.subscriberName = subscriberName;

        this.topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        // A durable subscription keeps messages published while this subscriber is inactive.
        this.topicSubscriber = topicSession.createDurableSubscriber(topic, subscriberName);
        this.durable = true;
    }

    public JMSTopicSubscriber(TopicConnection topicConn, 
                            String selector, Topic topic, 
                            String subscriberName) throws JMSException {

        this.topicConnection = topicConn;
        this.subscriberName = subscriberName;

        this.topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        this.topicSubscriber = topicSession.createDurableSubscriber(topic, subscriberName, selector, false);
        this.durable = true;
    }

    /**
     *  Returns flag indicating if subscriber is durable.
     *
	 * @return
	 *   boolean
     */
    public boolean isDurable() { return this.durable; }

    /**
     *  This method returns the topic subscribed to. 
     */
    public Topic getTopic() throws JMSException {
        return this.topicSubscriber.getTopic();
    }

    /**
     *  Returns a TopicSession
     */
    public TopicSession getSession() {
        return this.topicSession;
    }

    /**
     *  Returns a TopicSubscriber
     */
    public TopicSubscriber getSubscriber() {
        return this.topicSubscriber;
    }

    /**
     * Registers a MessageListener with the MessageConsumer.
     */
    public void setMessageListener(MessageListener ml) throws JMSException {
        this.topicSubscriber.setMessageListener(ml);
    }

    /**
     *  This method allows you to set the exception listener for the connection
     */
    public void setExceptionListener(ExceptionListener el) throws JMSException {
        this.topicConnection.setExceptionListener(el);
    }

    /**
     * The listener receives no messages until this starts the connection.
     */
    public void start() throws JMSException {
        this.topicConnection.start();
    }

    /**
     * This method closes the subscriber, the session and the connection
     */
    public void close() {
        if (this.topicSubscriber != null) {
        	Log.global.info("topicSubscriber was not null");
            try {
                this.topicSubscriber.close();
                // Closing a durable subscriber also deletes its subscription, so messages sent
                // afterwards are not kept under this name. JMS deletes it only once its
                // subscriber is closed.
                if ((this.durable == true) && (! StringUtil.isEmpty(subscriberName)) ) {
                	Log.global.info("unsubscribing: " + subscriberName);
                    this.topicSession.unsubscribe(subscriberName);
                }
            } catch (JMSException e) {
            	Log.global.info(e);
            }
        }
        if (this.topicSession != null) {
            try {
                this.topicSession.close();
            } catch (JMSException e) {
            }
        }
        if (this.topicConnection != null) {
            try {
                this.topicConnection.close();
            } catch (JMSException e) {
            }
        }
    }
}
