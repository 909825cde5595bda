/*
 * Builds a block model of a creature and poses it each frame, and also walks windows of curve
 * samples for path computation. The constructor nests body, hips and two angled side pieces under
 * head, while wings and the four legs stay separate root parts. setAngles turns the view angles
 * into body rotation, fixes the wings upright and swings the legs in diagonal pairs.
 * setLivingAnimations picks an attack, idle-sway or hurt pose from the environment's timers.
 * computePath steps a start index across SampleTable.points and hands each window, or a single
 * value, to InterpolationSearch.wrap.
 */
package app.render4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import app.render.Entity8;

import app.curve8.ModelPart;

import app.ai.goal.Environment;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CreatureModel extends ModelBase<Entity8> {
    private static String[] stringTable;
    private final ModelPart body;
    private final ModelPart hips;
    private final ModelPart wings;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    private final ModelPart backLeftLeg;
    private final ModelPart backRightLeg;
    private final ModelPart head;

    public CreatureModel() {
        this.textureWidth = 128;
        this.textureHeight = 128;
        int i = 16;
        float f = 0.0F;
        // Head is the root of a small tree: body, and through it hips and both side pieces, take
        // on head's transform once added as children below.
        this.head = new ModelPart(this);
        this.head.setRotationPoint(0.0F, -7.0F, -1.5F);
        this.head.setTextureOffset(68, 73).addBox(-5.0F, -1.0F, -18.0F, 10.0F, 10.0F, 18.0F, 0.0F);
        this.body = new ModelPart(this);
        this.body.setRotationPoint(0.0F, 16.0F, -17.0F);
        this.body.setTextureOffset(0, 0).addBox(-8.0F, -20.0F, -14.0F, 16.0F, 20.0F, 16.0F, 0.0F);
        this.body.setTextureOffset(0, 0).addBox(-2.0F, -6.0F, -18.0F, 4.0F, 8.0F, 4.0F, 0.0F);
        ModelPart modelpart = new ModelPart(this);
        modelpart.setRotationPoint(-10.0F, -14.0F, -8.0F);
        modelpart.setTextureOffset(74, 55).addBox(0.0F, -14.0F, -2.0F, 2.0F, 14.0F, 4.0F, 0.0F);
        // 1.0995574 rad is 0.35π, about 63 degrees, so each side piece leans forward out of the
        // body.
        modelpart.rotateAngleX = 1.0995574F;
        this.body.addChild(modelpart);
        ModelPart modelpart1 = new ModelPart(this);
        modelpart1.mirror = true;
        modelpart1.setRotationPoint(8.0F, -14.0F, -8.0F);
        modelpart1.setTextureOffset(74, 55).addBox(0.0F, -14.0F, -2.0F, 2.0F, 14.0F, 4.0F, 0.0F);
        modelpart1.rotateAngleX = 1.0995574F;
        this.body.addChild(modelpart1);
        this.hips = new ModelPart(this);
        this.hips.setRotationPoint(0.0F, -2.0F, 2.0F);
        this.hips.setTextureOffset(0, 36).addBox(-8.0F, 0.0F, -16.0F, 16.0F, 3.0F, 16.0F, 0.0F);
        this.body.addChild(this.hips);
        // Attaching body to head only after body's own children are added leaves the whole chain
        // under head.
        this.head.addChild(this.body);
        this.wings = new ModelPart(this);
        this.wings.setTextureOffset(0, 55).addBox(-7.0F, -10.0F, -7.0F, 14.0F, 16.0F, 20.0F, 0.0F);
        this.wings.setTextureOffset(0, 91).addBox(-6.0F, 6.0F, -7.0F, 12.0F, 13.0F, 18.0F, 0.0F);
        this.wings.setRotationPoint(0.0F, 1.0F, 2.0F);
        this.leftLeg = new ModelPart(this, 96, 0);
        this.leftLeg.addBox(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
        this.leftLeg.setRotationPoint(-8.0F, -13.0F, 18.0F);
        this.rightLeg = new ModelPart(this, 96, 0);
        this.rightLeg.mirror = true;
        this.rightLeg.addBox(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
        this.rightLeg.setRotationPoint(8.0F, -13.0F, 18.0F);
        this.backLeftLeg = new ModelPart(this, 64, 0);
        this.backLeftLeg.addBox(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
        this.backLeftLeg.setRotationPoint(-8.0F, -13.0F, -5.0F);
        this.backRightLeg = new ModelPart(this, 64, 0);
        this.backRightLeg.mirror = true;
        this.backRightLeg.addBox(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
        this.backRightLeg.setRotationPoint(8.0F, -13.0F, -5.0F);
    }

    @Override
    public Iterable<ModelPart> getParts() {
        // Body, hips and the side pieces are not listed here; they are reached only as children of
        // head.
        return ImmutableList.of(this.head, this.wings, this.leftLeg, this.rightLeg, this.backLeftLeg, this.backRightLeg);
    }

    public void setAngles(Environment environment, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees become radians on body, not head: a headPitch of 90 gives π/2.
        this.body.rotateAngleX = headPitch * ((float)Math.PI / 180F);
        this.body.rotateAngleY = netHeadYaw * ((float)Math.PI / 180F);
        // Wings are reset to a quarter turn on every call, whatever earlier calls left.
        this.wings.rotateAngleX = (float)Math.PI * 0.5F;
        // Legs swing in diagonal pairs. With limbSwingAmount 1 the amplitude is 0.4 rad, and at
        // limbSwing 0 leftLeg and backRightLeg sit at +0.4 while the other two sit at -0.4,
        // because cos(x + π) is -cos(x).
        float f = 0.4F * limbSwingAmount;
        this.leftLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * f;
        this.rightLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * f;
        this.backLeftLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * f;
        this.backRightLeg.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * f;
    }

    public void setLivingAnimations(Environment environment, float limbSwing, float limbSwingAmount, float ageInTicks) {
        super.setLivingAnimations(environment, limbSwing, limbSwingAmount, ageInTicks);
        // Three timers choose the pose: attackTime wins, then ticks, then hurtTime.
        int ticks = environment.getTicks();
        int hurtTime = environment.getHurtTime();
        int k = 20;
        int attackTime = environment.getAttackTime();
        int i1 = 10;
        if (attackTime > 0) {
            // f1 is half of f, and the head offset grows with its cube: a clamped value of 1 gives
            // f = 2, f1 = 1 and f3 = 12.
            float f = MathHelper.clamp((float)attackTime - ageInTicks, (float)i1) + 1.0F;
            float f1 = 0.5F * f;
            float f2 = f1 * f1 * f1;
            float f3 = 12.0F * f2;
            // head.rotateAngleX is not set in the attack branch or by setAngles, so it holds
            // whatever the last idle call stored, 0.2199 or 0.
            float f4 = f3 * MathHelper.sin(this.head.rotateAngleX);
            this.head.rowCountZ = -6.5F + f3;
            this.head.rotationPointY = -7.0F - f4;
            float f5 = MathHelper.sin(((float)attackTime - ageInTicks) / 10.0F * (float)Math.PI * 0.25F);
            this.hips.rotateAngleX = ((float)Math.PI / 2F) * f5;
            // Above 5 the hips follow a sine of the remaining attack time over 4, scaled by 0.4π.
            // At 5 or below the swing is at most π/20, about 0.157 rad, reached when attackTime -
            // ageInTicks is 5.
            if (attackTime > 5) {
                this.hips.rotateAngleX = MathHelper.sin(((float)(-4 + attackTime) - ageInTicks) / 4.0F) * (float)Math.PI * 0.4F;
            } else {
                this.hips.rotateAngleX = 0.15707964F * MathHelper.sin(((float)Math.PI * ((float)attackTime - ageInTicks) / 10.0F));
            }
        } else {
            float f6 = -1.0F;
            float f7 = -1.0F * MathHelper.sin(this.head.rotateAngleX);
            this.head.rotationPointX = 0.0F;
            this.head.rotationPointY = -7.0F - f7;
            this.head.rowCountZ = 5.5F;
            boolean hasTicks = ticks > 0;
            // 0.21991149 rad is 0.07π, about 12.6 degrees of head tilt while ticks run.
            this.head.rotateAngleX = hasTicks ? 0.21991149F : 0.0F;
            this.hips.rotateAngleX = (float)Math.PI * (hasTicks ? 0.05F : 0.01F);
            if (hasTicks) {
                // sin(ticks / 40 * 10) equals sin(ticks / 4). That is a sideways sway of ±3 with a period
                // of about 25 ticks.
                this.head.rotationPointX = (float)Math.sin((double)ticks / 40.0D * 10.0D) * 3.0F;
            } else if (hurtTime > 0) {
                // With hurtTime 20 and ageInTicks 0 the sine's argument is 0, so hips start flat
                // and tilt further as hurtTime counts down.
                float f9 = MathHelper.sin(((float)(20 - hurtTime) - ageInTicks) / 20.0F * (float)Math.PI * 0.25F);
                this.hips.rotateAngleX = ((float)Math.PI / 2F) * f9;
            }
        }

    }

    @Override
    public void setLivingAnimations(Entity8 livingEntityIn, float limbSwing, float limbSwingAmount, float partialTick) {
        // The cast throws ClassCastException unless the entity is also an Environment.
        this.setLivingAnimations((Environment)livingEntityIn, limbSwing, limbSwingAmount, partialTick);
    }

    @Override
    public void setAngles(Entity8 entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setAngles((Environment)entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void computePath(CurveSampler sampler, CurveFlattener flattener) {
        // An exact zero tolerance skips the window walk and passes the whole model to wrap at
        // once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int steps = CurveSampler.count();
        // The target d is the first sample and stays fixed through the loop.
        double d = SampleTable.points[0];
        Profiler.mark();

        // A do-while runs once even when count() is 0 or less. Then j < steps fails, no wrap call
        // is made, and the loop ends after start becomes 1.
        do {
            double endT = 0.0;
            double value;
            int j;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, j moves forward while the next sample is below d, so the window
                // ends at the last sample before the target.
                endT = d - InterpolationSearch.tolerance * 1.0E-3;
                j = start;

                while (j < steps - 1 && SampleTable.points[j + 1] < d) {
                    ++j;
                }

                value = d;
            } else {
                // In ACTIVE the window holds toInt(tolerance) samples. With tolerance 4 and start
                // 0, j is 3, it covers indices 0 to 3, and the next start is 4.
                j = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (j < steps) {
                    endT = SampleTable.points[j];
                }
            }

            boolean inside = false;
            if (j < steps) {
                // CURRENT keeps value, START takes endT, and any other mode takes the midpoint:
                // value 2 and endT 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endT + value);
                    } else {
                        value = endT;
                    }
                }

                // Only PENDING with a start sample below d counts as inside, and only then is the
                // full range wrapped outside ACTIVE.
                inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < d;
                if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                    InterpolationSearch.wrap(sampler, value, start, j);
                } else {
                    // Otherwise a single value is sent with the current sampler and a zero second
                    // argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // outside the active phase the window advances past a sample that lies before the target, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                start = j + 1;
            } else {
                ++start;
            }
        } while (start <= steps - 1);
    }
}
