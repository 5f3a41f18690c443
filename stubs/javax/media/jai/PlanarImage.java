/*
 * Stand-in for javax.media.jai.PlanarImage of Java Advanced Imaging, which Maven Central does not
 * serve: a RenderedImage that hands every call on to the image its subclass supplies, plus
 * wrapRenderedImage and getAsBufferedImage.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

public abstract class PlanarImage implements RenderedImage {

    /** The image this one stands for. */
    protected abstract RenderedImage getImage();

    /**
     * A null image gives an adapter over null in this stub, whereas JAI throws
     * IllegalArgumentException. A writable image also gets a plain RenderedImageAdapter here,
     * where JAI gives a WritableRenderedImageAdapter.
     */
    public static PlanarImage wrapRenderedImage(RenderedImage image) {
        if (image instanceof PlanarImage)
            return (PlanarImage) image;
        return new RenderedImageAdapter(image);
    }

    /** A copy of the pixels as a BufferedImage. */
    public BufferedImage getAsBufferedImage() {
        ColorModel cm = getColorModel();
        WritableRaster raster = copyData(null).createWritableTranslatedChild(0, 0);
        return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
    }

    public Vector getSources() { return getImage().getSources(); }
    public Object getProperty(String name) { return getImage().getProperty(name); }
    public String[] getPropertyNames() { return getImage().getPropertyNames(); }
    public ColorModel getColorModel() { return getImage().getColorModel(); }
    public SampleModel getSampleModel() { return getImage().getSampleModel(); }
    public int getWidth() { return getImage().getWidth(); }
    public int getHeight() { return getImage().getHeight(); }
    public int getMinX() { return getImage().getMinX(); }
    public int getMinY() { return getImage().getMinY(); }
    public int getNumXTiles() { return getImage().getNumXTiles(); }
    public int getNumYTiles() { return getImage().getNumYTiles(); }
    public int getMinTileX() { return getImage().getMinTileX(); }
    public int getMinTileY() { return getImage().getMinTileY(); }
    public int getTileWidth() { return getImage().getTileWidth(); }
    public int getTileHeight() { return getImage().getTileHeight(); }
    public int getTileGridXOffset() { return getImage().getTileGridXOffset(); }
    public int getTileGridYOffset() { return getImage().getTileGridYOffset(); }
    public Raster getTile(int tileX, int tileY) { return getImage().getTile(tileX, tileY); }
    public Raster getData() { return getImage().getData(); }
    public Raster getData(Rectangle rect) { return getImage().getData(rect); }
    public WritableRaster copyData(WritableRaster raster) { return getImage().copyData(raster); }
}
