/*
 * Decodes picture dimensions from MPEG data. decode(String) reads the file into bytes and hands
 * them to decode(byte[]). That method rejects data whose sub type, as reported by MediaRecognizer,
 * is not mpeg, skips the first four bytes and unpacks the two 12-bit sizes from the next three
 * into a map of decimal strings.
 */
package orange.content.mc.io.video;

import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MediaRecognizer;
import orange.content.mc.io.MetaDataDecoder;
import orange.content.mc.utils.MediaUtils;

public class MPGMetaDataDecoder implements MetaDataDecoder {
    public static final String HORIZONTAL_SIZE = "horizontalsize";
    public static final String VERTICAL_SIZE = "verticalsize";
    public static final String PICTURE_RATE = "picturerate";

    public Map decode(String fileName) throws DecodeException {
        try {
            return decode(MediaUtils.readDataFromFile(fileName));
        } catch (Exception ex) {
            throw new DecodeException(ex.getMessage(), ex);
        }
    }

    public Map decode(byte[] mediaData) throws DecodeException {
        if (!canHandle(mediaData))
            throw new DecodeException("Data is not in MPG Format");

        Map data = new HashMap();
        int pos = 0;
        pos += 4;
        // 12 bit horizontal size followed by 12 bit vertical size
        byte[] b = new byte[]{mediaData[pos++], mediaData[pos++], mediaData[pos++]};
        // Example: the bytes 0x16, 0x00, 0xF0 give hSize 0x16 << 4 plus 0 = 352, and vSize 0 << 8
        // plus 0xF0 = 240.
        int hSize = ((b[0] & 0xFF) << 4) + ((b[1] & 0xFF) >> 4);
        int vSize = ((b[1] & 0x0000000F) << 8) + (b[2] & 0xFF);
        data.put(HORIZONTAL_SIZE, String.valueOf(hSize));
        data.put(VERTICAL_SIZE, String.valueOf(vSize));
        return data;
    }

    public boolean canHandle(byte[] data) {
        String type = MediaRecognizer.getMediaSubType(data);
        return ("mpeg".equalsIgnoreCase(type));
    }
}
