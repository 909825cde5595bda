/*
 * Renders a polyline stroke in one of two ways, chosen by width: at width exactly 1 each call is
 * forwarded to a BufferedRenderer, otherwise points are buffered here with one four-float
 * texCoords entry each and drawn as quads along the path. flush clears the buffers and stores the
 * canvas color as entry 0. addPoint and addSegment then fill the buffers, and drawPending turns
 * them into geometry through drawStroke and strokePath. Each call tests width on its own, so
 * changing width between flush and drawPending sends later calls down the other path. drawPath
 * separately walks SampleTable windows and passes them to InterpolationSearch.
 */
package app.curve10;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.BufferedRenderer;
import app.Renderer;

import app.curve12.RenderFactory;

import app.path.Canvas;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class StrokeRenderer implements Renderer {
    /**
     * Sets the capacity of both buffers. It is read only in the constructor, so a change affects
     * only renderers built afterwards.
     */
    public static int POINTS_PER_SEGMENT = 10000;

    /**
     * Kept beside the delegate's copy so that drawStroke can decide on the extra wider pass.
     */
    private boolean closed;
    /**
     * Exactly 1 means the delegate does all the work, and any other value uses the local buffers.
     */
    private float width;

    /**
     * Interleaved x,y pairs, so point k sits at indices 2k and 2k+1.
     */
    private float[] vertices;
    /**
     * Four floats per entry, passed to canvas.color by emitQuad; entry k belongs to point k.
     */
    private float[] texCoords;
    private int vertexCount;
    private int texCount;

    private BufferedRenderer delegate;

    private boolean autoRotate;
    /**
     * When set, strokePath adds half-circle caps at both ends of the path.
     */
    private boolean orientToPath;

    /** The canvas to draw with. */
    private Canvas canvas = RenderFactory.getCanvas();

    public StrokeRenderer() {
        // Starting at 1 routes every call to the delegate until setWidth picks another value.
        width = 1f;

        delegate = new BufferedRenderer();

        orientToPath = false;

        vertices = new float[POINTS_PER_SEGMENT*2];
        texCoords = new float[POINTS_PER_SEGMENT*4];
    }

    @Override
    public void setOrientToPath(boolean val) { orientToPath = val; }

    @Override
    public void flush() {
        if (width != 1f) {
            // Resetting both counts drops everything buffered since the last flush.
            vertexCount = 0;
            texCount = 0;

            canvas.update();

            float[] transform = canvas.getColor();
            // Becomes entry 0, so texCount is 1 while vertexCount is still 0.
            addSegment(
                    transform[0],
                    transform[1],
                    transform[2],
                    transform[3]);
        } else {
            delegate.flush();
        }
    }

    @Override
    public void drawPending() {
        if (width != 1f) {
            drawStroke(vertices, vertexCount);
        } else {
            delegate.drawPending();
        }
    }

    @Override
    public void addPoint(float x, float y) {
        if (width != 1f) {
            // There is no growth and no bounds check, so point number POINTS_PER_SEGMENT after a
            // flush throws ArrayIndexOutOfBoundsException.
            vertices[vertexCount*2 + 0] = x;
            vertices[vertexCount*2 + 1] = y;

            vertexCount += 1;

            final int texIndex = (vertexCount - 1);

            // Copies entry vertexCount-1 into the next free slot. After flush with only addPoint
            // calls, texCount stays one ahead, so each point repeats the values captured by flush.
            addSegment(
                    texCoords[texIndex*4 + 0],
                    texCoords[texIndex*4 + 1],
                    texCoords[texIndex*4 + 2],
                    texCoords[texIndex*4 + 3]);
        } else {
            delegate.addPoint(x, y);
        }
    }

    @Override
    public void setWidth(float w) { width = w; }

    @Override
    public void setClosed(boolean val) {
        // Forwarded as well, so the delegate matches if width returns to 1.
        delegate.setClosed(val);
        closed = val;
    }

    public void drawStroke(float[] points, int count) {
        // With closed set, a one unit wider pass is drawn first with 0xB41 enabled.
        if (closed) {
            // The wider pass comes first, so the normal-width pass is drawn over it.
            canvas.enable(0xB41);
            strokePath(points, count, width + 1f);
        }

        canvas.disable(0xB41);
        strokePath(points, count, width);

        // Leaves 0xB41 enabled after return, matching its state when the method began with closed
        // set.
        if (closed) {
            canvas.enable(0xB41);
        }
    }

    public void strokePath(float[] points, int count, float width) {
        // Each side of the centre line is offset by half the width.
        final float halfWidth = width / 2f;
        float capVX = 0f;
        float capVY = 0f;
        float rightX = 0f;
        float rightY = 0f;

        float vx;
        float vy;
        float vl;
        float normalX;
        float normalY;

        canvas.begin(7);

        float startDegrees, dx, dy, radians, x, y, cx, cy;
        // Runs one past the last point; indices wrap around to the start.
        int i = 0;
        while (true) {
            // Runs count+1 times. Indices count-1 and count wrap around, adding joins from the
            // last point back to the first and around point 0.
            if (!(i < count + 1))
                break;

            int prev = i;

            int nextIndex = i + 1;
            int prevIndex = i - 1;
            if (prevIndex < 0) prevIndex += count;
            if (nextIndex >= count) nextIndex -= count;
            if (prev >= count) prev -= count;

            cx = points[prev*2 + 0];
            cy = points[prev*2 + 1];

            x = points[nextIndex*2 + 0];
            y = points[nextIndex*2 + 1];

            vx = x - cx;
            vy = y - cy;

            // A repeated point would give a zero length and a division by zero below. It is
            // skipped, and the previous end edge is carried forward.
            if (vx == 0f && vy == 0f) {
                i++;
                continue;
            }

            vl = (float)Math.sqrt(vx*vx + vy*vy);
            // Scales the direction to length halfWidth. For width 4 and the step (0,0)→(3,4), vl
            // is 5 and the result is (1.2,1.6).
            vx = (vx*halfWidth) / vl;
            vy = (vy*halfWidth) / vl;

            // Rotates the direction a quarter turn. With the example above the normal is
            // (1.6,-1.2), giving corners (1.6,-1.2), (-1.6,1.2), (1.4,5.2) and (4.6,2.8).
            normalX = vy;
            normalY = -vx;

            if (i != 0) {
                // The join quad links the end edge saved on the last iteration to this segment's
                // start edge, which fills the gap where the direction changes.
                emitQuad(prevIndex);

                canvas.vertex3(
                        capVX,
                        capVY, 
                        0f);
                canvas.vertex3(
                        rightX,
                        rightY, 
                        0f);

                emitQuad(prev);

                canvas.vertex3(
                        cx + normalX,
                        cy + normalY, 
                        0f);
                canvas.vertex3(
                        cx - normalX,
                        cy - normalY, 
                        0f);
            }

            // Saved as the end edge, to be joined on the next iteration.
            capVX = x - normalX;
            capVY = y - normalY;
            rightX = x + normalX;
            rightY = y + normalY;

            // Segment bodies are emitted only for i up to count-2; the closing iterations add
            // joins only.
            if (i < count - 1) {
                emitQuad(prev);

                canvas.vertex3(
                        cx + normalX,
                        cy + normalY, 
                        0f);
                canvas.vertex3(
                        cx - normalX,
                        cy - normalY, 
                        0f);

                emitQuad(nextIndex);

                canvas.vertex3(
                        x - normalX,
                        y - normalY, 
                        0f);
                canvas.vertex3(
                        x + normalX,
                        y + normalY, 
                        0f);
            }

            i++;
        }

        canvas.end();

        final float radius = halfWidth;
        // Up to halfWidth 12.5 the arc uses 5-degree steps. Above that it uses
        // 180/ceil(halfWidth/2.5), so halfWidth 20 gives 22.5.
        final float step = halfWidth <= 12.5f ? 5f : 180f / (float)Math.ceil(halfWidth / 2.5);

        startDegrees = 0f;
        boolean drawStartCap = false;
        if (orientToPath) {
            dx = points[2] - points[0];
            dy = points[3] - points[1];

            // Adding 90 degrees sweeps the half circle that faces away from point 1.
            startDegrees = (float)Math.toDegrees(Math.atan2(dy, dx)) + 90f;

            drawStartCap = dx != 0f || dy != 0f;
        }

        if (drawStartCap) {
            canvas.begin(6);

            emitQuad(0);

            canvas.vertex2(
                    points[0*2 + 0], 
                    points[0*2 + 1]);

            // d is truncated to an int on each step: step 5 yields 0,5,…,180 (37 rim vertices),
            // while step 22.5 yields 0,22,44,… up to 198.
            for (int d = 0; d < 180f + step; d = (int)(d + step)) {
                radians = (float)Math.toRadians(startDegrees + d);
                canvas.vertex2(
                        points[0*2 + 0] + (float)(Math.cos(radians) * radius), 
                        points[0*2 + 1] + (float)(Math.sin(radians) * radius));
            }

            canvas.end();
        }

        if (orientToPath && count > 1) {
            dx = points[(count - 1)*2 + 0] - points[(count - 2)*2 + 0];
            dy = points[(count - 1)*2 + 1] - points[(count - 2)*2 + 1];

            // Subtracting 90 degrees sweeps the half circle that faces forward, past the last
            // point.
            startDegrees = (float)Math.toDegrees(Math.atan2(dy, dx)) - 90f;

            if (dx != 0f || dy != 0f) {
                canvas.begin(6);

                emitQuad(count - 1);

                canvas.vertex2(
                        points[(count - 1)*2 + 0], 
                        points[(count - 1)*2 + 1]);

                for (int d = 0; d < 180f + step; d = (int)(d + step)) {
                    radians = (float)Math.toRadians(startDegrees + d);
                    canvas.vertex2(
                            points[(count - 1)*2 + 0] + (float)(Math.cos(radians) * radius), 
                            points[(count - 1)*2 + 1] + (float)(Math.sin(radians) * radius));
                }

                canvas.end();
            }
        }
    }

    private void emitQuad(int index) {
        int texIndex = index;

        // Entries not yet written are skipped, and the canvas keeps its previous color.
        if (texIndex < texCount) {

            if (!autoRotate) {
                canvas.color(
                        texCoords[texIndex*4 + 0], 
                        texCoords[texIndex*4 + 1], 
                        texCoords[texIndex*4 + 2], 
                        texCoords[texIndex*4 + 3]);
            } else {
                // With autoRotate set, every component, alpha included, is halved.
                canvas.color(
                        texCoords[texIndex*4 + 0] * 0.5f, 
                        texCoords[texIndex*4 + 1] * 0.5f, 
                        texCoords[texIndex*4 + 2] * 0.5f, 
                        texCoords[texIndex*4 + 3] * 0.5f);
            }

        }
    }

    @Override
    public void addSegment(float x, float y, float x2, float y2) {
        if (width != 1f) {
            texCoords[texCount*4 + 0] = x;
            texCoords[texCount*4 + 1] = y;
            texCoords[texCount*4 + 2] = x2;
            texCoords[texCount*4 + 3] = y2;

            texCount++;
        } else {
            delegate.addSegment(x, y, x2, y2);
        }
    }

    @Override
    public boolean isDrawing() {
        if (width != 1f) {
            // Both branches ask the delegate, whatever the width.
            return delegate.isDrawing();
        } else {
            return delegate.isDrawing();
        }
    }

    public void drawPath(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of zero hands the whole path to InterpolationSearch, and none of the
        // windowing below runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);

            return;
        }

        int start = 0;

        int count = CurveSampler.count();

        double samplePosition = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double target = 0.0;
            int index;
            double position;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the window starts at start and extends while the following table
                // value is still below the first table value.
                target = samplePosition - (InterpolationSearch.tolerance * 0.001);

                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < samplePosition) {
                    index++;
                }

                position = samplePosition;
                end = index;
            } else {
                // In ACTIVE the window has a fixed length. A tolerance that converts to 4 with
                // start 0 gives end 3, covering samples 0 to 3.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;

                position = SampleTable.points[start];
                end = index;
                if (index < count) {
                    target = SampleTable.points[index];
                }
            }

            // A window running past the table wraps nothing, and the check at the bottom then ends
            // the loop.
            if (end >= count) {
                index = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint, so target 2.0 and
                        // position 1.0 give 1.5.
                        position = 0.5 * (target + position);
                    } else {
                        position = target;
                    }
                }

                // index is reused here as a flag choosing which wrap overload runs and how far
                // start advances.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < samplePosition) {
                    index = 1;
                } else {
                    index = 0;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, position, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
                }
            }

            // start moves past the window only when the phase is ACTIVE or index is nonzero;
            // otherwise it moves one sample on.
            int next = start + 1;
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = end + 1;
            }
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
