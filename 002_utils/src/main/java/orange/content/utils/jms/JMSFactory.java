package orange.content.utils.jms;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import orange.content.utils.exception.PropertyException;
import orange.content.utils.logger.Log;
import orange.content.utils.util.PropertyReader;

/**
 * JMS Peer-to-Peer Facility
 *
 */

public class JMSFactory {

  //the socket type to use
  private String socketType = "plainsocket";
  //the initial context
  private InitialContext initialContext = null;
  //the router to use
  private String router = null;
  //the property entry of this JMSFactory
  private String entry;

  //==========================
  //    Constructors
  //==========================
  //construct factory from a property's entry
  public JMSFactory(String entry) throws NamingException {
    // Reads jms.<entry>.factory, .location and .router; entry "news" reads jms.news.factory. A
    // missing property throws NamingException.
    try {
      this.entry = entry;
      String factory  = this.getJMSProperty(entry, "factory");
      String location = this.getJMSProperty(entry, "location");
      this.router     = this.getJMSProperty(entry, "router");
      // Reached only when all three properties were read.
      this.createInitialContext(factory, location);
    } catch(PropertyException e) {
      throw new NamingException(e.getMessage());
    }
  }

  //construct without using properties
  public JMSFactory(String factory, String location, String router)
                    throws NamingException {
    this.router = router;
    this.createInitialContext(factory, location);
  }

  //==========================
  //    make functions
  //==========================
  //make a topic connection
  public TopicConnection makeTopicConnection() throws JMSException, NamingException {
    // The JNDI name is socketType@router, for example "plainsocket@r1" with the default socket
    // type. Call setSocketType before this for a new type to take effect.
    TopicConnectionFactory factory = (TopicConnectionFactory)this.initialContext.lookup(this.socketType+"@"+this.router);
    return factory.createTopicConnection();
  }

  //make a queue connection
  public QueueConnection makeQueueConnection() throws JMSException, NamingException {
    // Uses the same name as the topic lookup, so the object bound there must also implement
    // QueueConnectionFactory or the cast fails.
    QueueConnectionFactory factory = (QueueConnectionFactory)this.initialContext.lookup(this.socketType+"@"+this.router);
    return factory.createQueueConnection();
  }

  //==========================
  //    build functions (messaging)
  //==========================
  //build a topic publisher
  public JMSTopicPublisher buildTopicPublisher(TopicConnection connection, String topicName)
                                         throws JMSException, NamingException {
    // Topic names are looked up as given, without the @router suffix used for most queues.
    Topic topic = (Topic)this.initialContext.lookup(topicName);
    return new JMSTopicPublisher(connection, topic);
  }
  //build a topic subscriber with no selectors
  public JMSTopicSubscriber buildTopicSubscriber(TopicConnection connection,
                                                 MessageListener messageListener,
                                                 String topicName)
                                                 throws JMSException, NamingException {
    Topic topic = (Topic)this.initialContext.lookup(topicName);
    // The listener is attached after construction; in JMS, messages reach it only once the
    // connection is started.
    JMSTopicSubscriber subscriber = new JMSTopicSubscriber(connection, topic);
    subscriber.setMessageListener(messageListener);
    return subscriber;
  }
  //build a topic subscriber with a selector
  public JMSTopicSubscriber buildTopicSubscriber(TopicConnection connection,
                                                 MessageListener messageListener,
                                                 String selector,
                                                 String topicName)
                                                 throws JMSException, NamingException {
    Topic topic = (Topic)this.initialContext.lookup(topicName);
    JMSTopicSubscriber subscriber = new JMSTopicSubscriber(connection, selector, topic);
    subscriber.setMessageListener(messageListener);
    return subscriber;
  }

  //build a durable topic subscriber with no selectors
  public JMSTopicSubscriber buildDurableTopicSubscriber(TopicConnection connection,
                                                        MessageListener messageListener,
                                                        String topicName,
                                                        String id)
                                                        throws JMSException, NamingException {
    Topic topic = (Topic)this.initialContext.lookup(topicName);
    JMSTopicSubscriber subscriber = new JMSTopicSubscriber(connection, topic, id);
    subscriber.setMessageListener(messageListener);
    return subscriber;
  }

  //build a durable topic subscriber with a selector
  public JMSTopicSubscriber buildDurableTopicSubscriber(TopicConnection connection,
                                                        MessageListener messageListener,
                                                        String selector,
                                                        String topicName,
                                                        String id)
                                                        throws JMSException, NamingException {
    Topic topic = (Topic)this.initialContext.lookup(topicName);
    JMSTopicSubscriber subscriber = new JMSTopicSubscriber(connection, selector, topic, id);
    subscriber.setMessageListener(messageListener);
    return subscriber;
  }

  //build a queue sender with auto-acknowledgement
  public JMSQueueSender buildQueueSender(QueueConnection connection, String queueName)
                                         throws JMSException, NamingException {
    // Queues are looked up as queueName@router.
    Queue queue = (Queue)this.initialContext.lookup(queueName+"@"+this.router);
    return new JMSQueueSender(connection, queue);
  }

  //build a queue sender with the given acknowledgement mode
  public JMSQueueSender buildQueueSender(QueueConnection connection,
                                         String queueName,
                                         int ack)
                                         throws JMSException, NamingException {
    // ack becomes the acknowledgement mode of a non-transacted session.
    Queue queue = (Queue)this.initialContext.lookup(queueName+"@"+this.router);
    return new JMSQueueSender(connection, queue, ack);
  }

  //build a queue receiver with auto-acknowledgement
  public JMSQueueReceiver buildQueueReceiver(QueueConnection connection, String queueName)
                                         throws JMSException, NamingException {
    Queue queue = (Queue)this.initialContext.lookup(queueName+"@"+this.router);
    return new JMSQueueReceiver(connection, queue);
  }

  //build a queue receiver with auto-acknowledgement and use MessageListener
  public JMSQueueReceiver buildQueueReceiver(QueueConnection connection,
                                             MessageListener messageListener,
                                             String queueName)
                                             throws JMSException, NamingException {
    Queue queue = (Queue)this.initialContext.lookup(queueName+"@"+this.router);
    JMSQueueReceiver receiver = new JMSQueueReceiver(connection, queue);
    receiver.setMessageListener(messageListener);
    return receiver;
  }

  //==========================
  //    accessor functions
  //==========================
  //set the socket type
  public void setSocketType (String socketType) {
    // Affects only connections made after this call.
    this.socketType = socketType;
  }
  //get the socket type
  public String getSocketType() {
    return this.socketType;
  }

  //get the entry of this JMSFactory
  public String getEntry() {
    return this.entry;
  }

  //get the initialcontext of this JMSFactory
  public InitialContext getInitialContext() {
    return this.initialContext;
  }

  //==========================
  //    close and helper functions
  //==========================
  //destroy this JMSFactory
  public void close() {
    // Closes only the JNDI context; connections, senders and receivers built from it must be
    // closed separately.
    if ( this.initialContext != null ) {
      try {
        this.initialContext.close();
      } catch (NamingException e) {
        Log.global.error(e);
      }
    }
  }

  //create InitialContext
  private void createInitialContext(String factory, String location) throws NamingException {
    // Standard JNDI environment keys. Properties rejects null values, so a null factory or
    // location throws NullPointerException here.
    Properties env = new Properties();
    env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
    env.put(Context.PROVIDER_URL, location);
    this.initialContext = new InitialContext(env);
    // Logged only after the context was created; a NamingException from the constructor propagates
    // to the caller.
    Log.global.info("Obtained connection to JNDI: "+location);
  }

  //get a jms property given an entry and the property
  private String getJMSProperty(String entry, String property) throws PropertyException {
    // Key format is jms.<entry>.<property>.
    return PropertyReader.getProperty("jms."+entry+"."+property);
  }

}
