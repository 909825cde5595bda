/*
 * Draws shapes through one static canvas and one static renderer, both created once when the class
 * loads and shared by every caller. The shape-drawing methods take a DataProvider from
 * ItemRenderer, draw, then reset that provider or, if it was null, release again. Most sprite and
 * flush paths pass through flushBatch, which sends the vertices of a shape's height data through a
 * PointTransform and draws each result on the canvas. drawCurve walks SampleTable in segments or
 * single points, as InterpolationSearch's phase, mode and tolerance direct, and hands each one to
 * InterpolationSearch.wrap.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import identity.IdentityTransform;

import app.Renderer;
import app.curve.fit.PointTransform;

import mapping.MappedTransform;

import app.curve10.Shape2;

import app.curve12.RenderFactory;

import app3.PointMapper;
import app.search2.Curve;
import sprite.path.scale.ScaleTransform;

import app.ai.goal.PathFollower;

import app.path.Canvas;

import app4.DataProvider;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.ItemRenderer;
import app.geom.Point2D;

import layout.offset.OffsetTransform;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import warp.CurveTransform;

public final class ShapeRenderer {
    private static String[] labels;
    /**
     * Canvas used by the point-drawing paths and flushBatch, and returned by getGraphics.
     */
    private static Canvas graphics;
    /**
     * Renderer used only by the single-argument drawOutline to build a line path.
     */
    private static Renderer buffer;

    static {
        graphics = RenderFactory.createCanvas();
        buffer = RenderFactory.createRenderer();
    }

    public ShapeRenderer() {
    }

    /**
     * Treats the point array as x,y pairs, so its length must be even; a closed shape also needs
     * at least one pair. Example: closed {0,0, 4,0, 4,3} gives lineTo (0,0), (4,0), (4,3), then
     * (0,0) again.
     */
    public static final void drawOutline(Shape2 source) {
        DataProvider provider = ItemRenderer.acquireProvider();
        ItemRenderer.releaseProvider();
        float[] points = source.getPointArray();
        buffer.begin();
        for (int to = 0; to < points.length; to += 2) {
            buffer.lineTo(points[to], points[to + 1]);
        }
        if (source.isClosed()) {
            buffer.lineTo(points[0], points[1]);
        }
        buffer.end();
        // A provider obtained at the start is reset here; when none was obtained, release is
        // called a second time instead.
        if (provider != null) {
            provider.reset();
        } else {
            ItemRenderer.releaseProvider();
        }
    }

    /**
     * Each pair is drawn twice: once through the mapper's own point and once as a canvas point at
     * the raw position plus the offset from mapBounds.
     */
    public static final void drawOutline(Shape2 source, PointMapper mapper) {
        float[] points = source.getPointArray();
        DataProvider provider = ItemRenderer.acquireProvider();
        ItemRenderer.releaseProvider();
        source.flatten();
        graphics.setStroke(3);
        for (int index = 0; index < points.length; index += 2) {
            mapper.mapPoint(source, points[index], points[index + 1]).drawTo();
            Point2D outline = mapper.mapBounds(source, points[index], points[index + 1]);
            // Example: point (10,5) with a mapBounds result of (2,-1) draws a point at (12,4).
            graphics.drawPoint(points[index] + outline.x, points[index + 1] + outline.y);
        }
        if (source.isClosed()) {
            mapper.mapPoint(source, points[0], points[1]).drawTo();
            Point2D outline = mapper.mapBounds(source, points[0], points[1]);
            graphics.drawPoint(points[0] + outline.x, points[1] + outline.y);
        }
        graphics.endDraw();
        if (provider == null) {
            ItemRenderer.releaseProvider();
        } else {
            provider.reset();
        }
    }

    /**
     * Returns true only when height data exists and has a nonzero size. flush and the
     * hasTarget-guarded sprite methods rely on this, so flushBatch never gets null height data
     * from them.
     */
    public static boolean hasTarget(Shape2 source) {
        if (source.getHeightData() != null) {
            return source.getHeightData().getSize() != 0;
        }
        return false;
    }

    public static final void flush(Shape2 source) {
        if (hasTarget(source)) {
            DataProvider provider = ItemRenderer.acquireProvider();
            ItemRenderer.releaseProvider();
            // The identity transform leaves the points unmoved, so the height data is drawn as
            // stored.
            flushBatch(source, new IdentityTransform());
            if (provider != null) {
                provider.reset();
            } else {
                ItemRenderer.releaseProvider();
            }
        }
    }

    /**
     * Precondition: source must have non-null height data. With size n it makes 3n drawPoint calls
     * at stroke 4 and ends the pass once after all of them.
     */
    private static final void flushBatch(Shape2 source, PointTransform transform) {
        HeightData heightData = source.getHeightData();
        graphics.setStroke(4);
        for (int w = 0; w < heightData.getSize(); w++) {
            // every entry holds three points
            for (int h = 0; h < 3; h++) {
                float[] point = heightData.getVertex(w, h);
                float[] move = transform.transform(source, point[0], point[1]);
                // A null result from the transform means "no change", and the untransformed vertex
                // is drawn instead of being skipped.
                if (move != null) {
                    graphics.drawPoint(move[0], move[1]);
                } else {
                    graphics.drawPoint(point[0], point[1]);
                }
            }
        }
        graphics.endDraw();
    }

    /**
     * Uses the default ratio of 0.01 on both axes.
     */
    public static final void drawSprite(Shape2 source, LookupTable table) {
        drawSprite(source, table, 0.01f, 0.01f);
    }

    /**
     * Uses a ratio of 1.0 on both axes, so only the offset applies.
     */
    public static final void drawSpriteCentered(Shape2 source, LookupTable table) {
        drawSpriteCentered(source, table, 1.0f, 1.0f);
    }

    public static final void drawSprite(Shape2 source, LookupTable table, float ratioX, float ratioY) {
        if (hasTarget(source)) {
            DataProvider provider = ItemRenderer.acquireProvider();
            // The table's allocator is reset before the transform is built and run, so the batch
            // starts from a reset allocator.
            table.getAllocator().reset();
            flushBatch(source, new ScaleTransform(ratioX, ratioY, table));
            source.getPoints();
            if (provider != null) {
                provider.reset();
            } else {
                ItemRenderer.releaseProvider();
            }
        }
    }

    public static final void drawSpriteCentered(Shape2 source, LookupTable table, float ratioX, float ratioY) {
        if (hasTarget(source)) {
            source.getPoints();
            DataProvider provider = ItemRenderer.acquireProvider();
            table.getAllocator().reset();
            float minX = source.getMinX();
            float minY = source.getMinY();
            float width = source.getMaxX() - minX;
            float height = source.getMaxY() - minY;
            // The offset transform gets only the ratios and the table. The bounds computed just
            // above do not reach it.
            flushBatch(source, new OffsetTransform(ratioX, ratioY, table));
            if (provider != null) {
                provider.reset();
            } else {
                ItemRenderer.releaseProvider();
            }
        }
    }

    public static final void flush(Shape2 source, PointMapper mapper) {
        if (hasTarget(source)) {
            DataProvider provider = ItemRenderer.acquireProvider();
            ItemRenderer.releaseProvider();
            // The shape is flattened before the mapped transform runs over its height data.
            source.flatten();
            flushBatch(source, new MappedTransform(mapper));
            if (provider != null) {
                provider.reset();
            } else {
                ItemRenderer.releaseProvider();
            }
        }
    }

    public static final void drawSprite(Shape2 source, LookupTable table, float ratioX, float ratioY, PointMapper mapper) {
        if (hasTarget(source)) {
            DataProvider provider = ItemRenderer.acquireProvider();
            table.getAllocator().reset();
            // The shape's center is passed as an x,y pair, which PathFollower gets along with the
            // mapper and ratios.
            float[] points = {source.getCenterX(), source.getCenterY()};
            flushBatch(source, new PathFollower(mapper, points, ratioX, ratioY, table));
            if (provider != null) {
                provider.reset();
            } else {
                ItemRenderer.releaseProvider();
            }
        }
    }

    /**
     * There is no hasTarget guard here, so the caller must make sure the shape has height data
     * before flushBatch runs.
     */
    public static final void drawSprite(Shape2 source, LookupTable table, Curve curve) {
        DataProvider provider = ItemRenderer.acquireProvider();
        table.getAllocator().reset();
        source.flatten();
        flushBatch(source, new CurveTransform(curve));
        if (provider != null) {
            provider.reset();
        } else {
            ItemRenderer.releaseProvider();
        }
    }

    public static Canvas getGraphics() {
        return graphics;
    }

    public void drawCurve(CurveSampler curve, CurveFlattener rebaser) {
        // A zero tolerance hands the whole curve to InterpolationSearch in one call and skips the
        // sample walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The target stays the first sample for the whole walk. Outside the ACTIVE phase, segments
        // stretch over the later samples that are still below it.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: tolerance 500 and target 1.0 give lower = 1.0 - 0.5 = 0.5.
                lower = target - InterpolationSearch.tolerance * 0.001;
                last = start;
                // advance to the last sample that is still below the target
                while (last < count - 1 && SampleTable.points[last + 1] < target) {
                    last++;
                }
                value = target;
            } else {
                // step forward by a fixed number of samples
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    lower = SampleTable.points[last];
                }
            }
            boolean matched = false;
            // A segment end at or past count emits nothing, but start still advances below, so the
            // loop ends.
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT and START takes the midpoint. Example: lower
                        // 2 and value 6 give 4.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // In the PENDING phase a start sample below the target is treated like an ACTIVE
                // segment.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(curve, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start advances past a segment that was emitted; after a single point it moves one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = last + 1;
            } else {
                start++;
            }
            // The walk stops once start has passed the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
