/*
 * Declares an abstract index of entity UUIDs, with fluent name, weight, key and range accessors
 * and abstract set operations against BossBarFlag values. The three deprecated item-based methods
 * throw UnsupportedOperationException naming the current platform. The one concrete method,
 * insertInOrder, walks SampleTable.points in windows or single steps. It hands each result to
 * InterpolationSearch.wrap, steered by that class's shared tolerance, phase and mode.
 */
package app.curve3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Set;
import java.util.UUID;

import app.pathing.BossBarColor;

import app.render.BossBarFlag;

import env.Environment;

import app2.BossBarStyle;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractIdIndex<T> {
    public abstract String toText();

    public abstract AbstractIdIndex withName(String name);

    public abstract float getWeight();

    public abstract AbstractIdIndex withWeight(float weight);

    public abstract BossBarColor getKey();

    public abstract AbstractIdIndex withKey(BossBarColor color);

    public abstract BossBarStyle getRange();

    public abstract AbstractIdIndex withRange(BossBarStyle range);

    @Deprecated
    public AbstractIdIndex addItem(T item) {
        throw new UnsupportedOperationException("This method is not implemented for the platform " + Environment.current().getPlatformName());
    }

    public abstract AbstractIdIndex addById(UUID entityId);

    @Deprecated
    public AbstractIdIndex addAll(T... entities) {
        throw new UnsupportedOperationException("This method is not implemented for the platform " + Environment.current().getPlatformName());
    }

    @Deprecated
    public AbstractIdIndex removeItem(T item) {
        throw new UnsupportedOperationException("This method is not implemented for the platform " + Environment.current().getPlatformName());
    }

    public abstract AbstractIdIndex removeById(UUID entityId);

    public abstract AbstractIdIndex union(BossBarFlag index);

    public abstract AbstractIdIndex difference(BossBarFlag index);

    public abstract boolean contains(BossBarFlag index);

    public abstract Set<UUID> getIds();

    public abstract AbstractIdIndex copy();

    public abstract AbstractIdIndex inverse();

    public abstract boolean isEmpty();

    public abstract UUID nextId();

    public void insertInOrder(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the whole sampler is handed over at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int size = CurveSampler.count();
        // The target is never reassigned, so every comparison in the loop is made against the
        // first sample.
        double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double other = 0.0;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the lower bound sits just under the target; with tolerance 5 it
                // is target minus 0.005.
                other = target - InterpolationSearch.tolerance * 0.001;
                last = index;
                // Advance while the following sample is still below the target
                while (last < size - 1 && SampleTable.points[last + 1] < target) {
                    last++;
                }
                value = target;
            } else {
                // Fixed step: the end index follows directly from the tolerance
                last = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < size) {
                    other = SampleTable.points[last];
                }
            }

            boolean advance;
            // A window that would run past the final sample is skipped, so nothing is wrapped on
            // this pass.
            if (last >= size) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes the lower bound, and any other mode besides CURRENT takes the
                    // midpoint; other 2 and value 4 give 3.
                    value = InterpolationSearch.mode == Mode.START ? other : 0.5 * (other + value);
                }

                // Advancing is possible only in PENDING, and only while the current sample is
                // still below the target.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    // A non-advancing step wraps the sampler's current state with the single value
                    // rather than an index range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Index moves past the window in STEP phase or after an advancing SEARCH;
            // otherwise one sample on, and the loop ends only once it passes the last sample.
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : index + 1;
            index = next;
            if (next > size - 1) {
                return;
            }
        }
    }
}
