package orange.content.utils.logger;

/**
 * Shutdown hook used to make sure that events are flushed
 * to the handler prior to exit.
 */
public class EventHook extends Thread {

	private EventQueue eventQueue;

	public EventHook(EventQueue queue) {
		this.eventQueue = queue;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		// Runs at JVM shutdown so the daemon worker drains queued events before exit.
		if (eventQueue != null) {
			eventQueue.close();
		}
	}
}
