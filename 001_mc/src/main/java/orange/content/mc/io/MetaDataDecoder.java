/*
 * Contract each metadata decoder fulfils: decode a path or bytes into a Map; canHandle claims
 * bytes.
 */
package orange.content.mc.io;

import java.util.Map;

public interface MetaDataDecoder {
    
    public Map decode(String file) throws DecodeException;
    
    public Map decode(byte[] data) throws DecodeException;
    
    public boolean canHandle(byte[] data);
    
}
