/*
 * Stand-in for javax.media.jai.RenderedImageAdapter of Java Advanced Imaging, which Maven Central
 * does not serve: a PlanarImage over any RenderedImage, made by wrapRenderedImage.
 */
package javax.media.jai;

import java.awt.image.RenderedImage;

public class RenderedImageAdapter extends PlanarImage {
    private RenderedImage image;

    public RenderedImageAdapter(RenderedImage image) {
        this.image = image;
    }

    protected RenderedImage getImage() {
        return image;
    }
}
