/*
 * Builds a three-box model (head, body, tail) and poses it from an entity's timing, yaw and pitch
 * values. The Entity overload of setRotationAngles casts to T and forwards to the typed version,
 * which moves the body's pivot and tilt and turns the tail. getParts lists only head and body, and
 * the tail is reached through getTail. render steps through SampleTable.points, letting
 * InterpolationSearch's tolerance, phase and mode choose each segment's end and value.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.audio.resample.Direction;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.path.World;
public class CritterModel<T extends World> extends ModelBase {

	private final ModelPart headModel;
	private final ModelPart bodyModel;
	private final ModelPart tailModel;

	public CritterModel() {
		super(Direction::create);
		bodyModel = new ModelPart(64, 64, 0, 0);
		headModel = new ModelPart(64, 64, 0, 28);
		tailModel = new ModelPart(64, 64, 0, 52);
		bodyModel.addBox(-8.0F, -16.0F, -8.0F, 16.0F, 12.0F, 16.0F);
		bodyModel.setRotationPoint(0.0F, 24.0F, 0.0F);
		headModel.addBox(-8.0F, -8.0F, -8.0F, 16.0F, 8.0F, 16.0F);
		headModel.setRotationPoint(0.0F, 24.0F, 0.0F);
		tailModel.addBox(-3.0F, 0.0F, -3.0F, 6.0F, 6.0F, 6.0F);
		tailModel.setRotationPoint(0.0F, 12.0F, 0.0F);
	}

	public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// r is the part of ageInTicks past the whole tick count, e.g. 100.25 - 100 gives 0.25.
		float r = ageInTicks - entity.tickCount;
		float s = 0.5F + entity.wave(r);
		float t = s * 3.1415927F;
		float u = -1.0F + MathHelper.sin(t);
		float v = 0.0F;
		// t exceeds pi only when wave(r) is above 0.5, and only then is a slow extra bob of
		// amplitude 0.7 added.
		if (t > 3.1415927F) {
			v = MathHelper.sin(ageInTicks * 0.1F) * 0.7F;
		}

		bodyModel.setRotationPoint(0.0F, 16.0F + MathHelper.sin(t) * 8.0F + v, 0.0F);
		if (entity.wave(r) > 0.3F) {
			// The tilt is u to the fourth power times pi/8, so with u = -1 it is pi/8.
			bodyModel.rotateAngleX = u * u * u * u * 3.1415927F * 0.125F;
		} else {
			bodyModel.rotateAngleX = 0.0F;
		}

		// 0.017453292 converts degrees to radians, so a pitch of 90 gives about 1.571.
		tailModel.rotateAngleX = headPitch * 0.017453292F;
		tailModel.rotateAngleY = (entity.yaw - 180.0F - entity.bodyYaw) * 0.017453292F;
	}

	@Override
	public Iterable<ModelPart> getParts() {
		return ImmutableList.of(headModel, bodyModel);
	}

	public ModelPart getHead() {
		return headModel;
	}

	public ModelPart getBody() {
		return bodyModel;
	}

	public ModelPart getTail() {
		return tailModel;
	}

	@Override
	public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		setRotationAngles((T) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	@Override
	public void render(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole render to wrap and skips the sample loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double d = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double e = 0.0;
			double value;
			int k;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, e sits tolerance/1000 below the first sample d.
				e = d - InterpolationSearch.tolerance * 0.001;
				// advance while the following sample is still below the first one
				for (k = start; k < count - 1 && SampleTable.points[k + 1] < d; ++k) {
				}
				value = d;
			} else {
				// In ACTIVE, the segment spans the rounded tolerance in samples, e.g. tolerance 4
				// from start 0 gives k = 3.
				k = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (k < count) {
					e = SampleTable.points[k];
				}
			}

			int next;
			if (k >= count) {
				next = InterpolationSearch.phase == Phase.ACTIVE ? k + 1 : start;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = e;
					} else {
						// Any mode other than CURRENT or START takes the midpoint of e and value.
						value = 0.5 * (e + value);
					}
				}

				boolean ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < d;
				if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
					InterpolationSearch.wrap(sampler, value, start, k);
					next = k + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					next = start + 1;
				}
			}

			start = next;
			// The loop ends once the next start passes the last index.
			if (next > count - 1) {
				return;
			}
		}
	}
}
