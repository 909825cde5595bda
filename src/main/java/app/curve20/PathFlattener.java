package app.curve20;

import app.audio.resample2.ModuleRegistry;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.math.InterpolationSearch;
import pathing.FlattenTask;
import app4.SampleTable;
import app.geometry2.StreamTopology;

public class PathFlattener extends StreamTopology {
    public final ModuleRegistry host;

    public PathFlattener(ModuleRegistry host) {
        super();
        this.host = host;
    }

    @Override
    public void build() {
        addSink(new FlattenTask(this));
    }

    @Override
    public void findSegment(CurveSampler sampler, CurveFlattener ctx) {
        // Zero tolerance hands the whole sampler to Mth.wrap and skips the point walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        double start = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int last;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits tolerance/1000 below start; tolerance 2 gives start -
                // 0.002.
                next = start - InterpolationSearch.tolerance * 0.001;
                last = index;
                // skip the following points that still lie before the start value
                while (last < count - 1 && SampleTable.points[last + 1] < start) {
                    last++;
                }
                value = start;
            } else {
                // In ACTIVE a range covers floor(tolerance) points from index; tolerance 3.7 at
                // index 4 gives last 6, points 4 to 6.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }

            boolean advance;
            // A range reaching past the last point applies nothing.
            if (last >= count) {
                advance = false;
            } else {
                // the mode decides whether the current value, the next one or their mean is used
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // After a range was applied, index moves to the point right after it; otherwise
                // one sample on.
                index = last + 1;
            } else {
                index++;
            }
            if (index > count - 1) {
                return;
            }
        }
    }
}
