// Stand-in for the host engine's GL helper calls: makes texture names through the GL texture stand-in (app.render.GlHelper).
package graphics;

import app.render.GlHelper;

public final class GlUtil {

    private GlUtil() {
    }

    /** Makes a new texture and gives its id. */
    public static int genTexture() {
        return GlHelper.genTexture();
    }
}
