package orange.content.mc.utils.image;

import com.sun.media.jai.codec.ByteArraySeekableStream;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.LookupOp;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.awt.image.RenderedImage;
import java.awt.image.ShortLookupTable;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.media.jai.BorderExtender;
import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;

import orange.content.mc.utils.MediaUtils;

/**
 * A variety of utilities for dealing with media files and raw data.
 */
public class ImageUtils {
    /** Disable construction. */
    private ImageUtils() {

    }

    /**
     * Check to see if the file has the correct extension
     * for the image that's actually in it.
     *
     * @param file the File
     * @return true if it is correct, false if not
     */
    public static boolean checkValidImageFile(File file) throws IOException {
        return MediaUtils.checkValidMediaFile(file);
    }

    /**
     * Check to see if the file has the correct extension
     * for the image that's actually in it.
     *
     * @param file the name of the file
     * @return true if it is correct, false if not
     * @throws IOException if there's a problem reading the file
     */
    public static boolean checkValidImageFile(String file) throws IOException {
        return MediaUtils.checkValidMediaFile(file);
    }

    /** Utility Component to help wait for images. */
    private static final Component sComponent = new Component() {
    };

    /** Utility MediaTracker to help wait for images. */
    private static final MediaTracker sTracker = new MediaTracker(sComponent);

    /** Utility ID counter for the MediaTracker. */
    private static int sID = 0;

    /**
     * Scale the image using lanczos algorithim.
     *
     * @param image the RenderedImage.
     * @param xScale the scale to apply to the image
     * @param yScale the scale to apply to the image
     * @return a scaled image using lanczos algorithim.
     */
    public static RenderedImage scaleImageLanczos(RenderedImage image, float xScale, float yScale) {
        ParameterBlock parameters = new ParameterBlock();
        parameters.addSource(image);
        parameters.add(xScale);
        parameters.add(yScale);
        parameters.add(0.0F);
        parameters.add(0.0F);
        // The Lanczos table takes N=2 lobes and 3 samples per unit; the two zero parameters are
        // the x and y translation.
        parameters.add(InterpolationLanczos.getInstance(2, 3));

        // BORDER_COPY, so the kernel sees repeated edge pixels near the border instead of zeros.
        RenderingHints rh = new RenderingHints(JAI.KEY_BORDER_EXTENDER, BorderExtender.createInstance(BorderExtender.BORDER_COPY));

        return JAI.create("scale", parameters, rh);
    }

    /**
     * Reduce the colors for an image.
     *
     * @param image an RenderedImage
     * @param numColors the number of colors. Must be [2, 256]
     * @return an image with a reduced palette
     */
    public static RenderedImage reduceColorsTo(RenderedImage image, int numColors) {
        BufferedImage srcImage = RenderedImageAdapter.wrapRenderedImage(image).getAsBufferedImage();
        // The same table applies to every band. With numColors 4 the divisor is 64, giving levels
        // 0, 64, 128 and 192. With 3 the divisor is 85, giving four levels: 0, 85, 170 and 255.
        // Zero or anything above 256 makes the divisor zero, and i % divisor then throws
        // ArithmeticException.
        int divisor = 256 / numColors;
        short[] posterize = new short[256];
        for (int i = 0; i < 256; i++)
            posterize[i] = (short) (i - (i % divisor));
        BufferedImageOp posterizeOp = new LookupOp(new ShortLookupTable(0, posterize), null);
        BufferedImage destImage    =  new BufferedImage(srcImage.getWidth(),
                                                        srcImage.getHeight(),
                                                        BufferedImage.TYPE_INT_RGB);
        return posterizeOp.filter(srcImage, destImage);
    }

    /** The largest scale that fits the source size into the target size. */
    private static float getScale(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        // For 800x600 into 200x200 the factors are 0.25 and 0.333. The smaller one wins, giving
        // 200x150, so the whole image fits.
        float heightFactor = (float)targetHeight / srcHeight;
        float widthFactor = (float)targetWidth / srcWidth;
        return Math.min(heightFactor, widthFactor);
    }

    public static RenderedImage resizeImage(RenderedImage srcImage, int size) {
        // Fits the image inside a size-by-size square while keeping the aspect ratio.
        return resizeImage(srcImage, size, size, true);
    }

    public static RenderedImage resizeImage(RenderedImage srcImage, int width, int height, boolean keepAspect) {
        int srcWidth = srcImage.getWidth();
        int srcHeight = srcImage.getHeight();
        float xScale = 1, yScale = 1;
        if(keepAspect) {
            xScale = getScale(srcWidth, srcHeight, width, height);
            yScale = xScale;
        } else {
            // Each axis is scaled independently, so the aspect ratio may change.
            xScale = (float)width/srcWidth;
            yScale = (float)height/srcHeight;
        }
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(srcImage);
        pb.add(xScale);
        pb.add(yScale);
        pb.add(0.0F);
        pb.add(0.0F);

        // Nearest-neighbour sampling here, unlike the Lanczos path in scaleImageLanczos.
        pb.add(new InterpolationNearest());
        return JAI.create("scale", pb, null);

    }

    public static RenderedImage createImageFromFile(File file) throws IOException {
        return JAI.create("fileload", file.getAbsolutePath());
    }

    public String getImageTypeFromData(byte[] data) {
        return MediaUtils.getMediaSubTypeFromData(data);
    }

    public String getImageTypeFromFile(File file) {
        return MediaUtils.getMediaSubTypeFromFile(file);
    }

    public String getImageTypeFromFile(String file) {
        return MediaUtils.getMediaSubTypeFromFile(file);
    }

    public static void writeImageToFile(RenderedImage image, File file, String type) {
        JAI.create("filestore", image, file.getAbsolutePath(), type, null);
    }

    public static void writeImageToFile(RenderedImage image, String file, String type) {
        writeImageToFile(image, new File(file), type);
    }

    public static PlanarImage createImageFromData(byte[] data) throws IOException {
        ByteArraySeekableStream stream = new ByteArraySeekableStream(data);
        RenderedImage image = JAI.create("stream", stream);
        return RenderedImageAdapter.wrapRenderedImage(image);
    }

    public static byte[] createDataFromImage(RenderedImage image, String type) throws IOException {
        // width*height is only the initial capacity; the stream grows as the encoder writes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(image.getHeight() * image.getWidth());
        JAI.create("encode", image, stream, type, null);
        return stream.toByteArray();
    }

    /**
     * Takes an image and blocks until it is loaded.
     *
     * @param image the image to load.
     * @return true if loaded without error, false if there was an error or interruption.
     */
    public static boolean waitForImage(Image image) {
        int id;

        // The counter is guarded by the sComponent lock, so concurrent callers get distinct ids
        // and waitForID waits only for this caller's image on the shared tracker.
        synchronized (sComponent) {
            id = sID++;
        }

        sTracker.addImage(image, id);
        try {
            sTracker.waitForID(id);
        } catch (InterruptedException ie) {
            // An interrupted wait reports false, the same as a load error.
            sTracker.removeImage(image, id);
            return false;
        }
        boolean loaded = !sTracker.isErrorID(id);
        sTracker.removeImage(image, id);
        return loaded;
    }

    /**
     * Like the toolkit.getImage from the default toolkit but blocks until the image is
     * actually loaded.
     *
     * @param path the file path of the image.
     * @return the image loaded from the path.
     */
    public static Image blockingLoad(String path) {
        Image image = Toolkit.getDefaultToolkit().getImage(path);
        if (!waitForImage(image)) {
            return null;
        }

        return image;
    }

    /**
     * Like the getImage from the default toolkit but blocks until the image is
     * actually loaded.
     *
     * @param url the url to load
     * @return the loaded image.
     */
    public static Image blockingLoad(URL url) {
        Image image = Toolkit.getDefaultToolkit().getImage(url);
        if (!waitForImage(image)) {
            return null;
        }

        return image;
    }

    /**
     * Waits until the image is loaded and draws it into a new BufferedImage.
     *
     * @return the loaded image as a BufferedImage
     */
    public static BufferedImage makeBufferedImage(Image image) {
        return makeBufferedImage(image, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Waits until the image is loaded and draws it into a new BufferedImage.
     *
     * @param imageType the type of image to make
     * @return the loaded image as a BufferedImage
     */
    public static BufferedImage makeBufferedImage(Image image, int imageType) {
        if (!ImageUtils.waitForImage(image))
            return null;
        // The width and height are known only after loading completes; before that getWidth(null)
        // returns -1.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), imageType);
        Graphics2D g2 = bufferedImage.createGraphics();
        g2.drawImage(image, null, null);
        return bufferedImage;
    }

    /**
     * Get all the pixels from an image.
     *
     * @param img the Image
     * @return an array of pixels which can be converted into a 2 dimension array.
     */
    public static int[] getAllPixels(Image img) throws ImageProcessingException {
        int width = img.getWidth(null);
        int height = img.getHeight(null);
        // The caller must pass an image that is already loaded, for example through waitForImage;
        // otherwise the dimensions are -1.
        int[] pixels = new int[width * height];

        // Offset 0 and scansize equal to width give row-major layout: pixel (x, y) sits at y*width
        // + x.
        PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
        try {
            pg.grabPixels();
            return pixels;
        } catch (InterruptedException ex) {
            throw new ImageProcessingException("Interrupted which grabbing pixels", ex);
        }
    }

    /**
     * Convert an one dimensional array of pixels into a two dimension array.
     *
     * @param pix    the one dimension array
     * @param width  the width of the image
     * @param height the height of the image
     * @return the two dimension pixel array
     */
    public static int[][] make2DimensionPixelArray(int[] pix, int width, int height) throws ImageProcessingException {
        if (pix.length != width * height)
            throw new ImageProcessingException("Size of source array not compatible with specified width and height");

        // Indexed [x][y]. With width 3, pix[4] becomes pixels[1][1].
        int[][] pixels = new int[width][height];

        for (int h = 0; h < height; h++)
            for (int w = 0; w < width; w++)
                pixels[w][h] = pix[h * width + w];
        return pixels;
    }

    /**
     * Reduce the number of colours in an image.
     *
     * @param srcIm      the image to reduce the colours of
     * @param numColours the number of colours (must be [2,256]
     * @return a new image with the reduced colour palette
     */
    public static Image reduceColours(Image srcIm, int numColours) throws ImageProcessingException {
        int width = srcIm.getWidth(null);
        int height = srcIm.getHeight(null);

        int[] pix = getAllPixels(srcIm);
        reduceColours(pix, width, height, numColours);

        // The pixel array is wrapped, not copied, with the same row-major layout that getAllPixels
        // produced.
        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, pix, 0, width));
    }

    /**
     * Reduce the colours of an one dimension array.
     *
     * @param pix        the one dimensional array of pixels
     * @param width      the width of the image
     * @param height     the height of the image
     * @param numColours the number of colours to use
     */
    public static void reduceColours(int[] pix, int width, int height, int numColours) throws ImageProcessingException {
        int[][] pixels = make2DimensionPixelArray(pix, width, height);
        // The lookup below treats each pixels entry as an index into palette once this call
        // returns.
        int[] palette = Quantize.quantizeImage(pixels, numColours);

        for (int h = 0; h < height; h++)
            for (int w = 0; w < width; w++)
                pix[h * width + w] = palette[pixels[w][h]];
    }

}
