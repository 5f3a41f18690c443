/*
 * Holds one MIME type as a primary type and a sub type with its list of file extensions, and
 * answers whether a file name or an extension belongs to it. equals and hashCode rest on the
 * primaryType/subType string from toString, compared exactly, while compareTo compares the same
 * string ignoring case. Every constructor feeds the extensions through setExtensions. The string
 * constructors split the type at its first slash; the (String, String, String[]) form joins its
 * parts with a slash and then re-splits them that way.
 */
package orange.content.mc.mime;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MIMEType implements Comparable {

    private String primaryType = null;

    /**
     * Lower-cased copy of the last all-upper-case extension given, or null if there is none.
     */
    private String preferredExtension = null;
    private String subType = null;

    /**
     * Replaced by a fresh list in setExtensions, which every constructor calls.
     */
    private List extensions = new ArrayList();


    public MIMEType(String primaryType, String subType, String[] extensions) {
        this(primaryType + "/" + subType, createListFromStrings(extensions));
    }

    public MIMEType(String mimeType, String[] extensions) {
        this(mimeType, createListFromStrings(extensions));
    }

    public MIMEType(String primaryType, String subType, List extensions) {
        this.primaryType = primaryType;
        this.subType = subType;
        setExtensions(extensions);
    }

    public MIMEType(String mimeType, List extensions) {
        parseMIMEType(mimeType);
        setExtensions(extensions);
    }

    private static List createListFromStrings(String[] extensions) {
        int numExtensions = extensions.length;
        List extList = new ArrayList(numExtensions);
        for (int i = 0; i < numExtensions; i++)
            extList.add(extensions[i]);
        return extList;
    }


    // an upper case extension is the preferred one and goes first
    private void setExtensions(List extensions) {
        String extension = null;
        this.extensions = new ArrayList();
        for (Iterator i = extensions.iterator(); i.hasNext();) {
            extension = (String) i.next();
            // Each upper-case entry goes to index 0 and overwrites preferredExtension, so if there
            // are several, the last one wins both places; e.g. ["jpg", "JPEG"] becomes ["jpeg",
            // "jpg"] with jpeg preferred. A name with no letters, such as "123", counts as upper
            // case.
            if (isUpper(extension)) {
                preferredExtension = extension.toLowerCase();
                this.extensions.add(0, preferredExtension);
            } else
                this.extensions.add(this.extensions.size(), extension);
        }

    }

    private boolean isUpper(String extension) {
        return extension.equals(extension.toUpperCase());
    }

    private void parseMIMEType(String mimeType) {
        // Only the first slash splits, so "a/b/c" gives primary a and sub b/c, and neither part is
        // trimmed.
        int pos = mimeType.indexOf("/");
        if (pos < 0)
            throw new IllegalArgumentException("Invalid MIME Type format:" + mimeType);
        else {
            primaryType = mimeType.substring(0, pos);
            subType = mimeType.substring(pos + 1);
        }
    }


    public List getExtensions() {
        return extensions;
    }

    public String getPrimaryType() {
        return primaryType;
    }

    public String getSubType() {
        return subType;
    }

    public boolean matches(File file) {
        String fName = file.getName();
        // Everything after the last dot is taken as the extension, so a.tar.gz gives gz. With no
        // dot the whole name is used.
        return matches(fName.substring(fName.lastIndexOf(".") + 1));
    }

    public boolean matches(String extension) {
        // The query is trimmed and lower-cased and must then equal a list entry exactly.
        return extensions.contains(extension.trim().toLowerCase());
    }

    public String toString() {
        return primaryType + "/" + subType;
    }

    public boolean equals(Object o) {
        if (!(o instanceof MIMEType))
            return false;
        else
            return ((MIMEType) o).toString().equals(this.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public int compareTo(Object obj) {
        MIMEType mimeType = (MIMEType) obj;
        // Case is ignored here but not in equals, so TEXT/plain and text/plain sort as equal yet
        // are not equal.
        return String.CASE_INSENSITIVE_ORDER.compare(this.toString(), mimeType.toString());
    }


    public String getPreferredExtension() {
        return preferredExtension;
    }
}
