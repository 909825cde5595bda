// Stand-in for the host engine's tessellator: the one vertex buffer that immediate draws fill, drawn
// when it is finished.
package app.curve9;

import app.render4.BufferSource;

public final class RenderContext {

    private static final RenderContext instance = new RenderContext();

    private final BufferSource buffer = new BufferSource();

    private RenderContext() {
    }

    public static RenderContext getInstance() {
        return instance;
    }

    public BufferSource getBuffer() {
        return buffer;
    }

    /** The buffer that text draws collect into. */
    public BufferSource getWatchers() {
        return buffer;
    }

    /** Draws what the buffer holds. */
    public void draw() {
        buffer.draw();
    }
}
