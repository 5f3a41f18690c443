package orange.content.utils.server;

import java.io.IOException;
import java.net.Socket;

import orange.content.utils.server.services.Service;

/**
 * Creates a thread to handle an incoming connection by passing it to a service object, which handles connections
 * 
 */

public class ServiceConnection extends Thread {

	private ServiceManager serviceManager;
	private Socket client;
	private Service service;
	
	public ServiceConnection(ServiceManager serviceManager, Socket client, Service service){
		// The thread is named after the remote host and port so it can be told apart in thread
		// dumps.
		super("Service Connection: " + client.getInetAddress().getHostAddress() + ":" + client.getPort());
		this.serviceManager = serviceManager;
		this.client = client;
		this.service = service;
	}
	
	/**
	 * The finally block wakes the manager however serve ends, whether it returns, throws
	 * IOException or throws an unchecked exception.
	 */
	public void run(){
		try{
			// Hand off to service object
			service.serve(client); 
		} catch (IOException e) { 
			/* do nothing - particularly when client sends shutdown */
		} finally{
			// After serving client, notify manager that connection finished
			serviceManager.endConnection();
		}
	}
}
