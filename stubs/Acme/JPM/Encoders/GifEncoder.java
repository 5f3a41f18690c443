/*
 * Stand-in for Acme.JPM.Encoders.GifEncoder of the ACME Java library, which Maven Central does
 * not serve: the constructor and encode() that GIFEncoder calls, writing the image as a GIF
 * through javax.imageio.
 */
package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder {
    private Image img;
    private OutputStream out;

    public GifEncoder(Image img, OutputStream out) {
        this.img = img;
        this.out = out;
    }

    /** Waits for the image's pixels and writes them to the stream as a GIF. */
    public void encode() throws IOException {
        PixelGrabber grabber = new PixelGrabber(img, 0, 0, -1, -1, true);
        try {
            if (!grabber.grabPixels())
                throw new IOException("The image's pixels could not be read");
        } catch (InterruptedException ex) {
            throw new IOException("Interrupted while reading the image's pixels");
        }
        int width = grabber.getWidth();
        int height = grabber.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, (int[]) grabber.getPixels(), 0, width);
        if (!ImageIO.write(image, "gif", out))
            throw new IOException("No ImageIO writer for GIF");
    }
}
