package orange.content.utils.server;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;

import orange.content.utils.logger.Log;
import orange.content.utils.server.services.Service;

/** 
 * Implements the ServiceListener Thread - accepting connections with a timeout so the kill flag
 * is checked periodically.
 * One instance of this class per service listening port
 */

public class ServiceListener extends Thread {

	private Integer port;
	private Service service;
	private ServerSocket listenSocket;
	private ServiceManager serviceManager;
	/**
	 * Set by kill from another thread and read on each pass of the accept loop.
	 */
	private volatile boolean kill = false;
	
	/**
	 * Opens the given port and prepares to listen for connections to the required service
	 */
	public ServiceListener(ServiceManager serviceManager, Integer port, Service service) throws IOException {
		super("ServiceListener:" + port);
		// Time out periodically to prevent infinite blocking on accept() 
		listenSocket = new ServerSocket(port.intValue());
		// Replaced with one second at the top of every pass in run.
		listenSocket.setSoTimeout(10 * 60000);		// Generates an InterruptedIOException
		// Attach the Service thread manager
		this.serviceManager = serviceManager;
		this.port = port;
		this.service = service;
	}

	public void kill() {
		this.kill = true;
		// The interrupt does not unblock a plain ServerSocket.accept, so the flag is seen when the
		// one-second timeout expires.
		this.interrupt();
	}
	
	/**
	 * Accepts connections until killed and hands them to the service manager
	 * 
	 */
	public void run(){
		while (!kill) { 
			try{ 
				// Set timeout to monitor the kill flag of the loop
				listenSocket.setSoTimeout(1000);
				// Accept a connection and add it to the service manager
				Socket client = listenSocket.accept();
				// When all slots are full, the manager writes a refusal to the client and closes
				// the socket.
				serviceManager.addConnection(client, service);
			}catch (InterruptedIOException e){
				/* do nothing - times out to check for kill signal */
			}catch (IOException e){
				// Other accept errors are logged and the loop keeps listening.
				Log.global.error(e.getMessage());
			}			
		}
		// Must close the socket
		try {
			// Closing here releases the port, so the same port can be passed to appendService
			// again.
			listenSocket.close();
		} catch (IOException e) {
			Log.global.error(e.getMessage());
		}
	}

	/**
	 * Get the name of the service this listener is listening to
	 */
	public String getServiceName() {
		return service.toString();
	}

	/**
	 * Get the name of the service running this underlying connection
	 */
	public String toString() {
		return service.toString();
	}

}
