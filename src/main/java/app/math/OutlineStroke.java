/*
 * Builds a zigzag outline stroke: createStrokedShape flattens the shape into straight segments,
 * places vertices along them at wavelength spacing, alternately offset to each side by the
 * amplitude, and then strokes that zigzag with a BasicStroke of the configured width and join.
 * appendOutline is a separate routine that walks a sample table in windows and passes each window
 * or single sample to InterpolationSearch.wrap, steered by that class's static tolerance, phase
 * and mode.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import app5.PathSink;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.StrokeParams;

import app.curve18.CurveSampler;

public class OutlineStroke implements Stroke {
    private static String[] strings;
    /** Flatness used when flattening the source shape. */
    private static final float UNIT = 1.0f;
    public final StrokeParams params;

    private OutlineStroke(StrokeParams params) {
        this.params = params;
    }

    public OutlineStroke(StrokeParams params, PathSink target) {
        this(params);
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        GeneralPath path = new GeneralPath();
        // The flatness of 1.0 means each curve is approximated by lines no farther than one unit
        // from it, so only moveTo, lineTo and close reach the switch.
        PathIterator iterator = new FlatteningPathIterator(shape.getPathIterator(null), UNIT);
        float[] points = new float[6];
        float moveX = 0.0F;
        float moveY = 0.0F;
        float lastX = 0.0F;
        float lastY = 0.0F;
        float thisX = 0.0F;
        float thisY = 0.0F;
        int type = 0;
        // Distance still to travel along the path before the next vertex; it carries over from one
        // segment to the next, so spacing stays even across corners.
        float next = 0.0F;
        // Counts emitted vertices to choose the side, and is not reset per subpath.
        int phase = 0;
        while (!iterator.isDone()) {
            type = iterator.currentSegment(points);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    moveX = lastX = points[0];
                    moveY = lastY = points[1];
                    path.moveTo(moveX, moveY);
                    // The first vertex of each subpath sits half a wavelength from its start; with
                    // wavelength 10 and a 25-long line, vertices fall at 5, 15 and 25, and next
                    // becomes 35 - 25 = 10 for the following segment.
                    next = StrokeParams.wavelength(params) / 2.0F;
                    break;
                case PathIterator.SEG_CLOSE:
                    // Closing is handled as a line back to the subpath start.
                    points[0] = moveX;
                    points[1] = moveY;
                    // fall through
                case PathIterator.SEG_LINETO:
                    thisX = points[0];
                    thisY = points[1];
                    float dx = thisX - lastX;
                    float dy = thisY - lastY;
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    // With a positive wavelength, next stays positive, so a zero-length segment
                    // never reaches the division by distance.
                    if (distance >= next) {
                        float r = 1.0F / distance;
                        while (distance >= next) {
                            float x = lastX + next * dx * r;
                            float y = lastY + next * dy * r;
                            // Vertices alternate between the two sides of the segment.
                            if ((phase & 1) == 0) {
                                // (dy*r, -dx*r) is the unit normal; for a segment running along
                                // +x, even vertices move by minus the amplitude in y and odd ones
                                // by plus the amplitude.
                                path.lineTo(x + StrokeParams.amplitude(params) * dy * r,
                                        y - StrokeParams.amplitude(params) * dx * r);
                            } else {
                                path.lineTo(x - StrokeParams.amplitude(params) * dy * r,
                                        y + StrokeParams.amplitude(params) * dx * r);
                            }
                            next += StrokeParams.wavelength(params);
                            phase++;
                        }
                    }
                    next -= distance;
                    lastX = thisX;
                    lastY = thisY;
                    if (type == PathIterator.SEG_CLOSE) {
                        path.closePath();
                    }
                    break;
                default:
                    break;
            }
            iterator.next();
        }
        // Square caps extend the open zigzag ends by half the width.
        return new BasicStroke(params.width(), BasicStroke.CAP_SQUARE, params.join()).createStrokedShape(path);
    }

    public void appendOutline(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance bypasses the windowed walk and hands the whole sampler to wrap at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference value that the non-active phase searches against.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                target = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // Advances index while the next sample is still below the reference, so end is the
                // last sample before reaching it.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In the active phase the window covers tolerance samples; with tolerance 4 and
                // start 0, end is 3 and the next start is 4.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            boolean ahead;
            // A window running past the table end produces no call.
            if (end >= count) {
                ahead = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                    } else {
                        // Any mode other than CURRENT or START takes the midpoint, so value 2.0
                        // and target 4.0 give 3.0.
                        value = 0.5 * (target + value);
                    }
                }
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Advances past the window when a range was sampled. Otherwise start moves one
            // sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || ahead ? end + 1 : start + 1;
            start = next;
            // The walk stops once start passes the last index; a one-sample table runs a single
            // pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
