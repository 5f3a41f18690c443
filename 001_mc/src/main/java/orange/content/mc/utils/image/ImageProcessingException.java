/*
 * Signals a failure while processing an image; the two-argument constructor keeps the underlying
 * exception, which getException then returns.
 */
package orange.content.mc.utils.image;

/**
 * Thrown if there's a problem processing an image.
 */
public class ImageProcessingException extends Exception {
    /**
     * Stays null unless set by the two-argument constructor; it is not passed to super, so
     * getCause does not return it.
     */
    Exception originalException = null;

    public ImageProcessingException() {
    }

    public ImageProcessingException(String s) {
        super(s);
    }

    public ImageProcessingException(String s, Exception e) {
        super(s);
        originalException = e;
    }

    public Exception getException() {
        return originalException;
    }
}
