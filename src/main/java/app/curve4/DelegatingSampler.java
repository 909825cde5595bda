/*
 * Wraps another BaseCurveFitter, forwarding activity, validity, flag and update calls to it, and
 * uses a running flag so reset and refresh reach the delegate only when that flag changes.
 * Equality and hashing follow the delegate alone. fitSegment walks the shared SampleTable.points
 * in windows, sizing each window and its value from InterpolationSearch's static phase, mode and
 * tolerance, and hands each window to InterpolationSearch.wrap.
 */
package app.curve4;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class DelegatingSampler extends BaseCurveFitter {
    private static String[] labels;

    private final BaseCurveFitter delegate;
    private final int count;
    /**
     * Set true by reset and false by refresh.
     */
    private boolean running;

    public DelegatingSampler(int count, BaseCurveFitter delegate) {
        this.count = count;
        this.delegate = delegate;
    }

    @Override
    public boolean computeActive() {
        return delegate.computeActive();
    }

    @Override
    public boolean isActive2() {
        return delegate.isActive2();
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    public boolean isBefore(DelegatingSampler other) {
        // Holds when this wrapper is valid and the other's count is smaller, e.g. a valid count-5
        // wrapper is before a count-3 one.
        return this.isValid() && other.getCount() < this.getCount();
    }

    @Override
    public void reset() {
        // Repeated reset calls forward once until a refresh clears the flag.
        if (!running) {
            running = true;
            delegate.reset();
        }
    }

    @Override
    public void refresh() {
        if (running) {
            running = false;
            delegate.refresh();
        }
    }

    @Override
    public void update3() {
        delegate.update3();
    }

    @Override
    public void setFlags(EnumSet<GoalFlag> set) {
        delegate.setFlags(set);
    }

    @Override
    public EnumSet<GoalFlag> getFlags() {
        return delegate.getFlags();
    }

    public boolean isRunning() {
        return running;
    }

    public int getCount() {
        return count;
    }

    public BaseCurveFitter getDelegate() {
        return delegate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Count and running are ignored, so wrappers with different counts around equal delegates
        // are equal, consistent with hashCode.
        return delegate.equals(((DelegatingSampler) o).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to wrap(this, sampler), skipping the window walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int n = CurveSampler.count();
        // The first sample serves as the fixed target for every window.
        final double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Lower bound sits tolerance/1000 below target, e.g. target 2.0 and tolerance 50
                // give 1.95.
                lower = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the target
                while (end < n - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // Fixed-width window of toInt(tolerance) samples, e.g. tolerance 4 and start 0
                // give end 3. Its value is points[0] and its lower bound points[3].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < n) {
                    lower = SampleTable.points[end];
                }
            }
            boolean found = false;
            // A window running past the last sample is not wrapped.
            if (end < n) {
                // CURRENT keeps value, START takes the lower bound, any other mode takes their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Wrapped windows are skipped whole, otherwise the walk moves one sample. It stops
            // once start passes the last index.
            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > n - 1) {
                return;
            }
        }
    }
}
