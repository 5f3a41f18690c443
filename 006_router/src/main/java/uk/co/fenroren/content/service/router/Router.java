/*
 * Publishes a SOAP operation that fetches a media item by id, type and query options by delegating
 * to an injected controller.
 */
package uk.co.fenroren.content.service.router;

import javax.ejb.EJB;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;

import uk.co.fenroren.content.service.controller.Controller;
import uk.co.fenroren.content.service.exception.WebServiceException;
import uk.co.fenroren.content.service.helper.QueryOptions;
import uk.co.fenroren.content.service.model.Media;
import uk.co.fenroren.content.service.model.MediaType;

@WebService
public class Router {

    /**
     * Injected by the EJB container, which must happen before the operation is called.
     */
    @EJB
    private Controller controller;

    @WebMethod
    @Action(fault = @FaultAction(className = WebServiceException.class))
    public Media getMediaById(@WebParam(name = "id") String mediaId,
                              @WebParam(name = "mediaType") MediaType mediaType,
                              @WebParam(name = "queryOptions") QueryOptions queryOptions) throws WebServiceException {
        try {
            return controller.getMediaById(mediaId, mediaType, queryOptions);
        } catch (Exception e) {
            // Any exception, checked or runtime, becomes the declared fault holding only its
            // message; the cause is not attached.
            throw new WebServiceException(e.getMessage());
        }
    }
}
