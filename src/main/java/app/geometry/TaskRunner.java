/*
 * Walks SampleTable.points in segments and passes each segment, or a single value, to
 * InterpolationSearch.wrap, with the segment shape chosen by the static phase, mode and tolerance
 * fields of InterpolationSearch. build links Keys.LengthCodec and attaches an ActionHandler2 sink
 * bound to this runner. findSegment scans from index 0 until start passes the last sample.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve4.ActionHandler2;

import app.ai.goal.PathData2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class TaskRunner extends StreamTopology {
    private static String[] names;
    public final PathData2 owner;

    public TaskRunner(PathData2 pathData) {
        owner = pathData;
    }

    @Override
    public void build() {
        link(Keys.LengthCodec);
        addSink(new ActionHandler2(this));
    }

    @Override
    public void findSegment(CurveSampler curve, CurveFlattener positionOnPath) {
        // A zero tolerance skips segmenting entirely and gives the whole curve to the two-argument
        // wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double upper = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The upper bound sits tolerance thousandths below the first sample, e.g. first
                // 2.0 and tolerance 5 give 1.995.
                upper = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extend the segment while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase a segment spans floor(tolerance) samples, e.g. start 0 and
                // tolerance 4.7 give end 3; if end falls past the table, upper stays 0.0.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    upper = SampleTable.points[end];
                }
            }

            boolean advance;
            // An end past the table emits nothing, and advance stays false.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes upper, and any other mode takes the midpoint,
                // e.g. upper 3 and value 1 give 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = upper;
                    } else {
                        value = 0.5 * (upper + value);
                    }
                }
                // Advance holds only in the pending phase when the start sample lies below the
                // first one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Outside the active phase, start moves past a fill, otherwise one sample on
            int next = (InterpolationSearch.phase != Phase.ACTIVE && !advance) ? start + 1 : end + 1;
            start = next;
            // The scan stops once next passes the last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
