package orange.content.mc.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URI;
import java.net.URL;

import org.junit.Test;

import orange.content.mc.utils.MediaUtils;

public class MediaRecognizerTest {

    static String dataHome = System.getProperty("app.home") + "/testdata";

    @Test
    public void recognisesMediaFromBytes() throws Exception {
        String[][] cases = {
            {"mars.jpg", "image/jpeg", "jpg"}, {"mars.tif", "image/tif", "tif"}, {"mars_mm.tif", "image/tif", "tif"},
            {"mars.pcx", "image/x-pcx", "pcx"}, {"bong.wav", "audio/x-wav", "wav"}, {"test.aif", "audio/x-aiff", "aif"},
            {"test1.amr", "audio/amr", "amr"}, {"Test.mpg", "video/mpeg", "mpg"}, {"TestMP3.mp3", "audio/mpeg", "mp3"}};
        for (int i = 0; i < cases.length; i++) {
            byte[] data = MediaUtils.readDataFromFile(dataHome + "/" + cases[i][0]);
            String mime = cases[i][1];
            assertEquals(cases[i][0], mime, MediaRecognizer.getMIMEType(data).toString());
            assertEquals(mime.substring(0, mime.indexOf('/')), MediaRecognizer.getMediaType(data));
            assertEquals(mime.substring(mime.indexOf('/') + 1), MediaRecognizer.getMediaSubType(data));
            assertEquals(cases[i][2], MediaRecognizer.getPreferredFileExtension(data));
        }
        // an MPEG audio frame with no ID3 tag, an MP4 found by its moov atom, and a JAR, whose
        // game identifier maps onto the application type
        assertEquals("mp3", MediaRecognizer.getPreferredFileExtension(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x44}));
        assertEquals("mp4", MediaRecognizer.getPreferredFileExtension("\0\0\0\u0008ftypisom\0\0\0\u0010moov\0\0\0\u0008mvhd".getBytes("ISO-8859-1")));
        assertEquals("mp4", MediaRecognizer.getPreferredFileExtension("\0\0\0\u0008ftypisom\0\0\0\u0008moov".getBytes("ISO-8859-1")));
        assertEquals("application/java-archive", MediaRecognizer.getMIMEType("PK\u0003\u0004".getBytes("ISO-8859-1")).toString());
        byte[] text = "no media here".getBytes("ISO-8859-1");
        assertNull(MediaRecognizer.getMIMEType(text));
        assertNull(MediaRecognizer.getMediaType(text));
        assertNull(MediaRecognizer.getPreferredFileExtension(text));
    }

    @Test
    public void looksUpTypesByName() throws Exception {
        assertEquals("image/jpeg", MediaRecognizer.getMIMETypeFromExtension("JPG").toString());
        assertEquals("image/png", MediaRecognizer.getMIMEType(new File("pics/mars.png")).toString());
        assertEquals("image/png", MediaRecognizer.getMIMEType(new File("pics/mars.v2.png")).toString());
        assertEquals("audio/mpeg", MediaRecognizer.getMIMEType(new URL("http://localhost/music/bong.mp3")).toString());
        assertEquals("audio/x-wav", MediaRecognizer.getMIMEType(new URI("file:///sounds/bong.wav")).toString());
        assertEquals("video/x-ms-wmv", MediaRecognizer.getMIMETypeFromExtension("video", "wmf").toString());
        assertEquals("avi", MediaRecognizer.getPreferredFileExtension("video/divx"));
        assertEquals("application/java", MediaRecognizer.getMIMEType("game/java").toString());
        assertEquals("application", MediaRecognizer.getMediaType(new URI("http://localhost/games/speedball.jar")));
        assertNull(MediaRecognizer.getMIMETypeFromExtension("xyz"));
        assertNull(MediaRecognizer.getMIMEType("image/none"));
    }

    @Test
    public void recognisesByAnAddedIdentifier() throws Exception {
        MediaRecognizer.addMediaIdentifier(new MediaIdentifier("mid", MediaIdentifier.AUDIO, new byte[][] {{0, 'M', 'T', 'h', 'd'}}));
        assertEquals("audio/midi", MediaRecognizer.getMIMEType("MThd\0\0\0\u0006".getBytes("ISO-8859-1")).toString());
    }
}
