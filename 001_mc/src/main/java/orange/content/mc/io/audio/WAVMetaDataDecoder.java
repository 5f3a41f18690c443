/*
 * Reads the format fields of a WAV header at fixed byte offsets 20 to 35 and returns them as
 * strings in a map. The compression code is turned into a name through the parallel codes and
 * formats tables, and the bytes-per-sample value through BYTES_PER_SAMPLE_STRINGS. The file-name
 * overload reads the file with MediaUtils and passes the bytes on. The byte overload checks only
 * the length, while canHandle separately asks MediaRecognizer for the x-wav subtype. main runs the
 * file-name decode once and prints the result or the error message.
 */
package orange.content.mc.io.audio;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MediaRecognizer;
import orange.content.mc.io.MetaDataDecoder;
import orange.content.mc.utils.MediaUtils;

public class WAVMetaDataDecoder implements MetaDataDecoder {

    public static final String CHANNELS = "channels";
    public static final String SAMPLE_RATE = "samplerate";
    public static final String COMPRESSION_FORMAT = "compressionformat";
    public static final String BYTES_PER_SECOND = "bytespersecond";
    public static final String BYTES_PER_SAMPLE = "bytespersample";
    public static final String BITS_PER_SAMPLE = "bitspersample";

    /**
     * Indexed by the header's bytes-per-sample value minus one, so only the values 1 to 4 are
     * accepted, and the value 3 maps to an empty string.
     */
    static final String[] BYTES_PER_SAMPLE_STRINGS = new String[]{
            "8 bit Mono",
            "8 bit Stereo/16 bit Mono",
            "",
            "16 bit Stereo"
    };

    /**
     * formats[i] names codes[i], and getCompressionFormat pairs the two only by index, so both
     * arrays must keep the same length and order.
     */
    static final String[] formats =
            {
                    "WAVE_FORMAT_G723_ADPCM",
                    "WAVE_FORMAT_ANTEX_ADPCME",
                    "WAVE_FORMAT_G721_ADPCM",
                    "WAVE_FORMAT_APTX",
                    "WAVE_FORMAT_AUDIOFILE_AF36",
                    "WAVE_FORMAT_AUDIOFILE_AF10",
                    "WAVE_FORMAT_CONTROL_RES_VQLPC",
                    "WAVE_FORMAT_CONTROL_RES_CR10",
                    "WAVE_FORMAT_CREATIVE_ADPCM",
                    "WAVE_FORMAT_DOLBY_AC2",
                    "WAVE_FORMAT_DSPGROUP_TRUESPEECH",
                    "WAVE_FORMAT_DIGISTD",
                    "WAVE_FORMAT_DIGIFIX",
                    "WAVE_FORMAT_DIGIREAL",
                    "WAVE_FORMAT_DIGIADPCM",
                    "WAVE_FORMAT_ECHOSC1",
                    "WAVE_FORMAT_FM_TOWNS_SND",
                    "WAVE_FORMAT_IBM_CVSD",
                    "WAVE_FORMAT_OLIGSM",
                    "WAVE_FORMAT_OLIADPCM",
                    "WAVE_FORMAT_OLICELP",
                    "WAVE_FORMAT_OLISBC",
                    "WAVE_FORMAT_OLIOPR",
                    "WAVE_FORMAT_DVI_ADPCM",
                    "WAVE_FORMAT_UNKNOWN",
                    "WAVE_FORMAT_PCM",
                    "WAVE_FORMAT_ADPCM",
                    "WAVE_FORMAT_ALAW",
                    "WAVE_FORMAT_MULAW",
                    "WAVE_FORMAT_GSM610",
                    "WAVE_FORMAT_MPEG",
                    "WAVE_FORMAT_NMS_VBXADPCM",
                    "WAVE_FORMAT_OKI_ADPCM",
                    "WAVE_FORMAT_SIERRA_ADPCM",
                    "WAVE_FORMAT_SONARC",
                    "WAVE_FORMAT_MEDIASPACE_ADPCM",
                    "WAVE_FORMAT_YAMAHA_ADPCM"
            };

    static final int codes[] =
            {
                    0x14,
                    0x33,
                    0x40,
                    0x25,
                    0x24,
                    0x26,
                    0x34,
                    0x37,
                    0x200,
                    0x30,
                    0x22,
                    0x15,
                    0x16,
                    0x35,
                    0x36,
                    0x23,
                    0x300,
                    0x005,
                    0x1000,
                    0x1001,
                    0x1002,
                    0x1003,
                    0x1004,
                    0x11,
                    0x0000,
                    0x0001,
                    0x0002,
                    0x0006,
                    0x0007,
                    0x31,
                    0x50,
                    0x38,
                    0x10,
                    0x13,
                    0x21,
                    0x12,
                    0x20
            };

    public WAVMetaDataDecoder() {
    }

    /**
     * Every exception, including a DecodeException from the byte overload, is wrapped again with
     * its message and cause.
     */
    public Map decode(String fileName) throws DecodeException {
        try {
            return decode(MediaUtils.readDataFromFile(fileName));
        } catch (Exception ex) {
            throw new DecodeException(ex.getMessage(), ex);
        }
    }

    public Map decode(byte[] mediaData) throws DecodeException {

        // The highest index read is 35, so 36 bytes is the minimum; null is rejected by the same
        // test.
        if (mediaData == null || mediaData.length < 36) {
            throw new DecodeException("Incomplete WAV header");
        }

        Map data = new HashMap();

        // Get compression type
        byte[] b = new byte[]{mediaData[21], mediaData[20]};
        BigInteger bi = new BigInteger(b);
        String compressionFormat = getCompressionFormat(bi.intValue());

        // Get number of channels
        b = new byte[]{mediaData[23], mediaData[22]};
        bi = new BigInteger(b);
        String channels = bi.toString();

        // Get samples per second
        b = new byte[]{mediaData[27], mediaData[26], mediaData[25], mediaData[24]};
        bi = new BigInteger(b);
        String sampleRate = bi.toString();

        // Get byte per second
        b = new byte[]{mediaData[31], mediaData[30], mediaData[29], mediaData[28]};
        bi = new BigInteger(b);
        String bytePerSecond = bi.toString();

        // Get bytes per sample
        b = new byte[]{mediaData[33], mediaData[32]};
        bi = new BigInteger(b);
        // A stored value of 2 gives index 1 and "8 bit Stereo/16 bit Mono"; a value of 0 or 5
        // fails the range check and throws.
        int bytesPerSampleIndex = bi.intValue() - 1;
        if (bytesPerSampleIndex < 0 || bytesPerSampleIndex >= BYTES_PER_SAMPLE_STRINGS.length) {
            throw new DecodeException("Unsupported bytes per sample value: " + bi);
        }
        String bytesPerSample = BYTES_PER_SAMPLE_STRINGS[bytesPerSampleIndex];

        // Get bits per sample
        b = new byte[]{mediaData[35], mediaData[34]};
        bi = new BigInteger(b);
        String bitsPerSample = bi.toString();

        data.put(CHANNELS, channels);
        data.put(SAMPLE_RATE, sampleRate);
        data.put(COMPRESSION_FORMAT, compressionFormat);
        data.put(BYTES_PER_SECOND, bytePerSecond);
        data.put(BYTES_PER_SAMPLE, bytesPerSample);
        data.put(BITS_PER_SAMPLE, bitsPerSample);

        return data;
    }

    private String getCompressionFormat(int format) {
        // A linear search where the first matching code wins; any value not in codes returns
        // "Unknown Format" instead of failing.
        for (int i = 0; i < codes.length; i++) {
            if (format == codes[i])
                return formats[i];
        }
        return "Unknown Format";
    }

    public boolean canHandle(byte[] data) {
        return "x-wav".equalsIgnoreCase(MediaRecognizer.getMediaSubType(data));
    }

    /**
     * Decodes one hard-coded path and prints the map or the error text, which for a read failure
     * is the message of the underlying exception.
     */
    public static void main(String[] args) {
        String fileName = "C:/Documents and Settings/sampleuser/Desktop/Mars.jpg";
        WAVMetaDataDecoder parser = new WAVMetaDataDecoder();

        try {
            System.out.println("Text data: " + parser.decode(fileName));
        } catch (DecodeException ex) {
            System.out.println("Error parsing file:" + ex.getMessage());
        }
    }
}
