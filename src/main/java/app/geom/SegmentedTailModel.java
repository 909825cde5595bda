/*
 * Builds a box model on a 64x64 texture and drives it from a FishHookEntity. The constructor lays
 * out each part, while setLivingAnimations and setRotationAngles turn entity state into part
 * angles and visibility. getParts adds the four parts declared here to the inherited ones. The
 * Creature and Entity overloads only cast and forward, so every path shares one implementation.
 * updateTailSegments walks the static SampleTable.points array in windows and passes a value per
 * window to InterpolationSearch.wrap, with InterpolationSearch's static tolerance, phase and mode
 * choosing how windows are formed and valued.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import app.audio.resample.Creature;

import app.render.Entity;

import app.curve8.ModelPart;

import app.curve6.BaseModel;

import app.search2.SplinePath;

import app4.SampleTable;
import app4.MathHelper;

import app.curve17.FishHookEntity;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentedTailModel extends BaseModel
{
    public SegmentedTailModel()
    {
        // Delegates with zero scale, so boxes get no extra inflation.
        this(0.0F);
    }

    public SegmentedTailModel(float scale)
    {
        // The two 64s are the texture size; each ModelPart's two ints below are its texture offset
        // within it.
        super(scale, 64, 64);
        this.body = new ModelPart(this, 0, 0);
        this.body.addBox(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, scale);
        this.body.setRotationPoint(0.0F, 0.0F, 0.0F);
        this.head = new ModelPart(this, 0, 26);
        this.head.addBox(-6.0F, 0.0F, -1.5F, 12.0F, 3.0F, 3.0F, scale);
        this.head.setRotationPoint(0.0F, 0.0F, 0.0F);
        this.rightLeg = new ModelPart(this, 24, 0);
        this.rightLeg.addBox(-2.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, scale);
        this.rightLeg.setRotationPoint(-5.0F, 2.0F, 0.0F);
        this.leftLeg = new ModelPart(this, 32, 16);
        // Mirroring flips the texture so the left part reuses the right part's layout.
        this.leftLeg.mirror = true;
        this.leftLeg.addBox(0.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, scale);
        this.leftLeg.setRotationPoint(5.0F, 2.0F, 0.0F);
        this.rightWing = new ModelPart(this, 8, 0);
        this.rightWing.addBox(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, scale);
        this.rightWing.setRotationPoint(-1.9F, 12.0F, 0.0F);
        this.leftWing = new ModelPart(this, 40, 16);
        this.leftWing.mirror = true;
        this.leftWing.addBox(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, scale);
        this.leftWing.setRotationPoint(1.9F, 12.0F, 0.0F);
        this.leftArm = new ModelPart(this, 16, 0);
        this.leftArm.addBox(-3.0F, 3.0F, -1.0F, 2.0F, 7.0F, 2.0F, scale);
        this.leftArm.setRotationPoint(0.0F, 0.0F, 0.0F);
        this.leftArm.showModel = true;
        this.rightArm = new ModelPart(this, 48, 16);
        this.rightArm.addBox(1.0F, 3.0F, -1.0F, 2.0F, 7.0F, 2.0F, scale);
        this.rightArm.setRotationPoint(0.0F, 0.0F, 0.0F);
        this.snout = new ModelPart(this, 0, 48);
        this.snout.addBox(-4.0F, 10.0F, -1.0F, 8.0F, 2.0F, 2.0F, scale);
        this.snout.setRotationPoint(0.0F, 0.0F, 0.0F);
        this.base = new ModelPart(this, 0, 32);
        this.base.addBox(-6.0F, 11.0F, -6.0F, 12.0F, 1.0F, 12.0F, scale);
        this.base.setRotationPoint(0.0F, 12.0F, 0.0F);
        // The inherited tail part is hidden for this model.
        this.tail.showModel = false;
    }

    public void animateLimbs(FishHookEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks)
    {
        this.base.rotateAngleX = 0.0F;
        // 0.017453292 is pi/180, turning the degree angle from MathHelper.angleOf into radians;
        // only yaw varies, pitch and roll are reset to zero each call.
        this.base.rotateAngleY = 0.017453292F * -MathHelper.angleOf(ageInTicks, entity.posX, entity.posZ);
        this.base.rotateAngleZ = 0.0F;
    }

    @Override
    public void setRotationAngles(FishHookEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        super.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Leg visibility follows the invisibility flag directly, so legs are shown only while the
        // entity reports isInvisible.
        this.leftLeg.showModel = entity.isInvisible();
        this.rightLeg.showModel = entity.isInvisible();
        this.base.showModel = entity.isSneaking() ? false : true;
        // Reapplies the constructor's wing pivots after the superclass call, so they hold these
        // values whatever that call set.
        this.leftWing.setRotationPoint(1.9F, 12.0F, 0.0F);
        this.rightWing.setRotationPoint(-1.9F, 12.0F, 0.0F);
        // Arms and snout copy the entity's pitch, yaw and roll, converted from degrees to radians;
        // all three parts stay aligned.
        this.leftArm.rotateAngleX = 0.017453292F * entity.getRotation().getPitch();
        this.leftArm.rotateAngleY = 0.017453292F * entity.getRotation().getYaw();
        this.leftArm.rotateAngleZ = 0.017453292F * entity.getRotation().getRoll();
        this.rightArm.rotateAngleX = 0.017453292F * entity.getRotation().getPitch();
        this.rightArm.rotateAngleY = 0.017453292F * entity.getRotation().getYaw();
        this.rightArm.rotateAngleZ = 0.017453292F * entity.getRotation().getRoll();
        this.snout.rotateAngleX = 0.017453292F * entity.getRotation().getPitch();
        this.snout.rotateAngleY = 0.017453292F * entity.getRotation().getYaw();
        this.snout.rotateAngleZ = 0.017453292F * entity.getRotation().getRoll();
    }

    @Override
    public Iterable<ModelPart> getParts()
    {
        // The combined view lists inherited parts first, then these four, so code iterating parts
        // covers the extra boxes too.
        return Iterables.concat(super.getParts(), ImmutableList.of(this.leftArm, this.rightArm, this.snout, this.base));
    }

    @Override
    public void renderBody(Region region, SplinePath spline)
    {
        // Forces the region's part visible for this one render and then restores its previous
        // flag, so visibility set by setRotationAngles survives.
        ModelPart modelpart = this.findPart(region);
        boolean flag = modelpart.showModel;
        modelpart.showModel = true;
        super.renderBody(region, spline);
        modelpart.showModel = flag;
    }

    @Override
    public void setRotationAngles(Creature creature, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // These overloads cast without checking; an argument that is not a FishHookEntity throws
        // ClassCastException.
        this.setRotationAngles((FishHookEntity)creature, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void setLivingAnimations(Creature creature, float limbSwing, float limbSwingAmount, float ageInTicks) {
        this.animateLimbs((FishHookEntity)creature, limbSwing, limbSwingAmount, ageInTicks);
    }

    @Override
    public void setLivingAnimations(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks) {
        this.animateLimbs((FishHookEntity)entity, limbSwing, limbSwingAmount, ageInTicks);
    }

    @Override
    public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setRotationAngles((FishHookEntity)entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    private static String[] partLabels;

    @Override
    public void updateTailSegments(CurveSampler source, CurveFlattener samples) {
        // A zero tolerance skips windowing entirely and hands the whole source to a single wrap
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, source);
            return;
        }
        int count = CurveSampler.count();
        // first is read before the loop, so the table must hold at least one sample even when
        // count is zero.
        double first = SampleTable.points[0];
        int start = 0;
        Profiler.mark();
        // walk the sample table segment by segment until the start index passes the last sample
        while (true) {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, target sits just below the first sample, e.g. tolerance 2 gives
                // first - 0.002, and end scans forward over following samples smaller than first.
                target = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples from start, e.g. tolerance
                // 3.7 and start 0 give end 2, with target the sample at end.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A window reaching past the table is not wrapped; in ACTIVE its start then exceeds
            // count - 1 and the loop returns.
            if (end < count) {
                // RAW keeps the sample value, TARGET takes the target, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                    } else {
                        // The average case with tolerance 2 outside ACTIVE yields first - 0.001.
                        value = 0.5 * (target + value);
                    }
                }
                // In PENDING, a start sample below first makes this a window submission with range
                // start..end rather than a single-point call.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(source, value, start, end);
                } else {
                    // Non-window submissions pass CurveSampler.current() with a zero trailing
                    // argument instead of the source range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // The start index moves past the window in STEP or after an advancing SEEK segment, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Window submissions skip past end, so consecutive windows never overlap.
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }

    /**
     * Final parts assigned once in the constructor and appended by getParts.
     */
    private final ModelPart base;

    private final ModelPart leftArm;
    private final ModelPart rightArm;

    private final ModelPart snout;
}
