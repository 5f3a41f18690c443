package orange.content.mc.io.video;

import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MetaDataDecoder;
import orange.content.mc.utils.MediaUtils;

/**
 * Reads the first MPEG audio frame header, after any ID3v2 tag. canHandle looks at the bytes
 * itself, as MP3MediaIdentifier calls it while MediaRecognizer is still detecting.
 */
public class MP3MetaDataDecoder implements MetaDataDecoder {
    public static final String VERSION = "version";
    public static final String LAYER = "layer";
    public static final String BIT_RATE = "bitrate";
    public static final String SAMPLE_RATE = "samplerate";
    public static final String CHANNEL_MODE = "channelmode";

    // indexed by the two version bits; 1 is reserved
    static final String[] VERSIONS = {"MPEG2.5", null, "MPEG2", "MPEG1"};
    // indexed by the two layer bits; 0 is reserved
    static final String[] LAYERS = {null, "Layer III", "Layer II", "Layer I"};
    static final String[] CHANNEL_MODES = {"Stereo", "Joint Stereo", "Dual Channel", "Single Channel"};
    // sample rates of MPEG1, the two lower ones of MPEG2 and MPEG2.5 divide these by 2 and 4
    static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    // kbit/s for bitrate index 0 (free format) to 14: MPEG1 layers I, II, III, then MPEG2/2.5
    // layer I and layers II/III
    static final int[][] BIT_RATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}
    };

    public Map decode(String fileName) throws DecodeException {
        try {
            return decode(MediaUtils.readDataFromFile(fileName));
        } catch (Exception ex) {
            throw new DecodeException(ex.getMessage(), ex);
        }
    }

    public Map decode(byte[] mediaData) throws DecodeException {
        if (!canHandle(mediaData))
            throw new DecodeException("Data is not in MP3 Format");

        int pos = 0;
        if (hasID3Tag(mediaData)) {
            // the tag size is 4 bytes of 7 bits each and leaves out the 10 byte header and any
            // 10 byte footer
            pos = 10 + ((mediaData[6] & 0x7F) << 21) + ((mediaData[7] & 0x7F) << 14)
                    + ((mediaData[8] & 0x7F) << 7) + (mediaData[9] & 0x7F);
            if ((mediaData[5] & 0x10) != 0)
                pos += 10;
        }
        if (!isFrameHeader(mediaData, pos))
            throw new DecodeException("No MPEG audio frame header at " + pos);

        int version = (mediaData[pos + 1] >> 3) & 0x3;
        int layer = (mediaData[pos + 1] >> 1) & 0x3;
        int bitRateIndex = (mediaData[pos + 2] >> 4) & 0xF;
        int sampleRateIndex = (mediaData[pos + 2] >> 2) & 0x3;
        int channelMode = (mediaData[pos + 3] >> 6) & 0x3;

        int table = version == 3 ? 3 - layer : (layer == 3 ? 3 : 4);
        int sampleRate = SAMPLE_RATES[sampleRateIndex] / (version == 3 ? 1 : (version == 2 ? 2 : 4));

        Map data = new HashMap();
        data.put(VERSION, VERSIONS[version]);
        data.put(LAYER, LAYERS[layer]);
        data.put(BIT_RATE, String.valueOf(BIT_RATES[table][bitRateIndex]));
        data.put(SAMPLE_RATE, String.valueOf(sampleRate));
        data.put(CHANNEL_MODE, CHANNEL_MODES[channelMode]);
        return data;
    }

    /**
     * True for data that starts with an ID3v2 tag or an MPEG audio frame header.
     */
    public boolean canHandle(byte[] data) {
        return hasID3Tag(data) || isFrameHeader(data, 0);
    }

    private boolean hasID3Tag(byte[] data) {
        return data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3';
    }

    // 11 set sync bits, then a version, layer, bitrate and sample rate that are not reserved
    private boolean isFrameHeader(byte[] data, int pos) {
        if (pos + 4 > data.length)
            return false;
        return (data[pos] & 0xFF) == 0xFF && (data[pos + 1] & 0xE0) == 0xE0
                && (data[pos + 1] & 0x18) != 0x08 && (data[pos + 1] & 0x06) != 0
                && (data[pos + 2] & 0xF0) != 0xF0 && (data[pos + 2] & 0x0C) != 0x0C;
    }
}
