/*
 * Defines a four-legged model: a head with ear and snout children, a body with a tail child, and
 * four legs, exposed as separate head and body part lists. applyPoseAnimation first writes a base
 * pose, then overrides it for the first matching state: flying, sitting or standing. animateState
 * layers head look, sitting sway, flying jitter and an attack leg waggle on top, and the attack
 * waggle advances the animTime field kept across calls. renderTrail walks the shared sample table
 * in windows, steered by the static tolerance, phase and mode of InterpolationSearch. The Entity
 * overloads cast and forward to the typed methods.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.curve6.BaseModel;

import app.render.Entity;

import app.curve8.ModelPart;
import app.curve9.Canvas;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * T is the entity type the typed overloads receive; the casts in the Entity overloads are
 * unchecked and erase to Canvas, so a non-Canvas entity fails there with a ClassCastException.
 */
public class CreatureModel<T extends Canvas> extends BaseModel {

	public final ModelPart head;
	private final ModelPart leftEar;
	private final ModelPart rightEar;
	private final ModelPart snout;
	private final ModelPart body;
	private final ModelPart rightFrontLeg;
	private final ModelPart leftFrontLeg;
	private final ModelPart rightHindLeg;
	private final ModelPart leftHindLeg;
	private final ModelPart tail;
	/**
	 * Only grows, by 0.67 per animateState call while attacking, and sets the attack waggle phase;
	 * nothing shown resets it.
	 */
	private float animTime;

	public CreatureModel() {
		super(true, 8.0F, 3.35F);
		textureWidth = 48;
		textureHeight = 32;
		head = new ModelPart(this, 1, 5);
		head.addBox(-3.0F, -2.0F, -5.0F, 8.0F, 6.0F, 6.0F);
		head.setRotationPoint(-1.0F, 16.5F, -3.0F);
		leftEar = new ModelPart(this, 8, 1);
		leftEar.addBox(-3.0F, -4.0F, -4.0F, 2.0F, 2.0F, 1.0F);

		rightEar = new ModelPart(this, 15, 1);
		rightEar.addBox(3.0F, -4.0F, -4.0F, 2.0F, 2.0F, 1.0F);
		snout = new ModelPart(this, 6, 18);
		snout.addBox(-1.0F, 2.01F, -8.0F, 4.0F, 2.0F, 3.0F);
		// Attached as head children so they move with the head rather than being listed
		// separately.
		head.addChild(leftEar);
		head.addChild(rightEar);
		head.addChild(snout);
		body = new ModelPart(this, 24, 15);
		body.addBox(-3.0F, 3.999F, -3.5F, 6.0F, 11.0F, 6.0F);
		body.setRotationPoint(0.0F, 16.0F, -6.0F);
		final float inflate = 0.001F;
		rightFrontLeg = new ModelPart(this, 13, 24);
		rightFrontLeg.addBox(2.0F, 0.5F, -1.0F, 2.0F, 6.0F, 2.0F, inflate);
		rightFrontLeg.setRotationPoint(-5.0F, 17.5F, 7.0F);
		leftFrontLeg = new ModelPart(this, 4, 24);
		leftFrontLeg.addBox(2.0F, 0.5F, -1.0F, 2.0F, 6.0F, 2.0F, inflate);
		leftFrontLeg.setRotationPoint(-1.0F, 17.5F, 7.0F);
		rightHindLeg = new ModelPart(this, 13, 24);
		rightHindLeg.addBox(2.0F, 0.5F, -1.0F, 2.0F, 6.0F, 2.0F, inflate);
		rightHindLeg.setRotationPoint(-5.0F, 17.5F, 0.0F);
		leftHindLeg = new ModelPart(this, 4, 24);
		leftHindLeg.addBox(2.0F, 0.5F, -1.0F, 2.0F, 6.0F, 2.0F, inflate);
		leftHindLeg.setRotationPoint(-1.0F, 17.5F, 0.0F);
		tail = new ModelPart(this, 30, 0);
		tail.addBox(2.0F, 0.0F, -1.0F, 4.0F, 9.0F, 5.0F);
		tail.setRotationPoint(-4.0F, 15.0F, -1.0F);
		body.addChild(tail);
	}

	@Override
	public Iterable<ModelPart> getHeadParts() {
		return ImmutableList.of(head);
	}

	@Override
	public Iterable<ModelPart> getBodyParts() {
		// Tail, ears and snout are not listed because they are children of body and head.
		return ImmutableList.of(body, rightFrontLeg, leftFrontLeg, rightHindLeg, leftHindLeg);
	}

	public void applyPoseAnimation(T entity, float swingAmount, float swingSpread, float ageInTicks) {
		// The base pose is written on every call, so values a sitting or standing pose set on an
		// earlier call are overwritten before the state branches run.
		body.rotateAngleX = 1.5707964F;
		tail.rotateAngleX = -0.05235988F;

		// Diagonal legs share a phase and the other pair is offset by pi, so they swing opposite;
		// with swingAmount 0 and swingSpread 1, right front gets 1.4 and left front gets -1.4.
		rightFrontLeg.rotateAngleX = MathHelper.cos(swingAmount * 0.6662F) * 1.4F * swingSpread;
		leftFrontLeg.rotateAngleX = MathHelper.cos(swingAmount * 0.6662F + 3.1415927F) * 1.4F * swingSpread;
		rightHindLeg.rotateAngleX = MathHelper.cos(swingAmount * 0.6662F + 3.1415927F) * 1.4F * swingSpread;
		leftHindLeg.rotateAngleX = MathHelper.cos(swingAmount * 0.6662F) * 1.4F * swingSpread;
		head.setRotationPoint(-1.0F, 16.5F, -3.0F);
		head.rotateAngleY = 0.0F;
		head.rotateAngleZ = entity.getPitch(ageInTicks);
		rightFrontLeg.showModel = true;
		leftFrontLeg.showModel = true;
		rightHindLeg.showModel = true;
		leftHindLeg.showModel = true;
		body.setRotationPoint(0.0F, 16.0F, -6.0F);
		body.rotateAngleZ = 0.0F;
		rightFrontLeg.setRotationPoint(-5.0F, 17.5F, 7.0F);
		leftFrontLeg.setRotationPoint(-1.0F, 17.5F, 7.0F);
		// Flying, sitting and standing are exclusive in this order, so an entity reporting both
		// flying and sitting gets the flying pose.
		if (entity.isFlying()) {
			body.rotateAngleX = 1.6755161F;
			float bob = entity.getBob(ageInTicks);
			// The same bob offset is added to the body and head heights so both rise and fall
			// together.
			body.setRotationPoint(0.0F, 16.0F + entity.getBob(ageInTicks), -6.0F);
			head.setRotationPoint(-1.0F, 16.5F + bob, -3.0F);
			head.rotateAngleY = 0.0F;
		} else if (entity.isSitting()) {
			body.rotateAngleZ = -1.5707964F;
			body.setRotationPoint(0.0F, 21.0F, -6.0F);
			tail.rotateAngleX = -2.6179938F;

			if (sneaking) {
				tail.rotateAngleX = -2.1816616F;
				body.setRotationPoint(0.0F, 21.0F, -2.0F);
			}

			head.setRotationPoint(1.0F, 19.49F, -3.0F);
			head.rotateAngleX = 0.0F;
			head.rotateAngleY = -2.0943952F;
			head.rotateAngleZ = 0.0F;
			// Legs are hidden for the whole sitting pose and shown again by the base pose on the
			// next call.
			rightFrontLeg.showModel = false;
			leftFrontLeg.showModel = false;
			rightHindLeg.showModel = false;
			leftHindLeg.showModel = false;
		} else if (entity.isStanding()) {
			body.rotateAngleX = 0.5235988F;
			body.setRotationPoint(0.0F, 9.0F, -3.0F);
			tail.rotateAngleX = 0.7853982F;
			tail.setRotationPoint(-4.0F, 15.0F, -2.0F);
			head.setRotationPoint(-1.0F, 10.0F, -0.25F);
			head.rotateAngleX = 0.0F;
			head.rotateAngleY = 0.0F;
			if (sneaking) {
				head.setRotationPoint(-1.0F, 13.0F, -3.75F);
			}
			rightFrontLeg.rotateAngleX = -1.3089969F;
			rightFrontLeg.setRotationPoint(-5.0F, 21.5F, 6.75F);
			leftFrontLeg.rotateAngleX = -1.3089969F;
			leftFrontLeg.setRotationPoint(-1.0F, 21.5F, 6.75F);
			rightHindLeg.rotateAngleX = -0.2617994F;
			leftHindLeg.rotateAngleX = -0.2617994F;
		}
	}

	public void animateState(T entity, float swingAmount, float swingSpread, float ageInTicks, float netHeadYaw, float headPitch) {
		// Head look is skipped while sitting, attacking or flying; 0.017453292 converts degrees to
		// radians, so 90 degrees becomes about 1.571.
		if (!entity.isSitting() && !entity.isAttacking() && !entity.isFlying()) {
			head.rotateAngleX = headPitch * 0.017453292F;
			head.rotateAngleY = netHeadYaw * 0.017453292F;
		}

		if (entity.isSitting()) {
			head.rotateAngleX = 0.0F;
			head.rotateAngleY = -2.0943952F;
			// Slow sway with amplitude 1/22, about 0.045 radians.
			head.rotateAngleZ = MathHelper.cos(ageInTicks * 0.027F) / 22.0F;
		}

		if (entity.isFlying()) {
			float movement = MathHelper.cos(ageInTicks) * 0.01F;
			body.rotateAngleY = movement;
			rightFrontLeg.rotateAngleZ = movement;
			leftFrontLeg.rotateAngleZ = movement;
			// Hind legs take half the body's jitter.
			rightHindLeg.rotateAngleZ = movement / 2.0F;
			leftHindLeg.rotateAngleZ = movement / 2.0F;
		}

		if (entity.isAttacking()) {
			final float t = 0.1F;
			// Advances per call rather than from ageInTicks, so waggle speed follows how often
			// this runs; amplitude is 0.1.
			animTime += 0.67F;
			rightFrontLeg.rotateAngleX = MathHelper.cos(animTime * 0.4662F) * t;
			leftFrontLeg.rotateAngleX = MathHelper.cos(animTime * 0.4662F + 3.1415927F) * t;
			rightHindLeg.rotateAngleX = MathHelper.cos(animTime * 0.4662F + 3.1415927F) * t;
			leftHindLeg.rotateAngleX = MathHelper.cos(animTime * 0.4662F) * t;
		}
	}

	@Override
	public void renderTrail(CurveSampler tool, CurveFlattener output) {
		if (InterpolationSearch.tolerance == 0.0) {
			// With zero tolerance the whole job is handed to wrap and no windowing happens.
			InterpolationSearch.wrap(this, tool);
			return;
		}

		int start = 0;
		final int count = CurveSampler.count();
		// The reference time is fixed at the first sample for the whole loop.
		double time = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			int found;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, next lies tolerance thousandths before the reference time and
				// found is the last index at or after start whose following sample is not below
				// it.
				next = time - InterpolationSearch.tolerance * 0.001;
				int index = start;
				// advance to the last sample that still lies before the current time
				while (index < count - 1 && SampleTable.points[index + 1] < time) {
					index++;
				}
				value = time;
				found = index;
			} else {
				// In ACTIVE the window spans floor(tolerance) samples: tolerance 3.7 at start 2
				// gives found 4, value points[2] and next points[4].
				found = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (found < count) {
					next = SampleTable.points[found];
				}
			}

			boolean indexed = false;
			if (found < count) {
				// CURRENT keeps value, START takes next, any other mode takes the midpoint, so
				// value 1 and next 3 give 2.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = next;
					} else {
						value = 0.5 * (next + value);
					}
				}

				// A PENDING window is used only when its first sample lies before the reference
				// time; otherwise a single point at the sampler's current position is emitted.
				indexed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
				if (InterpolationSearch.phase == Phase.ACTIVE || indexed) {
					InterpolationSearch.wrap(tool, value, start, found);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Start moves past the window only when a window was consumed; otherwise it moves
			// one sample on.
			int nextStart = InterpolationSearch.phase == Phase.ACTIVE || indexed ? found + 1 : start + 1;
			start = nextStart;
			// Ends once start passes the last index: count 5, ACTIVE and tolerance 3 visit starts
			// 0 and 3, and from 3 found is 5, so nothing is emitted and start 6 ends the loop.
			if (nextStart > count - 1) {
				return;
			}
		}
	}

	@Override
	public void applyPoseAnimation(Entity entity, float swingAmount, float swingSpread, float ageInTicks) {
		// Unchecked cast; see the class comment for what a wrong entity type does.
		applyPoseAnimation((T) entity, swingAmount, swingSpread, ageInTicks);
	}

	@Override
	public void animateState(Entity entity, float swingAmount, float swingSpread, float ageInTicks, float netHeadYaw, float headPitch) {
		animateState((T) entity, swingAmount, swingSpread, ageInTicks, netHeadYaw, headPitch);
	}

}
