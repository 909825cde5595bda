package app.render3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.ArrayList;

import app.curve6.AffineTransform2;

import app.curve9.CubicBezier;

import app.curve10.Shape2;

import app4.SampleTable;

import app.geom.Point2D;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A generic Shape whose data is made only of points: a main path and a list of contours.
 */
public class ContourPath extends Shape2 {

    /**
     * Points of the main path, as float[2] each.
     */
    private ArrayList points;

    /**
     * Contours started with startContour, each a List of float[2] points.
     */
    private ArrayList subpaths;

    /**
     * Current or last Contour list, if any.
     */
    private ArrayList contour;

    /**
     * Last position, as X.
     */
    private float lastX;

    /**
     * Last position, as Y.
     */
    private float lastY;

    /**
     * Whether close() has been called.
     */
    private boolean closed;

    /**
     * Starts a path at the given point.
     */
    public ContourPath(float x, float y) {
        super();
        points = new ArrayList();
        subpaths = new ArrayList();
        // The main path always holds at least this starting point, so getPoints never builds an
        // empty buffer.
        points.add(new float[] { x, y });
        lastX = x;
        lastY = y;
        dirty = true;
    }

    /**
     * Every later lineTo and cubicTo appends to this new contour instead of the main path, and
     * nothing switches back to the main path.
     */
    public void startContour(float x, float y) {
        contour = new ArrayList();
        subpaths.add(contour);
    }
    
    /**
     * Adds a line to this ContourPath.
     */
    public void lineTo(float x, float y) {
        if (contour == null)
            points.add(new float[] { x, y });
        else  contour.add(new float[] { x, y });
        // lastX and lastY are the start point of the next cubic segment.
        lastX = x;
        lastY = y;
        dirty = true;
    }

    public void close() {
        closed = true;
    }

    /**
     * Adds a cubic Bezier segment to this ContourPath, approximated by 10 line segments.
     */
    public void cubicTo(float endX, float endY, float c1X, float c1Y, float c2X, float c2Y) {
        cubicToSegments(endX, endY, c1X, c1Y, c2X, c2Y, 10);
    }
    
    /**
     * Cubic approximated by segmentCount line segments.
     */
    public void cubicToSegments(float endX, float endY, float c1X, float c1Y, float c2X, float c2Y, int segmentCount) {
        // A cubic that ends at the current position adds no points, whatever its control points
        // are.
        if (lastX != endX || lastY != endY) {
            CubicBezier curve = new CubicBezier(new Point2D(lastX, lastY), new Point2D(c1X, c1Y), new Point2D(c2X, c2Y), new Point2D(endX, endY));
            // A segmentCount of zero or less leaves the loop empty. Otherwise t runs from step to
            // 1 and skips t=0, the existing last point. With 10 segments, t is 0.1, 0.2 up to 1.0,
            // adding 10 points.
            float step = 1.0f / segmentCount;
            for (int i = 1; i < segmentCount + 1; i++) {
                Point2D vertex = curve.pointAt(i * step);
                if (contour == null)
                    points.add(new float[] { vertex.x, vertex.y });
                else contour.add(new float[] { vertex.x, vertex.y });
                lastX = vertex.x;
                lastY = vertex.y;
            }
            dirty = true;
        }
    }

    /**
     * Fills the point buffer with the main path's coordinates as (x,y) pairs.
     */
    @Override
    public void getPoints() {
        // The buffer is rebuilt on each call and holds only the main path, not the contours. Three
        // points give 6 floats.
        pointBuffer = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            float[] p = (float[]) points.get(i);
            pointBuffer[i * 2] = p[0];
            pointBuffer[i * 2 + 1] = p[1];
        }
    }

    /**
     * Returns a new ContourPath with the points of this shape and its contours transformed.
     */
    @Override
    public Shape2 transform(AffineTransform2 affine) {
        // The constructor's seed point is replaced by the transformed main path on the next line.
        ContourPath fig = new ContourPath(lastX, lastY);
        fig.points = transformContour(points, affine);
        for (int i = 0; i < subpaths.size(); i++)
            fig.subpaths.add(transformContour((ArrayList) subpaths.get(i), affine));
        fig.closed = closed;
        return fig;
    }

    private ArrayList transformContour(ArrayList contour, AffineTransform2 affine) {
        // The arrays hold interleaved x,y pairs. contour.size() is the point count, and each array
        // is twice that long.
        float[] src = new float[contour.size() * 2];
        float[] dst = new float[contour.size() * 2];
        for (int i = 0; i < contour.size(); i++) {
            src[i * 2] = ((float[]) contour.get(i))[0];
            src[i * 2 + 1] = ((float[]) contour.get(i))[1];
        }
        affine.transform(src, 0, dst, 0, contour.size());
        // These are new float[2] arrays, so the source contour is left unchanged.
        ArrayList list = new ArrayList();
        for (int j = 0; j < contour.size(); j++)
            list.add(new float[] { dst[j * 2], dst[j * 2 + 1] });
        return list;
    }
    

    /**
     * Closed or not?
     */
    @Override
    public boolean isClosed() {
        return closed;
    }

    /**
     * Emits the sampled values of this path through InterpolationSearch.
     */
    @Override
    public void flattenInto(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole path to InterpolationSearch.wrap instead of this loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double firstT = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lastT = 0.0;
            double prevT;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, lastT sits tolerance/1000 below firstT. A tolerance of 2 puts it
                // 0.002 below.
                lastT = firstT - InterpolationSearch.tolerance * 0.001;
                int pos = start;
                while (pos < count - 1 && SampleTable.points[pos + 1] < firstT)
                    pos++;
                prevT = firstT;
                end = pos;
            } else {
                // In ACTIVE, the rounded tolerance is the window length. With start 0 and
                // tolerance 4, end is 3.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                prevT = SampleTable.points[start];
                if (end < count)
                    lastT = SampleTable.points[end];
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // FIRST keeps the first value, LAST takes the later one, other modes average both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START)
                        prevT = 0.5 * (lastT + prevT);
                    else
                        prevT = lastT;
                }
                boolean held = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstT;
                if (InterpolationSearch.phase == Phase.ACTIVE || held) {
                    InterpolationSearch.wrap(sampler, prevT, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), prevT, 0.0);
                    next = start + 1;
                }
            }
            start = next;
            // This is the loop's only exit, reached once next passes the last index.
            if (next > count - 1)
                return;
        }
    }
}
