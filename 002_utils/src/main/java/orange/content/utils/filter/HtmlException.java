package orange.content.utils.filter;

/**
 * Exception class for html parsing exceptions
 *
 */

public class HtmlException extends Exception {
    /**
     * Checked exception for parse failures; a message is optional.
     */
    public HtmlException() {
    }

    public HtmlException(String s) {
        super(s);
    }
}
