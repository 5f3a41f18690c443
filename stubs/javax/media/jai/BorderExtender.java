/*
 * Stand-in for javax.media.jai.BorderExtender of Java Advanced Imaging, which Maven Central does
 * not serve. It is only passed as the JAI.KEY_BORDER_EXTENDER hint; the stand-in's "scale" always
 * copies the edge pixels beyond the border, the policy the code asks for.
 */
package javax.media.jai;

public class BorderExtender {

    public static final int BORDER_COPY = 2;

    private BorderExtender() {
    }

    public static BorderExtender createInstance(int extenderType) {
        return new BorderExtender();
    }
}
