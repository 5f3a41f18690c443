/*
 * Looks up MIMEType entries in a caller-supplied list, by type string or by file extension, and
 * redirects the game/... types to the entries they map to. The constructor keeps the given list
 * itself, not a copy, and builds the game map from it straight away, so later addMIMEType calls
 * change lookups but not the map. Each public lookup scans the list in order and passes the first
 * match through postProcessMimeType. The file-based lookups swallow any exception and return null.
 */
package orange.content.mc.mime;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MIMETypeHandler {

    private List mimeTypes = new ArrayList();
    private static final String DEFAULT_TYPE = "video";
    /**
     * Each handler fills its own map from its own list. A game type or target missing from the
     * list is stored under a null key or with a null value; a null value leaves
     * postProcessMimeType returning its input.
     */
    private Map gameMappings = new HashMap();


    public MIMETypeHandler(List mimeTypes) {
        this.mimeTypes = mimeTypes;
        prepareGameMap();
    }

    // maps the "game/..." types onto their real types
    private void prepareGameMap() {
        // Keys are fetched with postProcess false, so each one is the raw game entry that later
        // lookups will find and compare against.
        gameMappings.put(getMimeType("game/vnd.sun.j2me.app-descriptor", false),
                getMimeType("text/vnd.sun.j2me.app-descriptor"));
        gameMappings.put(getMimeType("game/java", false), getMimeType("application/java"));
        gameMappings.put(getMimeType("game/game", false), getMimeType("application/game"));
        gameMappings.put(getMimeType("game/java-archive", false), getMimeType("application/java-archive"));
        gameMappings.put(getMimeType("game/vnd.mophun.application", false),
                getMimeType("application/vnd.mophun.application"));
        gameMappings.put(getMimeType("game/vnd.symbian.install", false), getMimeType("application/vnd.symbian.install"));
        gameMappings.put(getMimeType("game/x-compress", false), getMimeType("application/x-compress"));
        gameMappings.put(getMimeType("game/x-compressed", false), getMimeType("application/x-compressed"));
        gameMappings.put(getMimeType("game/cab", false), getMimeType("application/cab"));
        gameMappings.put(getMimeType("game/zz-winassoc-cab", false), getMimeType("zz-application/zz-winassoc-cab"));
    }


    public void addMIMEType(MIMEType mimeType) {
        // Removing first relies on MIMEType.equals comparing type strings, so adding a type that
        // is already present replaces the old entry and moves it to the end of the scan order.
        removeMIMEType(mimeType);
        mimeTypes.add(mimeType);
    }

    public void removeMIMEType(MIMEType mimeType) {
        mimeTypes.remove(mimeType);
    }

    private void sortList() {
        Collections.sort(mimeTypes);
    }


    public MIMEType getMimeType(File file) {
        try {
            String fName = file.getName();
            // The text after the last dot is the extension, or the whole name if it has no dot;
            // e.g. clip.3gp looks up 3gp.
            return postProcessMimeType(getMimeTypeFromExtension(fName.substring(fName.lastIndexOf(".") + 1)));
        } catch (Exception ex) {
        }
        return null;
    }

    public MIMEType getMimeType(String type, File file) {
        try {
            String fName = file.getName();
            return postProcessMimeType(getMimeTypeFromExtension(type, fName.substring(fName.lastIndexOf(".") + 1)));
        } catch (Exception ex) {
        }
        return null;

    }


    public MIMEType getMimeTypeFromExtension(String extension) {
        MIMEType mimeType = null;
        for (Iterator i = mimeTypes.iterator(); i.hasNext();) {
            mimeType = (MIMEType) i.next();
            if (mimeType.matches(extension))
                return postProcessMimeType(mimeType);
        }
        return null;
    }


    public MIMEType getMimeTypeFromExtension(String type, String extension) {
        MIMEType mimeType = null;
        for (Iterator i = mimeTypes.iterator(); i.hasNext();) {
            mimeType = (MIMEType) i.next();
            // The primary type is compared ignoring case, so type "VIDEO" with extension mp4 finds
            // a video entry that lists mp4. An entry with another primary type is passed over even
            // if it lists the extension.
            if (mimeType.getPrimaryType().equalsIgnoreCase(type) &&
                    mimeType.matches(extension))
                return postProcessMimeType(mimeType);
        }
        return null;

    }

    private MIMEType postProcessMimeType(MIMEType mimeType) {
        // HashMap.get compares with MIMEType.equals, so any entry whose type string equals a game
        // key is swapped for its mapped type.
        MIMEType mt = (MIMEType) gameMappings.get(mimeType);
        return mt == null ? mimeType : mt;
    }

    public MIMEType getMimeType(String mimeTypeString) {
        return getMimeType(mimeTypeString, true);
    }

    /**
     * With postProcess false the list entry itself is returned; prepareGameMap needs this for its
     * keys.
     */
    private MIMEType getMimeType(String mimeTypeString, boolean postProcess) {
        MIMEType mimeType = null;
        // A string with no slash gives null at once. Only the sub type is trimmed, so a leading
        // space before the primary type prevents any match.
        int slashPos = mimeTypeString.indexOf("/");
        if (slashPos < 0)
            return null;
        String primaryType = mimeTypeString.substring(0, slashPos);
        String subType = mimeTypeString.substring(slashPos + 1).trim();
        for (Iterator i = mimeTypes.iterator(); i.hasNext();) {
            mimeType = (MIMEType) i.next();
            if (mimeType.getPrimaryType().equalsIgnoreCase(primaryType) &&
                    mimeType.getSubType().equalsIgnoreCase(subType)) {
                if (postProcess)
                    return postProcessMimeType(mimeType);
                else
                    return mimeType;
            }
        }
        return null;

    }
}
