package orange.content.utils.logger;

import java.util.ArrayList;
import java.util.List;

import orange.content.utils.logger.handlers.Handler;

/**
 * Event queue used for event processing
 */
public class EventQueue extends Thread {

	private final List queue = new ArrayList();
	private EventQueueThread eventQueueThread = null;

	/**
	 * Private class for holding queue entries
	 */
	private class QueueEntry {
		
		private Handler handler;
		private Event event;
		
		public QueueEntry (Handler handler, Event event) {
			
            this.handler = handler;
            this.event = event;
		}
		
		public void process() {
			this.handler.handle(this.event);
		}
	}
	
	/**
	 * Constructor
	 */
	public EventQueue() {
		
		// The worker is a daemon so it never keeps the JVM alive; EventHook drains the queue at
		// shutdown instead.
		eventQueueThread = new EventQueueThread(this);
		eventQueueThread.setDaemon(true);
		eventQueueThread.start();
	}
	
	/**
	 * Thread that handles the processing of messages in the queue
	 */
	private static class EventQueueThread extends Thread {

        private boolean busy;
        private Boolean inProcess;
		private static final int FIRST_ENTRY = 0;
        private final EventQueue eventQueue;

		private EventQueueThread(EventQueue eventQueue) {
			this.eventQueue = eventQueue;
			this.busy = true;
            this.inProcess = new Boolean(false);
		}
		
		public void close () {
			
			// Loops until the worker has taken every entry. It then takes inProcess, so an entry
			// being handled finishes before the worker is stopped.
			while (true) {
				synchronized(eventQueue.queue) {
					if (eventQueue.queue.isEmpty()) {
						synchronized(inProcess) {
							this.busy = false;
                        	// The interrupt ends a worker blocked in wait().
                        	this.interrupt();
                        	break;
						}
					}
				}
			}
		}
		
		public void run () {
            QueueEntry queueEntry;
            while (busy) {
                synchronized (eventQueue.queue) {
                    // Wait if nothing is on the queue.
                    try {
                        while (eventQueue.queue.isEmpty()) {
                        	eventQueue.queue.wait();
                        }
                    } catch (InterruptedException ee) {
                        return;
                    }
                   	// Removing from index 0 keeps events in the order they were added.
                   	queueEntry = (QueueEntry) eventQueue.queue.remove(FIRST_ENTRY);
                }
                // Call handler outside of the queue lock, holding inProcess
                // so that a shutdown waits for the current entry.
                if (queueEntry != null) {
                	// The handler runs outside the queue lock, so addEvent does not block while a
                	// handler is busy.
                	synchronized(inProcess) {
                		try {
                			queueEntry.process();
                		} catch (RuntimeException e) {
                			// A failing handler must not stop the worker, or close() would spin.
                			e.printStackTrace();
                		}
                	}
                }
            }
        }
	}
	
	public int getQueueSize() {
		return queue.size();
	}
	
	public void addEvent(Handler handler, Event event) {
		
		synchronized(queue) {
			
			QueueEntry entry = new QueueEntry(handler, event);
			queue.add(entry);
            // Wakes the worker if it is waiting on an empty queue.
            queue.notify();
		}
	}

	public void close() {
		eventQueueThread.close();
	}
}
