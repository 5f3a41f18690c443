package orange.content.mc.io;

/**
 * Thrown if there's a problem decoding the meta data of media.
 */
public class DecodeException extends Exception {

    public DecodeException(String s) {
        super(s);
    }

    public DecodeException(String s, Exception e) {
        super(s, e);
    }
}
