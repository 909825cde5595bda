package app.curve10;

import app.curve18.CurveSampler;
import app.curve6.AffineTransform2;
import app.curve6.CurveHandle;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A shape in the plane, kept as a list of points: interleaved x and y floats.
 * <p>
 * A subclass builds its points in one of the hooks (getPoints, buildSamples or flatten) and
 * stores them in one of the arrays points, coords, samples or pointBuffer; the shape rebuilds
 * them when it is marked dirty, then measures its bounds. The queries (size, point, contains,
 * intersects, the bounds) read whichever array the subclass filled.
 */
public abstract class Shape2 {

    /** The position of the shape. */
    public float offsetX;
    public float offsetY;

    /** The points, in whichever array the subclass fills. */
    public float[] points;
    public float[] coords;
    public float[] samples;
    public float[] pointBuffer;

    /** The bounds of the points, and the second smallest x and y. */
    protected float minX;
    protected float minY;
    protected float maxX;
    protected float maxY;
    protected float secondMinX;
    protected float secondMinY;

    /** The corner and the offsets that round shapes keep, and their radius. */
    protected float[] corner;
    protected float[] offsets;
    protected float radius;
    protected float previousRadius;

    /** Whether the points must be rebuilt before the next query. */
    protected boolean dirty = true;

    /** Whether the last point joins the first. */
    protected boolean closed = true;

    private app.curve3.HeightData heightData;
    private float tolerance = 1.0F;
    private float scale = 1.0F;
    private boolean selected;

    protected Shape2() {
    }

    // ---- building ---------------------------------------------------------------------------

    /** A hook that builds the points; subclasses that build here override it. */
    public void getPoints() {
    }

    /** A hook that builds the points; subclasses that build here override it. */
    public void buildSamples() {
    }

    /** A hook that builds the points; subclasses that build here override it. */
    public void flatten() {
    }

    /** Recomputes the corner of a round shape; subclasses with corners override it. */
    public void updateCorner() {
    }

    /** Recomputes the radius of a round shape; subclasses with a radius override it. */
    public void updateRadius() {
    }

    /** Marks the points for rebuilding. */
    public void invalidate() {
        dirty = true;
    }

    public void clearCache() {
        invalidate();
    }

    /** Rebuilds the points now. */
    public void refresh() {
        dirty = true;
        checkPoints();
    }

    public void refreshLabels() {
        refresh();
    }

    /** Rebuilds the points if they are dirty. */
    protected void checkPoints() {
        if (dirty) {
            dirty = false;
            getPoints();
            buildSamples();
            flatten();
            updateCorner();
            updateRadius();
            recomputeBounds();
        }
    }

    /** Measures the bounds of the points. */
    public void recomputeBounds() {
        float[] p = pointArray();
        minX = Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        secondMinX = Float.MAX_VALUE;
        secondMinY = Float.MAX_VALUE;
        for (int i = 0; i + 1 < p.length; i += 2) {
            float x = p[i];
            float y = p[i + 1];
            if (x < minX) {
                secondMinX = minX;
                minX = x;
            } else if (x < secondMinX) {
                secondMinX = x;
            }
            if (y < minY) {
                secondMinY = minY;
                minY = y;
            } else if (y < secondMinY) {
                secondMinY = y;
            }
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        if (p.length < 2) {
            minX = minY = maxX = maxY = secondMinX = secondMinY = 0.0F;
        }
    }

    /** The array of points that the subclass filled; empty when none is. */
    protected float[] pointArray() {
        if (points != null) {
            return points;
        }
        if (coords != null) {
            return coords;
        }
        if (samples != null) {
            return samples;
        }
        if (pointBuffer != null) {
            return pointBuffer;
        }
        return new float[0];
    }

    // ---- queries ----------------------------------------------------------------------------

    /** The points, x and y in turn, built if they are dirty. */
    public float[] getPointArray() {
        checkPoints();
        return pointArray();
    }

    /** The number of points. */
    public int size() {
        checkPoints();
        return pointArray().length / 2;
    }

    /** The point at index as {x, y}. */
    public float[] point(int index) {
        checkPoints();
        float[] p = pointArray();
        return new float[] {p[index * 2], p[index * 2 + 1]};
    }

    public boolean isClosed() {
        return closed;
    }

    public float getMinX() {
        checkPoints();
        return minX;
    }

    public float getMinY() {
        checkPoints();
        return minY;
    }

    public float getMaxX() {
        checkPoints();
        return maxX;
    }

    public float getMaxY() {
        checkPoints();
        return maxY;
    }

    public float getCenterX() {
        checkPoints();
        return (minX + maxX) / 2.0F;
    }

    public float getCenterY() {
        checkPoints();
        return (minY + maxY) / 2.0F;
    }

    /** The largest distance of a point from the center. */
    public float getRadius() {
        checkPoints();
        float cx = getCenterX();
        float cy = getCenterY();
        float[] p = pointArray();
        float r = 0.0F;
        for (int i = 0; i + 1 < p.length; i += 2) {
            r = Math.max(r, (float) Math.hypot(p[i] - cx, p[i + 1] - cy));
        }
        return r;
    }

    /** Whether the outline is an axis-aligned rectangle: four corners of its bounds. */
    public boolean isRectangular() {
        checkPoints();
        float[] p = pointArray();
        if (p.length != 8) {
            return false;
        }
        for (int i = 0; i < 8; i += 2) {
            boolean onX = p[i] == minX || p[i] == maxX;
            boolean onY = p[i + 1] == minY || p[i + 1] == maxY;
            if (!onX || !onY) {
                return false;
            }
        }
        return minX < maxX && minY < maxY;
    }

    /** Whether (x, y) lies inside the closed outline, by the even-odd rule. */
    public boolean containsPoint(float x, float y) {
        checkPoints();
        float[] p = pointArray();
        int n = p.length / 2;
        if (n < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = p[i * 2];
            float yi = p[i * 2 + 1];
            float xj = p[j * 2];
            float yj = p[j * 2 + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    public boolean contains(float x, float y) {
        return containsPoint(x, y);
    }

    public boolean lessThan(float x, float y) {
        return containsPoint(x, y);
    }

    /** Whether one of the points lies at (x, y). */
    public boolean approxEquals(float x, float y) {
        checkPoints();
        float[] p = pointArray();
        for (int i = 0; i + 1 < p.length; i += 2) {
            if (p[i] == x && p[i + 1] == y) {
                return true;
            }
        }
        return false;
    }

    /** The index of the point nearest to (x, y); -1 for a shape without points. */
    public int nearestIndex(float x, float y) {
        checkPoints();
        float[] p = pointArray();
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i + 1 < p.length; i += 2) {
            float dx = p[i] - x;
            float dy = p[i + 1] - y;
            float d = dx * dx + dy * dy;
            if (d < bestDistance) {
                bestDistance = d;
                best = i / 2;
            }
        }
        return best;
    }

    /** Whether an edge of this outline crosses an edge of the other. */
    public boolean intersects(Shape2 other) {
        checkPoints();
        other.checkPoints();
        float[] a = pointArray();
        float[] b = other.pointArray();
        int n = a.length / 2;
        int m = b.length / 2;
        for (int i = 0; i < n; i++) {
            int i2 = (i + 1) % n;
            if (i2 == 0 && !closed) {
                continue;
            }
            for (int j = 0; j < m; j++) {
                int j2 = (j + 1) % m;
                if (j2 == 0 && !other.closed) {
                    continue;
                }
                if (crosses(a[i * 2], a[i * 2 + 1], a[i2 * 2], a[i2 * 2 + 1],
                        b[j * 2], b[j * 2 + 1], b[j2 * 2], b[j2 * 2 + 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the outlines cross or one holds a point of the other. */
    public boolean overlaps(Shape2 other) {
        if (intersects(other)) {
            return true;
        }
        return (other.size() > 0 && containsPoint(other.point(0)[0], other.point(0)[1]))
                || (size() > 0 && other.containsPoint(point(0)[0], point(0)[1]));
    }

    private static boolean crosses(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
        float d = (bx - ax) * (dy - cy) - (by - ay) * (dx - cx);
        if (d == 0.0F) {
            return false;
        }
        float u = ((cx - ax) * (dy - cy) - (cy - ay) * (dx - cx)) / d;
        float v = ((cx - ax) * (by - ay) - (cy - ay) * (bx - ax)) / d;
        return u >= 0.0F && u <= 1.0F && v >= 0.0F && v <= 1.0F;
    }

    /** The triangles that fill the shape, as they were set; null until they are. */
    public app.curve3.HeightData getHeightData() {
        return heightData;
    }

    public void setHeightData(app.curve3.HeightData heightData) {
        this.heightData = heightData;
    }

    // ---- settings ---------------------------------------------------------------------------

    public void setTolerance(float tolerance) {
        this.tolerance = tolerance;
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // ---- transforms -------------------------------------------------------------------------

    /** A copy of the points mapped by the transform. */
    public Shape2 transform(AffineTransform2 transform) {
        checkPoints();
        float[] p = pointArray();
        float[] out = new float[p.length];
        transform.transform(p, 0, out, 0, p.length / 2);
        return new Outline(out, closed);
    }

    /** A copy of the points mapped by the handle. */
    public Shape2 transform(CurveHandle handle) {
        checkPoints();
        float[] p = pointArray();
        float[] out = new float[p.length];
        handle.transformPoints(p, 0, out, 0, p.length / 2);
        return new Outline(out, closed);
    }

    // ---- the sample walk --------------------------------------------------------------------

    /** Without a walk of its own a shape hands the whole sample table over at once. */
    public void flattenInto(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        flattenInto(sampler, flattener);
    }

    public void appendTo(CurveSampler sampler, CurveFlattener flattener) {
        flattenInto(sampler, flattener);
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        flattenInto(sampler, flattener);
    }

    /** A shape made of given points, as transforms return it. */
    public static class Outline extends Shape2 {

        public Outline(float[] points, boolean closed) {
            this.points = points.clone();
            this.closed = closed;
        }
    }
}
