// Stand-in for the host engine's renderer factory of a 2D drawing library: the GL calls it draws
// with and the line strip renderer it draws lines with.
package app.curve12;

import app.BufferedRenderer;
import app.Renderer;
import app.path.Canvas;

public final class RenderFactory {

    private static final Canvas gl = new Canvas(false);

    private RenderFactory() {
    }

    /** The GL calls. */
    public static Canvas gl() {
        return gl;
    }

    public static Canvas getCanvas() {
        return gl;
    }

    public static Canvas createCanvas() {
        return gl;
    }

    /** A new line strip renderer that draws through the GL calls. */
    public static Renderer createRenderer() {
        return new BufferedRenderer();
    }
}
