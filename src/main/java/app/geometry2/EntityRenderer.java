/*
 * Draws an arrow-like entity as textured quads inside a local transform, and splits a sampled
 * curve into spans for output. The typed doRender opens a path segment, stacks rotations from the
 * interpolated yaw and pitch, an optional shake wobble, a fixed 45-degree roll, a scale and an
 * offset, emits vertices through addBox, then closes the segment before calling the parent
 * renderer. The untyped override casts and forwards to it. renderSegments walks SampleTable.points
 * in windows set by InterpolationSearch's static tolerance, phase and mode.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Direction;

import app.pathing.Axis;

import app.curve6.LivingShadowRenderer;

import app.render.Entity;

import app.curve9.AbstractArrow;

import app.curve10.Registry;

import app.codec.SpanSolver;

import app.search2.SplinePath;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import aac.spectrum.Cursor;
import aac.spectrum.RenderState;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.render3.BackgroundRenderer;

import app.codec2.Brush2;

public abstract class EntityRenderer<T extends AbstractArrow>
        extends LivingShadowRenderer {
    public EntityRenderer(final RenderState state) {
        super(state);
    }

    /**
     * Every node added here sits between extendSegment and removeLastSegment, which keeps these
     * transforms local to this arrow.
     */
    public void doRender(final T entity, final float yaw, final float partialTick, final SplinePath path, final Registry methodType, final int packedLight) {
        path.extendSegment();
        // Yaw is lerped between yRotO and yRot by partialTick and shifted by -90 degrees; it is
        // added before the pitch node.
        path.addNode(Axis.YP.rotationDegrees(MathHelper.lerp(partialTick, entity.yRotO, entity.yRot) - 90.0f));
        path.addNode(Axis.XP.rotationDegrees(MathHelper.lerp(partialTick, entity.xRotO, entity.xRot)));
        final float tileMinU = 0.0f;
        final float tileMaxU = 0.5f;
        final float tileMinV = 0.0f;
        final float tileMaxV = 0.15625f;
        final float width = 0.0f;
        final float widthMax = 0.15625f;
        final float tileMax = 0.15625f;
        final float tileMaxMax = 0.3125f;
        final float k = 0.05625f;
        final float timeLeft = entity.shakeTime - partialTick;
        // The shake angle -sin(3t)*t has amplitude t, so the wobble shrinks to nothing as
        // shakeTime runs out and is skipped once t is no longer positive.
        if (timeLeft > 0.0f) {
            final float yaw2 = -MathHelper.sin(timeLeft * 3.0f) * timeLeft;
            path.addNode(Axis.XP.rotationDegrees(yaw2));
        }
        path.addNode(Axis.ZP.rotationDegrees(45.0f));
        // After scaling, one model unit is 0.05625 of a unit, so the -4 offset moves the model
        // 0.225 along x.
        path.addNormalizedPoint(0.05625f, 0.05625f, 0.05625f);
        path.addPoint(-4.0, 0.0, 0.0);
        final Brush2 codec = methodType.find(Direction.of(this.map(entity)));
        final SpanSolver segment = path.getLastSegment();
        final DrawCall sink = segment.getInterval();
        final Cursor cursor = segment.getCursor();
        // Two quads at x = -7 use the same corners in reverse order, with normal x -1 then +1, so
        // the end face is drawn from both sides; V spans 0.15625 to 0.3125.
        this.addBox(sink, cursor, codec, -7, -2, -2, 0.0f, 0.15625f, -1, 0, 0, packedLight);
        this.addBox(sink, cursor, codec, -7, -2, 2, 0.15625f, 0.15625f, -1, 0, 0, packedLight);
        this.addBox(sink, cursor, codec, -7, 2, 2, 0.15625f, 0.3125f, -1, 0, 0, packedLight);
        this.addBox(sink, cursor, codec, -7, 2, -2, 0.0f, 0.3125f, -1, 0, 0, packedLight);
        this.addBox(sink, cursor, codec, -7, 2, -2, 0.0f, 0.15625f, 1, 0, 0, packedLight);
        this.addBox(sink, cursor, codec, -7, 2, 2, 0.15625f, 0.15625f, 1, 0, 0, packedLight);
        this.addBox(sink, cursor, codec, -7, -2, 2, 0.15625f, 0.3125f, 1, 0, 0, packedLight);
        this.addBox(sink, cursor, codec, -7, -2, -2, 0.0f, 0.3125f, 1, 0, 0, packedLight);
        // Each pass adds another 90-degree z rotation, then emits a quad 16 units long, from x -8
        // to 8, with U 0 to 0.5 and V 0 to 0.15625.
        for (int arrowTipIdx = 0; arrowTipIdx < 4; ++arrowTipIdx) {
            path.addNode(Axis.ZP.rotationDegrees(90.0f));
            this.addBox(sink, cursor, codec, -8, -2, 0, 0.0f, 0.0f, 0, 1, 0, packedLight);
            this.addBox(sink, cursor, codec, 8, -2, 0, 0.5f, 0.0f, 0, 1, 0, packedLight);
            this.addBox(sink, cursor, codec, 8, 2, 0, 0.5f, 0.15625f, 0, 1, 0, packedLight);
            this.addBox(sink, cursor, codec, -8, 2, 0, 0.0f, 0.15625f, 0, 1, 0, packedLight);
        }
        // The segment is removed before super.doRender so the parent does not draw under the
        // arrow's transforms.
        path.removeLastSegment();
        super.doRender(entity, yaw, partialTick, path, methodType, packedLight);
    }

    /**
     * Emits one opaque white vertex; normal() receives the components in ux, uz, uy order. Callers
     * emit four vertices per quad.
     */
    public void addBox(final DrawCall sink, final Cursor cursor, final Brush2 codec, final int x, final int y, final int z, final float tileX, final float tileY, final int ux, final int uy, final int uz, final int light) {
        codec.begin(sink, x, y, z).color(255, 255, 255, 255).uv(tileX, tileY).overlay(BackgroundRenderer.packedSize).light(light).normal(cursor, ux, uz, uy).endVertex();
    }

    @Override
    public void doRender(final Entity entity, final float yaw, final float partialTick, final SplinePath path, final Registry methodType, final int packedLight) {
        // The cast is checked against AbstractArrow at run time, so any other entity fails here
        // with ClassCastException.
        this.doRender((T) entity, yaw, partialTick, path, methodType, packedLight);
    }

    @Override
    public void renderSegments(final CurveSampler path, final CurveFlattener target) {
        // Zero tolerance skips windowing, and the whole curve goes to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        final int n = CurveSampler.count();
        final double x = SampleTable.points[0];
        Profiler.mark();
        do {
            double begin = 0.0;
            double end;
            int entry;
            // Outside ACTIVE, the window runs from start up to the last sample below x, and begin
            // lies tolerance/1000 under x.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                begin = x - InterpolationSearch.tolerance * 0.001;
                entry = start;
                // advance while the next sample stays below the reference value
                while (entry < n - 1 && SampleTable.points[entry + 1] < x) {
                    ++entry;
                }
                end = x;
            } else {
                // span covers a fixed number of samples given by the tolerance
                entry = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                // Worked case: tolerance 3 and start 0 give entry 2, end points[0] and begin
                // points[2]; if entry reaches n, begin stays 0.
                end = SampleTable.points[start];
                if (entry < n) {
                    begin = SampleTable.points[entry];
                }
            }
            int next;
            // For a window that runs past the end, e.g. n 4, tolerance 3 and start 3 give entry 5,
            // nothing is emitted and next ends the loop.
            if (entry >= n) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? entry + 1 : start;
            } else {
                // CURRENT keeps end, START uses begin, and any other mode uses the midpoint, so
                // begin 2 and end 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        end = 0.5 * (begin + end);
                    } else {
                        end = begin;
                    }
                }
                // In PENDING, a window starting below x is emitted as a span as in ACTIVE;
                // otherwise one value goes to CurveSampler.current() and the loop advances by a
                // single sample.
                final boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < x;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(path, end, start, entry);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), end, 0.0);
                }
                next = InterpolationSearch.phase == Phase.ACTIVE || below ? entry + 1 : start + 1;
            }
            start = next;
        } while (start <= n - 1);
    }
}
