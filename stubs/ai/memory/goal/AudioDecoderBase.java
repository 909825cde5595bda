// Stand-in for the host engine's texture base: a GL texture made the first time its id is asked for, bound for drawing and uploads, and deleted when the texture closes.
package ai.memory.goal;

import java.io.IOException;

import ai.patrol.Request;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.render.GlHelper;

public abstract class AudioDecoderBase {

    /** The GL id, or -1 while none was made. */
    private int id = -1;

    /** The texture's GL id; the first call makes the texture. */
    public int getTarget() {
        if (id == -1) {
            id = GlHelper.genTexture();
        }
        return id;
    }

    /** Binds the texture, so that the next calls act on it. */
    public void bind() {
        GlHelper.bindTexture(getTarget());
    }

    /** Binds the texture before its pixels are uploaded. */
    public void prepareBuffer() {
        bind();
    }

    /** Lets go of the texture's id; a later use makes a new texture. */
    public void releaseBuffers() {
        id = -1;
    }

    /** Loads the texture's pixels from the resources the request reads. */
    public abstract void writeTo(Request request) throws IOException;

    /** The sampling walk that textures override; the base adds nothing to it. */
    public void fillSpan(CurveSampler sampler, CurveFlattener target) {
    }
}
