// Stand-in for the host engine's line strip renderer of a 2D drawing library: draws each strip through the GL calls.
package app;

import java.util.ArrayList;
import java.util.List;

import app.curve12.RenderFactory;
import app.path.Canvas;

/** Draws each strip as a line strip of its points, closed when asked, at the width set. */
public class BufferedRenderer implements Renderer {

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
        Canvas gl = RenderFactory.gl();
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
