package uk.co.fenroren.content.service.router;

import java.lang.reflect.Field;

import javax.xml.ws.Endpoint;

import uk.co.fenroren.content.service.controller.Controller;
import uk.co.fenroren.content.service.controller.ControllerBean;

/**
 * Does the container's part: injects the Controller as @EJB would and publishes both Routers
 * on localhost at the port given as the first argument, at /router (this Router) and /service
 * (003's Router). The endpoints' server thread keeps the JVM up.
 */
public class Server {

    public static void main(String[] args) throws Exception {
        Router router = new Router();
        inject(router, new ControllerBean());
        Endpoint.publish("http://localhost:" + args[0] + "/router", router);
        Endpoint.publish("http://localhost:" + args[0] + "/service", new uk.co.fenroren.content.service.Router());
    }

    /**
     * Sets the Router's private @EJB field, as the container's injection does.
     */
    static void inject(Router router, Controller controller) throws Exception {
        Field field = Router.class.getDeclaredField("controller");
        field.setAccessible(true);
        field.set(router, controller);
    }
}
