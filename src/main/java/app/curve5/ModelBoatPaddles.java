/*
 * Builds a model of seven thin boxes, poses them from one angle derived from a position and a time
 * value, and draws them in list order. It also flattens a curve by walking SampleTable.points in
 * runs, driven by the static tolerance, phase and mode held in InterpolationSearch.
 */
package app.curve5;

import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve18.CurveSampler;
import app.curve3.CurveFlattener;
import app.curve8.ModelPart;
import app.math.InterpolationSearch;
import app.search2.SplinePath;
import app4.MathHelper;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class ModelBoatPaddles extends CurveFlattener {
	private final ModelPart leftPaddle;
	private final ModelPart rightPaddle;
	private final ModelPart leftSide;
	private final ModelPart rightSide;
	private final ModelPart leftBack;
	private final ModelPart rightBack;
	private final ModelPart seat;
	private final List<ModelPart> allParts;

	public ModelBoatPaddles() {
		super(Direction::forBits);

		leftPaddle = new ModelPart(64, 32, 0, 0)
				.addBox(-6.0F, -5.0F, -0.005F, 6.0F, 10.0F, 0.005F);
		rightPaddle = new ModelPart(64, 32, 16, 0)
				.addBox(0.0F, -5.0F, -0.005F, 6.0F, 10.0F, 0.005F);
		seat = new ModelPart(64, 32, 12, 0)
				.addBox(-1.0F, -5.0F, 0.0F, 2.0F, 10.0F, 0.005F);
		leftSide = new ModelPart(64, 32, 0, 10)
				.addBox(0.0F, -4.0F, -0.99F, 5.0F, 8.0F, 1.0F);
		rightSide = new ModelPart(64, 32, 12, 10)
				.addBox(0.0F, -4.0F, -0.01F, 5.0F, 8.0F, 1.0F);
		leftBack = new ModelPart(64, 32, 24, 10)
				.addBox(0.0F, -4.0F, 0.0F, 5.0F, 8.0F, 0.005F);
		// Same arguments as leftBack, so the two backs are identical boxes that differ only in the
		// angle animatePaddles gives them.
		rightBack = new ModelPart(64, 32, 24, 10)
				.addBox(0.0F, -4.0F, 0.0F, 5.0F, 8.0F, 0.005F);
		// Drawing follows this order, and the list cannot be changed after it is built.
		allParts = ImmutableList.of(leftPaddle, rightPaddle, seat, leftSide, rightSide, leftBack, rightBack);

		// Pivots at z = -1 and z = +1 place the two paddles on either side of the seat.
		leftPaddle.setPivot(0.0F, 0.0F, -1.0F);
		rightPaddle.setPivot(0.0F, 0.0F, 1.0F);
		// A quarter turn about the upright axis sets the spine across, between the covers' hinges.
		seat.rotateAngle = 1.5707964F;
	}

	@Override
	public void render(SplinePath matrices, Brush2 light, int packedLight, int packedOverlay, float limbSwing, float limbSwingAmount, float ageInTicks, float scale) {
		renderModel(matrices, light, packedLight, packedOverlay, limbSwing, limbSwingAmount, ageInTicks, scale);
	}

	public void renderModel(SplinePath matrices, Brush2 light, int packedLight, int packedOverlay, float limbSwing, float limbSwingAmount, float ageInTicks, float scale) {
		allParts.forEach(modelRenderer -> modelRenderer.renderPart(matrices, light, packedLight, packedOverlay, limbSwing, limbSwingAmount, ageInTicks, scale));
	}

	public void animatePaddles(float paddlePositionIn, float paddleRotationLeft, float paddleRotationRight, float time) {
		float amplitude = time;
		// The sine term moves the factor between 1.15 and 1.35, and time scales it; position 0
		// with time 1 gives angle 1.25, and time 0 flattens every part.
		float angle = ((0.1f * MathHelper.sin(paddlePositionIn*0.02f)) + 1.25f) * amplitude;

		leftPaddle.rotateAngle = 3.1415927F + angle;
		rightPaddle.rotateAngle = -angle;
		leftSide.rotateAngle = +angle;
		rightSide.rotateAngle = -angle;
		// A rotation of 0 gives +angle, 1 gives -angle and 0.5 gives 0, so each back swings
		// linearly between the two sides.
		leftBack.rotateAngle = angle - 2f * angle * paddleRotationLeft;
		rightBack.rotateAngle = angle - 2f * angle * paddleRotationRight;

		leftSide.pivotOffset = MathHelper.sin(angle);
		rightSide.pivotOffset = MathHelper.sin(angle);
		leftBack.pivotOffset = MathHelper.sin(angle);
		rightBack.pivotOffset = MathHelper.sin(angle);
	}

	@Override
	protected void flatten(CurveSampler sampler, app.geom.CurveFlattener target) {
		// With zero tolerance the whole sampler goes to InterpolationSearch in one call and no
		// runs are scanned.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while(true) {
			double next = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Outside ACTIVE, the run grows while the following point stays below the first
				// sample.
				while(end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In ACTIVE the run spans floor(tolerance) samples; tolerance 4.7 from start 0
				// gives end 3.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean matched = false;
			// When end passes the table, nothing is emitted for this start, but the scan still
			// advances.
			if(end < count) {
				// pick the start value, the end value or their midpoint
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode == Mode.START) {
						value = next;
					} else {
						value = 0.5 * (next + value);
					}
				}

				// A match is only possible in PENDING, for a start point below the first sample;
				// it sends the whole run as a range.
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// advance past the range when it was emitted by index or matched, otherwise one sample
			// on
			int nextStart = InterpolationSearch.phase != Phase.ACTIVE && !matched ? start + 1 : end + 1;
			start = nextStart;
			// The loop ends once the next start passes the last index, so every start is visited
			// at most once.
			if(nextStart > count - 1) {
				return;
			}
		}
	}
	
}
