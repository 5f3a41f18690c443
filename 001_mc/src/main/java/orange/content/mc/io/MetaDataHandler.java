/*
 * Dispatches metadata decoding to a registry of MetaDataDecoder instances keyed by lowercase file
 * extension. A path goes to the decoder for its extension, and a byte buffer goes either to the
 * decoder for a given extension or to the first decoder whose canHandle accepts it. An empty map
 * comes back when no decoder applies.
 */
package orange.content.mc.io;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import orange.content.mc.io.audio.AIFFMetaDataDecoder;
import orange.content.mc.io.audio.AMRMetaDataDecoder;
import orange.content.mc.io.audio.AUMetaDataDecoder;
import orange.content.mc.io.audio.WAVMetaDataDecoder;
import orange.content.mc.io.image.JPEGMetaDataDecoder;
import orange.content.mc.io.image.PNGMetaDataDecoder;
import orange.content.mc.io.image.TIFFMetaDataDecoder;
import orange.content.mc.io.video.MP3MetaDataDecoder;
import orange.content.mc.io.video.MPGMetaDataDecoder;

public class MetaDataHandler {

    /**
     * Both extension lookups lowercase their key first, so a decoder registered under uppercase
     * letters is reached only through the canHandle scan.
     */
    private static Map decoders = new HashMap();
    
    static {

        decoders.put("jpg", new JPEGMetaDataDecoder());
        
        decoders.put("tif", new TIFFMetaDataDecoder());
        
        decoders.put("png", new PNGMetaDataDecoder());
        
        decoders.put("mpg", new MPGMetaDataDecoder());
        
        decoders.put("wav", new WAVMetaDataDecoder());
        
        decoders.put("aif", new AIFFMetaDataDecoder());
        
        decoders.put("amr", new AMRMetaDataDecoder());
        
        decoders.put("au", new AUMetaDataDecoder());
        
        decoders.put("mp3", new MP3MetaDataDecoder());
        
    }
    
    private MetaDataHandler() {}
    
    /**
     * Replaces any decoder already stored under the same key, including the built-in ones.
     */
    public static void registerMetaDataDecoder(String extension, MetaDataDecoder decoder) {
        
        decoders.put(extension, decoder);
        
    }
    
    /**
     * For "Mars1.tif" the key is tif and the TIFF decoder receives the whole path; an unknown
     * extension yields a new empty map rather than an exception.
     */
    public static Map decode(String file) throws DecodeException {
        
        String ext = getExtension(file);
        
        MetaDataDecoder decoder = (MetaDataDecoder)decoders.get(ext);
        
        if(decoder != null) {
            
            return decoder.decode(file);
            
        }
        
        return new HashMap();
        
    }
    
    /**
     * ext must not be null, since it is lowercased before the lookup.
     */
    public static Map decode(byte[] data, String ext) throws DecodeException {

        MetaDataDecoder decoder = (MetaDataDecoder)decoders.get(ext.toLowerCase());
        
        if(decoder != null) {
            
            return decoder.decode(data);
            
        }
        
        return new HashMap();
        
    }
    
    /**
     * HashMap iteration order is unspecified, so if several decoders accept the same bytes, which
     * one decodes them is not fixed.
     */
    public static Map decode(byte[] data) throws DecodeException {
        
        MetaDataDecoder decoder = null;
        
        Map.Entry entry = null;

        for(Iterator i = decoders.entrySet().iterator(); i.hasNext();) {
            
            entry = (Map.Entry)i.next();
            
            decoder = (MetaDataDecoder)entry.getValue();
            
            if(decoder.canHandle(data)) return decoder.decode(data);

        }
        
        return new HashMap();
            
    }
    
    /**
     * Everything after the last dot, lowercased; with no dot lastIndexOf gives -1 and the whole
     * name is used, so "README" becomes "readme" and "a.b/file" becomes "b/file".
     */
    private static String getExtension(String file) {
        
        return file.substring(file.lastIndexOf('.') + 1).toLowerCase();
            
    }
    
    /**
     * Prints the decoded maps for a few sample paths; a DecodeException from any call skips the
     * calls after it.
     */
    public static void main(String[] args) {
        
        try {
            
            System.out.println(decode("C:/Documents and Settings/sampleuser/Desktop/Mars1.tif"));
            
            System.out.println(decode("C:/Documents and Settings/sampleuser/Desktop/Mars.jpg"));
        
            System.out.println(decode("C:/Documents and Settings/sampleuser/Desktop/Mars.png"));
        
            System.out.println(decode("C:/Documents and Settings/sampleuser/Desktop/uml1.png"));
            
        } catch(final DecodeException ex) {
            
            System.out.println("Problem encoding image:" + ex.getMessage());
            
        }
        
    }
    
}
