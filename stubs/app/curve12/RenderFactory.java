// Stand-in for the host engine's renderer factory of a 2D drawing library: the GL calls it draws
// with and the line strip renderer it draws lines with.
package app.curve12;

import java.util.ArrayList;
import java.util.List;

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
        return new LineStrip();
    }

    /** Draws each strip as a line strip of its points, closed when asked, at the width set. */
    private static final class LineStrip implements Renderer {

        private final List<float[]> points = new ArrayList<>();

        private float width = 1.0F;

        private boolean closed;

        private boolean drawing;

        @Override
        public void setWidth(float width) {
            this.width = width;
        }

        @Override
        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        @Override
        public void setOrientToPath(boolean orient) {
        }

        @Override
        public void addPoint(float x, float y) {
            drawing = true;
            points.add(new float[] {x, y});
        }

        @Override
        public void addSegment(float x, float y, float x2, float y2) {
            addPoint(x, y);
            addPoint(x2, y2);
        }

        @Override
        public void flush() {
            points.clear();
            drawing = false;
        }

        @Override
        public void drawPending() {
            gl.setStroke(width);
            gl.end();
            gl.begin(closed ? 2 : 3);
            for (float[] point : points) {
                gl.vertex2(point[0], point[1]);
            }
            if (closed && !points.isEmpty()) {
                gl.vertex2(points.get(0)[0], points.get(0)[1]);
            }
            gl.end();
            flush();
        }

        @Override
        public boolean isDrawing() {
            return drawing;
        }
    }
}
