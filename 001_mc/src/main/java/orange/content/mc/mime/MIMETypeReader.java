/*
 * Reads a text file of MIME type definitions into a list of MIMEType objects, one per line in file
 * order. Lines that start with # and empty lines are skipped. Each other line is trimmed and split
 * on whitespace: the first token is the type and the rest are its extensions.
 */
package orange.content.mc.mime;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MIMETypeReader {
    public MIMETypeReader() {
    }

    public List readMimeTypes(String file) throws IOException {

        BufferedReader br = null;
        List mimeList = new ArrayList();
        try {
            br = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = br.readLine()) != null) {
                if (line.startsWith("#") || line.length() <= 0)
                    continue;
                mimeList.add(mimeList.size(), getMimeTypeFromString(line.trim()));
            }
        }
        finally {

            // The reader is closed whatever happens; when opening the file failed, br is still
            // null and the catch absorbs the resulting NullPointerException.
            try {
                br.close();
            }
            catch (Exception e) {
            }
        }

        return mimeList;
    }

    // first token is the MIME type, the rest are its extensions
    private MIMEType getMimeTypeFromString(String line) {

        StringTokenizer st = new StringTokenizer(line);
        int count = 0;
        String mimeType = null;
        List extensions = null;
        while (st.hasMoreTokens()) {
            if (count++ == 0) {
                mimeType = st.nextToken();
                extensions = new ArrayList();
            } else
                extensions.add(st.nextToken());
        }
        // A first token without a slash makes the MIMEType constructor throw
        // IllegalArgumentException, which propagates out of readMimeTypes.
        return new MIMEType(mimeType, extensions);
    }
}
