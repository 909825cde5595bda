package app.codec2;

import codec.core.AbstractInterpolator;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.curve19.Keys;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.sampling.Canvas;
import app.math.InterpolationSearch;
import app4.SampleTable;

public final class SearchInterpolator extends AbstractInterpolator {

    private static String[] labels;

    public SearchInterpolator(Keys keys) {
        super(keys);
    }

    /**
     * Multiplies the byte by 128 without overflow, since the result runs from -16384 to 16256 and
     * fits in a short; for example, 3 gives 384.
     */
    public Short scale(Canvas canvas, Byte b) {
        return (short) (b.byteValue() * 128);
    }

    @Override
    public Object execute(Canvas canvas, Object obj) throws Exception {
        // The cast throws ClassCastException when obj is not a Byte.
        return scale(canvas, (Byte) obj);
    }

    @Override
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to a single wrap call and skips the per-segment
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int segment = 0;
        int vertexCount = CurveSampler.count();
        // u holds the first sample point and stays fixed for every pass of the loop.
        double u = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double delta = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // delta sits tolerance thousandths below u; for example, u = 2.0 and tolerance =
                // 500 give 1.5.
                delta = u - InterpolationSearch.tolerance * 0.001;
                index = segment;
                // advance over the points that still lie before u
                while (index < vertexCount - 1 && SampleTable.points[index + 1] < u) {
                    index++;
                }
                value = u;
            } else {
                // The range end is floor(tolerance) - 1 points past segment; for example,
                // tolerance 3.7 and segment 2 give index 4.
                index = MathUtil.floor(InterpolationSearch.tolerance) + segment - 1;
                value = SampleTable.points[segment];
                // The guard keeps delta at 0.0 rather than reading past the last vertex.
                if (index < vertexCount) {
                    delta = SampleTable.points[index];
                }
            }

            boolean found = false;
            if (index < vertexCount) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // blend the start value with the searched one
                        value = 0.5 * (delta + value);
                    } else {
                        value = delta;
                    }
                }
                // found can be true only in the PENDING phase, and only while the point at segment
                // is still below u.
                found = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[segment] < u;
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap(sampler, value, segment, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the handled range, or one sample on
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                next = index + 1;
            } else {
                next = segment + 1;
            }
            segment = next;
            // The loop ends once segment passes the last vertex index, so a single-vertex curve
            // gets exactly one pass.
            if (segment > vertexCount - 1) {
                return;
            }
        }
    }
}
