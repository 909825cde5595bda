/*
 * Wraps an ArrayList as a last-in-first-out stack and adds a rebalance pass over the shared
 * SampleTable.points samples. The pass reads static InterpolationSearch state (tolerance, phase,
 * mode), cuts the samples into windows and hands each window to InterpolationSearch.wrap, so that
 * state must be set before rebalance runs.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ObjectStack<T>
{
    private static String[] strings;
    private ArrayList<T> stack;

    /**
     * length only sizes the backing list; the stack starts empty.
     */
    public ObjectStack(final int length) {
        this.stack = new ArrayList<T>(length);
    }

    public void push(final T t) {
        this.stack.add(t);
    }

    /**
     * Takes the most recently pushed element; on an empty stack ArrayList.remove(-1) throws
     * IndexOutOfBoundsException, so check isEmpty first.
     */
    public T pop() {
        return this.stack.remove(this.stack.size() - 1);
    }

    public boolean isEmpty() {
        return this.stack.isEmpty();
    }

    public void clear() {
        this.stack.clear();
    }

    public void rebalance(final CurveSampler curve, final CurveFlattener output) {
        // A zero tolerance skips windowing and passes the whole stack and curve to wrap at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int index;
            double value;
            final int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, a window runs from start through the last sample whose successor
                // is still below the first sample.
                next = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            }
            else {
                // In ACTIVE the window spans tolerance samples: tolerance 4 and start 0 give end 3
                // and next points[3].
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }
            // A window past the last sample emits nothing, and clearing index makes a non-ACTIVE
            // pass step by one.
            if (end >= count) {
                index = 0;
            }
            else {
                // CURRENT keeps value, START takes next, other modes average them: 2 and 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    }
                    else {
                        value = next;
                    }
                }
                // from here on index only flags whether a segment is emitted
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                }
                else {
                    index = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(curve, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            final int following;
            // Outside ACTIVE, start grows by at least one; the loop ends once it would pass
            // count-1.
            if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
                following = start + 1;
            }
            else {
                following = end + 1;
            }
            start = following;
            if (following > count - 1) {
                return;
            }
        }
    }
}
