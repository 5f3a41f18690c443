package orange.content.utils.jms;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;

/**
 * Handles receiving messages in a QueueConnection
 *
 */

public class JMSQueueReceiver {

  //the connection used by this receiver
  private QueueConnection queueConnection;
  //the session used by this receiver
  private QueueSession queueSession;
  //the underlying queue receiver
  private QueueReceiver queueReceiver;

  //==========================
  //    Constructor
  //==========================
  //the constructor
  public JMSQueueReceiver(QueueConnection connection, Queue queue) throws JMSException {
    //create the queue session
    this.queueConnection = connection;
    // Non-transacted with auto-acknowledge: a message counts as acknowledged once receive returns
    // it or the listener returns.
    this.queueSession = this.queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
    //create the queue receiver
    this.queueReceiver = this.queueSession.createReceiver(queue);
  }

  //==========================
  //    Infomation Methods
  //==========================
  //get the queue used by this receiver
  public Queue getQueue() throws JMSException {
    return this.queueReceiver.getQueue();
  }
  //get the queue session used by this receiver
  public QueueSession getSession() {
    return this.queueSession;
  }
  //get the underlying queue receiver
  public QueueReceiver getReceiver() {
    return this.queueReceiver;
  }

  //==========================
  //    Set Listener Methods
  //==========================
  //set message listener
  public void setMessageListener(MessageListener messageListener) throws JMSException {
    // In JMS, a consumer with a listener set must not also be read with the synchronous receive
    // methods.
    this.queueReceiver.setMessageListener(messageListener);
  }
  //set a global exception handler for all JMS exceptions on the current connection
  public void setExceptionListener(ExceptionListener exceptionListener) throws JMSException {
    // Connection-wide: replaces any listener set through another object sharing this connection.
    this.queueConnection.setExceptionListener(exceptionListener);
  }


  //==========================
  //    receive/start/close Methods
  //==========================
  //receive a message from a queue (synchronous message comsumed)
  public Message receiver() throws JMSException {
    // Blocks until a message arrives or the consumer is closed.
    return this.queueReceiver.receive();
  }

  //receive a message from a queue for a given timeout
  public Message receive(int time) throws JMSException {
    // Waits up to time milliseconds and returns null on timeout; 0 waits indefinitely.
    return this.queueReceiver.receive(time);
  }

  //start this QueueReceiver
  public void start() throws JMSException {
    // No messages are delivered until the connection is started.
    this.queueConnection.start();
  }

  //close this QueueReceiver
  public void close() {
    // Closes the receiver, then the session, then the connection. Each failure is ignored so the
    // later steps still run. Closing the connection also ends any other session created on it.
    if ( this.queueReceiver != null ) {
      try {
        this.queueReceiver.close();
      } catch (JMSException e) {}
    }
    if ( this.queueSession != null ) {
      try {
        this.queueSession.close();
      } catch (JMSException e) {}
    }
    if ( this.queueConnection != null ) {
      try {
        this.queueConnection.close();
      } catch (JMSException e) {}
    }
  }

}
