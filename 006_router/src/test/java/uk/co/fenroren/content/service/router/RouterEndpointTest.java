/*
 * Puts a ControllerBean into 006's Router through Server.inject, publishes it and 003's Router on
 * a free local port, and calls both through proxies built from each endpoint's WSDL. The endpoints
 * are shared by all tests and stopped once after the class. One test swaps in a throwing
 * Controller to check that its message reaches the caller as a WebServiceException fault. It then
 * restores a ControllerBean so later tests see the normal one.
 */
package uk.co.fenroren.content.service.router;

import java.net.ServerSocket;
import java.net.URL;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.fenroren.content.service.controller.Controller;
import uk.co.fenroren.content.service.controller.ControllerBean;
import uk.co.fenroren.content.service.exception.WebServiceException;
import uk.co.fenroren.content.service.helper.QueryOptions;
import uk.co.fenroren.content.service.model.Media;
import uk.co.fenroren.content.service.model.MediaType;

/**
 * Publishes both Routers as Server does and calls them through a JAX-WS client.
 */
public class RouterEndpointTest {

    /** The caller's view of 006's Router. */
    @WebService(name = "Router", targetNamespace = "http://router.service.content.fenroren.co.uk/")
    public interface RouterPort {
        Media getMediaById(@WebParam(name = "id") String id, @WebParam(name = "mediaType") MediaType mediaType,
                @WebParam(name = "queryOptions") QueryOptions queryOptions) throws WebServiceException;
    }

    /** The caller's view of 003's Router. */
    @WebService(name = "Router", targetNamespace = "http://service.content.fenroren.co.uk/")
    public interface ServicePort {
        Media getMediaById(@WebParam(name = "id") String id, @WebParam(name = "mediaType") MediaType mediaType,
                @WebParam(name = "queryOptions") QueryOptions queryOptions);

        void saySomething();
    }

    private static String base;
    /**
     * A single Router backs /router for the whole class, so a Controller injected into it affects
     * every later call.
     */
    private static Router routerBean = new Router();
    private static Endpoint router;
    private static Endpoint service;

    @BeforeClass
    public static void publish() throws Exception {
        // The socket only finds a free port. It is closed before publishing so the endpoint can
        // bind that port.
        ServerSocket socket = new ServerSocket(0);
        base = "http://localhost:" + socket.getLocalPort();
        socket.close();
        Server.inject(routerBean, new ControllerBean());
        router = Endpoint.publish(base + "/router", routerBean);
        service = Endpoint.publish(base + "/service", new uk.co.fenroren.content.service.Router());
    }

    @AfterClass
    public static void stop() {
        router.stop();
        service.stop();
    }

    private static Object port(String path, String namespace, Class sei) throws Exception {
        return Service.create(new URL(base + path + "?wsdl"), new QName(namespace, "RouterService")).getPort(sei);
    }

    @Test
    public void getMediaById() throws Exception {
        RouterPort port = (RouterPort) port("/router", "http://router.service.content.fenroren.co.uk/", RouterPort.class);
        Assert.assertNotNull(port.getMediaById("1", MediaType.IMAGE, new QueryOptions()));
    }

    @Test
    public void serviceGetMediaByIdAndSaySomething() throws Exception {
        ServicePort port = (ServicePort) port("/service", "http://service.content.fenroren.co.uk/", ServicePort.class);
        // Null query options are passed here, and media is still expected back.
        Assert.assertNotNull(port.getMediaById("1", MediaType.VIDEO, null));
        port.saySomething();
    }

    @Test
    public void controllerFailureIsFault() throws Exception {
        // This Controller throws an unchecked exception. Its message, no media 7, is expected back
        // as the fault's message.
        Server.inject(routerBean, new Controller() {
            public Media getMediaById(String id, MediaType mediaType, QueryOptions queryOptions) {
                throw new IllegalStateException("no media " + id);
            }
        });
        RouterPort port = (RouterPort) port("/router", "http://router.service.content.fenroren.co.uk/", RouterPort.class);
        try {
            port.getMediaById("7", MediaType.AUDIO, null);
            Assert.fail("fault expected");
        } catch (WebServiceException e) {
            Assert.assertEquals("no media 7", e.getMessage());
        } finally {
            // Restoring the ControllerBean in finally keeps the shared routerBean normal for the
            // other tests, whatever order JUnit runs them in.
            Server.inject(routerBean, new ControllerBean());
        }
    }
}
