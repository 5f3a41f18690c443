package uk.co.fenroren.content.service.model;

/**
 * No fields, so equals compares identity only, inherited from Object.
 */
public class Media {

}
