/*
 * Stand-in for javax.media.jai.InterpolationNearest of Java Advanced Imaging, which Maven Central
 * does not serve: the stand-in's "scale" takes each destination pixel from the nearest source
 * pixel when given one.
 */
package javax.media.jai;

public class InterpolationNearest {
}
