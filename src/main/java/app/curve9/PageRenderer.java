package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve14.SplineEditorPanel;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import math.PageSink;

import app.curve19.Keys;

public class PageRenderer extends StreamTopology {

    private static String[] labels;

    public final SplineEditorPanel host;

    public PageRenderer(SplineEditorPanel host) {
        super();
        this.host = host;
    }

    @Override
    public void build() {
        link(Keys.PAGE_KEY);
        link(Keys.PAGE_KEY);
        addSink(new PageSink(this));
    }

    @Override
    public void findSegment(CurveSampler path, CurveFlattener flat) {
        // A zero tolerance hands the whole path to wrap instead of walking the samples.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                target = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extend end across the following samples that lie below the first sample value,
                // stopping at the last index.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In DISCRETE phase each span covers floor(tolerance) samples; with a floor of 3
                // and start 0, end is 2 and the next pass starts at 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When the span runs past the last sample, target stays 0.0 and nothing is drawn
                // for it.
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }

            boolean advance = false;
            if (end < count) {
                // START keeps the start value, END uses target, and any other mode draws at their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Either continue after the drawn span or move one sample on
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;
            // The walk ends once the next start index passes the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
