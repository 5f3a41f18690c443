package orange.content.utils.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import orange.content.utils.logger.Log;
import orange.content.utils.server.services.Service;

/**
 * Allows services to be added to different listening ports and
 * hands off incoming connections to a service manager
 */
public class GenericServer {

	private ServiceManager serviceManager;
	private Map services;
	
	public GenericServer() {
		// Start manager daemon
		serviceManager = new ServiceManager();
		serviceManager.start();
		// Create container for services
		services = new HashMap(10, (float) 0.2);
		Log.global.info("GenericServer loaded");
	}
	
	public boolean hasService(Integer port) {
		if (services.containsKey(port)) {
			return true;
		}
		return false;
	}
	
	public String getServiceName(Integer port) {
		if (services.containsKey(port)) {
			ServiceListener listener = (ServiceListener) services.get(port);
			return listener.toString();
		}
		return "undefined service name";
	}

	/**
	 * Returns the live map, so entries put here skip the null and duplicate-port checks in
	 * appendService.
	 */
	public Map getServices() {
		return this.services;
	}

	
	/**
	 * Get the number of services that this server has
	 */
	public int getNoServices() {
		return services.size();
	}
		
	/**
	 * Append a service to the services currently being run on the server
	 */
	public void appendService(Service service, Integer port) throws IOException {
		// Check and get service name for exception message
		String serviceName = service.toString();
		// A null port is rejected before the map lookup, so the map never holds a null key.
		if (port == null) {
			String msg = "Invalid port number specified for service: " + serviceName;
			throw new IllegalArgumentException(msg);
		}
		// Check to see if there is already a service being run on that port
		if (services.get(port) != null) {
			String msg = "Port number [" + port + "] is already in use for service: " + serviceName;
			throw new IllegalArgumentException(msg);
		}
		// Otherwise append the Service to the service map
		ServiceListener serviceListener = new ServiceListener(serviceManager, port, service);
		// The listener is registered before its thread starts, so hasService is already true once
		// connections can arrive.
		services.put(port, serviceListener);
		Log.global.info("Started [" + serviceName + "] on port: " + port);
		serviceListener.start();				
	}
	
	/**
	 * Remove and stop a service 
	 */
	public boolean removeService(Integer port) {
		ServiceListener serviceListener = (ServiceListener) services.get(port);
		if (serviceListener == null) {
			return false;
		} else {
			// kill returns at once, but the listener releases the port only on its next accept
			// timeout, up to about a second later.
			serviceListener.kill();
			services.remove(port);
			Log.global.info("Stopped [" + serviceListener.getServiceName() + "] on port " + port); 
		}
		return true;
	}
	
	
}
