package orange.content.mc.utils.image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reduces the colours of an image to a small palette by cutting boxes of colours at their mean.
 */
public class Quantize {
    /** Disable construction. */
    private Quantize() {

    }

    /**
     * Reduce the pixels to a palette of at most maxColors colours. Each pixel is an ARGB int and
     * on return holds the index of its colour in the palette. An image that already has no more
     * than maxColors colours keeps them exactly.
     *
     * @param pixels    the pixels of the image, indexed [x][y]
     * @param maxColors the largest number of colours in the palette
     * @return the palette, as ARGB ints like the pixels were
     */
    public static int[] quantizeImage(int[][] pixels, int maxColors) {
        // Count the pixels of each distinct colour.
        Map counts = new HashMap();
        for (int x = 0; x < pixels.length; x++)
            for (int y = 0; y < pixels[x].length; y++) {
                Integer colour = Integer.valueOf(pixels[x][y]);
                Integer count = (Integer) counts.get(colour);
                counts.put(colour, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
            }
        Integer[] colours = (Integer[]) counts.keySet().toArray(new Integer[counts.size()]);

        // Each box {start, end, shift, spread} is a range of colours, the channel (as a bit shift)
        // where they spread widest, and that spread. The box with the widest spread is sorted on
        // that channel and cut at the mean of that channel weighted by the pixel counts, so that
        // a few stray pixels do not pull the cut into a group of colours.
        List boxes = new ArrayList();
        boxes.add(measure(colours, 0, colours.length));
        while (boxes.size() < maxColors) {
            int[] widest = null;
            for (int b = 0; b < boxes.size(); b++) {
                int[] box = (int[]) boxes.get(b);
                if (box[3] > 0 && (widest == null || box[3] > widest[3]))
                    widest = box;
            }
            // Every box holds a single colour: nothing is left to cut.
            if (widest == null)
                break;

            final int shift = widest[2];
            Arrays.sort(colours, widest[0], widest[1], new Comparator() {
                public int compare(Object a, Object b) {
                    return ((((Integer) a).intValue() >>> shift) & 0xFF) - ((((Integer) b).intValue() >>> shift) & 0xFF);
                }
            });
            long total = 0, sum = 0;
            for (int i = widest[0]; i < widest[1]; i++) {
                int count = ((Integer) counts.get(colours[i])).intValue();
                total += count;
                sum += (long) ((colours[i].intValue() >>> shift) & 0xFF) * count;
            }
            // The mean lies below the box's largest value on that channel, so both halves hold
            // at least one colour.
            int cut = widest[0] + 1;
            while ((long) ((colours[cut].intValue() >>> shift) & 0xFF) * total <= sum)
                cut++;
            boxes.set(boxes.indexOf(widest), measure(colours, widest[0], cut));
            boxes.add(measure(colours, cut, widest[1]));
        }

        // A box's palette entry is the average of its colours weighted by their pixel counts.
        int[] palette = new int[boxes.size()];
        Map indexes = new HashMap();
        for (int b = 0; b < boxes.size(); b++) {
            int[] box = (int[]) boxes.get(b);
            long total = 0;
            long[] sums = new long[4];
            for (int i = box[0]; i < box[1]; i++) {
                int count = ((Integer) counts.get(colours[i])).intValue();
                total += count;
                for (int c = 0; c < 4; c++)
                    sums[c] += (long) ((colours[i].intValue() >>> (c * 8)) & 0xFF) * count;
                indexes.put(colours[i], Integer.valueOf(b));
            }
            for (int c = 0; c < 4; c++)
                palette[b] |= (int) ((sums[c] + total / 2) / total) << (c * 8);
        }

        for (int x = 0; x < pixels.length; x++)
            for (int y = 0; y < pixels[x].length; y++)
                pixels[x][y] = ((Integer) indexes.get(Integer.valueOf(pixels[x][y]))).intValue();
        return palette;
    }

    /** The box {start, end, shift, spread} of colours[start] to colours[end - 1]. */
    private static int[] measure(Integer[] colours, int start, int end) {
        int[] box = {start, end, 0, 0};
        for (int shift = 0; shift < 32; shift += 8) {
            int min = 255, max = 0;
            for (int i = start; i < end; i++) {
                int value = (colours[i].intValue() >>> shift) & 0xFF;
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
            if (max - min > box[3]) {
                box[2] = shift;
                box[3] = max - min;
            }
        }
        return box;
    }
}
