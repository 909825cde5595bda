/*
 * Builds a biped model from a head, a body part and four thin 2x30x2 limb boxes, then poses those
 * parts each frame. The Entity overload of setRotationAngles casts and forwards to the Creature
 * overload. That overload lets the parent pose the parts first, then damps and clamps limb swing,
 * applies the sneak and isSmall flags, and pins the rotation points. moveAlongPath walks
 * SampleTable.points and hands single samples or ranges of samples to InterpolationSearch.wrap,
 * steered by the shared phase, mode and tolerance fields of InterpolationSearch.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app.render2.BipedModel;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArmorModel<T extends Creature> extends BipedModel {

    /**
     * When true, setRotationAngles replaces the damped arm swing with a fixed X angle of -0.5,
     * which lies outside the 0.4 cap, and tilts the arms apart by 0.05 on Z.
     */
    public boolean sneak;
    /**
     * When true, the body part's rotation point drops 5 further, from -13 to -18, after the head
     * has copied it, so the head keeps -13.
     */
    public boolean isSmall;
    private static java.lang.String[] labels;


    /**
     * Every limb uses texture offset (56, 0), and the right arm and right leg set mirror before
     * their boxes are added; the head box is inflated by size - 0.5 rather than size.
     */
    public ArmorModel(float size)
    {
        super(0.0F, -14F, 64, 32);

        this.head = new ModelPart(this, 0, 16);
        this.head.addBox(-4F, -8F, -4F, 8F, 8F, 8F, size - 0.5F);
        this.head.setRotationPoint(0.0F, -14F, 0.0F);

        this.body3 = new ModelPart(this, 32, 16);
        this.body3.addBox(-4F, 0.0F, -2F, 8F, 12F, 4F, size);
        this.body3.setRotationPoint(0.0F, -14F, 0.0F);

        this.leftArm = new ModelPart(this, 56, 0);
        this.leftArm.addBox(-1F, -2F, -1F, 2F, 30F, 2F, size);
        // This X of -3 is replaced with -5 at the end of every setRotationAngles call.
        this.leftArm.setRotationPoint(-3F, -12F, 0.0F);

        this.rightArm2 = new ModelPart(this, 56, 0);
        this.rightArm2.mirror = true;
        this.rightArm2.addBox(-1F, -2F, -1F, 2F, 30F, 2F, size);
        this.rightArm2.setRotationPoint(5F, -12F, 0.0F);

        this.leftLeg = new ModelPart(this, 56, 0);
        this.leftLeg.addBox(-1F, 0.0F, -1F, 2F, 30F, 2F, size);
        this.leftLeg.setRotationPoint(-2F, -2F, 0.0F);

        this.rightLeg2 = new ModelPart(this, 56, 0);
        this.rightLeg2.mirror = true;
        this.rightLeg2.addBox(-1F, 0.0F, -1F, 2F, 30F, 2F, size);
        this.rightLeg2.setRotationPoint(2F, -2F, 0.0F);

    }

    @Override
    public void setRotationAngles(Creature entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // The parent pose comes first and every line below adjusts its result, so this call must
        // stay at the top.
        super.setRotationAngles((T)entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        body.isHolding = true;
        body3.rotateAngleX = 0.0F;
        body3.rotationPointY = -14F;
        body3.rotationPointZ = -0.0F;
        leftLeg.rotateAngleX -= 0.0F;
        rightLeg2.rotateAngleX -= 0.0F;
        // Limb swing is halved and then clamped to plus or minus 0.4: a parent angle of 1.2
        // becomes 0.6 and then 0.4, while -0.5 becomes -0.25 and stays.
        leftArm.rotateAngleX = (float)(((double)leftArm.rotateAngleX * 0.5D));
        rightArm2.rotateAngleX = (float)(((double)rightArm2.rotateAngleX * 0.5D));
        leftLeg.rotateAngleX = (float)(((double)leftLeg.rotateAngleX * 0.5D));
        rightLeg2.rotateAngleX = (float)(((double)rightLeg2.rotateAngleX * 0.5D));
        float swingCap = 0.4F;
        if(leftArm.rotateAngleX > swingCap)
        {
            leftArm.rotateAngleX = swingCap;
        }
        if(rightArm2.rotateAngleX > swingCap)
            rightArm2.rotateAngleX = swingCap;
        if(leftArm.rotateAngleX < -swingCap)
            leftArm.rotateAngleX = -swingCap;
        if(rightArm2.rotateAngleX < -swingCap)
            rightArm2.rotateAngleX = -swingCap;
        if(leftLeg.rotateAngleX > swingCap)
        {
            leftLeg.rotateAngleX = swingCap;
        }
        if(rightLeg2.rotateAngleX > swingCap)
            rightLeg2.rotateAngleX = swingCap;
        if(leftLeg.rotateAngleX < -swingCap)
            leftLeg.rotateAngleX = -swingCap;
        if(rightLeg2.rotateAngleX < -swingCap)
        {
            rightLeg2.rotateAngleX = -swingCap;
        }
        if(sneak)
        {
            leftArm.rotateAngleX = -0.5F;
            rightArm2.rotateAngleX = -0.5F;
            leftArm.rotateAngleZ = 0.05F;
            rightArm2.rotateAngleZ = -0.05F;
        }
        // Rotation points are reassigned on every call, so whatever the parent left in them is
        // replaced.
        leftArm.rotationPointZ = 0.0F;
        rightArm2.rotationPointZ = 0.0F;
        leftLeg.rotationPointZ = 0.0F;
        rightLeg2.rotationPointZ = 0.0F;
        leftLeg.rotationPointY = -5F;
        rightLeg2.rotationPointY = -5F;
        body.rotationPointZ = -0.0F;
        body.rotationPointY = -13F;
        // The head takes over the placement of the body part before the small offset is applied
        head.rotationPointX = body.rotationPointX;
        head.rotationPointY = body.rotationPointY;
        head.rotationPointZ = body.rotationPointZ;
        head.rotateAngleX = body.rotateAngleX;
        head.rotateAngleY = body.rotateAngleY;
        head.rotateAngleZ = body.rotateAngleZ;
        if(isSmall)
        {
            body.rotationPointY -= 5F;
        }
        // These run last, so the arm points always end at X = -5 and 5.
        leftArm.setRotationPoint(-5F, -12F, 0.0F);
        rightArm2.setRotationPoint(5F, -12F, 0.0F);
    }

    @Override
    public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // The cast throws ClassCastException for an entity that is not a Creature; the call
        // resolves to the more specific Creature overload.
        setRotationAngles((Creature)entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void moveAlongPath(CurveSampler path, CurveFlattener target)
    {
        // A zero tolerance skips the sampling loop and hands the whole path to wrap in one call.
        if(InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int step = 0;
        int size = CurveSampler.count();
        // The first sample serves as the reference value for the whole walk.
        double normalizedTarget = SampleTable.points[0];
        Profiler.mark();
        while(true)
        {
            double bias = 0.0D;
            int end;
            double value;
            int pickupIndex;
            if(InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, end starts at step and can stop at size - 1 at most, so
                // pickupIndex stays inside the table here.
                bias = normalizedTarget - InterpolationSearch.tolerance * 0.001D;
                end = step;
                // Advance while the following samples stay below the first sample
                while(end < size - 1 && SampleTable.points[end + 1] < normalizedTarget)
                    end++;
                value = normalizedTarget;
                pickupIndex = end;
            } else
            {
                // In ACTIVE the range covers floor(tolerance) samples starting at step: a
                // tolerance of 3.0 at step 2 gives end 4, and bias takes the sample at that end.
                end = MathUtil.floor(InterpolationSearch.tolerance) + step - 1;
                value = SampleTable.points[step];
                pickupIndex = end;
                if(end < size)
                    bias = SampleTable.points[end];
            }
            boolean ranged;
            // Only ACTIVE can push pickupIndex past the last sample; that final window is dropped
            // without a wrap call.
            if(pickupIndex >= size)
            {
                ranged = false;
            } else
            {
                // CURRENT keeps value, START uses bias, and any other mode uses the midpoint of
                // bias and value.
                if(InterpolationSearch.mode != Mode.CURRENT)
                {
                    if(InterpolationSearch.mode == Mode.START)
                        value = bias;
                    else
                        value = 0.5D * (bias + value);
                }
                // A range call happens in ACTIVE, or in PENDING when the sample at step is below
                // the first sample; otherwise the current sampler gets a single value.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[step] < normalizedTarget;
                if(InterpolationSearch.phase == Phase.ACTIVE || ranged)
                    InterpolationSearch.wrap(path, value, step, pickupIndex);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
            int nextStep;
            // After a range call, sampling resumes just past pickupIndex; otherwise step moves one
            // sample on.
            if(InterpolationSearch.phase == Phase.ACTIVE || ranged)
                nextStep = pickupIndex + 1;
            else
                nextStep = step + 1;
            step = nextStep;
            // With size 10, ACTIVE and tolerance 3, steps 0, 3, 6 and 9 are visited; step 9 makes
            // no call, and the loop returns once step reaches 12.
            if(nextStep > size - 1)
                return;
        }
    }
}
