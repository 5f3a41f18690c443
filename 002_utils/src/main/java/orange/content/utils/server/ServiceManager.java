package orange.content.utils.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import orange.content.utils.logger.Log;
import orange.content.utils.server.services.Service;

/**
 * Tracks connection threads, caps them at maxConnections, and removes finished ones when woken.
 */
public class ServiceManager extends Thread {

	private List connections;	
	private int maxConnections = 512;
	
	/**
	 * Creates the manager as a daemon thread so it does not keep the JVM alive
	 */
	public ServiceManager() {
		super("ServiceManager");
		// This must come before start, because setDaemon throws once the thread is alive.
		setDaemon(true);
		// Create and synchronise the connections list
		connections = new ArrayList(maxConnections);
		connections = Collections.synchronizedList(connections);
		Log.global.info("ServiceManager daemon started");
	}

	/**
	 * Starts a thread serving the connection, or refuses it when all slots are in use
	 */
	public synchronized void addConnection(Socket socket, Service service) {
		// The count includes finished threads that the sweep has not yet removed.
		if (connections.size() >= maxConnections) {
			try {
				PrintWriter out = new PrintWriter(socket.getOutputStream());
				Log.global.warn("All connection slots in use - refusing connections");
				out.println("Connection Refused: Server is busy, try again later!");
				out.flush();
				socket.close();
			} catch (IOException e) {
				Log.global.info(e.getMessage());
			}
		} else {
			// Slot available, so spawn the thread
			ServiceConnection client = new ServiceConnection(this, socket, service);
			connections.add(client);
			client.start();
		}
	}

	/**
	 * Wakes the manager so it can remove finished connections
	 */
	public synchronized void endConnection() {
		// notify needs this object's monitor, which is why the method is synchronized.
		this.notify();
	}
	
	/**
	 * Manage/tidy - daemon service. It holds the manager's lock except while waiting, so
	 * endConnection can notify only while it waits.
	 */
	public synchronized void run() {
		// Loop forever, until the server is shutdown
		while (true) {
			// Iterating a synchronizedList needs a manual lock on the list, or add calls could
			// change it mid-iteration.
			synchronized (connections) {
				//  Remove the dead connections from the list
				Iterator i = connections.iterator();
				while (i.hasNext()) {
					ServiceConnection c = (ServiceConnection) i.next();
					if (!c.isAlive()) {
						i.remove();
					}
				}
			}
			try {
				synchronized (this) {
					// Wait until a connection has finished
					wait();
				}
			} catch (InterruptedException e) {
				// Intentionally blank
			}
		}
	}

}
