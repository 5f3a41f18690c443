/*
 * Exposes a JAX-WS SOAP service whose operations come from the public methods marked @WebMethod.
 * getMediaById takes named parts id, mediaType and queryOptions and answers with a Media, while
 * saySomething writes a fixed line to standard output.
 */
package uk.co.fenroren.content.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;

import uk.co.fenroren.content.service.exceptions.WebserviceException;
import uk.co.fenroren.content.service.helper.QueryOptions;
import uk.co.fenroren.content.service.model.Media;
import uk.co.fenroren.content.service.model.MediaType;

@WebService
public class Router {

	/**
	 * The FaultAction binds WebserviceException to this operation's fault, so a thrown one is sent
	 * back to the caller as a SOAP fault.
	 */
	@WebMethod
	@Action(fault = {
			@FaultAction(className = WebserviceException.class)
	})
	public Media getMediaById(
			@WebParam(name = "id") 
			String id,
			@WebParam(name = "mediaType") 
			MediaType mediaType,
			@WebParam(name = "queryOptions")
			QueryOptions queryOptions
			) throws WebserviceException {
		return new Media(); 
	}

	@WebMethod
	public void saySomething() {
		System.out.println("HelloWorld");
	}
}
