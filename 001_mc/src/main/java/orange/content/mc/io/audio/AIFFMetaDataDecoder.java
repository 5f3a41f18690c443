/*
 * Extracts the channel count, sample frame count, sample size and sample rate from AIFF audio
 * bytes and returns them as strings in a map under the public key constants. The file-name
 * overload reads the whole file through MediaUtils and hands the bytes to the byte overload. That
 * overload confirms the x-aiff subtype through MediaRecognizer, finds the first COMM chunk marker
 * with findHeader, and reads the chunk fields in a fixed order. The sample rate passes through
 * convertFromIEEEExtended, which uses unsignedToFloat and ldexp to rebuild the 80-bit value as a
 * float.
 */
package orange.content.mc.io.audio;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MediaRecognizer;
import orange.content.mc.io.MetaDataDecoder;
import orange.content.mc.utils.MediaUtils;

public class AIFFMetaDataDecoder implements MetaDataDecoder {

    public static final String CHANNELS = "channels";
    public static final String SAMPLE_RATE = "samplerate";
    public static final String NUM_SAMPLE_FRAMES = "numsampleframes";
    public static final String SAMPLE_SIZE = "samplesize";

    public AIFFMetaDataDecoder() {
    }

    /**
     * Any exception from reading or decoding, including a DecodeException thrown by the byte
     * overload, is wrapped in a new DecodeException that keeps the same message and the original
     * as its cause.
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
            throw new DecodeException("Data is not in AIFF Format");
        }

        Map data = new HashMap();

        byte[] header = new byte[]{0x43, 0x4F, 0x4D, 0x4D};
        // The search starts at byte 0, so the first occurrence of the four marker bytes anywhere
        // in the data is taken as the chunk start.
        int pos = findHeader(header, mediaData);

        // When no marker is found, the result is an empty map rather than an exception.
        if (pos < 0) return data;

        // Skip COMM chunk ID (4 bytes) and chunk size (4 bytes)
        pos += 8;

        // numChannels (2), numSampleFrames (4), sampleSize (2), sampleRate (10)
        if (mediaData.length - pos < 18) {
            // 18 = 2 + 4 + 2 + 10 bytes for the fields read below; this check keeps every pos++
            // read inside the array.
            throw new DecodeException("Incomplete AIFF COMM chunk");
        }

        // Get numChannels
        byte[] b = new byte[]{mediaData[pos++], mediaData[pos++]};
        // BigInteger reads the bytes as a big-endian two's-complement number, so 00 02 gives "2",
        // while a first byte of 0x80 or more gives a negative value.
        BigInteger bi = new BigInteger(b);
        String numChannels = bi.toString();

        // Get numSampleFrames
        b = new byte[]{mediaData[pos++], mediaData[pos++], mediaData[pos++], mediaData[pos++]};
        bi = new BigInteger(b);
        String numSampleFrames = bi.toString();

        // Get Sample Size

        b = new byte[]{mediaData[pos++], mediaData[pos++]};
        bi = new BigInteger(b);
        String sampleSize = bi.toString();

        // Get Sample Rate (80 bit IEEE extended)

        b = new byte[]{mediaData[pos++], mediaData[pos++], mediaData[pos++], mediaData[pos++],
                mediaData[pos++], mediaData[pos++], mediaData[pos++], mediaData[pos++],
                mediaData[pos++], mediaData[pos++]};
        Float f = new Float(convertFromIEEEExtended(b));

        // intValue truncates any fraction of the converted rate, so 44100.0 is stored as "44100".
        String sampleRate = String.valueOf(f.intValue());

        data.put(CHANNELS, numChannels);
        data.put(SAMPLE_RATE, sampleRate);
        data.put(NUM_SAMPLE_FRAMES, numSampleFrames);
        data.put(SAMPLE_SIZE, sampleSize);

        return data;
    }

    private int findHeader(byte[] header, byte[] mediaData) {
        int pos = 0;
        boolean found = false;
        do {
            // A first-byte test gates the full comparison, and the bounds test in the loop ends a
            // partial match at the array end without reading past it.
            found = mediaData[pos] == header[0];

            if (found) {
                for (int i = 0; i < header.length; i++) {
                    found = pos + i < mediaData.length && header[i] == mediaData[pos + i];
                    if (!found) break;
                }

                if (found) return pos;
            }

            pos++;

        } while (pos < mediaData.length);

        return -1;
    }

    private float convertFromIEEEExtended(byte[] data) {
        float f;
        int expon;
        long hiMant, loMant;

        // The top bit of data[0] is the sign, so it is masked off, which leaves a 15-bit biased
        // exponent; bytes 2-9 form the 64-bit mantissa, split into two unsigned 32-bit halves held
        // in longs.
        expon = ((data[0] & 0x7F) << 8) | (data[1] & 0xFF);
        hiMant = ((long) (data[2] & 0xFF) << 24)
                | ((long) (data[3] & 0xFF) << 16)
                | ((long) (data[4] & 0xFF) << 8)
                | ((long) (data[5] & 0xFF));
        loMant = ((long) (data[6] & 0xFF) << 24)
                | ((long) (data[7] & 0xFF) << 16)
                | ((long) (data[8] & 0xFF) << 8)
                | ((long) (data[9] & 0xFF));


        if (expon == 0 && hiMant == 0 && loMant == 0) {
            f = 0;
        } else {
            // An all-ones exponent marks infinity or NaN in the extended format, and both become
            // NaN here.
            if (expon == 0x7FFF) {
                f = Float.NaN;
            } else {
                // Trace for 40 0E AC 44 00 00 00 00 00 00: 0x400E = 16398, minus the bias 16383
                // gives 15, and minus 31 gives -16 because hiMant is scaled as a 32-bit integer.
                // 0xAC440000 = 2890137600 times 2^-16 = 44100, and loMant (0 here) adds its part
                // scaled by a further 2^-32.
                expon -= 16383;
                f = unsignedToFloat(hiMant);
                expon -= 31;
                f = ldexp(f, expon);
                f += ldexp(unsignedToFloat(loMant), expon - 32);
            }
        }

        if ((data[0] & 0x80) > 0) {
            return -f;
        } else {
            return f;
        }
    }

    private float unsignedToFloat(long u) {
        // Subtracting 2^31 moves the unsigned range 0..2^32-1 into int range so the cast keeps the
        // value, and adding 2^31 back as a float restores it.
        return ((float) ((int) (u - 0x80000000L))) + (float) 2147483648L;
    }

    private float ldexp(float f, int expon) {
        // Multiplies by 2^expon, so a negative exponent divides.
        return f * (float) Math.pow(2.0, expon);
    }

    public boolean canHandle(byte[] data) {
        String type = MediaRecognizer.getMediaSubType(data);
        return "x-aiff".equalsIgnoreCase(type);
    }
}
