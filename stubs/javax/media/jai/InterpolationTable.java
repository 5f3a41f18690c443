/*
 * Stand-in for javax.media.jai.InterpolationTable of Java Advanced Imaging, which Maven Central
 * does not serve: the constructor that InterpolationLanczos calls, keeping the kernel table that
 * the stand-in's "scale" applies along each axis.
 */
package javax.media.jai;

public class InterpolationTable {
    /** The number of kernel taps left of the source pixel at or before the sample position. */
    final int key;
    /** The number of kernel taps. */
    final int width;
    /** The sample position's fraction picks one of 2^subsampleBits kernels. */
    final int subsampleBits;
    /** The kernels one after another, width taps each. */
    final double[] data;

    /**
     * precisionBits sets JAI's fixed point weights for integer data; the stand-in weighs in
     * double and does not need it.
     */
    public InterpolationTable(int key, int width, int subsampleBits, int precisionBits, double[] data) {
        this.key = key;
        this.width = width;
        this.subsampleBits = subsampleBits;
        this.data = data;
    }
}
