/*
 * Walks the samples in SampleTable and hands either index runs or single values to
 * InterpolationSearch, steered by its shared static tolerance, phase and mode, which must be set
 * before flattenCurve runs. A local start index is the cursor: each pass builds a run, picks a
 * value for it and moves the cursor until the last index is passed. randomizeStage separately sets
 * a random move stage.
 */
package app.curve5;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.Random;

import app.audio.resample.MoveStates;

import app.path.SearchMarker;

import app4.SampleTable;

import app.audio.resample.MoveState;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFlattener2 implements SearchMarker {
    private static String[] names;
    public MoveState stage;

    public void randomizeStage(Random random) {
        // 0-1 -> IDLE, 2 -> FALL, 3 -> HOLD, 4 -> RISE
        int roll = random.nextInt(5);
        // Each roll from 0 to 4 is equally likely, so IDLE comes up two times in five and each
        // other stage one time in five.
        if (roll > 1) {
            if (roll <= 2) {
                stage = MoveStates.FALL;
            } else if (roll <= 3) {
                stage = MoveStates.HOLD;
            } else if (roll <= 4) {
                stage = MoveStates.RISE;
            }
        } else {
            stage = MoveStates.IDLE;
        }
    }

    public void flattenCurve(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the curve is handed over as a whole.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is read once, so every non-active pass compares against the curve's
        // first point, not the current one.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                bound = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Fixed-length run: if toInt yields 4 and start is 0, end is 3, covering samples 0
                // to 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            boolean split;
            // A run that reaches past the last sample is not handed over, but the cursor still
            // moves on.
            if (end >= count) {
                split = false;
            } else {
                // CURRENT keeps the value and START takes the bound; any other mode uses the
                // midpoint, so value 2.0 and bound 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Fixed-step mode or a split run moves past the current run; otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                start = end + 1;
            } else {
                start++;
            }
            // Once the cursor passes the last index, every sample has been visited.
            if (start > count - 1) {
                return;
            }
        }
    }
}
