package app.audio.resample2;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app2.Vec3;
import app.render.Point2;

/**
 * A filter over points that gives each point a value and passes the points whose value is low
 * enough. A filter that measures nothing gives every point the largest value, so no point passes;
 * subclasses measure by distance (isNear and minDistance) or by a scale (accepts and scaledValue on
 * positions, isInside and valueAt on map points).
 */
public abstract class ChartFilterBase {

    /** Points closer than this pass isNear. */
    protected static final double NEAR = 5.0;

    /** Points whose value is under this pass accepts and isInside. */
    protected static final double THRESHOLD = 9.0;

    public double minDistance(Vec3 point) {
        return Double.MAX_VALUE;
    }

    public boolean isNear(Vec3 point) {
        return minDistance(point) < NEAR;
    }

    public double scaledValue(Vec3 point) {
        return Double.MAX_VALUE;
    }

    public boolean accepts(Vec3 point) {
        return scaledValue(point) < THRESHOLD;
    }

    public double valueAt(Point2 point) {
        return Double.MAX_VALUE;
    }

    public boolean isInside(Point2 point) {
        return valueAt(point) < THRESHOLD;
    }

    /** Without a walk of its own a filter hands the whole sample table over at once. */
    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void drawSegments(CurveSampler sampler, CurveFlattener flattener) {
        apply(sampler, flattener);
    }

    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        apply(sampler, flattener);
    }
}
