package orange.content.utils.jms;

import javax.jms.BytesMessage;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Wraps one non-transacted, auto-acknowledge session and one publisher on a connection the caller
 * supplies. close() closes that connection too, so this wrapper owns it.
 */
public class JMSTopicPublisher {

	private TopicConnection topicConnection;
	private TopicSession topicSession;
	private TopicPublisher topicPublisher;

	public JMSTopicPublisher(TopicConnection topicConn, Topic topic) throws JMSException {
        this.topicConnection = topicConn;
        // The first argument false makes the session non-transacted, so each publish is sent at
        // once with no commit.
        this.topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        this.topicPublisher = topicSession.createPublisher(topic);
	}

    public Topic getTopic() throws JMSException {
        return this.topicPublisher.getTopic();
    }

    public TopicSession getSession() {
        return this.topicSession;
    }

    public TopicPublisher getPublisher() {
        return this.topicPublisher;
    }

    public Message createMessage() throws JMSException {
        return this.topicSession.createMessage();
    }

    public ObjectMessage createObjectMessage() throws JMSException {
        return this.topicSession.createObjectMessage();
    }

    public TextMessage createTextMessage() throws JMSException {
        return this.topicSession.createTextMessage();
    }

    public BytesMessage createBytesMessage() throws JMSException {
        return this.topicSession.createBytesMessage();
    }

    public StreamMessage createStreamMessage() throws JMSException {
        return this.topicSession.createStreamMessage();
    }

    public MapMessage createMapMessage() throws JMSException {
        return this.topicSession.createMapMessage();
    }

    /**
     * This method sends a Message to a Topic Destination.
     * @param message
     *  an instance of Message
     */
    public void publish(Message message) throws JMSException {
        this.topicPublisher.publish(message);
    }

    /**
     *  This method sends a Message to a Topic Destination.
     *
     *  @param message
     *   an instance of Message
     *  @param deliveryMode
     *   the delivery mode to use
     *  @param priority
     *   the message priority
     *  @param timeToLive
     *   the time to live of the message
     */

    public void publish(Message message, int deliveryMode,
                     int priority, int timeToLive) throws JMSException {

        // Delivery mode is a DeliveryMode constant and priority runs 0 to 9. timeToLive is in
        // milliseconds, and 0 means the message never expires; the int is widened to the long that
        // JMS expects.
        this.topicPublisher.publish(message, deliveryMode, priority, timeToLive);

    }

    /**
     *  This method allows you to set the exception listener for the connection
     *  @param el 
     *   an exception listener
     */
    public void setExceptionListener(ExceptionListener el) throws JMSException {
        // The listener is set on the whole connection, so it replaces any listener that another
        // wrapper on the same connection has set.
        this.topicConnection.setExceptionListener(el);
    }

    /**
     * This method starts the connection
     */
    public void start() throws JMSException {
        // Publishing works without start(); starting only matters for consumers that share this
        // connection.
        this.topicConnection.start();
    }

    /**
     * This method closes the publisher, the session and the connection
     */
    public void close() {
        // Each close runs in the order publisher, session, connection. It is attempted even if an
        // earlier one failed, and failures are discarded.
        if (this.topicPublisher != null) {
            try {
                this.topicPublisher.close();
            } catch (JMSException e) {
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
