// Stand-in for the host engine's texture base: the GL texture id a texture holds, made when first asked for, bound before an upload and given up when the texture is released.
package ai.memory.goal;

import java.io.IOException;

import ai.patrol.Request;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.GlHelper;

public abstract class AudioDecoderBase {

    private int id = -1;

    /** The texture's id, made on first use. */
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

    /** Gives the id up; a later use makes a new one. */
    public void releaseBuffers() {
        id = -1;
    }

    /** Loads the texture from the resources. */
    public abstract void writeTo(Request request) throws IOException;

    /** Without a walk of its own the texture hands the whole sample table over at once. */
    public void fillSpan(CurveSampler sampler, CurveFlattener target) {
        InterpolationSearch.wrap(this, sampler);
    }
}
