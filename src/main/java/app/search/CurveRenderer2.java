package app.search;

import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;
import a.b.c.m;

import app4.ShapeCoords.SampleTable;

import app4.ShapeCoords.LogWriter;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveRenderer2 extends StreamTopology {

    private static String[] names = null;
    public final LogWriter host;

    public CurveRenderer2(LogWriter host) {
        this.host = host;
    }

    @Override
    public void build() {
        link(Keys.LinkSource, Keys.LengthCodec);
    }

    @Override
    public void findSegment(CurveSampler path, CurveFlattener target) {
        // A zero tolerance hands the whole path to InterpolationSearch.process and skips the range
        // walk below.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.process(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.sampleCount();
        // Reads index 0 unconditionally, so SampleTable.points must hold at least one sample.
        double first = SampleTable.points[0];
        m.a();
        while (true) {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != ap.a) {
                // Tolerance is scaled by 0.001, so a tolerance of 500 puts low at first minus 0.5.
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the next point still lies below the first sample
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                end = d.a(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == ap.a ? end + 1 : start;
            } else {
                if (InterpolationSearch.mode != ao.a) {
                    if (InterpolationSearch.mode != ao.c) {
                        // Any other mode uses the midpoint, e.g. low 2 and value 4 give 3.
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                boolean below = InterpolationSearch.phase == ap.b
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == ap.a || below) {
                    InterpolationSearch.processRange(path, value, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.processValue(CurveSampler.current(), value, 0.0);
                    next = start;
                }
            }
            start = next;
            // The walk stops only once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
