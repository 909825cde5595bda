/*
 * Builds a box model: a body carrying twelve small segments, a head and a three-link detail chain.
 * animateWings casts its entity and hands it to animateCreature, which turns the body, re-poses
 * the segments through poseWings, places the head toward a target and swings the chain. updatePath
 * walks SampleTable.points and passes windows or single points to InterpolationSearch.wrap,
 * choosing by the shared tolerance, phase and mode fields.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.curve.fit.Context;

import app.render.Entity;

import app.curve8.ModelPart;

import app.ai.goal.PatrolCreature;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;
import app.curve18.Vec3;

import app.math.InterpolationSearch;

public class WingModel extends ModelBase {

	private final ModelPart body;
	private final ModelPart head;
	/**
	 * poseWings counts to 12 literally and reads six twelve-entry tables, so this length must stay
	 * at twelve.
	 */
	private final ModelPart[] wingSegments = new ModelPart[12];

	private final ModelPart[] bodyDetails;

	public WingModel() {
		textureWidth = 64;
		textureHeight = 64;

		int part = 0;

		body = new ModelPart(this);
		body.setTextureOffset(part, 0).addBox(-6F, 10F, -8F, 12, 12, 16);
		body.setTextureOffset(part, 28).addBox(-8F, 10F, -6F, 2, 12, 12);
		body.setTextureOffset(part, 28).addBoxMirrored(6F, 10F, -6F, 2, 12, 12, true);
		body.setTextureOffset(16, 40).addBox(-6F, 8F, -6F, 12, 2, 12);
		body.setTextureOffset(16, 40).addBox(-6F, 22F, -6F, 12, 2, 12);

		for (int i = 0; i < wingSegments.length; i++) {
			wingSegments[i] = new ModelPart(this, 0, 0);
			wingSegments[i].addBox(-1F, -4.5F, -1F, 2, 9, 2);
			body.addChild(wingSegments[i]);
		}

		part = 8;

		head = new ModelPart(this, part, 0);
		head.addBox(-1F, 15F, 0F, 2, 2, 1);
		body.addChild(head);

		part = 40;

		bodyDetails = new ModelPart[3];
		bodyDetails[0] = new ModelPart(this, part, 0);
		bodyDetails[0].addBox(-2F, 14F, 7F, 4, 4, 8);

		bodyDetails[1] = new ModelPart(this, 0, part + 14);
		bodyDetails[1].addBox(0F, 14F, 0F, 3, 3, 7);

		bodyDetails[2] = new ModelPart(this);
		bodyDetails[2].setTextureOffset(part + 1, part - 8).addBox(0F, 14F, 0F, 2, 2, 6);
		bodyDetails[2].setTextureOffset(part - 15, part - 21).addBox(1F, 10.5F, 3F, 1, 9, 9);
		body.addChild(bodyDetails[0]);

		bodyDetails[0].addChild(bodyDetails[1]);
		bodyDetails[1].addChild(bodyDetails[2]);

		// Poses the segments before any animation call; with age 0 and amount 0, segment 0 sits at
		// (0, 8, 8).
		poseWings(0F, 0F);
	}

	@Override
	public Iterable<ModelPart> getParts() {
		// Every other part hangs below body as a child or grandchild.
		return ImmutableList.of(body);
	}

	public void animateCreature(PatrolCreature patrolCreature, float limbSwing,
			float limbSwingAmount, float ageInTicks, float headPitch, float headYaw) {
		// Fraction of the current tick, e.g. ageInTicks 10.4 with tickCount 10 gives 0.4.
		float partialTicks = ageInTicks - patrolCreature.tickCount;

		// 0.017453292 is pi/180, turning degrees into radians.
		body.rotateAngleX = headPitch * 0.017453292F;
		body.rotateAngleY = headYaw * 0.017453292F;
		// A lerped swing of 1 gives amount 0 and full spread; a swing of 0 gives 0.55, pulling
		// segments toward (0, 16, 0).
		poseWings(ageInTicks, (1F - patrolCreature.getLerpedSwing(partialTicks)) * 0.55F);

		head.rotationPointZ = -8.25F;

		Entity target = Context.getInstance().findNearestEntity();
		if (patrolCreature.isAngry()) {
			target = patrolCreature.findTarget();
		}
		// With no target the head keeps its previous X and Y.
		if (target != null) {
			Vec3 position = target.getPosition(0);
			Vec3 position2 = patrolCreature.getPosition(0);

			if (position.y - position2.y > 0) {
				head.rotationPointY = 0F;
			} else {
				head.rotationPointY = 1F;
			}

			Vec3 look = patrolCreature.getViewVector(0);
			Vec3 look2 = new Vec3(look.x, 0, look.z);
			Vec3 relativePos2 = new Vec3(position2.x - position.x, 0, position2.z - position.z);
			// Turns the flattened target-to-creature direction a quarter turn in yaw and dots it
			// with the flattened view vector, measuring how far the target lies to one side.
			double distance = look2.dotProduct(relativePos2
					.normalize().rotateYaw(1.5707964F));
			// Square root of the magnitude with the sign kept, doubled: 0.25 gives 1.0 and -0.25
			// gives -1.0.
			head.rotationPointX = MathHelper.sqrt((float) Math.abs(distance)) * 2F
					* (float) Math.signum(distance);
		}

		head.mirror = true;

		float angleLimbSwing = patrolCreature.getLerpedYaw(partialTicks);

		// The links tilt by 0.05, 0.1 and 0.15 of pi times one cosine; at cos 1 that is about
		// 0.16, 0.31 and 0.47 radians.
		bodyDetails[0].rotateAngleX = MathHelper.cos(angleLimbSwing) * 3.1415927F * 0.05F;
		bodyDetails[1].rotateAngleX = MathHelper.cos(angleLimbSwing) * 3.1415927F * 0.1F;
		bodyDetails[1].rotationPointX = -1.5F;
		bodyDetails[1].rotationPointY = 0.5F;
		bodyDetails[1].rotationPointZ = 14F;
		bodyDetails[2].rotateAngleX = MathHelper.cos(angleLimbSwing) * 3.1415927F * 0.15F;
		bodyDetails[2].rotationPointX = 0.5F;
		bodyDetails[2].rotationPointY = 0.5F;
		bodyDetails[2].rotationPointZ = 6F;
	}

	private static String[] labels;

	/**
	 * Each position is the sway offset times 1 + 0.01·sin(1.5·age + i) − amount, Y raised by 16;
	 * adding i staggers the pulses. At age 0 and amount 0.55, segment 2 lands near (3.67, 12.33,
	 * 0).
	 */
	private void poseWings(float ageInTicks, float amount) {
		for (int i = 0; i < 12; i++) {
			wingSegments[i].rotateAngleY = baseYaw[i] * 3.1415927F;
			wingSegments[i].rotateAngleX = basePitch[i] * 3.1415927F;
			wingSegments[i].rotateAngleZ = baseRoll[i] * 3.1415927F;
			wingSegments[i].rotationPointX = swayX[i]
					* (1F + MathHelper.sin(ageInTicks * 1.5F + i) * 0.01F - amount);
			wingSegments[i].rotationPointY = 16F + swayY[i]
					* (1F + MathHelper.sin(ageInTicks * 1.5F + i) * 0.01F - amount);
			wingSegments[i].rotationPointZ = swayZ[i]
					* (1F + MathHelper.sin(ageInTicks * 1.5F + i) * 0.01F - amount);
		}
	}

	 /**
	  * Angles are in half turns, scaled by pi in poseWings, so 1.75 means 1.75π radians.
	  */
	 static private final float[] baseYaw = new float[] { 1.75F,
	 0.25F,
	 0.00F,
	 0.0f, 0.50F, 0.5f, 0.5f, 0.5f, 1.25f, 0.75f, 0.0f, 0.0f };

	private static final float[] basePitch = new float[] { 0.00f, 0.00f, 0.00F, 0.0F, 0.25F, 1.75F, 1.25f,
			0.75F, 0.0f, 0F, 0.0f, 0.0F };

	private static final float[] baseRoll = new float[] { 0.00f, 0.00f, 0.25F, 1.75F, 0.00f, 0.0f, 0.00f, 0.0f,
			0.00f, 0F, 0.75F, 1.25f };

	/**
	 * Each segment has two offsets at ±8 and one at 0, placing the twelve on the edge midpoints of
	 * a 16-wide cube centred at (0, 16, 0).
	 */
	private static final float[] swayX = new float[] { 0f, 0f, 8F, -8F, -8F, 8f, 8f, -8f, 0f, 0, 8F, -8F };

	private static final float[] swayY = new float[] { -8f, -8f, -8F, -8f, 0f, 0f, 0f, 0f, 8F, 8f, 8F, 8F };

	private static final float[] swayZ = new float[] { 8F, -8F, 0f, 0f, -8F, -8f, 8f, 8F, 8F, -8F, 0f, 0f };

	@Override
	public void animateWings(Entity entity, float limbSwing, float limbSwingAmount,
			float ageInTicks, float headPitch, float headYaw) {
		// Any entity that is not a PatrolCreature makes this cast throw ClassCastException.
		animateCreature((PatrolCreature) entity, limbSwing, limbSwingAmount, ageInTicks,
				headPitch, headYaw);
	}

	@Override
	public void updatePath(CurveSampler sampler, CurveFlattener flattener) {
		// without a tolerance the model is handed over as a whole
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double time = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previous = 0.0;
			int index;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// previous sits tolerance thousandths before time, e.g. tolerance 5 and time 2.0
				// give 1.995.
				previous = time - InterpolationSearch.tolerance * 0.001;
				// advance to the last sample before the current time
				index = start;
				while (index < count - 1 && SampleTable.points[index + 1] < time) {
					index++;
				}
				value = time;
				end = index;
			} else {
				// The window spans tolerance samples: tolerance 4 from start 0 gives end 3.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				if (index < count) {
					previous = SampleTable.points[index];
				}
			}

			// A window running past the last sample is not wrapped. Resetting index to 0 keeps the
			// advance below at next = start + 1 outside STEP.
			if (end >= count) {
				index = 0;
			} else {
				// CURRENT keeps value, START takes previous, other modes take the midpoint; value
				// 2 and previous 6 give 4.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (previous + value);
					} else {
						value = previous;
					}
				}
				// index becomes a flag: 1 marks a pending start sample before time, sending the
				// range form of wrap.
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time) {
					index = 1;
				} else {
					index = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			int next;
			// A clear flag outside ACTIVE steps one sample; otherwise the walk jumps past end, so
			// an ACTIVE window past the table ends the loop.
			if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
				next = start + 1;
			} else {
				next = end + 1;
			}
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}

}
