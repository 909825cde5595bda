/*
 * Builds a box model with a body, six legs and two necks, and poses it each frame from the
 * entity's movement, head angles and age. A separate routine walks a table of curve samples in
 * segments and hands each one to a search routine. The constructor makes the legs children of the
 * body, so getParts returns only the body and the necks, and the legs follow the body's sway and
 * bob. The pose and segment steps both read static state on other classes.
 */
package render;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.ImmutableList;

import app.curve8.ModelPart;

import ai.memory.goal.AnimalEntity;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.render.Entity;

/**
 * Spider-like model: a body with six legs and two neck parts.
 */
public class SpiderModel<T extends AnimalEntity> extends ModelBase {
    private final ModelPart neckLeft;
    private final ModelPart neckRight;
    private final ModelPart body;
    /**
     * leg1 to leg3 sit on the left (x = -8) and leg4 to leg6 on the right (x = 8), paired as 1/6,
     * 2/5 and 3/4 with equal and opposite rest angles.
     */
    private final ModelPart leg1;
    private final ModelPart leg2;
    private final ModelPart leg3;
    private final ModelPart leg4;
    private final ModelPart leg5;
    private final ModelPart leg6;

    public SpiderModel() {
        this.textureWidth = 64;
        this.textureHeight = 128;
        this.neckLeft = new ModelPart(this, 0, 32);
        this.neckLeft.setRotationPoint(-4.0F, 8.0F, 0.0F);
        this.neckLeft.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 16.0F, 4.0F, 0.0F);
        this.neckRight = new ModelPart(this, 0, 55);
        this.neckRight.setRotationPoint(4.0F, 8.0F, 0.0F);
        this.neckRight.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 16.0F, 4.0F, 0.0F);
        this.body = new ModelPart(this, 0, ~0x4e53 & 0x4e53);
        this.body.setRotationPoint(0.0F, 1.0F, 0.0F);
        this.body.addBox(-8.0F, -6.0F, -8.0F, 16.0F, 14.0F, 16.0F, 0.0F);
        // Legs are flat 12 by 16 planes with zero height; the left ones extend toward -x from
        // their pivot and the right ones toward +x.
        this.leg1 = new ModelPart(this, 16, 65);
        this.leg1.setRotationPoint(-8.0F, 4.0F, -8.0F);
        this.leg1.addBox(-12.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F, (0x6503 & 1) != 0);
        // -1.2217305 rad is -70 degrees; the pairs rest at 70, 65 and 50 degrees.
        this.setRotation(this.leg1, 0.0F, 0.0F, -1.2217305F);
        this.leg2 = new ModelPart(this, 16, 49);
        this.leg2.setRotationPoint(-8.0F, -1.0F, -8.0F);
        this.leg2.addBox(-12.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F, (0x4083 & 0x801) != 0);
        this.setRotation(this.leg2, 0.0F, 0.0F, -1.134464F);
        this.leg3 = new ModelPart(this, 16, 33);
        this.leg3.setRotationPoint(-8.0F, -5.0F, -8.0F);
        this.leg3.addBox(-12.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F, (0x3501 & 0x83f) != 0);
        this.setRotation(this.leg3, 0.0F, 0.0F, -0.87266463F);
        this.leg4 = new ModelPart(this, 16, 33);
        this.leg4.setRotationPoint(8.0F, -6.0F, -8.0F);
        this.leg4.addBox(0.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F);
        this.setRotation(this.leg4, 0.0F, 0.0F, 0.87266463F);
        this.leg5 = new ModelPart(this, 16, 49);
        this.leg5.setRotationPoint(8.0F, -2.0F, -8.0F);
        this.leg5.addBox(0.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F);
        this.setRotation(this.leg5, 0.0F, 0.0F, 1.134464F);
        this.leg6 = new ModelPart(this, 16, 65);
        this.leg6.setRotationPoint(8.0F, 3.0F, -8.0F);
        this.leg6.addBox(0.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F);
        this.setRotation(this.leg6, 0.0F, 0.0F, 1.2217305F);
        // Adding the legs as children makes them inherit the body's rotation and rotationPointY.
        this.body.addChild(this.leg1);
        this.body.addChild(this.leg2);
        this.body.addChild(this.leg3);
        this.body.addChild(this.leg4);
        this.body.addChild(this.leg5);
        this.body.addChild(this.leg6);
    }

    public void setRotationAngles(AnimalEntity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float toRadians = 0.017453292F;
        float speed = 1.5F;
        // The walk amplitude is capped at 0.25, so a fast walk looks the same as one at
        // limbSwingAmount 0.25.
        float stun = Math.min(0.25f, limbSwingAmount);

        if(entityIn.getActiveParts().size() > 0) {
            //Body keeps no head rotation while the entity has active parts.
            this.body.rotateAngleX = 0;
            this.body.rotateAngleY = 0;
        } else {
            this.body.rotateAngleX = toRadians * headPitch;
            this.body.rotateAngleY = toRadians * netHeadYaw;
        }

        //Sway and bob the body with the limb swing.
        this.body.rotateAngleZ = (0.1f * MathHelper.sin(limbSwing * speed) * 4.0f) * stun;
        this.body.rotationPointY = 2.0F;
        this.body.rotationPointY -= 2.0f * MathHelper.cos(limbSwing * speed) * 2.0f * stun;

        // The necks swing at half the leg speed, and the pi offset keeps them in opposite phase;
        // the x tilt reaches at most 0.5 rad and the z tilt at most 10 degrees times stun.
        this.neckRight.rotateAngleX = MathHelper.sin(limbSwing * speed * 0.5F) * 2.0f * stun;
        this.neckLeft.rotateAngleX = MathHelper.sin(limbSwing * speed * 0.5F + (float) Math.PI) * 2.0f * stun;
        this.neckRight.rotateAngleZ = 0.17453292F * MathHelper.cos(limbSwing * speed * 0.5F) * stun;
        this.neckLeft.rotateAngleZ = 0.17453292F * MathHelper.cos(limbSwing * speed * 0.5F + (float) Math.PI) * stun;
        // The height centres on 8, the constructor's pivot, and moves by up to 4 * stun.
        this.neckRight.rotationPointY = 8.0f + 2.0f * MathHelper.sin(limbSwing * speed * 0.5F + (float) Math.PI) * 2.0F * stun;
        this.neckLeft.rotationPointY = 8.0f + 2.0f * MathHelper.sin(limbSwing * speed * 0.5F) * 2.0F * stun;

        // The rest angles are reset on each call because the lines below add to them; without this
        // the angles would build up from frame to frame.
        this.leg1.rotateAngleZ = -1.2217305F;
        this.leg2.rotateAngleZ = -1.134464F;
        this.leg3.rotateAngleZ = -0.87266463F;
        this.leg4.rotateAngleZ = 0.87266463F;
        this.leg5.rotateAngleZ = 1.134464F;
        this.leg6.rotateAngleZ = 1.2217305F;
        // Since cos(x + pi) = -cos(x), swing ranges over [-stun, stun], so leg1 swings at most 1.3 *
        // 0.25 = 0.325 rad.
        float swing = MathHelper.cos(limbSwing * speed + (float) Math.PI) * stun;

        // Opposite legs take the same signed term, so leg1 at -70 degrees and leg6 at 70 degrees
        // both turn the same way, and the middle pair moves least.
        this.leg1.rotateAngleZ += 1.3f * swing;
        this.leg2.rotateAngleZ += 1.2f * swing;
        this.leg3.rotateAngleZ += 0.6f * swing;
        this.leg4.rotateAngleZ += 0.6f * swing;
        this.leg5.rotateAngleZ += 1.2f * swing;
        this.leg6.rotateAngleZ += 1.3f * swing;
        float idleSpeed = 1.0F;
        // This idle term depends only on ageInTicks, so the legs move slightly even when standing;
        // it adds at most 0.1 rad.
        this.leg1.rotateAngleZ += 0.05f * MathHelper.sin(ageInTicks * idleSpeed * -0.4F);
        this.leg2.rotateAngleZ += 0.1f * MathHelper.sin(ageInTicks * idleSpeed * 0.2F);
        this.leg3.rotateAngleZ += 0.1f * MathHelper.sin(ageInTicks * idleSpeed * 0.4F);
        this.leg4.rotateAngleZ += 0.1f * MathHelper.sin(ageInTicks * idleSpeed * 0.4F);
        this.leg5.rotateAngleZ += 0.1f * MathHelper.sin(ageInTicks * idleSpeed * 0.2F);
        this.leg6.rotateAngleZ += 0.05f * MathHelper.sin(ageInTicks * idleSpeed * -0.4F);
    }

    public void setRotation(ModelPart model, float x, float y, float z) {
        model.rotateAngleX = x;
        model.rotateAngleY = y;
        model.rotateAngleZ = z;
    }

    @Override
    public Iterable<ModelPart> getParts() {
        // The legs are left out because the body, as their parent, carries them.
        return ImmutableList.of(this.body, this.neckRight, this.neckLeft);
    }

    @Override
    public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The cast selects the AnimalEntity overload, so the call does not recurse; an entity that
        // is not an AnimalEntity fails the cast.
        this.setRotationAngles((AnimalEntity)entity,limbSwing,limbSwingAmount,ageInTicks,netHeadYaw,headPitch);
    }

    @Override
    public void animate(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips segmenting and passes the whole model and sampler on at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Every segment is measured against the first sample, points[0].
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double bound = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the threshold sits just below the first sample, by a
                // thousandth of the tolerance.
                bound = first - InterpolationSearch.tolerance * 0.001;
                //Extend the segment while the following samples stay below the first one.
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                //Segments of floor(tolerance) samples.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }

            boolean indexed = false;
            if (end < count) {
                // CURRENT keeps value as it is, START replaces it with bound, and any other mode
                // uses the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // A PENDING segment is passed on as an index range only when its first sample lies
                // below points[0].
                indexed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || indexed) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            //Continue after the segment, or one sample on when a single point was emitted.
            start = InterpolationSearch.phase == Phase.ACTIVE || indexed ? end + 1 : start + 1;
            // For example, with count 10 and tolerance 4 in ACTIVE, the loop sends [0,3] and
            // [4,7]. At start 8 the end is 11, which is not below count, so nothing is sent, start
            // becomes 12 and the loop returns.
            if (start > count - 1) {
                return;
            }
        }
    }
}
