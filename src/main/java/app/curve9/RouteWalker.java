/*
 * Keeps a door goal active only while it is sticky and has update budget left, and fits a path by
 * stepping through the sample table in windows. reset sets the budget and flag, update3 spends one
 * unit before the parent update, and isActive2 checks what remains. fitSegment picks each window
 * end and value from the search phase and mode, then hands them to InterpolationSearch.wrap.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.path.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.DoorInteractGoal;

public class RouteWalker extends DoorInteractGoal {
    private final boolean sticky;

    private int remaining;

    private static java.lang.String[] allocate;

    public RouteWalker(World world, boolean sticky) {
        super(world);

        this.world = world;
        this.sticky = sticky;
    }

    @Override
    public boolean isActive2() {
        boolean flag;

        // A non-sticky walker is never active; otherwise it needs budget left and the parent check
        // to pass.
        if (sticky && remaining > 0 && super.isActive2()) flag = true;
        else flag = false;

        return flag;
    }

    @Override
    public void reset() {
        // After twenty update3 calls the budget reaches 0 and isActive2 turns false.
        remaining = 20;
        setFlag(true);
    }

    @Override
    public void refresh() {
        setFlag(false);
    }

    @Override
    public void update3() {
        remaining--;
        super.update3();
    }

    @Override
    public void fitSegment(CurveSampler path, CurveFlattener flattener) {
        // A zero tolerance hands the whole path to wrap in one call and skips the stepping loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int from = 0;
        int count = CurveSampler.count();
        double sample = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int to;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits a thousandth of the tolerance below the first sample, e.g.
                // tolerance 5 and sample 2.0 give 1.995.
                lower = sample - InterpolationSearch.tolerance * 0.001;
                to = from;
                // skip the points that still lie below the first sample
                while (to < count - 1 && SampleTable.points[to + 1] < sample) {
                    to++;
                }
                value = sample;
            } else {
                // The window spans the tolerance in samples: from 0 and tolerance 4 give to 3.
                to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
                value = SampleTable.points[from];
                if (to < count) {
                    lower = SampleTable.points[to];
                }
            }

            int next;
            if (to >= count) {
                // Only ACTIVE gets here, since the other branch keeps to below count, so next
                // passes the last index and the loop ends.
                next = InterpolationSearch.phase == Phase.ACTIVE ? to + 1 : from;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Other modes take the midpoint, e.g. lower 1.0 and value 3.0 give 2.0.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                // A PENDING window is fitted as a range only while its start lies below the first
                // sample.
                boolean bounded = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[from] < sample;
                if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
                    InterpolationSearch.wrap(path, value, from, to);
                    next = to + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    // the start moves one sample on
                    next = from + 1;
                }
            }

            from = next;
            // The walk ends once the next start passes the last sample index.
            if (from > count - 1) {
                return;
            }
        }
    }
}
