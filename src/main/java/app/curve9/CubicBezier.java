/*
 * Represents a cubic Bezier curve through four points and evaluates it with the Bernstein form in
 * pointAt. buildSamples stores evenly spaced curve points as interleaved x,y floats. transform
 * maps the four defining points through a handle into a new curve. flattenInto walks the shared
 * SampleTable using static InterpolationSearch settings and passes ranges or single values to
 * InterpolationSearch.wrap.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve6.CurveHandle;

import app.curve10.Shape2;

import app4.SampleTable;

import app.geom.Point2D;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CubicBezier extends Shape2 {

    private Point2D start;
    private Point2D control1;
    private Point2D control2;
    private Point2D end;
    /**
     * Number of equal parameter steps used by buildSamples; the four-point constructor sets 20.
     */
    private int segments;

    public CubicBezier(Point2D start, Point2D c1, Point2D c2, Point2D end) {
        this(start, c1, c2, end, 20);
    }

    public CubicBezier(Point2D start, Point2D c1, Point2D c2, Point2D end,
            int segments) {
        this.start = new Point2D(start);
        this.control1 = new Point2D(c1);
        this.control2 = new Point2D(c2);
        this.end = new Point2D(end);
        this.segments = segments;
        closed = false;
    }

    public Point2D pointAt(float t) {
        // The weights are the cubic Bernstein terms: t=0 gives start and t=1 gives end, while
        // t=0.5 weights the points 0.125, 0.375, 0.375, 0.125.
        float u = 1 - t;
        float uuu = u * u * u;
        float uut = 3 * u * u * t;
        float utt = 3 * u * t * t;
        float ttt = t * t * t;
        float x = start.x * uuu + control1.x * uut
                + control2.x * utt + end.x * ttt;
        float y = start.y * uuu + control1.y * uut
                + control2.y * utt + end.y * ttt;
        return new Point2D(x, y);
    }

    @Override
    public void buildSamples() {
        // With 20 segments the step is 0.05, and the array holds 21 points as 42 floats, with x at
        // even and y at odd indices.
        float step = 1.0f / segments;
        this.samples = new float[2 * (segments + 1)];
        for (int i = 0; i <= segments; i++) {
            Point2D p = pointAt(i * step);
            this.samples[2 * i] = p.x;
            this.samples[2 * i + 1] = p.y;
        }
    }

    @Override
    public Shape2 transform(CurveHandle fn) {
        // Packs the points as x,y pairs in the order start, control1, control2, end, so one
        // transformPoints call maps all four and the output keeps that order.
        float[] in = new float[8];
        float[] out = new float[8];
        in[0] = start.x;
        in[1] = start.y;
        in[2] = control1.x;
        in[3] = control1.y;
        in[4] = control2.x;
        in[5] = control2.y;
        in[6] = end.x;
        in[7] = end.y;
        fn.transformPoints(in, 0, out, 0, 4);
        // The new curve gets the default 20 segments, not this curve's count.
        return new CubicBezier(
                new Point2D(out[0], out[1]),
                new Point2D(out[2], out[3]),
                new Point2D(out[4], out[5]),
                new Point2D(out[6], out[7]));
    }

    @Override
    public boolean isRectangular() {
        return false;
    }

    @Override
    public void flattenInto(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the sample walk and hands the whole shape to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int from = 0;
        int count = CurveSampler.count();
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int last;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by 0.001, so a tolerance of 5 puts previous 0.005 below
                // origin.
                previous = origin - InterpolationSearch.tolerance * 0.001;
                last = from;
                // advance over the samples that lie before the origin
                while (last < count - 1 && SampleTable.points[last + 1] < origin) {
                    last++;
                }
                value = origin;
            } else {
                // the tolerance is a number of samples in this mode
                last = MathUtil.floor(InterpolationSearch.tolerance) + from - 1;
                value = SampleTable.points[from];
                if (last < count) {
                    previous = SampleTable.points[last];
                }
            }
            int next;
            // A range that runs past the table emits nothing; ACTIVE moves past last, and the
            // other phases keep from as it is.
            if (last >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : from;
            } else {
                // START takes previous, CURRENT keeps value, and any other mode takes the
                // midpoint, so previous 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        value = 0.5 * (previous + value);
                    }
                }
                // Only in PENDING, while the first sample lies before origin, is the range form of
                // wrap used as it is in ACTIVE.
                boolean before = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[from] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                    InterpolationSearch.wrap(sampler, value, from, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Range calls resume after last, and single-value calls advance one sample.
                next = InterpolationSearch.phase == Phase.ACTIVE || before ? last + 1 : from + 1;
            }
            from = next;
            if (from > count - 1) {
                return;
            }
        }
    }
}
