/*
 * Declares a controller class that has no fields or methods.
 */
package uk.co.fenroren.content.service.controller;

public class MediaController {

}
