/*
 * Links stream keys and attaches a chart renderer and the codec's helper as sinks in build, then
 * findSegment walks SampleTable.points in windows. Each window's value is chosen from
 * InterpolationSearch's shared static tolerance, phase and mode and passed to
 * InterpolationSearch.wrap.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SymbolCodec;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;
import app7.ChartRenderer;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveWidget extends StreamTopology {
    private static String[] names;
    public final SymbolCodec owner;

    public CurveWidget(SymbolCodec codec) {
        super();
        owner = codec;
    }

    @Override
    public void build() {
        link(Keys.first);
        link(Keys.second);
        link(Keys.first);
        addSink(new ChartRenderer(this));
        addSink(SymbolCodec.helper);
    }

    @Override
    public void findSegment(CurveSampler path, CurveFlattener target) {
        // Zero tolerance hands the whole path to wrap without scanning any samples.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int cursor = 0;
        int count = CurveSampler.count();
        // Reading index 0 requires SampleTable.points to be non-empty; every later window is
        // compared against this first sample.
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits one thousandth of tolerance below origin; for example,
                // tolerance 2.0 gives origin minus 0.002.
                next = origin - InterpolationSearch.tolerance * 0.001;
                end = cursor;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < origin) {
                    end++;
                }
                value = origin;
            } else {
                // In ACTIVE the window spans tolerance samples; for example, tolerance 4 at cursor
                // 0 gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + cursor - 1;
                value = SampleTable.points[cursor];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean advance;
            // A window running past the last sample is not wrapped, and the cursor step below then
            // ends the loop or moves on by one.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        // Modes other than CURRENT and START take the midpoint of both window ends.
                        value = 0.5 * (next + value);
                    }
                }
                // In PENDING, only a cursor sample below origin sends the window to wrap with
                // path; otherwise the current sampler gets the value alone.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursor] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, value, cursor, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // A wrapped window makes the cursor jump past its end; any other case steps one
            // sample.
            int following = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : cursor + 1;
            cursor = following;
            if (following > count - 1) {
                return;
            }
        }
    }
}
