/*
 * Maps content to MIME types in two ways: by sniffing leading bytes against an ordered list of
 * signature identifiers, and by file extension through a MIMETypeHandler built from a fixed table.
 * The static initializer fills the identifier list and then builds the handler, and the lookups
 * rely on both. A byte lookup takes the first matching identifier and feeds its subtype back in as
 * an extension, so the MIMEType it returns comes from the extension table. The many overloads
 * differ only in how they reach the handler and which MIMEType field they return.
 */
package orange.content.mc.io;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import orange.content.mc.io.audio.MP3MediaIdentifier;
import orange.content.mc.io.video.MP4Identifier;
import orange.content.mc.mime.MIMEType;
import orange.content.mc.mime.MIMETypeHandler;
import orange.content.utils.util.FileUtils;

public class MediaRecognizer {

    /**
     * Identifiers in priority order; getMediaIdentifier returns the first that matches, so
     * position decides between formats whose signatures overlap.
     */
    private static List mediaIdentifiers = new ArrayList();
    
    /**
     * Assigned at the end of setupMIMETypes and used by every lookup method.
     */
    private static MIMETypeHandler mimeTypeHandler;

    static {
        
        // Runs once at class load; mediaIdentifiers is already a list here because its initializer
        // appears above this block and static initializers run in textual order.
        setupIdentifiers();
        
        setupMIMETypes();
        
    }
    
    /**
     * Private so the class is used only through its static methods.
     */
    private MediaRecognizer() {}
    
    /**
     * Appends after the built-in entries, so a new identifier is consulted only for data that none
     * of the earlier ones claim.
     */
    public static void addMediaIdentifier(MediaIdentifier mediaIdentifier) {
        
        mediaIdentifiers.add(mediaIdentifier);
        
    }
    
    /**
     * Each add at index size() appends, so declaration order is lookup order. PCX's row {64, 0}
     * compares data[64] with zero, so it needs at least 65 bytes. MPG passes matchAll false, so
     * either of its two rows is enough. WAV and AVI share the same offset-0 row and differ only at
     * offset 8; WAV comes first, and data failing its offset-8 row falls through to AVI. JAR sits
     * last and tests two bytes, so it claims only data no earlier entry matched.
     */
    private static void setupIdentifiers() {
        
        // images
        
        // JPG
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("jpg", "image", new byte[][] {
                    {0, (byte)0xff, (byte)0xd8}
                }));
        
        // TIFF
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("tif", "image", new byte[][] {
                    {0, 0x49, 0x49}
                }));
        
        // TIFF
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("tif", "image", new byte[][] {
                    {0, 0x4d, 0x4d}
                }));
        
        // BMP
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("bmp", "image", new byte[][] {
                    {0, 0x42, 0x4d}
                }));
        
        // GIF
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("gif", "image", new byte[][] {
                    {0, 0x47, 0x49, 0x46}
                }));
        
        // PCX
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("pcx", "image", new byte[][] {
                    {0, 0xa},
                    {2, 0x1},
                    {64, 0}
                }));
        
        // PNG
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("png", "image", new byte[][] {
                    {0, (byte)0x89, 0x50, 0x4e, 0x47}
                }));
        
        // audio
        
        // AU
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("au", "audio", new byte[][] {
                    {0, 0x2e, 0x73, 0x6e, 0x64}
                }));
        
        // video
        
        // MPG
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("mpg", "video", new byte[][] {
                    {0, 0, 0, 0x1, (byte)0xb3},
                    {0, 0, 0, 0x1, (byte)0xba},
                }, false));
        
        // AMR
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("amr", "audio", new byte[][] {
                    {0, 0x23, 0x21, 0x41, 0x4D, 0x52}
                }));
        
        // WAV
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("wav", "audio", new byte[][] {
                    {0, 0x52, 0x49, 0x46, 0x46},
                    {8, 0x57, 0x41, 0x56, 0x45},
                }));
        
        // RM
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("rm", "video", new byte[][] {
                    {0, 0x2e, 0x52, 0x4d, 0x46}
                }));
        
        // AIF
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("aif", "audio", new byte[][] {
                    {0, 0x46, 0x4f, 0x52, 0x4D},
                    {8, 0x41, 0x49, 0x46, 0x46},
                }));
        
        // AVI
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("avi", "video", new byte[][] {
                    {0, 0x52, 0x49, 0x46, 0x46},
                    {8, 0x41, 0x56, 0x49}
                }));
        
        // ASF
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("wmv", "video", new byte[][] {
                    {0, 0x30, 0x26, (byte)0xb2, (byte)0x75, (byte)0x8e}
                }));
        
        // MP4 / 3GP
        mediaIdentifiers.add(mediaIdentifiers.size(), new MP4Identifier());
        
        // MP3
        mediaIdentifiers.add(mediaIdentifiers.size(), new MP3MediaIdentifier());
        
        // game
    
        // JAR
        mediaIdentifiers.add(mediaIdentifiers.size(), new MediaIdentifier("jar", "game", new byte[][] {
                    {0, 0x50, 0x4b}
                }));
        
    }
    
    /**
     * Builds the extension table behind the extension, file, URL and URI lookups and behind the
     * second step of byte lookups. Several extensions appear under more than one MIME type, so
     * which entry an extension alone yields is decided by MIMETypeHandler; the overloads with a
     * type argument pass that type along with the extension.
     */
    private static void setupMIMETypes() {
        
        List mimeTypes = new ArrayList();
        
        // audio
        mimeTypes.add(new MIMEType("audio/x-aiff", new String[] {"AIF", "aiff", "aifc"}));
        
        mimeTypes.add(new MIMEType("audio/amr", new String[] {"AMR"}));
        
        mimeTypes.add(new MIMEType("audio/basic", new String[] {"AU", "snd"}));
        
        // AVI is listed here and again under video/avi and video/divx.
        mimeTypes.add(new MIMEType("audio/avi", new String[] {"AVI"}));
        
        mimeTypes.add(new MIMEType("audio/midi", new String[] {"MID", "midi", "kar"}));
        
        // MP4 also appears under video/mp4 below.
        mimeTypes.add(new MIMEType("audio/mp4a-latm", new String[] {"MP4"}));
        
        mimeTypes.add(new MIMEType("audio/mpeg", new String[] {"mpga", "mp2", "MP3"}));
        
        mimeTypes.add(new MIMEType("audio/voxware", new String[] {"VOX"}));
        
        mimeTypes.add(new MIMEType("audio/x-ms-wma", new String[] {"WMA", "wmf"}));
        
        mimeTypes.add(new MIMEType("audio/x-wav", new String[] {"WAV"}));
        
        // image

        mimeTypes.add(new MIMEType("image/bmp", new String[] {"BMP"}));
        
        mimeTypes.add(new MIMEType("image/gif", new String[] {"GIF"}));
        
        mimeTypes.add(new MIMEType("image/x-pcx", new String[] {"PCX"}));
        
        mimeTypes.add(new MIMEType("image/jpeg", new String[] {"jpeg", "JPG", "jpe"}));
        
        mimeTypes.add(new MIMEType("image/png", new String[] {"PNG"}));
        
        mimeTypes.add(new MIMEType("image/tif", new String[] {"tiff", "TIF"}));
        
        // video
        
        mimeTypes.add(new MIMEType("video/mp4", new String[] {"MP4"}));
        
        mimeTypes.add(new MIMEType("video/3gpp", new String[] {"3GP"}));
        
        mimeTypes.add(new MIMEType("video/mpeg", new String[] {"mpeg", "MPG", "mpe"}));
        
        mimeTypes.add(new MIMEType("video/quicktime", new String[] {"qt", "MOV"}));
        
        // wmf is shared with audio/x-ms-wma above.
        mimeTypes.add(new MIMEType("video/x-ms-wmv", new String[] {"WMV", "wmf"}));
        
        mimeTypes.add(new MIMEType("video/avi", new String[] {"AVI"}));
        
        mimeTypes.add(new MIMEType("video/divx", new String[] {"AVI"}));
        
        mimeTypes.add(new MIMEType("video/x-pn-realvideo", new String[] {"RM"}));
        
        // game
        
        mimeTypes.add(new MIMEType("game/java-archive", new String[] {"JAR"}));
        
        // JAR is mapped by many game and application types, so the jar result of byte sniffing
        // depends on which of them the handler returns for that extension.
        mimeTypes.add(new MIMEType("game/game", new String[] {"JAR"}));
        
        mimeTypes.add(new MIMEType("game/java", new String[] {"JAR"}));
        
        mimeTypes.add(new MIMEType("game/vnd.mophun.application", new String[] {"MPN"}));
        
        mimeTypes.add(new MIMEType("game/vnd.symbian.install", new String[] {"SIS"}));
        
        mimeTypes.add(new MIMEType("game/x-compress", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("game/x-compressed", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("game/cab", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("game/zz-winassoc-cab", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("game/vnd.sun.j2me.app-descriptor", new String[] {"JAD"}));
        
        // application x-types
        
        mimeTypes.add(new MIMEType("application/java-archive", new String[] {"JAR"}));
        
        mimeTypes.add(new MIMEType("application/game", new String[] {"JAR"}));
        
        mimeTypes.add(new MIMEType("application/java", new String[] {"JAR"}));
        
        mimeTypes.add(new MIMEType("application/vnd.mophun.application", new String[] {"MPN"}));
        
        mimeTypes.add(new MIMEType("application/vnd.symbian.install", new String[] {"SIS"}));
        
        mimeTypes.add(new MIMEType("application/x-compress", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("application/x-compressed", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("application/cab", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("zz-application/zz-winassoc-cab", new String[] {"CAB"}));
        
        mimeTypes.add(new MIMEType("application/vnd.sun.j2me.app-descriptor", new String[] {"JAD"}));
        
        // text
        
        mimeTypes.add(new MIMEType("text/vnd.sun.j2me.app-descriptor", new String[] {"JAD"}));
        
        // Assigned only once the full list has been built.
        mimeTypeHandler = new MIMETypeHandler(mimeTypes);
        
    }

    /**
     * The subtype comes from the MIMEType found through the identifier's subtype, not from the
     * identifier itself; null when no signature matches or the table has no entry for that
     * subtype.
     */
    public static String getMediaSubType(byte[] data) {
        
        MIMEType mimeType = getMIMEType(data);
        
        if(mimeType == null) return null;
        
        return mimeType.getSubType();
            
    }
    
    /**
     * Two steps: getMediaIdentifier picks the first matching signature, then its subtype is looked
     * up as an extension. For bytes matching the JPG row, the subtype jpg goes to
     * getMimeTypeFromExtension; a null at either step gives null.
     */
    public static MIMEType getMIMEType(byte[] data) {
        
        MediaIdentifier mediaIdentifier = getMediaIdentifier(data);
        
        if(mediaIdentifier == null) return null;
        
        return mimeTypeHandler.getMimeTypeFromExtension(mediaIdentifier.getMediaSubType());
        
    }
    
    /**
     * Looks up by full MIME type string rather than by extension.
     */
    public static MIMEType getMIMEType(String mimeType) {
        
        return mimeTypeHandler.getMimeType(mimeType);
        
    }
    
    public static MIMEType getMIMETypeFromExtension(String extension) {
        
        return mimeTypeHandler.getMimeTypeFromExtension(extension);
        
    }
    
    /**
     * The type argument goes to the handler with the extension, for extensions listed under
     * several MIME types.
     */
    public static MIMEType getMIMETypeFromExtension(String type, String extension) {
        
        return mimeTypeHandler.getMimeTypeFromExtension(type, extension);
        
    }
    
    /**
     * File lookups are handed whole to the handler, unlike the URL and URI lookups, which extract
     * an extension here.
     */
    public static MIMEType getMIMEType(File file) {
        
        return mimeTypeHandler.getMimeType(file);
        
    }
    
    public static MIMEType getMIMEType(String type, File file) {
        
        return mimeTypeHandler.getMimeType(type, file);
        
    }
    
        
    /**
     * URL.getFile returns the path plus any query string, and the extension is taken from that
     * text.
     */
    public static MIMEType getMIMEType(URL url) {
        
        return getMIMETypeFromExtension(FileUtils.getExtension(url.getFile()));
        
    }
    
    public static MIMEType getMIMEType(String type, URL url) {
        
        return getMIMETypeFromExtension(type, FileUtils.getExtension(url.getFile()));
        
    }
    
    /**
     * Uses the whole URI string, including scheme and any fragment, unlike the URL overloads,
     * which use only path and query.
     */
    public static MIMEType getMIMEType(URI uri) {
        
        return getMIMETypeFromExtension(FileUtils.getExtension(uri.toString()));
        
    }
    
    public static MIMEType getMIMEType(String type, URI uri) {
        
        return getMIMETypeFromExtension(type, FileUtils.getExtension(uri.toString()));
        
    }
    
    /**
     * Extension-only counterpart of getMediaSubType(byte[]); null when the handler has no entry.
     */
    public static String getMediaSubType(String fileExtension) {
        
        MIMEType mimeType = mimeTypeHandler.getMimeTypeFromExtension(fileExtension);
        
        if(mimeType == null) return null;
        
        return mimeType.getSubType();
        
    }
    
    public static String getMediaSubType(String type, String fileExtension) {
        
        MIMEType mimeType = mimeTypeHandler.getMimeTypeFromExtension(type, fileExtension);
        
        if(mimeType == null) return null;
        
        return mimeType.getSubType();
        
    }
    
    /**
     * Null when the handler finds no type for the file.
     */
    public static String getMediaSubType(File file) {
        
        MIMEType mimeType = mimeTypeHandler.getMimeType(file);
        
        if(mimeType == null) return null;
        
        return mimeType.getSubType();
        
    }
    
    public static String getMediaSubType(String type, File file) {
        
        MIMEType mimeType = mimeTypeHandler.getMimeType(type, file);
        
        if(mimeType == null) return null;
        
        return mimeType.getSubType();
        
    }
        
    /**
     * Same extraction as getMIMEType(URL), reduced to the subtype or null.
     */
    public static String getMediaSubType(URL url) {
        
        MIMEType mimeType = getMIMETypeFromExtension(FileUtils.getExtension(url.getFile()));
        
        return mimeType == null ? null : mimeType.getSubType();
        
    }
    
    public static String getMediaSubType(String type, URL url) {
        
        MIMEType mimeType = getMIMETypeFromExtension(type, FileUtils.getExtension(url.getFile()));
        
        return mimeType == null ? null : mimeType.getSubType();
        
    }
    
    /**
     * Same extraction as getMIMEType(URI), reduced to the subtype or null.
     */
    public static String getMediaSubType(URI uri) {
        
        MIMEType mimeType = getMIMETypeFromExtension(FileUtils.getExtension(uri.toString()));
        
        return mimeType == null ? null : mimeType.getSubType();
        
    }
    
    public static String getMediaSubType(String type, URI uri) {
        
        MIMEType mimeType = getMIMETypeFromExtension(type, FileUtils.getExtension(uri.toString()));
        
        return mimeType == null ? null : mimeType.getSubType();
        
    }
    
    /**
     * Returns the primary type rather than the subtype of the MIMEType found by sniffing; null
     * when no signature or table entry matches.
     */
    public static String getMediaType(byte[] data) {
        
        MIMEType mimeType = getMIMEType(data);
        
        if(mimeType == null) return null;
        
        return mimeType.getPrimaryType();
        
    }
    
    public static String getMediaType(String extension) {
        
        MIMEType mimeType = getMIMETypeFromExtension(extension);
        
        if(mimeType == null) return null;
        
        return mimeType.getPrimaryType();
        
    }
    
    public static String getMediaType(File file) {
        
        MIMEType mimeType = getMIMEType(file);
        
        if(mimeType == null) return null;
        
        return mimeType.getPrimaryType();
        
    }
    
    public static String getMediaType(URL url) {
        
        MIMEType mimeType = getMIMETypeFromExtension(FileUtils.getExtension(url.getFile()));
        
        return mimeType == null ? null : mimeType.getPrimaryType();
        
    }
    
    public static String getMediaType(URI uri) {
        
        MIMEType mimeType = getMIMETypeFromExtension(FileUtils.getExtension(uri.toString()));
        
        return mimeType == null ? null : mimeType.getPrimaryType();
        
    }
    
    /**
     * Sniffs the bytes, then asks the resulting MIMEType for its preferred extension.
     */
    public static String getPreferredFileExtension(byte[] data) {
        
        MIMEType mimeType = getMIMEType(data);
        
        if(mimeType == null) return null;
        
        return mimeType.getPreferredExtension();
        
    }
    
    /**
     * Takes a full MIME type string, not an extension; null when unknown.
     */
    public static String getPreferredFileExtension(String mimeTypeString) {
        
        MIMEType mimeType = mimeTypeHandler.getMimeType(mimeTypeString);
        
        if(mimeType == null) return null;
        
        return mimeType.getPreferredExtension();
        
    }
    
    /**
     * Linear scan in list order, so earlier entries shadow later ones whose signatures also fit.
     * Each entry is cast to MediaIdentifier, so anything put in the list must be one. Returns null
     * only after every entry has refused the data.
     */
    private static MediaIdentifier getMediaIdentifier(byte[] data) {
        
        MediaIdentifier mediaIdentifier = null;
        
        for(Iterator i = mediaIdentifiers.iterator(); i.hasNext();) {
            
            mediaIdentifier = (MediaIdentifier)i.next();
            
            if(mediaIdentifier.matches(data)) return mediaIdentifier;
            
        }
        
        return null;
        
    }

}
