/*
 * Steps a cursor through the sample positions in SampleTable.points and, at each step, picks a
 * selected index and a position that are passed to InterpolationSearch.wrap. Static state read
 * from InterpolationSearch drives control: tolerance chooses between handing off the whole pass
 * and running the loop, phase chooses how the index is picked, and mode chooses how the position
 * is derived.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.Function;

import app.curve.Holder;

import app.curve10.EntryType;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Measurable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class GlyphLayout {
    private static String[] fallbackNames;

    /**
     * Builds an EntryType from the given arguments, passing null as its final constructor
     * argument.
     */
    public static <E, T extends Measurable<E>> EntryType<E, T> create(Holder<T> holder, String identifier, String displayName, Function<E, T> builder) {
        return new EntryType<>(holder, identifier, displayName, builder, null);
    }

    public void layoutGlyphs(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole pass to wrap with this instance and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int cursorIndex = 0;
        int sampleCount = CurveSampler.count();
        // The threshold stays the first sample for every step, so the table must hold at least one
        // point.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double currentPos = 0.0;
            double prevPos;
            int selectedIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                currentPos = threshold - InterpolationSearch.tolerance * 0.001;
                selectedIndex = cursorIndex;
                while (selectedIndex < sampleCount - 1 && SampleTable.points[selectedIndex + 1] < threshold) {
                    selectedIndex = selectedIndex + 1;
                }
                prevPos = threshold;
            } else {
                // The active phase takes a window of toInt(tolerance) samples, e.g. tolerance 3 at
                // cursor 2 selects index 4; an index past the end makes the method return below.
                selectedIndex = MathUtil.toInt(InterpolationSearch.tolerance) + cursorIndex - 1;
                prevPos = SampleTable.points[cursorIndex];
                if (selectedIndex < sampleCount) {
                    currentPos = SampleTable.points[selectedIndex];
                }
            }
            if (selectedIndex >= sampleCount) {
                return;
            }
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode != Mode.START) {
                    // Other modes use the midpoint, e.g. 2.0 and 4.0 give 3.0; START uses the
                    // selected position and CURRENT keeps prevPos.
                    prevPos = 0.5 * (currentPos + prevPos);
                } else {
                    prevPos = currentPos;
                }
            }
            boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursorIndex] < threshold;
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                InterpolationSearch.wrap(sampler, prevPos, cursorIndex, selectedIndex);
            } else {
                InterpolationSearch.wrap(CurveSampler.current(), prevPos, 0.0);
            }
            // the cursor moves past the selected sample in these cases, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                cursorIndex = selectedIndex + 1;
            } else {
                cursorIndex = cursorIndex + 1;
            }
            if (cursorIndex > sampleCount - 1) {
                return;
            }
        }
    }
}
