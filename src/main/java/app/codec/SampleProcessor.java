/*
 * Paints a session by reading a message, a grid position and an id from it, remapping the id,
 * spawning a derived child canvas when the id ends as 73, and writing the id back. Searches by
 * walking SampleTable.points from the start, and on each step handing either a range of samples or
 * the current sample to InterpolationSearch.wrap. Both the walk and the value it hands over depend
 * on the shared static tolerance, phase and mode of InterpolationSearch.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import config.Config4;

import app.curve3.Painter;

import app.curve9.CurveSearcher;

import app.sampling.Canvas;
import sampling.Session8;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app4.SampleTable;

import aac.spectrum.Message2;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class SampleProcessor implements Painter {

    private static String[] names;

    public final CurveSearcher searcher;


    public SampleProcessor(final CurveSearcher searcher) {
        this.searcher = searcher;
    }


    @Override
    public void paint(final Session8 session) throws Exception {
        // The session must be a Canvas, or the cast throws ClassCastException.
        Canvas canvas = (Canvas) session;
        Message2 message = canvas.get(Keys.MESSAGE, 0);
        short col = canvas.get(Keys.POSITION, 0).shortValue();
        short row = canvas.get(Keys.POSITION, 1).shortValue();
        int id = canvas.get(Keys.ID, 0).intValue();
        // Translate ids to their replacement values.
        if (id == 25) {
            id = 73;
        } else if (id == 33) {
            id = 99;
        } else if (id == 29) {
            id = 92;
        } else if (id == 54) {
            id = 142;
        } else if (id == 146) {
            id = 305;
        } else if (id == 130) {
            id = 249;
        } else if (id == 138) {
            id = 257;
        } else if (id == 52) {
            id = 140;
        } else if (id == 209) {
            id = 472;
        } else if (id >= 219 && id <= 234) {
            // Maps the block 219 to 234 onto 483 to 498, so 220 becomes 484.
            id = id - 219 + 483;
        }
        // Only an input id of 25 or 73 reaches this branch, because no other remap yields 73.
        if (id == 73) {
            Canvas child = canvas.derive(11);
            child.set(Keys.MESSAGE, new Message2(message));
            // The child id is two slots per cell over a 24-column row, so col 2 and row 3 give 249
            // + 96 + 6 = 351.
            child.set(Keys.ID, 249 + col * 24 * 2 + row * 2);
            child.submit(Config4.class, true, true);
        }
        // The remapped id is stored only after any child has been submitted.
        canvas.setAt(Keys.ID, 0, id);
    }


    public void search(final CurveSampler curveSampler, final CurveFlattener flattener) {
        // A zero tolerance passes the whole job to a single wrap call and skips the scan.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0D;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001 below the reference, so reference 10 and tolerance
                // 500 give 9.5.
                endValue = reference - InterpolationSearch.tolerance * 0.001D;
                index = start;
                // Advance while the following sample still lies before the reference point.
                while (index < count - 1 && SampleTable.points[index + 1] < reference) {
                    index++;
                }
                value = reference;
                end = index;
            } else {
                // The range covers the integer part of tolerance samples from start, so start 4
                // and tolerance 3 give end 6.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    endValue = SampleTable.points[index];
                }
            }
            if (end >= count) {
                return;
            }
            // CURRENT keeps value, START takes endValue, and any other mode uses the midpoint of
            // the two.
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode == Mode.START) {
                    value = endValue;
                } else {
                    value = 0.5D * (endValue + value);
                }
            }
            // The pending phase counts as a range only while the start sample still lies below the
            // reference.
            boolean pending = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[start] < reference;
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                InterpolationSearch.wrap(curveSampler, value, start, end);
            } else {
                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
            // Move past the emitted range when the whole range was handed over, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                start = end + 1;
            } else {
                start++;
            }
            // Stops once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
