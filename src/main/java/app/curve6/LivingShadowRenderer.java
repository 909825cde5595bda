/*
 * Base entity renderer that works out packed light for an entity, culls it by range and view
 * frustum, and draws its name label when one is shown. It also walks a shared sample table in
 * windows and hands each window to InterpolationSearch. doRender goes through canRenderName into
 * renderLabel, which pushes and pops one level of the path transform, so that pair must stay
 * balanced. Subclasses supply map().
 */
package app.curve6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.text.ITextComponent;

import app.pathing.PackedVec3i;

import app.curve.fit.Context;
import app.curve.fit.TextRenderer;

import app.render.Entity;

import app.curve10.Registry;

import app.search2.SplinePath;
import app.search2.Frustum;

import app4.MathHelper;

import app4.SampleTable;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app2.Direction;
import aac.spectrum.ResourceLocation;
import aac.spectrum.RenderState;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

public abstract class LivingShadowRenderer<T extends Entity> {
    public final RenderState renderManager;
    public float shadowSize;
    public float shadowOpacity = 1.0F;

    public LivingShadowRenderer(RenderState renderManager) {
        this.renderManager = renderManager;
    }

    /**
     * Samples the position at partialTicks, then packs block strength as the first argument and
     * sky light as the second.
     */
    public final int getShadowStrength(T entity, float partialTicks) {
        PackedVec3i pos = new PackedVec3i(entity.getPositionAt(partialTicks));
        return MathHelper.pack(this.getShadowStrengthAt(entity, pos), this.getShadowLightLevel(entity, pos));
    }

    public int getShadowLightLevel(T entity, PackedVec3i pos) {
        return entity.world.getLightLevel(Direction.SKY, pos);
    }

    public int getShadowStrengthAt(T entity, PackedVec3i pos) {
        // A burning entity reports 15 whatever the block light at pos is.
        return entity.isBurning() ? 15 : entity.world.getLightLevel(Direction.BLOCK, pos);
    }

    /**
     * Range is tested first, so an out-of-range entity is rejected even when it ignores frustum
     * checks.
     */
    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        if (!entity.isInRange(camX, camY, camZ)) {
            return false;
        } else if (entity.ignoreFrustumCheck) {
            return true;
        } else {
            BoundingBox box = entity.getBoundingBox().grow(0.5D);
            // A box with NaN or zero average edge length is replaced by a cube reaching 2 units
            // each way, e.g. an entity at (10,64,10) is tested against (8,62,8) to (12,66,12).
            if (box.hasNaN() || box.getAverageEdgeLength() == 0.0D) {
                box = new BoundingBox(entity.getX() - 2.0D, entity.getY() - 2.0D, entity.getZ() - 2.0D, entity.getX() + 2.0D, entity.getY() + 2.0D, entity.getZ() + 2.0D);
            }

            return frustum.intersects(box);
        }
    }

    /**
     * Default shape is the zero vector unless a subclass overrides it.
     */
    public Vec3 getShadowShape(T entity, float partialTicks) {
        return Vec3.ZERO;
    }

    /**
     * The base version draws only the label and passes light through unchanged.
     */
    public void doRender(T entity, float yaw, float partialTicks, SplinePath path, Registry registry, int light) {
        if (this.canRenderName(entity)) {
            this.renderLabel(entity, entity.getDisplayName(), path, registry, light);
        }

    }

    public boolean canRenderName(T entity) {
        return entity.isNameVisible() && entity.hasCustomName();
    }

    public abstract ResourceLocation map(T entity);

    public TextRenderer getFontRenderer() {
        return this.renderManager.getFontRenderer();
    }

    public void renderLabel(T entity, ITextComponent name, SplinePath path, Registry registry, int light) {
        double distance = this.renderManager.getDistanceSq(entity);
        // 4096 is a squared distance, so labels appear only within 64 units.
        if (!(distance > 4096.0D)) {
            // When sneaking, visible is false and only the first of the two text draws runs.
            boolean visible = !entity.isSneaking();
            float height = entity.getHeight() + 0.5F;
            // One particular display name is shifted by -10 on y, and all others use 0.
            int offsetY = "deadmau5".equals(name.getString()) ? -10 : 0;
            // Paired with the pop below, so the translate, rotate and scale affect only this
            // label.
            path.push();
            path.translate(0.0D, height, 0.0D);
            path.rotate(this.renderManager.getCameraOrientation());
            path.scale(-0.025F, -0.025F, 0.025F);
            DrawCall drawCall = path.peek().getInterval();
            float opacity = Context.getInstance().settings.getBackgroundOpacity(0.25F);
            // With the default 0.25, opacity * 255 = 63.75, which truncates to 63 and is shifted
            // into the top byte.
            int background = (int)(opacity * 255.0F) << 24;
            TextRenderer textRenderer = this.getFontRenderer();
            // Half the width is subtracted so the text is centred on the entity.
            float offsetX = -textRenderer.getWidth(name) / 2;
            textRenderer.drawText(name, offsetX, offsetY, 553648127, false, drawCall, registry, visible, background, light);
            if (visible) {
                textRenderer.drawText(name, offsetX, offsetY, -1, false, drawCall, registry, false, 0, light);
            }

            path.pop();
        }
    }

    public RenderState getRenderManager() {
        return this.renderManager;
    }

    /**
     * A zero tolerance hands the whole curve to InterpolationSearch in one call and skips the
     * window loop.
     */
    public void renderSegments(CurveSampler curve, CurveFlattener params) {
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double target = 0.0D;
            double value;
            int end;
            // Outside the ACTIVE phase, target sits just below the first sample and end advances
            // while the next sample is below it.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                target = first - InterpolationSearch.tolerance * 0.001D;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // In the ACTIVE phase a window spans floor(tolerance) samples, e.g. tolerance 3.7
                // and start 4 give end 6, value points[4] and target points[6].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }

            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START takes target, and any other mode uses the midpoint,
                // e.g. value 2 and target 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                    } else {
                        value = 0.5D * (target + value);
                    }
                }

                // A window is passed when ACTIVE, or when PENDING and the start sample is below
                // the first one; otherwise one sample is sent and the loop steps by one.
                if (InterpolationSearch.phase == Phase.ACTIVE
                        || InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    InterpolationSearch.wrap(curve, value, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                    next = start + 1;
                }
            }

            start = next;
            // The loop ends once start moves past the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
