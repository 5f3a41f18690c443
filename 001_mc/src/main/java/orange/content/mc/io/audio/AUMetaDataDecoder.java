/*
 * Pulls the encoding name, sample rate and channel count out of the fixed-layout AU header. The
 * file-name overload reads the file through MediaUtils and delegates to the byte overload. That
 * overload requires MediaRecognizer to report the basic subtype and needs at least 24 bytes; it
 * then reads three consecutive 4-byte big-endian fields starting at offset 12.
 */
package orange.content.mc.io.audio;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MediaRecognizer;
import orange.content.mc.io.MetaDataDecoder;
import orange.content.mc.utils.MediaUtils;

public class AUMetaDataDecoder implements MetaDataDecoder {

    public static final String CHANNELS = "channels";
    public static final String SAMPLE_RATE = "samplerate";
    public static final String ENCODING = "encoding";
    public static final String SAMPLE_SIZE = "samplesize";

    /**
     * Keys are the decimal string of the encoding field, because decode looks codes up with
     * bi.toString(); codes that are not listed leave a null encoding in the result.
     */
    public static final Map encodingMap = new HashMap();
    static {
        encodingMap.put("1","AUDIO_FILE_ENCODING_MULAW_8");
        encodingMap.put("2","AUDIO_FILE_ENCODING_LINEAR_8");
        encodingMap.put("3","AUDIO_FILE_ENCODING_LINEAR_16");
        encodingMap.put("4","AUDIO_FILE_ENCODING_LINEAR_24");
        encodingMap.put("5","AUDIO_FILE_ENCODING_LINEAR_32");
        encodingMap.put("6","AUDIO_FILE_ENCODING_FLOAT");
        encodingMap.put("7","AUDIO_FILE_ENCODING_DOUBLE");
        encodingMap.put("23","AUDIO_FILE_ENCODING_ADPCM_G721");
    }

    public AUMetaDataDecoder() {
    }

    /**
     * Any failure, including a DecodeException from the byte overload, is wrapped again with the
     * same message and its cause.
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
            throw new DecodeException("Data is not in AU Format");
        }

        Map data = new HashMap();

        // 24 bytes cover the 12 skipped bytes plus the three 4-byte fields read below, so the
        // indexed reads cannot run past the array.
        if (mediaData.length < 24) {
            throw new DecodeException("Incomplete AU header");
        }

        int pos = 0;
        // Skip Magic Number(4) , OffSet (4), and Data size(4)
        pos += 12;

        byte[] b = new byte[]{mediaData[pos++], mediaData[pos++], mediaData[pos++], mediaData[pos++]};
        // The bytes are read as signed big-endian, so 00 00 1F 40 gives 8000, while a first byte
        // of 0x80 or more would give a negative value.
        BigInteger bi = new BigInteger(b);
        String encoding = (String) encodingMap.get(bi.toString());

        b = new byte[]{mediaData[pos++], mediaData[pos++], mediaData[pos++], mediaData[pos++]};
        bi = new BigInteger(b);
        String sampleRate = bi.toString();

        b = new byte[]{mediaData[pos++], mediaData[pos++], mediaData[pos++], mediaData[pos++]};
        bi = new BigInteger(b);
        String channels = bi.toString();

        data.put(CHANNELS, channels);
        data.put(SAMPLE_RATE, sampleRate);
        data.put(ENCODING, encoding);

        return data;
    }

    public boolean canHandle(byte[] data) {
        String type = MediaRecognizer.getMediaSubType(data);
        return "basic".equalsIgnoreCase(type);
    }
}
