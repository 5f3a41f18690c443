package orange.content.mc.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import orange.content.mc.io.video.MP3MetaDataDecoder;
import orange.content.mc.tests.IIMParser;
import orange.content.mc.utils.MediaUtils;

public class MetaDataHandlerTest {

    static String dataHome = System.getProperty("app.home") + "/testdata";

    /** IIM record 2: two keywords around an unlisted dataset */
    static final String iim = "\u001c\u0002\u0019\0\u0003sun\u001c\u0002\u00dd\0\u0001x\u001c\u0002\u0019\0\u0004moon";

    @Test
    public void decodesByFileBytesAndExtension() throws Exception {
        String[][] cases = {
            {"mars.jpg", "11", "Object_Name=Mars", "Copyright_Notice=(c) Orange Content"},
            {"mars.png", "1", "Title=Mars"},
            {"mars.tif", "2", "Caption/Abstract=Mars from orbit", "Copyright_Notice=(c) Orange Content"},
            {"mars_mm.tif", "2", "make=Orange", "Copyright_Notice=(c) Orange Content"},
            {"Test.mpg", "2", "horizontalsize=320", "verticalsize=240"},
            {"bong.wav", "6", "samplerate=8000", "bytespersample=8 bit Mono", "compressionformat=WAVE_FORMAT_PCM"},
            {"test.aif", "4", "samplerate=8000", "numsampleframes=400", "channels=1"},
            {"test1.amr", "1", "channels=SINGLE_CHANNEL"},
            {"test.au", "3", "encoding=AUDIO_FILE_ENCODING_LINEAR_8", "samplerate=8000"},
            {"TestMP3.mp3", "5", "version=MPEG1", "layer=Layer III", "bitrate=128", "samplerate=44100",
                "channelmode=Joint Stereo"}};
        for (int i = 0; i < cases.length; i++) {
            String file = dataHome + "/" + cases[i][0];
            byte[] data = MediaUtils.readDataFromFile(file);
            Map decoded = MetaDataHandler.decode(file);
            assertEquals(cases[i][0], Integer.parseInt(cases[i][1]), decoded.size());
            for (int j = 2; j < cases[i].length; j++) {
                String[] pair = cases[i][j].split("=");
                assertEquals(cases[i][0], pair[1], decoded.get(pair[0]));
            }
            assertEquals(decoded, MetaDataHandler.decode(data, file.substring(file.lastIndexOf('.') + 1)));
            assertEquals(decoded, MetaDataHandler.decode(data));
        }
        // MPEG2 uses its own bitrate table and halves the sample rates
        Map mp2 = MetaDataHandler.decode(new byte[] {(byte) 0xFF, (byte) 0xF3, (byte) 0x94, (byte) 0xC0}, "MP3");
        assertEquals(Arrays.asList(new Object[] {"MPEG2", "80", "24000", "Single Channel"}), Arrays.asList(new Object[] {
            mp2.get(MP3MetaDataDecoder.VERSION), mp2.get(MP3MetaDataDecoder.BIT_RATE),
            mp2.get(MP3MetaDataDecoder.SAMPLE_RATE), mp2.get(MP3MetaDataDecoder.CHANNEL_MODE)}));
        assertEquals(new HashMap(), MetaDataHandler.decode(dataHome + "/mars.gif"));
        assertEquals(new HashMap(), MetaDataHandler.decode("no media here".getBytes()));
    }

    @Test
    public void decodesImageMetaDataFromBuiltBytes() throws Exception {
        // Exif APP1 first, then the IIM block in APP13
        Map jpg = MetaDataHandler.decode(bytes("\u00ff\u00d8\u00ff\u00e1\0\u0008Exif\0\0\u00ff\u00ed\0" + (char) (iim.length() + 2) + iim), "jpg");
        assertEquals("sun, moon", jpg.get("Keywords"));
        // an empty text, then a second tEXt chunk
        Map png = MetaDataHandler.decode(bytes("\u0089PNG\r\n\u001a\n\0\0\0\u0008tEXtComment\0CRC.\0\0\0\ntEXtTitle\0MarsCRC.\0\0\0\0IENDCRC."), "png");
        assertEquals("", png.get("Comment"));
        assertEquals("Mars", png.get("Title"));
        // make "Ab" held inline in its entry
        Map tif = MetaDataHandler.decode(bytes("II*\0\u0008\0\0\0\u0001\0\u000f\u0001\u0002\0\u0003\0\0\0Ab\0\0\0\0\0\0"), "tif");
        assertEquals("Ab", tif.get("make"));
    }

    private byte[] bytes(String s) throws Exception {
        return s.getBytes("ISO-8859-1");
    }

    @Test
    public void rejectsWrongOrTruncatedData() throws Exception {
        byte[] png = MediaUtils.readDataFromFile(dataHome + "/mars.png");
        byte[] wav = MediaUtils.readDataFromFile(dataHome + "/bong.wav");
        byte[] jpg = MediaUtils.readDataFromFile(dataHome + "/mars.jpg");
        byte[] mp3 = MediaUtils.readDataFromFile(dataHome + "/TestMP3.mp3");
        assertFails(png, "tif", "Not a TIFF image");
        assertFails(jpg, "png", "Not a PNG image");
        assertFails(wav, "mp3", "Data is not in MP3 Format");
        assertFails(wav, "mpg", "Data is not in MPG Format");
        assertFails(png, "au", "Data is not in AU Format");
        // headers cut short: an ID3 tag with no frame after it, and a JPEG with no APP13
        assertFails(Arrays.copyOf(mp3, mp3.length - 417), "mp3", "No MPEG audio frame header at 35");
        assertFails(Arrays.copyOf(wav, 30), "wav", "Incomplete WAV header");
        assertFails(Arrays.copyOf(MediaUtils.readDataFromFile(dataHome + "/test.au"), 20), "au", "Incomplete AU header");
        assertFails(Arrays.copyOf(MediaUtils.readDataFromFile(dataHome + "/test.aif"), 30), "aif", "Incomplete AIFF COMM chunk");
        assertFails(Arrays.copyOf(jpg, 20), "jpg", null);
        try {
            MetaDataHandler.decode(dataHome + "/missing.mp3");
            fail("missing file");
        } catch (DecodeException ex) {
            assertTrue(ex.getCause() instanceof FileNotFoundException);
        }
    }

    @Test
    public void findsTheAIFFCommonChunkAfterLongSoundData() throws Exception {
        // each sound byte matches the first byte of the COMM id
        byte[] aif = new byte[40046];
        System.arraycopy(bytes("FORM\0\0\0\0AIFFSSND"), 0, aif, 0, 16);
        Arrays.fill(aif, 20, 40020, (byte) 'C');
        System.arraycopy(MediaUtils.readDataFromFile(dataHome + "/test.aif"), 12, aif, 40020, 26);
        assertEquals(MetaDataHandler.decode(dataHome + "/test.aif"), MetaDataHandler.decode(aif, "aif"));
        assertFails(bytes("no media here"), "aif", "Data is not in AIFF Format");
    }

    @Test
    public void keepsEveryRepeatedIIMDataset() throws Exception {
        // JPEG start, an empty APP0, and the IIM block in APP13
        byte[] jpg = bytes("\u00ff\u00d8\u00ff\u00e0\0\u0002\u00ff\u00ed\0" + (char) (iim.length() + 2) + iim);
        assertEquals("sun, moon", new IIMParser(jpg).parse().get("Keywords"));
    }

    private void assertFails(byte[] data, String ext, String message) {
        try {
            MetaDataHandler.decode(data, ext);
            fail(ext + " data accepted");
        } catch (DecodeException ex) {
            assertEquals(message, ex.getMessage());
        }
    }
}
