/*
 * Reports which AMR channel variant a byte stream carries by taking the header bytes up to the
 * first newline and looking them up in channelMap. The file-name overload loads the file through
 * MediaUtils, and the byte overload requires MediaRecognizer to report the amr subtype before it
 * parses anything.
 */
package orange.content.mc.io.audio;

import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MediaRecognizer;
import orange.content.mc.io.MetaDataDecoder;
import orange.content.mc.utils.MediaUtils;

public class AMRMetaDataDecoder implements MetaDataDecoder {

    public static final String CHANNELS = "channels";

    /**
     * Keys are the bytes from index 5 through the first newline, inclusive, as decode builds them;
     * an unlisted key stores a null channel value.
     */
    public static final Map channelMap = new HashMap();

    static {
        channelMap.put("\n", "SINGLE_CHANNEL");
        channelMap.put("-WB\n", "SINGLE_CHANNEL_WB");
        channelMap.put("_MC1.0\n", "MULTI_CHANNEL");
        channelMap.put("-WB_MC1.0\n", "MULTI_CHANNEL_WB");
    }

    public AMRMetaDataDecoder() {
    }

    /**
     * Failures, including a DecodeException from the byte overload, are rewrapped with the same
     * message.
     */
    public Map decode(String fileName) throws DecodeException {
        try {
            return decode(MediaUtils.readDataFromFile(fileName));
        } catch (Exception ex) {
            throw new DecodeException(ex.getMessage(), ex);
        }
    }

    public Map decode(byte[] mediaData) throws DecodeException {
        if (!canHandle(mediaData)) {
            throw new DecodeException("Data is not in AMR Format");
        }

        Map data = new HashMap();

        // Get number of channels
        int pos = getNLPosition(mediaData);

        if (pos < 0) return data;

        // The copy takes indices 5..pos, which is pos - 4 bytes, so a pos below 4 would mean a
        // negative size. For example, a newline at 8 copies indices 5-8, which can match "-WB\n",
        // and a newline at 4 gives an empty key.
        if (pos < 4) {
            throw new DecodeException("Invalid AMR header");
        }

        byte[] b = new byte[pos - 4];
        for (int i = 0; i < b.length; i++) {
            b[i] = mediaData[5 + i];
        }

        // new String uses the platform default charset.
        String channels = new String(b);

        data.put(CHANNELS, channelMap.get(channels));

        return data;
    }

    private int getNLPosition(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0x0A) return i;
        }
        return -1;
    }

    public boolean canHandle(byte[] data) {
        String type = MediaRecognizer.getMediaSubType(data);
        return "amr".equalsIgnoreCase(type);
    }

}
