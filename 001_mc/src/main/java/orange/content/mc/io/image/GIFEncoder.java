/*
 * Writes an AWT Image to a file in GIF format by handing the image and a new file output stream to
 * the Acme GifEncoder, then closing the stream.
 */
package orange.content.mc.io.image;

import Acme.JPM.Encoders.GifEncoder;

import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GIFEncoder {

    private GIFEncoder() {}

    /**
     *
     * @param img an Image
     * @param outputFilename path of the GIF file to write
     */
    public static void encoded(Image img, String outputFilename) throws IOException {
        OutputStream os = null;

        try {
            os = new FileOutputStream(outputFilename);
            GifEncoder encoder = new GifEncoder(img, os);
            encoder.encode();
        } catch (FileNotFoundException ex) {
            // If the output path cannot be opened, the error is rethrown as a plain IOException
            // with its own message instead of the original exception.
            throw new IOException("FileNotFoundException cought while try to open output stream");
        } finally {
            // The stream is closed whether or not encoding succeeds; it is still null only when
            // opening the file failed.
            if (os != null) os.close();
        }

    }
}
