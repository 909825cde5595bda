/*
 * Builds a four-legged box model, poses it each frame, and samples a curve against a shared point
 * table. The constructor lays out a head, a body and four limbs on a 128 by 64 texture.
 * setRotationAngles blends two poses by a squared tail angle, on top of the parent's posing.
 * sampleCurve walks SampleTable.points in windows whose size and timing come from the static
 * tolerance, phase and mode of InterpolationSearch.
 */
package app.audio.resample;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.curve8.ModelPart;

import app.geometry.TamableCanine;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class QuadrupedModel<T extends TamableCanine> extends ModelBase
{
    public QuadrupedModel()
    {
        super(12, 0, true, 16, 4, 2.25F, 2, 24);
        this.textureWidth = 0x80;
        this.textureHeight = 0x40;
        this.head = new ModelPart(this, 0, 0);
        this.head.drawSection(-3.5F, -3.0F, -3.0F, 7.0F, 7.0F, 7.0F, 0);
        this.head.setPos(0.0F, 10.0F, -8.0F * 2.0F);
        // Boxes added through texOffs stay on the head part, so they move when the head rotates.
        this.head.texOffs(0, 44).drawSection(-2.5F, 1.0F, -3.0F * 2.0F, 5.0F, 3.0F, 3.0F, 0);
        this.head.texOffs(0x1a, 0).drawSection(-4.5F, -4.0F, -1.0F, 2.0F, 2.0F, 1.0F, 0);
        ModelPart mpr = this.head.texOffs(0x1a, 0);
        // Mirroring flips this second small box's texture, so both sides reuse the region at (26,
        // 0).
        mpr.mirror = true;

        mpr.drawSection(2.5F, -4.0F, -1.0F, 2.0F, 2.0F, 1.0F, 0);
        this.body = new ModelPart(this);
        this.body.texOffs(0, 19).drawSection(-5.0F, -13.0F, -7.0F, 14.0F, 14.0F, 11.0F, 0);
        this.body.texOffs(39, 0).drawSection(-4.0F, -25.0F, -7.0F, 12.0F, 12.0F, 10.0F, 0);
        this.body.setPos(-2.0F, 9.0F, 12.0F);
        int u = 0x32, v = 0x16;
        this.leftArm = new ModelPart(this, u, v);
        this.leftArm.drawSection(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 8.0F, 0);
        this.leftArm.setPos(-3.5F, 14.0F, 6.0F);
        this.rightArm = new ModelPart(this, u, v);
        this.rightArm.drawSection(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 8.0F, 0);
        this.rightArm.setPos(3.5F, 14.0F, 6.0F);
        // The legs use the arms' texture column but start 18 rows lower, at (50, 40).
        this.leftLeg = new ModelPart(this, u, v + 0x12);
        this.leftLeg.drawSection(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 6.0F, 99 - 0x436 + 0x3d3);
        this.leftLeg.setPos(-2.5F, 14.0F, -7.0F);
        this.rightLeg = new ModelPart(this, u, v + 0x12);
        this.rightLeg.drawSection(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 6.0F, 0);
        this.rightLeg.setPos(2.5F, 14.0F, -7.0F);
        this.leftArm.x += -1.0F;
        this.rightArm.x += 1.0F;
        this.leftArm.zRot += 0.0F;
        this.rightArm.zRot += 0.0F;
        this.leftLeg.x += -1.0F;
        this.rightLeg.x += 1.0F;
        // setRotationAngles assigns zRot on both legs, so these values are replaced once posing
        // runs.
        this.leftLeg.zRot += -1.0F;
        this.rightLeg.zRot += -1.0F;
    }

    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        super.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        float tail = entity.getTailAngle(ageInTicks - entity.tickCount);
        // Squaring keeps the value non-negative. For example, tail 0.5 becomes 0.25, which gives
        // sitFactor 0.75, body.xRot of about 1.571 - 0.275 = 1.296, and body.yRot of 2.75 + 6.75 =
        // 9.5.
        tail *= tail;
        float sitFactor = 1.0F - tail;
        this.body.xRot = ((float)Math.PI / 2F) - tail * (float)Math.PI * 0.35F;
        this.body.yRot = 11.0F * tail + 9.0F * sitFactor;
        this.leftLeg.yRot = 14.0F * sitFactor - 6.0F * tail;
        this.leftLeg.zRot = -8.0F * sitFactor - 4.0F * tail;
        // Subtracting rather than assigning keeps the swing the parent already put on xRot.
        this.leftLeg.xRot -= tail * (float)Math.PI * 0.45F;
        // The right leg copies the left leg's yaw and roll, so both hind legs turn alike.
        this.rightLeg.yRot = this.leftLeg.yRot;
        this.rightLeg.zRot = this.leftLeg.zRot;
        this.rightLeg.xRot -= tail * (float)Math.PI * 0.45F;

        label65:
        {
            // Sitting changes only the head's yaw and roll weights; the pitch offset after the
            // block applies in both cases.
            if (!this.isSitting)
            {
                this.head.yRot = 10.0F * sitFactor - 14.0F * tail;
                this.head.zRot = -16.0F * sitFactor - 3.0F * tail;
                break label65;
            }

            this.head.yRot = 10.0F * sitFactor - 9.0F * tail;
            this.head.zRot = -16.0F * sitFactor - 7.0F * tail;
        }

        this.head.xRot += tail * (float)Math.PI * 0.15F;
    }

    @Override
    public void setRotationAngles(Creature entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Forwards to the typed overload, so callers that hold only a Creature get the same
        // posing.
        setRotationAngles((T) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

	@Override
	public void sampleCurve(CurveSampler curve, CurveFlattener target) {
		// Zero tolerance means no windowing, so the whole curve goes to wrap in a single call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double firstTime = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double nextTime = 0.0;
			// index into the table first, reused below as a flag
			int end;
			double time;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, end advances while the next point is still before firstTime, and
				// nextTime sits tolerance thousandths before firstTime.
				nextTime = firstTime - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < firstTime) {
					end++;
				}
				time = firstTime;
				last = end;
			} else {
				// In ACTIVE, tolerance is a window length in points; tolerance 4 with start 0
				// spans points 0 to 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				time = SampleTable.points[start];
				last = end;
				if (end < count) {
					nextTime = SampleTable.points[end];
				}
			}

			// A window that runs past the table is not sampled.
			if (last >= count) {
				end = 0;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START takes the midpoint; time 2.0 and
						// nextTime 3.0 give 2.5.
						time = 0.5 * (nextTime + time);
					} else {
						time = nextTime;
					}
				}
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstTime) {
					end = 1;
				} else {
					end = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
					InterpolationSearch.wrap(curve, time, start, last);
				} else {
					// In this branch the point is sampled from the current sampler at a single
					// time, not from the passed curve.
					InterpolationSearch.wrap(CurveSampler.current(), time, 0.0);
				}
			}

			int following;
			// Only a sampled range advances past its window; otherwise start moves one point on.
			if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
				following = last + 1;
			} else {
				following = start + 1;
			}
			start = following;
			// The loop ends once the next start would pass the last table index.
			if (following > count - 1) {
				return;
			}
		}
	}
}
