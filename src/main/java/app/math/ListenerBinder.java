/*
 * Registers entry visitors with a shared dispatcher and splits the sample points into segments.
 * Each add method registers the given visitor with the dispatcher, paired with a new handler
 * object built around this binder. The static getters return the table and the two mappers of a
 * given binder. fillSegments reads the tolerance, phase and mode from InterpolationSearch. It
 * steps an offset through SampleTable.points and hands each segment to InterpolationSearch.wrap.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve.ValueCallback;
import app.curve.EntryVisitor;

import app.curve4.BaseMenu;

import app.curve6.IntMapper;

import render.RangeListener;

import app.math.GlyphPainter;

import app.curve13.SignalSearcher;

import app4.PrimaryListener;
import app4.SampleTable;
import app.curve16.FlatItem;

import app.geom.CurveFlattener;
import aac.spectrum.Message2;

import app6.TextLayoutPanel;

import app.curve18.CurveSampler;

import app.curve19.Keys;

public class ListenerBinder {
    private static String[] tags;
    private final BaseMenu dispatcher;
    private final Keys<Message2> items;
    private final IntMapper leftSide;
    private final IntMapper rightSide;

    public ListenerBinder(BaseMenu dispatcher, Keys<Message2> items, IntMapper leftSide, IntMapper rightSide) {
        this.dispatcher = dispatcher;
        this.items = items;
        this.leftSide = leftSide;
        this.rightSide = rightSide;
    }

    /**
     * Each call builds a separate handler instance, so registering the same visitor twice creates
     * two handlers.
     */
    public void addPrimaryListener(EntryVisitor listener) {
        this.dispatcher.register(listener, new PrimaryListener(this));
    }

    public void addSecondaryListener(EntryVisitor listener) {
        this.dispatcher.register(listener, new SignalSearcher(this));
    }

    public void addTertiaryListener(EntryVisitor listener) {
        this.dispatcher.register(listener, new TextLayoutPanel(this));
    }

    /**
     * Default registration behaves exactly like a secondary one.
     */
    public void addDefaultListener(EntryVisitor listener) {
        addSecondaryListener(listener);
    }

    public void addIndexedListener(EntryVisitor listener, int first, int second, IntMapper indexMapper) {
        this.dispatcher.register(listener, new GlyphPainter(this, first, indexMapper, second));
    }

    /**
     * Passes a null index mapper to the full variant, so the RangeListener is built without one.
     */
    public void addRangeListener(EntryVisitor listener, int gridStart, int curveLimit, int iterations, ValueCallback callback, Keys<FlatItem> flatItems, Keys<?> targetTable) {
        addRangeListenerFull(listener, gridStart, curveLimit, iterations, null, callback, flatItems, targetTable);
    }

    public void addRangeListenerFull(EntryVisitor listener, int gridStart, int curveLimit, int iterations, IntMapper indexMapper, ValueCallback callback, Keys<FlatItem> flatItems, Keys<?> targetTable) {
        this.dispatcher.register(listener, new RangeListener(this, targetTable, gridStart, curveLimit, iterations, callback, flatItems, indexMapper));
    }

    public static Keys getItems(ListenerBinder b) {
        return b.items;
    }

    public static IntMapper getRightSide(ListenerBinder b) {
        return b.rightSide;
    }

    public static IntMapper getLeftSide(ListenerBinder b) {
        return b.leftSide;
    }

    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        // Without a step everything is handed over in a single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // SampleTable.points must hold at least one element, because its first sample becomes the
        // fixed pivot for the whole walk.
        int offset = 0;
        int count = CurveSampler.count();
        double pivot = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int testIndex;
            double value;
            int end;
            // Outside ACTIVE, the segment ends at the last point before the next point reaches the
            // pivot, and lower lies tolerance/1000 below the pivot.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = pivot - InterpolationSearch.tolerance * 0.001;
                testIndex = offset;
                while (testIndex < count - 1 && SampleTable.points[testIndex + 1] < pivot) {
                    testIndex++;
                }
                value = pivot;
                end = testIndex;
            } else {
                // The step is used as the number of points per segment.
                testIndex = MathUtil.floor(InterpolationSearch.tolerance) + offset - 1;
                value = SampleTable.points[offset];
                end = testIndex;
                // For example, with tolerance 3 and offset 0, end is 2 and lower is points[2]. If
                // end is at or past count, lower stays 0.0.
                if (testIndex < count) {
                    lower = SampleTable.points[testIndex];
                }
            }
            boolean below = false;
            // A segment whose end falls past the last sample is not written, but the offset still
            // advances below.
            if (end < count) {
                // CURRENT keeps value and START takes lower. Any other mode averages the two: with
                // value 1 and lower 3, it gets 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5 * (lower + value);
                    }
                }
                // Only the PENDING phase can write a full segment outside ACTIVE, and only while
                // the sample at offset is still below the pivot.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[offset] < pivot;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, offset, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // A written segment moves the start past it, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                offset = end + 1;
            } else {
                offset++;
            }
            // The walk stops once the offset passes the last sample index.
            if (offset > count - 1) {
                return;
            }
        }
    }
}
