/*
 * Builds a jointed creature model out of boxed parts and poses it each frame from an entity's
 * state. The constructor creates the parts and hangs the snout, nose, jaws, ears, mane and gem on
 * head or body, keeping the toggled ones in the overlays and ears arrays. prepareMobModel blends
 * sitting, health and resting poses from interpolated yaw and pitch, copies the arm poses onto the
 * legs and feet, and shows either the arms or the legs depending on isBaby, while setupAnim only
 * toggles overlay and ear visibility. head.posX is written by both methods, so the value left is
 * whichever ran last. applyCurve walks SampleTable.points span by span, handing spans to
 * InterpolationSearch according to its static tolerance, phase and mode.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.curve2.AbstractContainer;

import app.curve5.timeline.AgeableModel;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Model for creatures.
 */
public class CreatureModel2<T extends AbstractContainer> extends AgeableModel {
	private static String[] labels;
    public final ModelPart head;
    public final ModelPart body;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftForearm;
    private final ModelPart rightForearm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    private final ModelPart leftFoot;
    private final ModelPart rightFoot;
    private final ModelPart nose;
    /**
     * Parts shown only while the entity reports isFinishing; setupAnim writes their visibility on
     * every call.
     */
    private final ModelPart[] overlays;
    /**
     * Shown only when the entity is both sneaking and finishing, so an ear is never visible
     * without the overlays.
     */
    private final ModelPart[] ears;

    /**
     * modelSize is the grow value passed to most boxes; the head (0.05), snout (0.5), mane and gem
     * (0.2) use fixed values and ignore it.
     */
    public CreatureModel2(float modelSize) {
        super(true, 16.2F, 1.36F, 2.7272F, 2.0F, 20.0F);
        this.textureWidth = 64;
        this.textureHeight = 64;
        this.head = new ModelPart(this, 0, 32);
        this.head.addBox(-5.0F, -8.0F, -17.0F, 10.0F, 10.0F, 22.0F, 0.05F);
        this.head.setPos(0.0F, 11.0F, 5.0F);
        this.body = new ModelPart(this, 0, 35);
        this.body.addBox(-2.05F, -6.0F, -2.0F, 4.0F, 12.0F, 7.0F);
        // 0.5235988 is π/6, a 30° tilt; prepareMobModel replaces it on every call.
        this.body.xRot = 0.5235988F;
        ModelPart top = new ModelPart(this, 0, 13);
        top.addBox(-3.0F, -11.0F, -2.0F, 6.0F, 5.0F, 7.0F, modelSize);
        ModelPart chest = new ModelPart(this, 56, 36);
        chest.addBox(-1.0F, -11.0F, 5.01F, 2.0F, 16.0F, 2.0F, modelSize);
        ModelPart belly = new ModelPart(this, 0, 25);
        belly.addBox(-2.0F, -11.0F, -7.0F, 4.0F, 5.0F, 5.0F, modelSize);
        // These three boxes get no fields, so after this they are reachable only through body.
        this.body.addChild(top);
        this.body.addChild(chest);
        this.body.addChild(belly);
        this.addBodyDetails(this.body);
        // The left box spans x -3..1 at pivot 4 (world 1..5) and the right spans -1..3 at pivot -4
        // (world -5..-1), so the pair sits mirrored about x = 0.
        this.leftArm = new ModelPart(this, 48, 21);
        this.leftArm.mirror = true;
        this.leftArm.addBox(-3.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, modelSize);
        this.leftArm.setPos(4.0F, 14.0F, 7.0F);
        this.rightArm = new ModelPart(this, 48, 21);
        this.rightArm.addBox(-1.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, modelSize);
        this.rightArm.setPos(-4.0F, 14.0F, 7.0F);
        // Forearms pivot at (±4, 6, -12), the same points the feet use, with their boxes pushed
        // 1.9 back in z instead of 1.
        this.leftForearm = new ModelPart(this, 48, 21);
        this.leftForearm.mirror = true;
        this.leftForearm.addBox(-3.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, modelSize);
        this.leftForearm.setPos(4.0F, 6.0F, -12.0F);
        this.rightForearm = new ModelPart(this, 48, 21);
        this.rightForearm.addBox(-1.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, modelSize);
        this.rightForearm.setPos(-4.0F, 6.0F, -12.0F);
        // Legs reuse the arm pivots and box offsets; prepareMobModel later copies the arm poses
        // onto them and shows them only for babies.
        this.leftLeg = new ModelPart(this, 48, 21);
        this.leftLeg.mirror = true;
        // Legs and feet are inflated by modelSize + 5.5 along y only, so they stretch taller than the
        // arms.
        this.leftLeg.addBox(-3.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, modelSize, modelSize + 5.5F, modelSize);
        this.leftLeg.setPos(4.0F, 14.0F, 7.0F);
        this.rightLeg = new ModelPart(this, 48, 21);
        this.rightLeg.addBox(-1.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, modelSize, modelSize + 5.5F, modelSize);
        this.rightLeg.setPos(-4.0F, 14.0F, 7.0F);
        this.leftFoot = new ModelPart(this, 48, 21);
        this.leftFoot.mirror = true;
        this.leftFoot.addBox(-3.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, modelSize, modelSize + 5.5F, modelSize);
        this.leftFoot.setPos(4.0F, 6.0F, -12.0F);
        this.rightFoot = new ModelPart(this, 48, 21);
        this.rightFoot.addBox(-1.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, modelSize, modelSize + 5.5F, modelSize);
        this.rightFoot.setPos(-4.0F, 6.0F, -12.0F);
        this.nose = new ModelPart(this, 42, 36);
        this.nose.addBox(-1.5F, 0.0F, 0.0F, 3.0F, 14.0F, 4.0F, modelSize);
        this.nose.setPos(0.0F, -5.0F, 2.0F);
        this.nose.xRot = 0.5235988F;
        // The nose is both a field and a child of head, because prepareMobModel moves and turns it
        // every frame.
        this.head.addChild(this.nose);
        ModelPart snout = new ModelPart(this, 26, 0);
        snout.addBox(-5.0F, -8.0F, -9.0F, 10.0F, 9.0F, 9.0F, 0.5F);
        this.head.addChild(snout);
        // Both jaw boxes are attached to body, not head, so they follow body's rotation.
        ModelPart jawLeft = new ModelPart(this, 29, 5);
        jawLeft.addBox(2.0F, -9.0F, -6.0F, 1.0F, 2.0F, 2.0F, modelSize);
        this.body.addChild(jawLeft);
        ModelPart jawRight = new ModelPart(this, 29, 5);
        jawRight.addBox(-3.0F, -9.0F, -6.0F, 1.0F, 2.0F, 2.0F, modelSize);
        this.body.addChild(jawRight);
        ModelPart earLeft = new ModelPart(this, 32, 2);
        // The box has zero width along x, making each ear a flat 3 by 16 sheet tilted by -π/6.
        earLeft.addBox(3.1F, -6.0F, -8.0F, 0.0F, 3.0F, 16.0F, modelSize);
        earLeft.xRot = -0.5235988F;
        this.body.addChild(earLeft);
        ModelPart earRight = new ModelPart(this, 32, 2);
        earRight.addBox(-3.1F, -6.0F, -8.0F, 0.0F, 3.0F, 16.0F, modelSize);
        earRight.xRot = -0.5235988F;
        this.body.addChild(earRight);
        ModelPart mane = new ModelPart(this, 1, 1);
        mane.addBox(-3.0F, -11.0F, -1.9F, 6.0F, 5.0F, 6.0F, 0.2F);
        this.body.addChild(mane);
        ModelPart foreheadGem = new ModelPart(this, 19, 0);
        foreheadGem.addBox(-2.0F, -11.0F, -4.0F, 4.0F, 5.0F, 2.0F, 0.2F);
        this.body.addChild(foreheadGem);
        this.overlays = new ModelPart[]{snout, jawLeft, jawRight, mane, foreheadGem};
        this.ears = new ModelPart[]{earLeft, earRight};
    }

    /**
     * Adds two horn boxes to the given parent; they mirror each other (x 0.55..2.55 and
     * -2.55..-0.55), and the -0.001 grow shrinks them very slightly.
     */
    public void addBodyDetails(ModelPart parent) {
        ModelPart leftHorn = new ModelPart(this, 19, 16);
        leftHorn.addBox(0.55F, -13.0F, 4.0F, 2.0F, 3.0F, 1.0F, -0.001F);
        ModelPart rightHorn = new ModelPart(this, 19, 16);
        rightHorn.addBox(-2.55F, -13.0F, 4.0F, 2.0F, 3.0F, 1.0F, -0.001F);
        parent.addChild(leftHorn);
        parent.addChild(rightHorn);
    }

    /**
     * Of its arguments only the entity is read; the angle and swing parameters are ignored here.
     */
    public void setupAnim(T entity, float headYaw, float headPitch, float ageInTicks, float limbSwing, float limbSwingAmount) {
        boolean finished = entity.isFinishing();
        boolean sneaking = entity.isSneaking();

        for (ModelPart part : this.overlays) {
            part.visible = finished;
        }

        for (ModelPart ear : this.ears) {
            ear.visible = sneaking && finished;
        }

        // Overwrites whatever head.posX prepareMobModel set, if it ran earlier.
        this.head.posX = 11.0F;
    }

    @Override
    public Iterable<ModelPart> headParts() {
        // Returns only body; together with bodyParts the two lists cover head, body and all eight
        // limb fields, each once.
        return ImmutableList.of(this.body);
    }

    @Override
    public Iterable<ModelPart> bodyParts() {
        return ImmutableList.of(this.head, this.leftArm, this.rightArm, this.leftForearm, this.rightForearm, this.leftLeg, this.rightLeg, this.leftFoot, this.rightFoot);
    }

    /**
     * All pose fields are rewritten on every call, so nothing carries over between frames except
     * through the entity's own values.
     */
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        super.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
        // Each angle is interpolated between its previous and current value by partialTick, so
        // poses stay smooth between ticks.
        float bodyYaw = MathHelper.lerpAngle(entity.prevBodyYaw, entity.bodyYaw, partialTick);
        float headYaw = MathHelper.lerpAngle(entity.prevHeadYaw, entity.headYaw, partialTick);
        float headPitch = MathHelper.lerpRotation(partialTick, entity.prevPitch, entity.pitch);
        float relativeYaw = headYaw - bodyYaw;
        float pitchRadians = headPitch * ((float) Math.PI / 180F);

        // Clamps the head-to-body yaw to ±20°; a head at 50° over a body at 10° gives 40, which is
        // cut to 20.
        if (relativeYaw > 20.0F) {
            relativeYaw = 20.0F;
        }

        if (relativeYaw < -20.0F) {
            relativeYaw = -20.0F;
        }

        // Adds a bob only above a swing amount of 0.2; at amount 1 it moves pitch by up to ±0.15
        // rad.
        if (limbSwingAmount > 0.2F) {
            pitchRadians += MathHelper.cos(limbSwing * 0.4F) * 0.15F * limbSwingAmount;
        }

        // These three values act as blend weights below, and standProgress is the complement of
        // sitProgress.
        float health = entity.clampHealth(partialTick);
        float sitProgress = entity.clampSpeed(partialTick);
        float standProgress = 1.0F - sitProgress;
        float attackProgress = entity.clampJump(partialTick);
        // A nonzero experienceValue makes the nose sway side to side further down.
        boolean noiseActive = entity.experienceValue != 0;
        float animTime = entity.tickCount + partialTick;

        // Default rest pose, kept only in proportion to 1 - max(sitProgress, health); with both at
        // 0 body stays at (4, -12).
        this.body.posX = 4.0F;
        this.body.posY = -12.0F;
        this.head.xRot = 0.0F;
        this.body.xRot = 0.5235988F + pitchRadians;
        this.body.yRot = relativeYaw * ((float) Math.PI / 180F);

        // On the ground the swing phase advances at a fifth of the airborne rate.
        float armSwingScale = entity.isOnGround() ? 0.2F : 1.0F;
        // Adding π flips the cosine, so legSwing equals -cos(armSwingScale * limbSwing * 0.6662).
        float legSwing = MathHelper.cos(armSwingScale * limbSwing * 0.6662F + (float) Math.PI);
        float legSwingArm = legSwing * 0.8F * limbSwingAmount;

        // The rest-pose tilt with a small attack wobble; it fades out as either sitting or health
        // grows.
        float foreTwitch = (1.0F - Math.max(sitProgress, health)) * (0.5235988F + pitchRadians + attackProgress * MathHelper.sin(animTime) * 0.05F);
        // Replaces the xRot written above; with sitProgress 0 and health 1 the tilt is about 2.18
        // rad (125°) plus a ±0.05 wobble.
        this.body.xRot = sitProgress * (0.2617994F + pitchRadians) + health * (2.1816616F + MathHelper.sin(animTime) * 0.05F) + foreTwitch;
        // Unlike xRot, yRot reuses its earlier value; with health 1 and sitProgress 0 both terms
        // vanish and yRot becomes 0.
        this.body.yRot = sitProgress * relativeYaw * ((float) Math.PI / 180F) + (1.0F - Math.max(sitProgress, health)) * this.body.yRot;
        // With sitProgress 1 body moves to (-4, -4); with sitProgress 0.5 and health 0, posX is -2
        // + 0.5 * 4 = 0.
        this.body.posX = sitProgress * -4.0F + health * 11.0F + (1.0F - Math.max(sitProgress, health)) * this.body.posX;
        this.body.posY = sitProgress * -4.0F + health * -12.0F + (1.0F - Math.max(sitProgress, health)) * this.body.posY;
        // head.xRot was zeroed above, so this is simply -π/4 scaled by sitProgress.
        this.head.xRot = sitProgress * -0.7853982F + standProgress * this.head.xRot;

        // Forearms sit at (2, -6) when fully sitting and (14, -10) when standing; halfway gives
        // (8, -8).
        float forearmAngle = 0.2617994F * sitProgress;
        float foreSwing = MathHelper.cos(animTime * 0.6F + (float) Math.PI);
        this.leftForearm.posX = 2.0F * sitProgress + 14.0F * standProgress;
        this.leftForearm.posY = -6.0F * sitProgress - 10.0F * standProgress;
        this.rightForearm.posX = this.leftForearm.posX;
        this.rightForearm.posY = this.leftForearm.posY;
        // Left takes the upper angle and right the lower, so their swings mirror each other;
        // -1.0471976 is -π/3.
        float forearmUpperAngle = (-1.0471976F + foreSwing) * sitProgress + legSwingArm * standProgress;
        float forearmLowerAngle = (-1.0471976F - foreSwing) * sitProgress - legSwingArm * standProgress;
        // Arm swing is scaled by standProgress, so a fully sitting pose keeps only the fixed π/12
        // tilt.
        this.leftArm.xRot = forearmAngle - legSwing * 0.5F * limbSwingAmount * standProgress;
        this.rightArm.xRot = forearmAngle + legSwing * 0.5F * limbSwingAmount * standProgress;
        this.leftForearm.xRot = forearmUpperAngle;
        this.rightForearm.xRot = forearmLowerAngle;
        // Nose tilt and offset grow linearly with limbSwingAmount; at amount 1 it sits at (-4, 4)
        // with about 1.27 rad tilt.
        this.nose.xRot = 0.5235988F + limbSwingAmount * 0.75F;
        this.nose.posX = -5.0F + limbSwingAmount;
        this.nose.posY = 2.0F + limbSwingAmount * 2.0F;

        if (noiseActive) {
            this.nose.yRot = MathHelper.cos(animTime * 0.7F);
        } else {
            this.nose.yRot = 0.0F;
        }

        // Legs and feet copy the arm and forearm poses, so these copies must come after the arms
        // are set.
        this.leftLeg.posX = this.leftArm.posX;
        this.leftLeg.posY = this.leftArm.posY;
        this.leftLeg.xRot = this.leftArm.xRot;
        this.rightLeg.posX = this.rightArm.posX;
        this.rightLeg.posY = this.rightArm.posY;
        this.rightLeg.xRot = this.rightArm.xRot;
        this.leftFoot.posX = this.leftForearm.posX;
        this.leftFoot.posY = this.leftForearm.posY;
        this.leftFoot.xRot = this.leftForearm.xRot;
        this.rightFoot.posX = this.rightForearm.posX;
        this.rightFoot.posY = this.rightForearm.posY;
        this.rightFoot.xRot = this.rightForearm.xRot;
        boolean baby = entity.isBaby();

        // Exactly one set is visible: arms and forearms for adults, legs and feet for babies.
        this.leftArm.visible = !baby;
        this.rightArm.visible = !baby;
        this.leftForearm.visible = !baby;
        this.rightForearm.visible = !baby;
        this.leftLeg.visible = baby;
        this.rightLeg.visible = baby;
        this.leftFoot.visible = baby;
        this.rightFoot.visible = baby;

        this.head.posX = (baby ? 10.8F : 0.0F);
    }

    @Override
    public void prepareMobModel(Entity entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // The erased cast to T makes overload resolution call the typed method rather than this
        // one; an entity that isn't an AbstractContainer fails the cast with ClassCastException.
        this.prepareMobModel((T) entity, limbSwing, limbSwingAmount, partialTick);
    }

    @Override
    public void setupAnim(Entity entity, float headYaw, float headPitch, float ageInTicks, float limbSwing, float limbSwingAmount) {
        // Same forwarding as prepareMobModel, by the same overload rule.
        this.setupAnim((T) entity, headYaw, headPitch, ageInTicks, limbSwing, limbSwingAmount);
    }

    @Override
    public void applyCurve(CurveSampler curve, CurveFlattener flattener) {
        // A zero tolerance skips the span walk and hands the whole curve to the search in one
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int previousIndex = 0;
        int count = CurveSampler.count();
        // currentPoint holds the first sample for the whole loop; nothing below changes it.
        double currentPoint = SampleTable.points[0];
        Profiler.mark();

        // Walks the sample table span by span and hands each span to the search.
        while (true) {
            double t = 0.0;
            double previousPoint;
            int nextIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the span ends at the last index whose next point is
                // still below currentPoint, capped at count - 1.
                t = currentPoint - InterpolationSearch.tolerance * 0.001;

                for (nextIndex = previousIndex; nextIndex < count - 1 && SampleTable.points[nextIndex + 1] < currentPoint; nextIndex++) {
                }

                previousPoint = currentPoint;
            } else {
                // In the active phase the span covers floor(tolerance) points; tolerance 3.7 from
                // previousIndex 4 gives nextIndex 6.
                nextIndex = MathUtil.floor(InterpolationSearch.tolerance) + previousIndex - 1;
                previousPoint = SampleTable.points[previousIndex];
                // If the span runs past the table, t stays 0, no span is handed on, and the index
                // check below ends the loop.
                if (nextIndex < count) {
                    t = SampleTable.points[nextIndex];
                }
            }

            boolean pending = false;
            if (nextIndex < count) {
                // CURRENT keeps the span start, START uses t, and any other mode takes the
                // midpoint; 2.0 and 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        previousPoint = t;
                    } else {
                        previousPoint = 0.5 * (t + previousPoint);
                    }
                }

                // PENDING is treated like ACTIVE only while the span's first sample lies below
                // currentPoint.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[previousIndex] < currentPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(curve, previousPoint, previousIndex, nextIndex);
                } else {
                    // Spans not handed to the curve go to the sampler's current instance at offset
                    // 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), previousPoint, 0.0);
                }
            }

            // previousIndex moves past spans handed to the curve, otherwise one point on, and the
            // loop exits only once it passes the last index.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                previousIndex = nextIndex + 1;
            } else {
                previousIndex++;
            }

            if (previousIndex > count - 1) {
                return;
            }
        }
    }
}
