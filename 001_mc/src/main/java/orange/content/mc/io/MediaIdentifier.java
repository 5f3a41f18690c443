/*
 * Describes one media format by byte signatures and tests a buffer against them. Each row of
 * headers holds an offset and then the bytes expected from that offset on. Depending on matchAll,
 * matches either requires every row to fit or accepts the first row that fits. The getters return
 * the subtype and media type labels the identifier was built with.
 */
package orange.content.mc.io;

public class MediaIdentifier {
    
    public static final String IMAGE = "image";
    
    public static final String VIDEO = "video";
    
    public static final String AUDIO = "audio";
    
    public static final String GAME = "game";
    
    /**
     * Rows of offset-then-bytes; when null, matches returns false for any data.
     */
    byte[][] headers;
    
    String subType = "";
    
    String mediaType = "";
    
    /**
     * When true every row must fit; when false a single fitting row is enough.
     */
    boolean matchAll = true;
    
    public MediaIdentifier(String subType, String mediaType, byte[][] headers) {
        
        this(subType, mediaType, headers, true);

    }
    
    public MediaIdentifier(String subType, String mediaType, byte[][] headers, boolean matchAll) {
        
        this.subType = subType;
        
        this.mediaType = mediaType;
        
        this.headers = headers;
        
        this.matchAll = matchAll;
        
    }
    
    public String getMediaSubType() {
        
        return subType;
        
    }
    
    public String getMediaType() {
        
        return mediaType;
            
    }
    
    /**
     * Byte j of a row is compared with data[j + offset - 1], so row {8, a, b} checks data[8] and
     * data[9]. An index past the end of data counts as a mismatch. A row holding only an offset
     * fits any data, and an empty headers array makes this return true.
     */
    public boolean matches(byte[] data) {
        
        if(headers == null) return false;
        
        boolean ok = true;
        
        // each header row starts with its offset into the data, followed by the expected bytes
        for(int i = 0; i < headers.length; i++) {
            
            ok = true;
            
            for(int j = 1; j < headers[i].length; j++) {
                
                int index = j + headers[i][0] - 1;
                
                if(index >= data.length || headers[i][j] != data[index]) {
                    
                    ok = false;
                    
                    break;
                    
                }
                    
            }
            
            if(matchAll && !ok) return false;
            
            if(!matchAll && ok) return true;
            
        }
        
        // Reached with matchAll true only when every row fit, or with matchAll false only when
        // none did, because the loop returns early on the deciding row; ok holds the last row's
        // result.
        return ok;
        
    }
    
}
