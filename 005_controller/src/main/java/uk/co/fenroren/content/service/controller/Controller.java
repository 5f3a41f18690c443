/*
 * Remote EJB contract for fetching one media item, chosen by id and media type, with query options
 * passed alongside.
 */
package uk.co.fenroren.content.service.controller;

import javax.ejb.Remote;

import uk.co.fenroren.content.service.helper.QueryOptions;
import uk.co.fenroren.content.service.model.Media;
import uk.co.fenroren.content.service.model.MediaType;

@Remote
public interface Controller {
    Media getMediaById(String id, MediaType mediaType, QueryOptions queryOptions );



}
