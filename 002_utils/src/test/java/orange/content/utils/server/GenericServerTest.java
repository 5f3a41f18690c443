/*
 * Runs a line-echoing service on GenericServer and checks the server's bookkeeping: the service's
 * name per port, refusal of a port already taken or null, and removal.
 */
package orange.content.utils.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import orange.content.utils.server.services.Service;

import org.junit.Test;

public class GenericServerTest {

	/**
	 * Answers a line with the line in upper case.
	 */
	private static class UpperService extends Service {
		/**
		 * Serves one line per connection and then closes it, so each client gets exactly one
		 * reply.
		 */
		public void serve(Socket client) throws IOException {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
			PrintWriter out = new PrintWriter(client.getOutputStream(), true);
			out.println(in.readLine().toUpperCase());
			client.close();
		}

		public String toString() {
			return "upper";
		}
	}

	@Test
	public void serviceIsServedOnFreePortUntilRemoved() throws Exception {
		// Binding to port 0 lets the system choose a free port, closed again so the server can
		// open it.
		ServerSocket probe = new ServerSocket(0);
		Integer port = new Integer(probe.getLocalPort());
		probe.close();
		GenericServer server = new GenericServer();
		server.appendService(new UpperService(), port);
		// The name comes from the service's toString.
		assertEquals("upper", server.getServiceName(port));
		Socket socket = new Socket("localhost", port.intValue());
		new PrintWriter(socket.getOutputStream(), true).println("hello");
		assertEquals("HELLO", new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
		socket.close();
		// Both the port in use and a null port must raise IllegalArgumentException.
		Integer[] taken = {port, null};
		for (int i = 0; i != taken.length; i++) {
			try {
				server.appendService(new UpperService(), taken[i]);
				fail("appended a service on port " + taken[i]);
			} catch (IllegalArgumentException e) {
			}
		}
		// Removing reports true only while the port has a service; the second call finds none.
		assertTrue(server.removeService(port));
		assertFalse(server.hasService(port));
		assertFalse(server.removeService(port));
	}
}
