package orange.content.utils.server.services;

import java.io.IOException;
import java.net.Socket;

/**
 * Service base class for other services
 * All classes that extend this base class will be able to accept connections and serve those connections
 *
 */ 

public abstract class Service {

	/** Maximum number of threads for this service */
	private static final int maxThreads = 10;
	/** Milliseconds to wait before checking again for a free thread slot */ 
	private static final int threadRetry = 2 * 1000;
	/** The current number of threads running */
	private int noThreads = 0;

	/**
	 * Hold the service until a thread slot is available
	 */
	protected synchronized void allocateSlot() {
		boolean interrupted = false;
		// Polls every two seconds while 10 slots are taken. The count is shared by every
		// connection this Service instance serves.
		while (noThreads >= maxThreads) { 
			try {
				wait(threadRetry);
			} catch (InterruptedException e) {
				// The wait goes on; the interrupt is restored once the slot is taken.
				interrupted = true;
			}
		} 
		// Increment the number of threads running
		noThreads++;
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Release the thread slot
	 */
	protected synchronized void releaseSlot() {
		// Must be paired with exactly one allocateSlot, or the count drifts.
		noThreads--;		
	}

	/** 
	 * Must be defined to serve incoming connections
	 * @param clientSocket	The client socket opening the connection
	 * @throws IOException, if cannot create streams, etc
	 */
	public abstract void serve(Socket clientSocket) throws IOException;

}
