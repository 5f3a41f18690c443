/*
 * Stateless session bean serving the remote media lookup, keeping no per-client state between
 * calls.
 */
package uk.co.fenroren.content.service.controller;

import javax.ejb.Stateless;

import uk.co.fenroren.content.service.helper.QueryOptions;
import uk.co.fenroren.content.service.model.Media;
import uk.co.fenroren.content.service.model.MediaType;

@Stateless
public class ControllerBean implements Controller {
    @Override
    public Media getMediaById(String id, MediaType mediaType, QueryOptions queryOptions) {
        // Each call builds a new Media with its no-argument constructor; none of the three
        // arguments is read.
        return new Media();
    }
}
