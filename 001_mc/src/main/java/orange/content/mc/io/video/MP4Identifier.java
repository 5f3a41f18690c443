/*
 * Recognises MP4 data by a plain byte scan: matches returns true as soon as the four bytes m, o,
 * o, v appear in a row at any offset, with no check that they sit on an atom boundary.
 */
package orange.content.mc.io.video;

import orange.content.mc.io.MediaIdentifier;

public class MP4Identifier extends MediaIdentifier {

    public MP4Identifier() {
        super("mp4", "video", null);

    }

    // looks for the "moov" atom anywhere in the data
    public boolean matches(byte[] data) {
        byte[] checkTag = new byte[]{'m', 'o', 'o', 'v'};
        // The bound stops i four bytes before the end, so data[i + j] stays in range, and data
        // shorter than four bytes gives false.
        for (int i = 0; i <= data.length - checkTag.length; i++) {
            if (data[i] == checkTag[0]) {
                boolean found = true;
                for (int j = 0; j < checkTag.length; j++) {
                    if (data[i + j] != checkTag[j]) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    return true;
                }
            }
        }
        return false;
    }
}
