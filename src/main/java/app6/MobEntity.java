/*
 * Decides whether a mob tied to a living owner is active, halves its move speed, and splits the
 * shared sample table into segments. The mob counts as active only when its owner is grown, the
 * base check passes, and a baby entity is close by. fitSegment walks SampleTable.points from index
 * 0, choosing a window end and a value by phase and mode, and hands each window to
 * InterpolationSearch.wrap until the start index passes the last sample.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.function.Predicate;

import app.AbstractCache2;

import app.geometry.LivingEntity2;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MobEntity extends AbstractCache2<AbstractCurveFiller> {

    public final LivingEntity2 owner;

    public MobEntity(final LivingEntity2 owner) {
        super(owner, AbstractCurveFiller.class, 20, true, true, (Predicate) null);
        this.owner = owner;
    }


    @Override
    public boolean computeActive() {
        // A baby owner is never active, and the entity search is skipped for it.
        if (!this.owner.isBaby()) {
            if (super.computeActive()) {
                // The owner's box grows by 8 on both horizontal axes and by 4 vertically.
                final Iterator iterator = this.owner.world.getEntitiesOfClass(LivingEntity2.class, this.owner.getBoundingBox().expand(8.0D, 4.0D, 8.0D)).iterator();
                while (iterator.hasNext()) {
                    final LivingEntity2 other = (LivingEntity2) iterator.next();
                    if (other.isBaby()) {
                        // The first baby found ends the search.
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public double getMoveSpeed() {
        // For example, a base speed of 0.3 gives 0.15.
        return super.getMoveSpeed() * 0.5D;
    }

    @Override
    public void fitSegment(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance hands the whole job to one wrap call and skips the loop.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0D;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The target sits just under the first sample, e.g. tolerance 5 gives first minus
                // 0.005.
                next = first - InterpolationSearch.tolerance * 0.001D;
                int end = start;
                // advance while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // The window holds ceil(tolerance) samples: tolerance 2.3 from start 4 ends at
                // index 6.
                final int end = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            final int following;
            if (last >= count) {
                following = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
            } else {
                // CURRENT keeps value, START takes next, any other mode takes the midpoint, e.g. 2
                // and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5D * (next + value);
                    }
                }
                final boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
                // the phase is read again after emitting
                following = InterpolationSearch.phase == Phase.ACTIVE || below ? last + 1 : start + 1;
            }
            start = following;
            // The loop ends once the next start is past the last index.
            if (following > count - 1) {
                return;
            }
        }
    }

}
