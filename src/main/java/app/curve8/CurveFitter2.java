/*
 * A controller registers DEFAULT_MODE in the shape map and reads a state's index back from it. It
 * then walks the shared sample table in ranges and hands each range's chosen value to
 * InterpolationSearch. The tolerance, phase and mode come from InterpolationSearch's static
 * fields, and they decide each range's width, its value and how far the start moves.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve2.AbstractMobController;

import app.curve4.Node;

import app.curve5.ShapeMap;

import app.search2.Bounds;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFitter2 extends AbstractMobController {

    private static String[] labels;

    public CurveFitter2() {
        super();
    }

    @Override
    public void register(ShapeMap<Node, Bounds> states) {

        // The base registrations run first, then DEFAULT_MODE is added to the same map that
        // indexOf reads.
        super.register(states);
        states.addAll(DEFAULT_MODE);
    }

    @Override
    public int indexOf(Bounds state) {
        return state.get(DEFAULT_MODE);
    }

    @Override
    public boolean isLinked(Bounds state) {
        return false;
    }

    @Override
    public void traverse(final CurveSampler model, final CurveFlattener stage) {

        // With zero tolerance, the whole traversal goes to InterpolationSearch and no ranges are
        // walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, model);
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
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the range runs from start over each following sample below the
                // first sample. next sits below that sample by a thousandth of the tolerance.
                next = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            }
            else {
                // If toInt gives 3 and start is 0, the range is 0 to 2, value is points[0] and
                // next is points[2].
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }

            // from here on, index is non-zero only when the range was applied
            if (end >= count) {
                index = 0;
            }
            else {
                // CURRENT keeps value, START takes next, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    }
                    else {
                        value = next;
                    }
                }

                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                }
                else {
                    index = 0;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(model, value, start, end);
                }
                else {
                    // Unapplied single samples go to the current sampler rather than the model.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // start moves past a range that was applied, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                start = end + 1;
            }
            else {
                start++;
            }

            // The loop ends once start passes the last sample, including after a range ran past
            // the table's end.
            if (start > count - 1) {
                return;
            }
        }
    }
}
