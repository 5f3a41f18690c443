/*
 * Stand-in for javax.media.jai.RenderedOp of Java Advanced Imaging, which Maven Central does not
 * serve: a named operation on a ParameterBlock, rendered on first use through javax.imageio and
 * java.awt.image. It knows the operations the code names: "fileload", "URL", "stream", "scale",
 * "filestore" and "encode".
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class RenderedOp extends PlanarImage {
    private String opName;
    private ParameterBlock args;
    private RenderedImage rendering;

    RenderedOp(String opName, ParameterBlock args) {
        this.opName = opName;
        this.args = args;
    }

    protected RenderedImage getImage() {
        if (rendering == null) {
            try {
                rendering = render();
            } catch (IOException ex) {
                throw new RuntimeException(opName + ": " + ex.getMessage(), ex);
            }
        }
        return rendering;
    }

    private RenderedImage render() throws IOException {
        if (opName.equalsIgnoreCase("fileload"))
            return read(ImageIO.read(new File((String) args.getObjectParameter(0))));
        if (opName.equalsIgnoreCase("URL"))
            return read(ImageIO.read((URL) args.getObjectParameter(0)));
        if (opName.equalsIgnoreCase("stream"))
            return read(ImageIO.read((InputStream) args.getObjectParameter(0)));
        if (opName.equalsIgnoreCase("scale"))
            return scale();
        if (opName.equalsIgnoreCase("filestore") || opName.equalsIgnoreCase("encode")) {
            // JAI's format names ("JPEG", "PNG", "BMP", "TIFF") are ImageIO's in lower case.
            RenderedImage image = args.getRenderedSource(0);
            String format = ((String) args.getObjectParameter(1)).toLowerCase();
            Object output = args.getObjectParameter(0);
            boolean written = output instanceof String
                    ? ImageIO.write(image, format, new File((String) output))
                    : ImageIO.write(image, format, (OutputStream) output);
            if (!written)
                throw new IllegalArgumentException(opName + ": no ImageIO writer for " + format + " takes this image");
            return image;
        }
        throw new IllegalArgumentException("Unknown operation " + opName);
    }

    private RenderedImage read(BufferedImage image) {
        if (image == null)
            throw new IllegalArgumentException(opName + ": no ImageIO reader knows the image format");
        return image;
    }

    /**
     * Scales by the x and y factors with the interpolation given: nearest neighbour or a table's
     * kernels. Pixels beyond the border are copies of the edge pixels. The code passes no
     * translation, so the translation parameters are not read.
     */
    private RenderedImage scale() {
        RenderedImage src = args.getRenderedSource(0);
        Object interpolation = args.getObjectParameter(4);
        int width = src.getWidth();
        int height = src.getHeight();
        // JAI's destination bounds: the scaled edges rounded to the nearest pixel centre.
        int dstWidth = (int) Math.ceil(width * args.getFloatParameter(0) - 0.5);
        int dstHeight = (int) Math.ceil(height * args.getFloatParameter(1) - 0.5);
        int[] xStart = new int[dstWidth];
        int[] yStart = new int[dstHeight];
        double[][] xWeights = weights(interpolation, args.getFloatParameter(0), xStart);
        double[][] yWeights = weights(interpolation, args.getFloatParameter(1), yStart);

        Raster in = src.getData();
        ColorModel cm = src.getColorModel();
        WritableRaster out = cm.createCompatibleWritableRaster(dstWidth, dstHeight);
        for (int b = 0; b < in.getNumBands(); b++) {
            int max = (1 << in.getSampleModel().getSampleSize(b)) - 1;
            for (int y = 0; y < dstHeight; y++)
                for (int x = 0; x < dstWidth; x++) {
                    double sum = 0;
                    for (int j = 0; j < yWeights[y].length; j++) {
                        int sy = in.getMinY() + Math.max(0, Math.min(height - 1, yStart[y] + j));
                        for (int i = 0; i < xWeights[x].length; i++) {
                            int sx = in.getMinX() + Math.max(0, Math.min(width - 1, xStart[x] + i));
                            sum += yWeights[y][j] * xWeights[x][i] * in.getSample(sx, sy, b);
                        }
                    }
                    out.setSample(x, y, b, Math.max(0, Math.min(max, (int) Math.round(sum))));
                }
        }
        return new BufferedImage(cm, out, cm.isAlphaPremultiplied(), null);
    }

    /**
     * The weights along one axis for each destination pixel, and in start the source pixel,
     * counted from the image edge, that the first weight applies to.
     */
    private static double[][] weights(Object interpolation, float scale, int[] start) {
        double[][] weights = new double[start.length][];
        for (int d = 0; d < start.length; d++) {
            // The source position of the destination pixel's centre, in source pixel centres.
            double position = (d + 0.5) / scale - 0.5;
            if (interpolation instanceof InterpolationTable) {
                InterpolationTable table = (InterpolationTable) interpolation;
                int pixel = (int) Math.floor(position);
                int phase = (int) ((position - pixel) * (1 << table.subsampleBits));
                start[d] = pixel - table.key;
                weights[d] = new double[table.width];
                System.arraycopy(table.data, phase * table.width, weights[d], 0, table.width);
            } else {
                start[d] = (int) Math.floor(position + 0.5);
                weights[d] = new double[] {1};
            }
        }
        return weights;
    }
}
