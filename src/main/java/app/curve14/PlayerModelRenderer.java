/*
 * Builds a layered model tree and animates and samples it. The constructor hangs a small box under
 * the nose part, and puts the body and nose under a rebuilt head. Under the body it nests a chain
 * of three shrinking boxes. setupAnim sways the nose from tick count and walk speed, unless the
 * sneaking flag set by setSneaking pins it to a fixed pose. renderPath steps through SampleTable
 * points in segments, as InterpolationSearch state directs.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.render.Entity;

import app.curve8.ModelPart;

import app.curve13.HumanoidModel;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PlayerModelRenderer<T extends Entity> extends HumanoidModel<T> {
	private final ModelPart rootModel;
	/**
	 * Read only in setupAnim, where true replaces the computed sway with a fixed lowered pose.
	 */
	private boolean sneaking;
	private static String[] nameCache;

	public PlayerModelRenderer(float modelSize) {
		super(modelSize, 64, 128);
		this.rootModel = new ModelPart(this).setTexSize(64, 128);
		this.rootModel.setPos(0.0F, -2.0F, 0.0F);
		this.rootModel.texOffs(0, 0).addBox(0.0F, 3.0F, -6.75F, 1.0F, 1.0F, 1.0F, -0.25F);
		this.nose.addChild(this.rootModel);
		this.head = new ModelPart(this).setTexSize(64, 128);
		this.head.setPos(0.0F, 0.0F, 0.0F);
		this.head.texOffs(0, 0).addBox(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, modelSize);
		this.body = new ModelPart(this).setTexSize(64, 128);
		this.body.setPos(-5.0F, -10.03125F, -5.0F);
		this.body.texOffs(0, 64).addBox(0.0F, 0.0F, 0.0F, 10.0F, 2.0F, 10.0F);
		this.head.addChild(this.body);
		this.head.addChild(this.nose);
		// Each of the next three boxes is a child of the one before, so the rotations add up; the
		// tilt doubles at each step.
		ModelPart upperPart = (new ModelPart(this)).setTexSize(64, 128);
		upperPart.setPos(1.75F, -4.0F, 2.0F);
		upperPart.texOffs(0, 76).addBox(0.0F, 0.0F, 0.0F, 7.0F, 4.0F, 7.0F);
		upperPart.xRot = -0.05235988F;
		upperPart.yRot = 0.02617994F;
		this.body.addChild(upperPart);
		ModelPart topPart = (new ModelPart(this)).setTexSize(64, 128);
		topPart.setPos(1.75F, -4.0F, 2.0F);
		topPart.texOffs(0, 87).addBox(0.0F, 0.0F, 0.0F, 4.0F, 4.0F, 4.0F);
		topPart.xRot = -0.10471976F;
		topPart.yRot = 0.05235988F;
		upperPart.addChild(topPart);
		ModelPart tipPart = (new ModelPart(this)).setTexSize(64, 128);
		tipPart.setPos(1.75F, -2.0F, 2.0F);
		tipPart.texOffs(0, 95).addBox(0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 1.0F, 0.25F);
		tipPart.xRot = -0.20943952F;
		tipPart.yRot = 0.10471976F;
		topPart.addChild(tipPart);
	}

	@Override
	public void setupAnim(T player, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		super.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		this.nose.setPos(0.0F, -2.0F, 0.0F);
		// Taking the tick count modulo 10 repeats the sine input every ten ticks, scaled by
		// walkSpeed; 0.017453292 turns the 4.5 degree amplitude into radians.
		this.nose.xRot = MathHelper.sin(0.01f * (player.getTickCount() % 10) * player.walkSpeed) * 4.5F * 0.017453292F;
		this.nose.zRot = 0.0F;
		this.nose.yRot = MathHelper.cos(0.01f * (player.getTickCount() % 10) * player.walkSpeed) * 2.5F * 0.017453292F;
		// Applied after the sway so that sneaking fully overrides position and pitch.
		if (this.sneaking) {
			this.nose.setPos(0.0F, 1.0F, -1.5F);
			this.nose.xRot = -0.9F;
		}
	}

	public ModelPart getArmModel() {
		return this.nose;
	}

	public void setSneaking(boolean b) {
		this.sneaking = b;
	}

	@Override
	public void renderPath(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance would make the segment width below zero, so the whole sampler is passed
		// on in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		// Walks the sample table segment by segment and hands each segment on to the search
		while (true) {
			double low = 0.0;
			int index;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE the segment ends just before the first point not below points[0],
				// and low sits slightly under that first value.
				low = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				end = index;
			} else {
				// ACTIVE segments span tolerance points; tolerance 4.0 from start 0 gives end 3.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				// Guards the read when the last segment runs past the table; low then stays 0.0.
				if (index < count) {
					low = SampleTable.points[index];
				}
			}

			boolean advance = false;
			if (end < count) {
				// CURRENT keeps value, START takes low, any other mode takes the midpoint, for
				// example low 2.0 and value 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (low + value);
					} else {
						value = low;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Without a segment hand-off the walk moves one point; otherwise it resumes after end,
			// and it stops once start passes the last index.
			int next = InterpolationSearch.phase != Phase.ACTIVE && !advance ? start + 1 : end + 1;
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
