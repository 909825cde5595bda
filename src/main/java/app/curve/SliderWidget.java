/*
 * Slider bound to a Track whose sample override walks SampleTable.points and emits
 * InterpolationSearch.wrap calls. It relies on InterpolationSearch.tolerance, phase and mode.
 * These choose whether samples are grouped into ranges or drawn one at a time.
 */
package app.curve;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.text.StringTextComponent;

import app.ai.goal.Track;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class SliderWidget extends app7.SliderWidget {
    public final Track model;

    public SliderWidget(Track model, int x, int y, int width, int height, double value) {
        super(x, y, width, height, StringTextComponent.field_240750_d_, value);
        this.model = model;
    }

    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole widget goes to one wrap call and no per-sample walk
        // happens.
        if (InterpolationSearch.tolerance == 0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int j = 0;
        int count = CurveSampler.count();
        // The first table point serves as the reference value for every iteration.
        double desired = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double nearest = 0d;
            double t;
            int here;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE phase, nearest sits just below desired, offset by tolerance in
                // thousandths.
                nearest = desired - InterpolationSearch.tolerance * 1E-3;
                // extend the run while the following samples stay below the first one
                int k = j;
                while (k < count - 1 && SampleTable.points[k + 1] < desired) {
                    k++;
                }
                t = desired;
                here = k;
            } else {
                // In ACTIVE phase the run ends at floor(tolerance) samples from j, e.g. tolerance
                // 3.7 and j 2 give here 4.
                here = MathUtil.floor(InterpolationSearch.tolerance) + j - 1;
                t = SampleTable.points[j];
                if (here < count) {
                    nearest = SampleTable.points[here];
                }
            }
            boolean advance;
            // A run ending past the table issues no wrap.
            if (here >= count) {
                advance = InterpolationSearch.phase == Phase.ACTIVE;
            } else {
                // CURRENT mode keeps t, START takes nearest, other modes use the midpoint, e.g.
                // nearest 2 and t 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        t = 0.5 * (nearest + t);
                    } else {
                        t = nearest;
                    }
                }
                // In PENDING phase, j's sample is drawn as a range only when it lies below the
                // first point.
                boolean ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < desired;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, t, j, here);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), t, 0d);
                }
                advance = InterpolationSearch.phase == Phase.ACTIVE || ranged;
            }
            // Past the run when it was drawn as a range, otherwise one sample on; once j passes
            // the last index the walk ends.
            if (advance) {
                j = here + 1;
            } else {
                j++;
            }
            if (j > count - 1) {
                return;
            }
        }
    }

}
