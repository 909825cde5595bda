/*
 * Maps a query point to its fraction along a segment built from another curve's tangent and value
 * bounds, and walks a shared sample table to feed a sampler. The constructor fixes start, end and
 * segment once; evaluate only reads them, so it relies on the constructor having run. The sample
 * method reads the static tolerance, phase and mode of InterpolationSearch on every pass, and they
 * decide each window's size, the value emitted and how far the walk advances.
 */
package model;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve6.CurveHandle;

import app.curve10.Segment;
import app.curve10.Shape2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Point2D;

import app.curve18.CurveSampler;
import app.math.InterpolationSearch;

/*
 * Curve that maps points onto the segment between the transformed
 * tangent end points of another curve
 */
public class SplineCurve2 implements app.curve14.Curve
{
    private static String[] strings;

    private Point2D start;
    private Point2D end;

    private app.search2.Curve curve;
    private Segment segment;
    private Shape2 shape;

    public SplineCurve2(Shape2 shape,
                        CurveHandle handle,
                        app.search2.Curve curve)
    {
        this.curve = curve;

        float leftTangent = curve.getLeftTangent();
        float inValue = curve.getInValue();
        float rightTangent = curve.getRightTangent();
        float outValue = curve.getOutValue();

        // Both end points share the vertical midpoint between the in and out values, and only x
        // differs, running from the left tangent to left plus tangentSpan, which equals the right
        // tangent; e.g. tangents 1 and 5 with values 0 and 10 give (1, 5) and (5, 5) before
        // transforming.
        float span = outValue - inValue;
        float tangentSpan = rightTangent - leftTangent;

        float [] leftStart = new float [] { leftTangent, inValue + (span / 2) };
        // Each point goes through the owner's transform first and then the handle's, in place and
        // one point at a time, so the handle acts on coordinates the owner has already moved.
        curve.getOwner().transform (leftStart, 0, leftStart, 0, 1);

        handle.transform (leftStart, 0, leftStart, 0, 1);

        float [] leftEnd = new float [] { leftTangent + tangentSpan, inValue + (span / 2) };
        curve.getOwner().transform (leftEnd, 0, leftEnd, 0, 1);
        handle.transform (leftEnd, 0, leftEnd, 0, 1);

        start = new Point2D (leftStart [0], leftStart [1]);
        end = new Point2D (leftEnd [0], leftEnd [1]);

        segment = new Segment (start, end);
    }

    @Override
    public Point2D evaluate (float x, float y)
    {
        Point2D percent = new Point2D ();

        segment.project (new Point2D (x, y), percent);

        // Fraction of the segment length up to the projected point
        float u = percent.distanceTo (start) / segment.length ();

        // Only the first coordinate carries the result; it is a distance ratio and so never
        // negative, e.g. a point that projects onto the segment's midpoint gives 0.5.
        return new Point2D (u, 0);
    }

    public void sample (CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance skips the windowed walk and hands the whole curve to
        // InterpolationSearch in one call.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap (this, sampler);
            return;
        }

        int first = 0;
        int size = CurveSampler.count ();
        // The target is read once from the first table entry and stays fixed for the whole walk.
        double target = SampleTable.points [0];
        Profiler.mark ();

        while (true)
        {
            double prev = 0.0;
            double cur;
            int j;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Put the tolerance into terms that make sense relative
                // to the bounds we will be searching...
                //
                prev = target - (InterpolationSearch.tolerance * 0.001);

                // Step along the table while the next value is still
                // less than the target...
                //
                j = first;

                while (j < size - 1 && SampleTable.points [j + 1] < target)
                {
                    j++;
                }

                cur = target;
                last = j;
            }

            else
            {
                // In the ACTIVE phase the window covers round(tolerance) samples from first; e.g.
                // tolerance 3 and first 2 give j = 4, which covers indices 2 to 4. If j lands past
                // the table, prev stays 0.0 and the window is not emitted.
                j = MathUtil.round (InterpolationSearch.tolerance) + first - 1;

                cur = SampleTable.points [first];
                last = j;

                if (j < size)
                {
                    prev = SampleTable.points [j];
                }
            }

            // Outside the ACTIVE phase last never exceeds size - 1 for a non-empty table, so this
            // check mainly drops ACTIVE windows that run past the end.
            if (last < size)
            {
                // CURRENT keeps cur, START uses prev, and any other mode averages the two; e.g.
                // prev 2.0 and cur 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START)
                    {
                        cur = prev;
                    }

                    else
                    {
                        cur = 0.5 * (prev + cur);
                    }
                }

                // j now flags whether the current range is emitted
                //
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points [first] < target)
                {
                    j = 1;
                }

                else
                {
                    j = 0;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || j != 0)
                {
                    InterpolationSearch.wrap (sampler, cur, first, last);
                }

                else
                {
                    InterpolationSearch.wrap (CurveSampler.current (), cur, 0.0);
                }
            }

            else
            {
                j = 0;
            }

            // Continue after the last sampled index, or move one sample
            // on when nothing was emitted
            //
            int next;

            // An ACTIVE window that overran the table makes next greater than size - 1, so the
            // loop ends there without emitting it.
            if (InterpolationSearch.phase == Phase.ACTIVE || j != 0)
            {
                next = last + 1;
            }

            else
            {
                next = first + 1;
            }

            first = next;

            if (next > size - 1)
            {
                return;
            }
        }
    }
}
