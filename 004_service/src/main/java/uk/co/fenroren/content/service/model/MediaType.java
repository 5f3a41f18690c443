package uk.co.fenroren.content.service.model;

/**
 * The kinds of media the service serves: the media types MediaIdentifier names, and application,
 * the primary type MediaRecognizer gives game files from the MIME table.
 */
public enum MediaType
{
    IMAGE, VIDEO, AUDIO, GAME, APPLICATION
}
