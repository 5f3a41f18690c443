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
import orange.content.mc.utils.MediaUtils;

public class MetaDataHandlerTest {

    static String dataHome = System.getProperty("app.home") + "/testdata";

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

    private void assertFails(byte[] data, String ext, String message) {
        try {
            MetaDataHandler.decode(data, ext);
            fail(ext + " data accepted");
        } catch (DecodeException ex) {
            assertEquals(message, ex.getMessage());
        }
    }
}
