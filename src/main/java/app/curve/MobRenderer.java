/*
 * Draws a mob through LivingRenderer and, when the mob has a leash holder, adds a rope from the
 * mob to that holder. The rope is two crossed strips built by renderRope, which steps along the
 * rope and calls renderRopeSegment for each pair of vertices while blending light between the
 * mob's and the holder's values. The untyped overrides cast their argument to T and forward to the
 * typed methods. renderSegments walks SampleTable.points under the static tolerance, phase and
 * mode held in InterpolationSearch.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;
import app.audio.resample.Direction;
import app.audio.resample.EntityModel;

import app.pathing.PackedVec3i;

import app.curve2.LivingRenderer;

import app.curve4.HangingTile;

import app.render.Entity;

import app.curve10.Registry;

import app.search2.SplinePath;
import app.search2.Frustum;

import app.path.World;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import aac.spectrum.RenderState;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

public abstract class MobRenderer<T extends World, M extends EntityModel<T>> extends LivingRenderer {

    public MobRenderer(RenderState renderState, EntityModel model, float shadowSize) {
        super(renderState, model, shadowSize);
    }

    /**
     * && binds tighter than ||, so the name shows when the base allows it and either the custom
     * name is always visible, or the entity has a custom name and is the renderManager's pointed
     * entity.
     */
    public boolean canRenderName(T entity) {
        return super.canRenderName(entity) && (entity.isCustomNameVisible() || entity.hasCustomName() && entity == renderManager.pointedEntity);
    }

    /**
     * A mob that base culling rejects is still drawn if its leash holder's render box meets the
     * frustum, so the rope stays visible while the mob itself is off screen.
     */
    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        if (!super.shouldRender(entity, frustum, camX, camY, camZ)) {
            Entity holder = entity.getLeashHolder();
            if (holder == null) {
                return false;
            } else {
                return frustum.intersects(holder.getRenderBoundingBox());
            }
        } else {
            return true;
        }
    }

    public void doRender(T entity, float yaw, float partialTicks, SplinePath stack, Registry buffers, int packedLight) {
        // The base draw runs first; the rope is then added to the same buffers, and only when a
        // holder exists.
        super.doRender(entity, yaw, partialTicks, stack, buffers, packedLight);

        Entity holder = entity.getLeashHolder();
        if (holder != null) {
            this.renderLeash(entity, partialTicks, stack, buffers, holder);
        }
    }

    private <E extends Entity> void renderLeash(T entity, float partialTicks, SplinePath stack, Registry buffers, E holder) {
        // This pushed segment is popped by removeLastSegment at the end, so the transform applied
        // by addPoint stays local to the rope.
        stack.extendSegment();

        // 0.017453292 turns degrees into radians; the holder's angles are blended with half of
        // partialTicks.
        double holderYaw = MathHelper.lerp(partialTicks * 0.5F, holder.prevYaw, holder.yaw) * 0.017453292F;
        double holderPitch = MathHelper.lerp(partialTicks * 0.5F, holder.prevPitch, holder.pitch) * 0.017453292F;
        double cosYaw = Math.cos(holderYaw);
        double sinYaw = Math.sin(holderYaw);
        double sinPitch = Math.sin(holderPitch);

        // For a HangingTile holder the yaw terms vanish and sinPitch is -1, so the attach point
        // sits straight over the holder's eye-height point at +0.5 - 0.25 = +0.25 in Y.
        if (holder instanceof HangingTile) {
            cosYaw = 0.0D;
            sinYaw = 0.0D;
            sinPitch = -1.0D;
        }

        double cosPitch = Math.cos(holderPitch);
        // The holder's attach point is 0.7 back along its yaw, 0.5 sideways scaled by cosPitch,
        // and 0.7 of its eye height up.
        double holderX = MathHelper.lerp(partialTicks, holder.prevX, holder.getX()) - cosYaw * 0.7D - sinYaw * 0.5D * cosPitch;
        double holderY = MathHelper.lerp(partialTicks, holder.prevY + (double) holder.getEyeHeight() * 0.7D, holder.getY() + (double) holder.getEyeHeight() * 0.7D) - sinPitch * 0.5D - 0.25D;
        double holderZ = MathHelper.lerp(partialTicks, holder.prevZ, holder.getZ()) - sinYaw * 0.7D + cosYaw * 0.5D * cosPitch;
        // The body yaw is turned into radians and shifted by pi/2 before it rotates the leash
        // offset.
        double bodyAngle = MathHelper.lerp(partialTicks, entity.prevBodyYaw, entity.bodyYaw) * 0.017453292F + 1.5707963267948966D;

        Vec3 offset = entity.getLeashOffset();
        // Rotates the offset's x and z by bodyAngle; with a body yaw of 0 the angle is pi/2, which
        // gives offsetX = offset.z and offsetZ = -offset.x.
        double offsetX = Math.cos(bodyAngle) * offset.z + Math.sin(bodyAngle) * offset.x;
        double offsetZ = Math.sin(bodyAngle) * offset.z - Math.cos(bodyAngle) * offset.x;
        double entityX = MathHelper.lerp(partialTicks, entity.prevX, entity.getX()) + offsetX;
        double entityY = MathHelper.lerp(partialTicks, entity.prevY, entity.getY()) + offset.y;
        double entityZ = MathHelper.lerp(partialTicks, entity.prevZ, entity.getZ()) + offsetZ;

        stack.addPoint(offsetX, offset.y, offsetZ);

        // The rope vector runs from the mob's leash point, offset included, to the holder's attach
        // point.
        float dx = (float) (holderX - entityX);
        float dy = (float) (holderY - entityY);
        float dz = (float) (holderZ - entityZ);
        float ropeWidth = 0.025F;
        Brush2 builder = buffers.find(Direction.leash());
        DrawCall matrix = stack.getLastSegment().getInterval();
        // The side offset is (dz, -dx) scaled by 0.0125 / length, so it is perpendicular to the
        // rope in the horizontal plane and 0.0125 long however long the rope; dx=3, dz=4 gives
        // length 5, sideX=0.01, sideZ=0.0075.
        float sideScale = 1.0F / MathHelper.sqrt(dx * dx + dz * dz) * 0.025F / 2.0F;
        float sideX = dz * sideScale;
        float sideZ = dx * sideScale;
        // Light is sampled at both eye positions, and the holder's value comes from the holder's
        // own renderer.
        PackedVec3i entityEyePos = new PackedVec3i(entity.getEyePosition(partialTicks));
        PackedVec3i holderEyePos = new PackedVec3i(holder.getEyePosition(partialTicks));
        int entityBlockLight = getShadowStrengthAt(entity, entityEyePos);
        int holderBlockLight = renderManager.<app.curve6.LivingShadowRenderer>getRenderer(holder).getShadowStrengthAt(holder, holderEyePos);
        int entitySkyLight = entity.level.getLightLevel(app2.Direction.SKY, entityEyePos);
        int holderSkyLight = entity.level.getLightLevel(app2.Direction.SKY, holderEyePos);
        // With yOffset 0.025 the +side edge sits at y and the -side edge at y + 0.025; with
        // yOffset 0 the heights swap, so the two strips cross along the rope.
        renderRope(builder, matrix, dx, dy, dz, entityBlockLight, holderBlockLight, entitySkyLight, holderSkyLight, 0.025F, 0.025F, sideX, sideZ);
        renderRope(builder, matrix, dx, dy, dz, entityBlockLight, holderBlockLight, entitySkyLight, holderSkyLight, 0.025F, 0.0F, sideX, sideZ);
        stack.removeLastSegment();
    }

    public static void renderRope(Brush2 builder, DrawCall matrix, float dx, float dy, float dz, int startBlockLight, int endBlockLight, int startSkyLight, int endSkyLight, float ropeWidth, float yOffset, float sideX, float sideZ) {
        int segments = 24;
        // Light uses step / 23, so it reaches the end values exactly at step 23, while
        // renderRopeSegment places vertices at step / 24. Each pass emits step and then step + 1
        // with reverse set, which flips the vertex order, so the last vertex lands on the holder
        // at progress 1.
        for (int step = 0; step < 24; ++step) {
            float progress = (float) step / 23.0F;
            // The blended block and sky values are truncated to int and then packed into one
            // lightmap value.
            int light = MathHelper.pack((int) MathHelper.lerp(progress, startBlockLight, endBlockLight), (int) MathHelper.lerp(progress, startSkyLight, endSkyLight));
            renderRopeSegment(builder, matrix, light, dx, dy, dz, ropeWidth, yOffset, 24, step, false, sideX, sideZ);
            renderRopeSegment(builder, matrix, light, dx, dy, dz, ropeWidth, yOffset, 24, step + 1, true, sideX, sideZ);
        }
    }

    public static void renderRopeSegment(Brush2 builder, DrawCall matrix, int light, float dx, float dy, float dz, float ropeWidth, float yOffset, int segments, int step, boolean reverse, float sideX, float sideZ) {
        // The base colour is 0.5, 0.4, 0.3, and even steps are scaled to 0.35, 0.28, 0.21. Colour
        // follows the step passed in, so the step + 1 vertex uses the other shade.
        float fr = 0.5F;
        float fg = 0.4F;
        float fb = 0.3F;
        // every other segment is drawn darker
        if (step % 2 == 0) {
            fr = fr * 0.7F;
            fg = fg * 0.7F;
            fb = fb * 0.7F;
        }
        float progress = (float) step / segments;
        float x = dx * progress;
        float y;
        // Both curves give 0 at progress 0 and dy at progress 1. For dy > 0 the rope is flat near
        // the mob; otherwise it is flat near the holder. With dy = -2 at progress 0.5 the result
        // is -2 + 2 * 0.25 = -1.5.
        if (dy > 0.0F) {
            y = dy * progress * progress;
        } else {
            y = dy - dy * (1.0F - progress) * (1.0F - progress);
        }
        float z = dz * progress;

        // A call without reverse emits the +side vertex first; with reverse it emits it second.
        if (!reverse) {
            builder.vertex(matrix, x + sideX, y + ropeWidth - yOffset, z - sideZ).color(fr, fg, fb, 1.0F).lightmap(light).endVertex();
        }

        builder.vertex(matrix, x - sideX, y + yOffset, z + sideZ).color(fr, fg, fb, 1.0F).lightmap(light).endVertex();

        if (reverse) {
            builder.vertex(matrix, x + sideX, y + ropeWidth - yOffset, z - sideZ).color(fr, fg, fb, 1.0F).lightmap(light).endVertex();
        }
    }

    /**
     * The untyped overrides below cast to T without a check and forward to the typed methods
     * above.
     */
    @Override
    public boolean canRenderName(Creature creature) {
        return canRenderName((T) creature);
    }

    @Override
    public void doRender(Creature creature, float yaw,
                         float partialTicks,
                         SplinePath stack,
                         Registry buffers,
                         int packedLight) {
        doRender((T) creature, yaw, partialTicks, stack, buffers, packedLight);
    }

    @Override
    public boolean canRenderName(Entity entity) {
        return canRenderName((T) entity);
    }

    @Override
    public void doRender(Entity entity,
                         float yaw,
                         float partialTicks,
                         SplinePath stack,
                         Registry buffers,
                         int packedLight) {
        doRender((T) entity, yaw, partialTicks, stack, buffers, packedLight);
    }

    @Override
    public boolean shouldRender(Entity entity, Frustum frustum, double camX,
                                double camY, double camZ) {
        return shouldRender((T) entity, frustum, camX, camY, camZ);
    }

    @Override
    public void renderSegments(CurveSampler path, CurveFlattener flattener) {
        // A zero tolerance hands the whole path to InterpolationSearch in one call and skips the
        // sample walk.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // target is read once from the first sample and is not changed inside the loop.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double alternative = 0.0D;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the fallback value sits tolerance * 0.001 below target, and last
                // never passes count - 1.
                alternative = target - InterpolationSearch.tolerance * 0.001D;
                last = start;
                // advance while the next sample is still below the target
                while (last < count - 1 && SampleTable.points[last + 1] < target) {
                    last++;
                }
                value = target;
            } else {
                // In ACTIVE a window of floor(tolerance) samples starts at start; a tolerance of
                // 3.7 with start 5 gives last = 7. value is the first sample and alternative is
                // the last.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    alternative = SampleTable.points[last];
                }
            }

            boolean pending = false;
            // Only the ACTIVE window can run past the table; in that case nothing is emitted and
            // the step below ends the loop.
            if (last < count) {
                // CURRENT keeps value, START takes alternative, and any other mode uses the
                // midpoint; value 2 with alternative 4 gives 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (alternative + value);
                    } else {
                        value = alternative;
                    }
                }
                // A range is emitted in ACTIVE, or in PENDING while the start sample is still
                // below target; otherwise a single value goes to the current sampler.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(path, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // move past the handled range, otherwise one sample on
            start = InterpolationSearch.phase == Phase.ACTIVE || pending ? last + 1 : start + 1;
            // The walk ends once start passes the last index. Outside ACTIVE and pending it moves
            // one sample at a time, so it runs at most count passes.
            if (start > count - 1) {
                return;
            }
        }
    }

}
