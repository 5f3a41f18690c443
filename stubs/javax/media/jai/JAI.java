/*
 * Stand-in for javax.media.jai.JAI of Java Advanced Imaging, which Maven Central does not serve:
 * the create(...) forms the code calls, for the operations RenderedOp knows, and
 * KEY_BORDER_EXTENDER.
 */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

public final class JAI {

    public static final RenderingHints.Key KEY_BORDER_EXTENDER = new RenderingHints.Key(1) {
        public boolean isCompatibleValue(Object value) {
            return value instanceof BorderExtender;
        }
    };

    private JAI() {
    }

    /** Hints are accepted as JAI takes them; the stand-in's operations need none. */
    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
        RenderedOp op = new RenderedOp(opName, args);
        // As in JAI, the writing operations run at once; the others when the result is first used.
        if (opName.equalsIgnoreCase("filestore") || opName.equalsIgnoreCase("encode"))
            op.getImage();
        return op;
    }

    public static RenderedOp create(String opName, Object param) {
        return create(opName, new ParameterBlock().add(param), null);
    }

    public static RenderedOp create(String opName, RenderedImage src, Object param1, Object param2, Object param3) {
        return create(opName, new ParameterBlock().addSource(src).add(param1).add(param2).add(param3), null);
    }
}
