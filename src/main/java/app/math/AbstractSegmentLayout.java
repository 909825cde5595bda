/*
 * Splits the shared sample table into runs and passes each run, with a level value chosen for it,
 * to InterpolationSearch.wrap. The static tolerance, phase and mode fields on InterpolationSearch
 * decide how runs are cut and which value is passed. activate switches the layout on and off and
 * keeps a selection in place while it is on.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.fit.Context;

import app2.Direction;

import app2.Pathable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.SelectableList;

public abstract class AbstractSegmentLayout<E extends Pathable<E>> extends SelectableList<E> {

    private boolean active;

    public AbstractSegmentLayout(Context ctx, int variant, int welding, int nodeCount, int checkpoint, int profile) {
        super(ctx, variant, welding, nodeCount, checkpoint, profile);
    }

    @Override
    public boolean activate(boolean state) {
        // An inactive layout with no items cannot be switched on, so the call returns false and
        // leaves the state unchanged.
        if (active || getItemCount() != 0) {
            // toggles the active state; the argument is not consulted
            this.active = !this.active;
            if (this.active) {
                // On switching on, an empty selection is filled by stepping forward, and an
                // existing one is refreshed instead.
                if (getSelected() == null && getItemCount() > 0) {
                    moveSelection(Direction.FORWARD);
                } else if (getSelected() != null) {
                    this.refreshSelection();
                }
            }
            return this.active;
        }
        return false;
    }

    @Override
    public void fillSegments(CurveSampler sampler, CurveFlattener target) {
        // A tolerance of exactly zero skips the run splitting and hands the whole layout and
        // sampler to a single wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int offset = 0;
        final int tail = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            int step;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower level sits tolerance thousandths below first: tolerance 50 gives low =
                // first - 0.05.
                low = first - InterpolationSearch.tolerance * 0.001;
                step = offset;
                // extend the run while the following samples stay below the level
                while (step < tail - 1 && SampleTable.points[step + 1] < first) {
                    step++;
                }
                value = first;
                last = step;
            } else {
                // In the ACTIVE phase, runs have a fixed width equal to the tolerance as an
                // integer: tolerance 4 at offset 0 gives the run 0..3, with value points[0] and
                // low points[3].
                step = MathUtil.toInt(InterpolationSearch.tolerance) + offset - 1;
                value = SampleTable.points[offset];
                last = step;
                if (step < tail) {
                    low = SampleTable.points[step];
                }
            }
            int next;
            if (last >= tail) {
                step = 0;
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : offset;
            } else {
                // CURRENT keeps the run's start value, START takes the low level, and any other
                // mode takes the midpoint: value 1.0 and low 0.9 give 0.95.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                // step is reused here as a flag, set to 1 only in the PENDING phase when the run's
                // first sample lies below first.
                step = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[offset] < first ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || step != 0) {
                    InterpolationSearch.wrap(sampler, value, offset, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Runs passed to wrap with their bounds resume after last, and otherwise the scan
                // advances by one sample.
                next = InterpolationSearch.phase == Phase.ACTIVE || step != 0 ? last + 1 : offset + 1;
            }
            offset = next;
            // The loop ends once the next offset passes the final sample index.
            if (next > tail - 1) {
                return;
            }
        }
    }
}
