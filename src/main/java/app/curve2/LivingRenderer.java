package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import app.text.TextFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app.audio.resample.Creature;
import app.audio.resample.Key3;
import app.audio.resample.EntityModel;

import app.pathing.Axis;

import app.curve.Mapper;

import app.search.BaseRenderer;

import app.curve.fit.Context;

import app.curve4.CurveInterpolator;

import app.curve6.LivingShadowRenderer;

import app.render.Entity;

import app.curve10.Registry;

import app.sampling.BlockRef;

import app2.ActionController;
import app2.Direction;
import app2.Dimensions;

import app.search2.SplinePath;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import aac.spectrum.ResourceLocation;
import aac.spectrum.RenderState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.MovementInfo;

import app.render3.BackgroundRenderer;

import app.curve20.ClientState;

import app.codec2.Brush2;
import app.codec2.ModelPartSet;
import app8.JoinType;

/**
 * Base renderer for living entities with a model and render layers.
 */
public abstract class LivingRenderer<T extends Creature, M extends EntityModel<T>>
        extends LivingShadowRenderer implements Mapper {
    private static final Logger LOGGER = LogManager.getLogger();
    public M model;
    public final List<BaseRenderer<T, M>> layers = Lists.newArrayList();

    public LivingRenderer(RenderState renderManager, M model, float shadowSize) {
        super(renderManager);
        this.model = model;
        this.shadowSize = shadowSize;
    }

    /**
     * Adds a new layer to the renderer.
     *
     * @param layer the layer to add
     * @return true if the layer was added successfully, false otherwise
     */
    public final boolean addLayer(BaseRenderer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M createHolder() {
        return model;
    }

    public void doRender(T entity, float entityYaw, float partialTicks, SplinePath matrixStack, Registry bs, int packedLightIn) {
        // Every path out of this method pops this segment again, at the end of the visible branch
        // or in the hidden branch, so the path stays balanced.
        matrixStack.extendSegment();
        model.swingProgress = getSwingProgress(entity, partialTicks);

        final boolean riding = entity.isPassenger();
        model.isSitting = riding;
        model.sprinting = entity.isSprinting();

        float bodyRotation = MathHelper.lerp(partialTicks, entity.prevBodyYaw, entity.bodyYaw);
        float headRotation = MathHelper.lerp(partialTicks, entity.prevHeadYaw, entity.headYaw);
        float deltaHeadRotation = headRotation - bodyRotation;

        // When riding another Creature, the body yaw follows the vehicle and the head offset is
        // wrapped, then clamped to [-85, 85]. Past 50 degrees (headOffset² > 2500) the body turns a
        // further 20% toward the head. For example, head 100 over vehicle body 0 clamps to 85 and
        // gives body 15 + 17 = 32, delta 68.
        if (entity.isPassenger() && entity.getVehicle() instanceof Creature) {
            Creature vehicle = (Creature) entity.getVehicle();
            bodyRotation = MathHelper.lerp(partialTicks, vehicle.prevBodyYaw, vehicle.bodyYaw);
            float headOffset = MathHelper.wrapDegrees(headRotation - bodyRotation);
            if (headOffset < -85) headOffset = -85;
            if (headOffset >= 85) headOffset = 85;
            bodyRotation = headRotation - headOffset;
            if (headOffset * headOffset > 2500) bodyRotation += headOffset * 0.2F;
            deltaHeadRotation = headRotation - bodyRotation;
        }

        float pitch = MathHelper.interpolate(partialTicks, entity.prevPitch, entity.pitch);

        final MovementInfo listener = new MovementInfo(bodyRotation, headRotation, deltaHeadRotation, pitch, partialTicks, entity);
        // Handlers may hide the entity. Then nothing is drawn and super.doRender is skipped, but
        // the segment is still popped.
        ClientState.getInstance().getBus().post(listener);

        // Handler-adjusted yaw, yaw difference and pitch replace the values computed above.
        if (!listener.isHidden()) {
            bodyRotation = listener.getBodyYaw();
            listener.apply();
            deltaHeadRotation = listener.getYawDiff();
            pitch = listener.getPitch();

            if (entity.getPose() == Dimensions.SLEEPING) {
                Direction facing = entity.getSleepingDirection();

                if (facing != null) {
                    // Sleepers are shifted against their facing by eye height minus 0.1, so that
                    // shift is 0 for an entity whose eye height is exactly 0.1.
                    float shift = entity.getEyeHeight(Dimensions.STANDING) - 0.1F;
                    matrixStack.addPoint(-facing.getStepX() * shift, 0.0D, -facing.getStepZ() * shift);
                }
            }

            float ageInTicks = getAgeInTicks(entity, partialTicks);
            applyRotations(entity, matrixStack, ageInTicks, bodyRotation, partialTicks);
            matrixStack.addNormalizedPoint(-1.0F, -1.0F, 1.0F);
            renderExtras(entity, matrixStack, partialTicks);
            matrixStack.addPoint(0.0D, (double) (-1.501F), 0.0D);
            float limbSwingAmountFinal = 0.0F;
            float limbSwingFinal = 0.0F;

            // Passengers and dead entities keep both limb values at 0. Otherwise sprinting triples
            // the swing phase and the amount is capped at 1.0.
            if (!entity.isPassenger() && entity.isAlive()) {
                limbSwingAmountFinal = MathHelper.interpolate(partialTicks, entity.prevLimbSwingAmount, entity.limbSwingAmount);
                limbSwingFinal = entity.limbSwing - entity.limbSwingAmount * (1.0F - partialTicks);

                if (entity.isSprinting()) {
                    limbSwingFinal *= 3.0F;
                }

                if (limbSwingAmountFinal > 1.0F) {
                    limbSwingAmountFinal = 1.0F;
                }
            }

            // PRE is posted after all angles are final and before the model uses them. POST
            // follows the layers and precedes the pop.
            listener.setStage(Stage.PRE);
            ClientState.getInstance().getBus().post(listener);

            model.translate(entity, limbSwingFinal, limbSwingAmountFinal, partialTicks);
            model.rotate(entity, limbSwingFinal, limbSwingAmountFinal, ageInTicks, deltaHeadRotation, pitch);
            final Context ctx = Context.current();
            final boolean bodyVisible = isBodyVisible(entity);
            final boolean visible = bodyVisible || entity.canRender(ctx.actionController);
            final boolean invisible = !visible;
            {
                // The "invisible" flag selects the translucent type and the glowing flag selects
                // the cutout type, so an entity that is neither visible nor glowing draws nothing.
                Key3 renderType = getRenderType(entity, bodyVisible, invisible, ctx.isGlowing(entity));

                if (renderType != null) {
                    Brush2 builder = bs.find(renderType);
                    int overlay = getPackedOverlay(entity, getYawOffset(entity, partialTicks));
                    // An entity not visible to the viewer but still drawn uses alpha 0.15.
                    float alpha = invisible ? 0.15F : 1.0F;
                    model.render(matrixStack, builder, packedLightIn, overlay, 1.0F, 1.0F, 1.0F, alpha);
                }
            }
            // Layers are skipped for full entities or when a handler declines them.
            if (!entity.isFull() && listener.shouldRenderLayers()) {
                for (BaseRenderer<T, M> layer : layers) {
                    layer.render(matrixStack, bs, packedLightIn, entity, limbSwingFinal, limbSwingAmountFinal, partialTicks, ageInTicks, deltaHeadRotation, pitch);
                }
            }

            listener.setStage(Stage.POST);
            ClientState.getInstance().getBus().post(listener);
            matrixStack.removeLastSegment();
            // The base renderer runs after the pop, with the outer transform.
            super.doRender(entity, entityYaw, partialTicks, matrixStack, bs, packedLightIn);
        } else {
            matrixStack.removeLastSegment();
        }
    }


    /**
     * Returns the render type for the passed in creature, or null if nothing should be drawn.
     *
     * @param entity           Creature to render
     * @param bodyVisible      true if the body is drawn normally
     * @param translucent      true to use the translucent type
     * @param glowing          true to use the cutout type when the body is otherwise not drawn
     * @return the render type for the passed in creature
     */
    @Nullable
    public Key3 getRenderType(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // Precedence: translucent, then the model's default type, then cutout, else null.
        ResourceLocation texture = map(entity);

        if (translucent) {
            return Key3.entityTranslucent(texture);
        }

        if (bodyVisible) {
            return (Key3) model.getRenderType(texture);
        }

        if (glowing) {
            return Key3.entityCutoutNoCull(texture);
        }

        return null;
    }

    public static int getPackedOverlay(Creature entity, float partialTicks) {
        // The second component depends only on whether the entity is hurt or dying.
        return BackgroundRenderer.pack(BackgroundRenderer.scaleToIndex(partialTicks), BackgroundRenderer.pickSize(entity.hurtTime > 0 || entity.deathTime > 0));
    }

    /**
     * Returns true if the body should be drawn normally, that is unless {@code isCrouching()} holds.
     *
     * @param entity Creature to check
     * @return true if the body is drawn
     */
    public boolean isBodyVisible(T entity) {
        return !entity.isCrouching();
    }

    private static float getRotationForSide(Direction side) {
        switch (side) {
            case SOUTH:
                return 90.0F;
            case WEST:
                return 0.0F;
            case NORTH:
                return 270.0F;
            case EAST:
                return 180.0F;
            default:
                // Any other side falls back to 0. The caller filters null before calling.
                return 0.0F;
        }
    }

    /**
     * Returns true if the body should wobble while rendering; never by default.
     *
     * @param entity Creature to check
     * @return false
     */
    public boolean isRiding(T entity) {
        return false;
    }

    /**
     * Applies the body, death, flight, sleep and upside-down rotations to the path.
     */
    public void applyRotations(T entity, SplinePath path, float u, float v, float w) {
        if (isRiding(entity)) {
            // The wobble adds cos(tickCount · 3.25) · π · 0.4 to the yaw, at most about ±1.26
            // degrees.
            v += (float) (Math.cos((double) entity.tickCount * 3.25D) * Math.PI * 0.4000000059604645D);
        }

        Dimensions pose = entity.getPose();
        // Sleeping entities skip the body yaw here because the sleeping branch sets its own.
        if (pose != Dimensions.SLEEPING) {
            path.addNode(Axis.YP.rotationDegrees(180.0F - v));
        }

        // The branches are exclusive and checked in order: death tilt, then flight, then sleep,
        // then the name flip.
        if (entity.deathTime > 0) {
            // The death tilt is sin((deathTime + w − 1) / 20 · 1.6) times the base angle. At
            // deathTime 20 and w 1 that is sin(1.6) ≈ 0.9996, about 90 degrees.
            float f = ((float) entity.deathTime + w - 1.0F) / 20.0F * 1.6F;
            f = MathHelper.sin(f);

            if (f > 1.0F) {
                f = 1.0F;
            }

            path.addNode(Axis.ZP.rotationDegrees(f * getBaseAngle(entity)));
        } else if (entity.isFallFlying()) {
            path.addNode(Axis.XP.rotationDegrees(-90.0F - entity.pitch));
            path.addNode(Axis.YP.rotationDegrees(((float) entity.tickCount + w) * -75.0F));
        } else if (pose == Dimensions.SLEEPING) {
            Direction direction = entity.getSleepingDirection();
            float rotation = direction == null ? v : getRotationForSide(direction);
            path.addNode(Axis.YP.rotationDegrees(rotation));
            path.addNode(Axis.ZP.rotationDegrees(getBaseAngle(entity)));
            path.addNode(Axis.YP.rotationDegrees(270.0F));
        } else if (entity.hasLabel() || entity instanceof AbstractCurveFiller) {
            // Formatting codes are stripped first, so a coloured name still matches.
            final String name = TextFormatting.getTextWithoutFormattingCodes(entity.getDisplayName().getString());
            if ("Dinnerbone".equals(name) || "Grumm".equals(name)) {
                if (entity instanceof AbstractCurveFiller) {
                    AbstractCurveFiller player = (AbstractCurveFiller) entity;

                    // A matching entity of this type that hides the cape part returns without
                    // being flipped.
                    if (!player.hasModelPart(ModelPartSet.CAPE)) {
                        return;
                    }
                }

                // The lift by box height plus 0.1 before the 180-degree Z turn keeps the flipped
                // model in place.
                path.addPoint(0.0D, (double) (entity.getBbHeight() + 0.1F), 0.0D);
                path.addNode(Axis.ZP.rotationDegrees(180.0F));
            }
        }
    }

    public float getSwingProgress(T entity, float partialTicks) {
        return entity.getAttackAnim(partialTicks);
    }

    /**
     * Age in ticks handed to the model animation.
     */
    public float getAgeInTicks(T entity, float partialTicks) {
        return (float) entity.tickCount + partialTicks;
    }

    public float getBaseAngle(T entity) {
        return 90.0F;
    }

    public float getYawOffset(T entity, float partialTicks) {
        return 0.0F;
    }

    /**
     * Hook for extra transforms after the model is scaled; does nothing by default.
     */
    public void renderExtras(T entity, SplinePath matrixStack, float partialTicks) {
    }

    /**
     * Returns true if the entity's name tag should be drawn.
     */
    public boolean canRenderName(T entity) {
        // Handlers may veto the name tag before any distance or team check.
        final CurveInterpolator event = new CurveInterpolator(entity);
        ClientState.getInstance().getBus().post(event);
        if (event.shouldSkip()) {
            return false;
        }
        double distanceSq = this.renderManager.getDistanceSq(entity);
        // The squared distance is compared with the squared range: 32 for children (1024) and 64
        // otherwise (4096).
        float range = entity.isChild() ? 32.0F : 64.0F;
        if (distanceSq >= (double) (range * range)) {
            return false;
        } else {
            final Context ctx = Context.current();
            final ActionController actionController = ctx.actionController;
            // visible is true when the entity is not hidden from the viewer.
            boolean visible = !entity.canRender(actionController);

            // Team rules apply only when the entity is not the viewer itself.
            if ((Entity) entity != actionController) {
                BlockRef team = entity.getBlockRef();
                BlockRef viewerTeam = actionController.getBlockRef();

                if (team != null) {
                    final JoinType visibility = team.getJoinType();
                    switch (visibility) {
                        case ALWAYS:
                            return visible;
                        case NEVER:
                            return false;
                        case HIDE_FOR_OTHER_TEAMS:
                            // When the viewer has no team, visibility alone decides.
                            if (viewerTeam == null) {
                                return visible;
                            }
                            return team.isSameAs(viewerTeam) && (team.canSeeHiddenAllies() || visible);
                        case HIDE_FOR_OWN_TEAM:
                            if (viewerTeam == null) {
                                return visible;
                            }
                            return !team.isSameAs(viewerTeam) && visible;
                        default:
                            // Any other rule shows the tag even if the entity is hidden.
                            return true;
                    }
                }
            }

            // Falling through requires names enabled, an entity other than the block owner,
            // visibility, and no passengers.
            return Context.shouldRenderNames() && entity != ctx.getBlockOwner() && visible && !entity.hasPassengers();
        }
    }

    /**
     * Casts the entity and delegates to the typed overload.
     */
    @Override
    public boolean canRenderName(Entity entity) {
        // An Entity that is not a T fails at the cast inside the typed overload.
        return this.canRenderName((T) entity);
    }

    /**
     * Casts the entity and delegates to the typed overload.
     */
    @Override
    public void doRender(Entity entity, float entityYaw, float partialTicks, SplinePath matrixStack, Registry bs, int packedLightIn) {
        this.doRender((T) entity, entityYaw, partialTicks, matrixStack, bs, packedLightIn);
    }

    /**
     * Walks the sample table and passes each chosen sample of the path to the interpolation search.
     */
    @Override
    public void renderSegments(CurveSampler path, CurveFlattener segment) {
        // A tolerance of 0 hands the whole path to wrap and skips the sampling loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int i = 0;
        final int j = path.count();
        // travelPlane is read once and never changes within the loop.
        double travelPlane = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            int k;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the window runs from i to the last sample still below
                // travelPlane. bound sits tolerance·0.001 below it, so tolerance 500 gives 0.5.
                bound = travelPlane - InterpolationSearch.tolerance * 0.001;
                k = i;
                while (k < j - 1 && SampleTable.points[k + 1] < travelPlane) {
                    k++;
                }
                value = travelPlane;
                end = k;
            } else {
                // In ACTIVE the window is a fixed width from i, and its end value is read only
                // when it lies inside the path.
                k = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
                value = SampleTable.points[i];
                end = k;
                if (k < j) {
                    bound = SampleTable.points[k];
                }
            }

            // Only an ACTIVE window can run past the end. Nothing is sampled, and the advance
            // below then ends the loop.
            if (end >= j) {
                k = 0;
            } else {
                // START keeps the first sample, CURRENT takes the found one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = bound;
                    } else {
                        value = 0.5 * (bound + value);
                    }
                }
                // k is reused here as a flag: 1 when PENDING and the first window sample lies
                // below travelPlane.
                k = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < travelPlane ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || k != 0) {
                    InterpolationSearch.wrap(path, value, i, end);
                } else {
                    InterpolationSearch.wrap(path.current(), value, 0.0);
                }
            }

            // i moves past the window only in ACTIVE or when the flag is set, otherwise one sample
            // on. The loop ends once i passes the last index.
            if (InterpolationSearch.phase == Phase.ACTIVE || k != 0) {
                i = end + 1;
            } else {
                i++;
            }
            if (i > j - 1) {
                return;
            }
        }
    }
}
