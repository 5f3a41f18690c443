package uk.co.fenroren.content.service.exception;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class WebServiceException extends Exception
{
 
    /**
     * The key becomes the message unchanged; getMessage returns the key.
     */
    public WebServiceException(String aMsgKey)
    {
        super(aMsgKey);
    }
 
}
