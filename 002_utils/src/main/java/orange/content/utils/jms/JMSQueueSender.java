package orange.content.utils.jms;

import javax.jms.BytesMessage;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

/**
 * Handles sending and creating messages in a QueueConnection
 *
 */

public class JMSQueueSender {

  //the connection used by this sender
  private QueueConnection queueConnection;
  //the session used by this sender
  private QueueSession queueSession;
  //the sender used by this sender
  private QueueSender queueSender;

  //==========================
  //    Constructors
  //==========================
  //the constructor with auto-acknowledgement
  public JMSQueueSender(QueueConnection connection, Queue queue) throws JMSException {
    //create the queue session
    this.queueConnection = connection;
    // Non-transacted with auto-acknowledge, so each send takes effect immediately.
    this.queueSession = this.queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
    //create the queue sender
    this.queueSender = this.queueSession.createSender(queue);
  }

  //the constructor with the given acknowledgement mode
  public JMSQueueSender(QueueConnection connection, Queue queue, int ack) throws JMSException {
    //create the queue session
    this.queueConnection = connection;
    // ack must be a valid Session acknowledgement mode.
    this.queueSession = this.queueConnection.createQueueSession(false, ack);
    //create the queue sender
    this.queueSender = this.queueSession.createSender(queue);
  }

  //the constructor with a transactional or non-transactional session
  public JMSQueueSender(boolean transacted, QueueConnection connection, Queue queue)
                        throws JMSException {
    //create the queue session
    this.queueConnection = connection;
    // When transacted is true, JMS ignores the acknowledgement mode, and sends take effect only
    // after commit is called on getSession().
    this.queueSession = this.queueConnection.createQueueSession(transacted, QueueSession.AUTO_ACKNOWLEDGE);
    //create the queue sender
    this.queueSender = this.queueSession.createSender(queue);
  }

  //==========================
  //    Infomation Methods
  //==========================
  //get the queue used by this sender
  public Queue getQueue() throws JMSException {
    return this.queueSender.getQueue();
  }
  //get the queue session used by this sender
  public QueueSession getSession() {
    return this.queueSession;
  }
  //get the queue sender used by this sender
  public QueueSender getSender() {
    return this.queueSender;
  }

  //==========================
  //    Create Methods
  //==========================
  //create a JMS message
  public Message createMessage() throws JMSException {
    // Messages are created by this sender's session, which also does the sending.
    return this.queueSession.createMessage();
  }

  //create a JMS object message
  public ObjectMessage createObjectMessage() throws JMSException {
    return this.queueSession.createObjectMessage();
  }

  //create a JMS text message
  public TextMessage createTextMessage() throws JMSException {
    return this.queueSession.createTextMessage();
  }

  //create a JMS bytes message
  public BytesMessage createBytesMessage() throws JMSException {
    return this.queueSession.createBytesMessage();
  }

  //create a JMS stream message
  public StreamMessage createStreamMessage() throws JMSException {
    return this.queueSession.createStreamMessage();
  }

  //create a JMS map message
  public MapMessage createMapMessage() throws JMSException {
    return this.queueSession.createMapMessage();
  }

  //==========================
  //    send Methods
  //==========================
  //send a JMS message to the queue for this QueueSession
  public void send(Message message) throws JMSException {
    // Uses the sender's default delivery mode, priority and time to live.
    this.queueSender.send(message);
  }

  //==========================
  //    Listener Methods
  //==========================
  //set a global exception handler for all JMS exceptions on the current connection
  public void setExceptionListener(ExceptionListener exceptionListener) throws JMSException {
    // Connection-wide: replaces any listener set through another object sharing this connection.
    this.queueConnection.setExceptionListener(exceptionListener);
  }

  //==========================
  //    start/close Methods
  //==========================
  //start this QueueSender
  public void start() throws JMSException {
    // Starting matters only for receiving; JMS allows sending on a stopped connection.
    this.queueConnection.start();
  }

  //close this QueueSender
  public void close() {
    // Closes the sender, then the session, then the connection, ignoring each failure so the later
    // steps still run. The connection passed in is closed too, which ends any other session
    // created on it.
    if ( this.queueSender != null ) {
      try {
        this.queueSender.close();
      } catch (JMSException e) {}
    }
    if ( this.queueSession != null ) {
      try {
        this.queueSession.close();
      } catch (JMSException e) {}
    }
    //close connection
    if ( this.queueConnection != null ) {
      try {
        this.queueConnection.close();
      } catch (JMSException e) {}
    }
  }
}
