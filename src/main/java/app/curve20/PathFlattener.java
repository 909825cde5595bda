package app.curve20;

import app.audio.resample2.ModuleRegistry;
import coords.DoubleTable;
import geom.gen.GenContext;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import model.Mth;
import pathing.FlattenTask;
import segment.sampling.Sampler;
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
    public void findSegment(Sampler sampler, GenContext ctx) {
        // Zero tolerance hands the whole sampler to Mth.wrap and skips the point walk.
        if (Mth.tolerance == 0.0) {
            Mth.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = Sampler.count();
        double start = DoubleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int last;
            double value;
            if (Mth.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits tolerance/1000 below start; tolerance 2 gives start -
                // 0.002.
                next = start - Mth.tolerance * 0.001;
                last = index;
                // skip the following points that still lie before the start value
                while (last < count - 1 && DoubleTable.points[last + 1] < start) {
                    last++;
                }
                value = start;
            } else {
                // In ACTIVE a range covers floor(tolerance) points from index; tolerance 3.7 at
                // index 4 gives last 6, points 4 to 6.
                last = MathUtil.floor(Mth.tolerance) + index - 1;
                value = DoubleTable.points[index];
                if (last < count) {
                    next = DoubleTable.points[last];
                }
            }

            boolean advance;
            // A range reaching past the last point applies nothing.
            if (last >= count) {
                advance = false;
            } else {
                // the mode decides whether the current value, the next one or their mean is used
                if (Mth.mode != Mode.START) {
                    if (Mth.mode != Mode.END) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                advance = Mth.phase == Phase.PENDING && DoubleTable.points[index] < start;
                if (Mth.phase == Phase.ACTIVE || advance) {
                    Mth.applyRange(sampler, value, index, last);
                } else {
                    Mth.applyValue(Sampler.current(), value, 0.0);
                }
            }

            if (Mth.phase == Phase.ACTIVE || advance) {
                // Index moves only after a range was applied, and then to the point right after
                // it.
                index = last + 1;
            }
            if (index > count - 1) {
                return;
            }
        }
    }
}
