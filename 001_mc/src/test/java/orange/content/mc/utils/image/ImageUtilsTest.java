/*
 * Checks ImageUtils on small generated images: nearest-pixel resizing to a square or to each axis,
 * Lanczos scaling, posterizing each band, palette reduction, and round trips through PNG, BMP and
 * GIF files and byte data. Most checks read pixels back as ARGB ints through rgb or getAllPixels
 * and compare them with exact values or per-channel tolerances. One test reads the private
 * sTracker field by reflection to check that blocking loads leave the shared MediaTracker empty.
 */
package orange.content.mc.utils.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import orange.content.mc.io.image.GIFEncoder;
import orange.content.mc.utils.MediaUtils;

public class ImageUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An opaque image whose left half is left and right half is right. */
    private static BufferedImage halves(int width, int height, int left, int right) {
        // TYPE_INT_RGB has no alpha channel, so getRGB reports alpha 0xFF, which is why the
        // expected values start with 0xFF.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                image.setRGB(x, y, x < width / 2 ? left : right);
        return image;
    }

    private static int[] rgb(RenderedImage image) {
        // Wrapping any RenderedImage lets results from ImageUtils be read the same way; getRGB
        // fills rows top to bottom, so pixel (x, y) sits at y * width + x.
        BufferedImage buffered = PlanarImage.wrapRenderedImage(image).getAsBufferedImage();
        return buffered.getRGB(0, 0, buffered.getWidth(), buffered.getHeight(), null, 0, buffered.getWidth());
    }

    @Test
    public void resizeFitsTheSquareOrStretchesEachAxisWithNearestPixels() {
        BufferedImage image = halves(8, 4, 0xFF0000, 0x0000FF);

        // The longer side, 8, becomes 4, and the height scales by the same half, from 4 to 2; each
        // output pixel copies one source pixel, so both halves stay pure.
        RenderedImage fitted = ImageUtils.resizeImage(image, 4);
        assertEquals(4, fitted.getWidth());
        assertEquals(2, fitted.getHeight());
        assertArrayEquals(new int[] {0xFFFF0000, 0xFFFF0000, 0xFF0000FF, 0xFF0000FF,
                0xFFFF0000, 0xFFFF0000, 0xFF0000FF, 0xFF0000FF}, rgb(fitted));

        // With false, each axis is scaled on its own to 2 by 6, whatever the aspect ratio.
        RenderedImage stretched = ImageUtils.resizeImage(image, 2, 6, false);
        assertEquals(2, stretched.getWidth());
        assertEquals(6, stretched.getHeight());
    }

    @Test
    public void lanczosScaleBlendsAcrossAnEdgeAndKeepsFlatAreas() {
        // Black left half, white right half: the table's kernel turns the edge grey, where
        // nearest neighbour would keep only black and white.
        RenderedImage scaled = ImageUtils.scaleImageLanczos(halves(16, 4, 0x000000, 0xFFFFFF), 0.5F, 0.5F);
        assertEquals(8, scaled.getWidth());
        assertEquals(2, scaled.getHeight());
        int[] row = rgb(scaled);
        assertEquals(0xFF000000, row[0]);
        assertEquals(0xFFFFFFFF, row[7]);
        int greys = 0;
        for (int x = 0; x < 8; x++)
            if ((row[x] & 0xFF) > 0 && (row[x] & 0xFF) < 255)
                greys++;
        assertTrue(greys > 0);

        // The kernel sums to 1, so a flat area keeps its value.
        int[] flat = rgb(ImageUtils.scaleImageLanczos(halves(8, 8, 0x336699, 0x336699), 1.5F, 0.5F));
        // A width of 8 times 1.5 gives 12 and a height of 8 times 0.5 gives 4, so there are 48
        // pixels.
        assertEquals(12 * 4, flat.length);
        for (int i = 0; i < flat.length; i++)
            assertEquals(0xFF336699, flat[i]);
    }

    @Test
    public void lanczosScaleKeepsAColumnInPlace() {
        // An all-black 40 by 4 image with a single white column at x = 20.
        BufferedImage image = halves(40, 4, 0x000000, 0x000000);
        for (int y = 0; y < 4; y++)
            image.setRGB(20, y, 0xFFFFFF);
        // At scale 1 the size is kept; column 20 must stay the brightest, and equal neighbours at
        // 19 and 21 show the column has not shifted sideways.
        int[] row = rgb(ImageUtils.scaleImageLanczos(image, 1.0F, 1.0F));
        for (int x = 0; x < 40; x++)
            assertTrue((row[x] & 0xFF) <= (row[20] & 0xFF));
        assertEquals(row[19], row[21]);
    }

    @Test
    public void reduceColorsToPosterizesEachBand() {
        BufferedImage ramp = new BufferedImage(256, 1, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 256; x++)
            ramp.setRGB(x, 0, x * 0x010101);
        Set levels = new HashSet();
        // With 4 levels each band drops to a multiple of 64, so only 0x00, 0x40, 0x80 and 0xC0
        // remain.
        int[] pixels = rgb(ImageUtils.reduceColorsTo(ramp, 4));
        for (int i = 0; i < pixels.length; i++)
            levels.add(Integer.valueOf(pixels[i] & 0xFFFFFF));
        assertEquals(new HashSet(Arrays.asList(new Integer[] {Integer.valueOf(0),
                Integer.valueOf(0x404040), Integer.valueOf(0x808080), Integer.valueOf(0xC0C0C0)})), levels);

        assertThrows(ArithmeticException.class, () -> ImageUtils.reduceColorsTo(ramp, 0));
    }

    @Test
    public void reduceColoursMergesTheNearestColours() throws Exception {
        // Two reds and two blues reduce to one red and one blue, each the average of its pixels.
        BufferedImage image = halves(4, 2, 0xFF0000, 0x0000FF);
        image.setRGB(0, 1, 0xE00000);
        image.setRGB(3, 1, 0x0000E0);
        Image reduced = ImageUtils.reduceColours(image, 2);
        assertTrue(ImageUtils.waitForImage(reduced));
        // The red side has three 0xFF pixels and one 0xE0: (3 * 255 + 224) / 4 = 247.25 rounds to
        // 0xF7, and blue works out the same way.
        int red = 0xFFF70000, blue = 0xFF0000F7;
        assertArrayEquals(new int[] {red, red, blue, blue, red, red, blue, blue}, ImageUtils.getAllPixels(reduced));

        // No more colours than allowed: each pixel keeps its own.
        int[] few = {0xFF102030, 0x80405060, 0xFF102030, 0xFF708090};
        // Three distinct colours with a limit of 3, so nothing merges and the 0x80 alpha is kept.
        int[] kept = few.clone();
        ImageUtils.reduceColours(kept, 2, 2, 3);
        assertArrayEquals(few, kept);

        // Five pixels cannot fill a 2 by 2 image, so the call is expected to throw.
        assertThrows(ImageProcessingException.class, () -> ImageUtils.reduceColours(new int[5], 2, 2, 2));
    }

    @Test
    public void reduceColoursKeepsEachFlatAreaOfADrawing() throws Exception {
        // Four flat quadrants under a white anti-aliased ellipse, whose edge adds many colours.
        int[] main = {0xCC3333, 0x33CC33, 0x3333CC, 0xCCCC33, 0xFFFFFF};
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        for (int q = 0; q < 4; q++) {
            g.setColor(new Color(main[q]));
            // q % 2 picks the left or right column and q / 2 the top or bottom row of 32 by 24
            // quadrants.
            g.fillRect(q % 2 * 32, q / 2 * 24, 32, 24);
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillOval(16, 12, 32, 24);
        g.dispose();

        Image reduced = ImageUtils.reduceColours(image, 8);
        assertTrue(ImageUtils.waitForImage(reduced));
        int[] pixels = ImageUtils.getAllPixels(reduced);
        // Offsets are y * 64 + x: points near each quadrant's corner, then (32, 24) inside the
        // ellipse, matching main in order, each channel within 4.
        int[] at = {2 * 64 + 2, 2 * 64 + 61, 45 * 64 + 2, 45 * 64 + 61, 24 * 64 + 32};
        for (int i = 0; i < at.length; i++)
            for (int shift = 0; shift < 24; shift += 8)
                assertTrue(Math.abs((pixels[at[i]] >> shift & 0xFF) - (main[i] >> shift & 0xFF)) <= 4);
    }

    @Test
    public void imagesGoToFilesAndDataAndBack() throws Exception {
        BufferedImage image = halves(6, 3, 0x336699, 0xCC9900);
        int[] expected = rgb(image);

        File png = new File(folder.getRoot(), "halves.png");
        ImageUtils.writeImageToFile(image, png, "PNG");
        assertArrayEquals(expected, rgb(ImageUtils.createImageFromFile(png)));
        // The size is read back both from a path and from a URL to the same file.
        assertEquals(new Dimension(6, 3), MediaUtils.getImageSize(png.getPath()));
        assertEquals(new Dimension(6, 3), MediaUtils.getImageSize(png.toURI().toURL()));

        byte[] bmp = ImageUtils.createDataFromImage(image, "bmp");
        assertEquals("BM", new String(bmp, 0, 2, "US-ASCII"));
        assertArrayEquals(expected, rgb(ImageUtils.createImageFromData(bmp)));

        Image loaded = ImageUtils.blockingLoad(png.getPath());
        assertArrayEquals(expected, ImageUtils.getAllPixels(loaded));
        assertArrayEquals(expected, rgb(ImageUtils.makeBufferedImage(loaded)));
        // A missing file gives null rather than an exception.
        assertEquals(null, ImageUtils.blockingLoad(new File(folder.getRoot(), "missing.png").getPath()));
        // loaded images leave the shared tracker
        Field tracker = ImageUtils.class.getDeclaredField("sTracker");
        tracker.setAccessible(true);
        // statusAll is 0 only when no image is left registered with the tracker.
        assertEquals(0, ((MediaTracker) tracker.get(null)).statusAll(false));

        File gif = new File(folder.getRoot(), "halves.gif");
        GIFEncoder.encoded(image, gif.getPath());
        // Read back through the toolkit: Java 17's ImageIO GIF reader garbles rows of some
        // 1-bit GIFs.
        assertArrayEquals(expected, ImageUtils.getAllPixels(ImageUtils.blockingLoad(gif.getPath())));

        // no extension, in a folder whose name has a dot
        File bare = new File(folder.newFolder("shots.2007"), "halves");
        ImageUtils.writeImageToFile(image, bare, "PNG");
        // The expected path gains .png, and the dot in shots.2007 is not taken as the file's
        // extension.
        assertEquals(bare.getPath() + ".png", MediaUtils.fixFileExtension(bare.getPath()));
    }
}
