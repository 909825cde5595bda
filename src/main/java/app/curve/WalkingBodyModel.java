/*
 * A three-part walking body: the constructor places a head block and two leg blocks,
 * setRotationAngles swings the legs and lifts all three parts from limbSwing, and render walks the
 * shared SampleTable and emits ranges or single values to InterpolationSearch according to its
 * static tolerance, phase and mode.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class WalkingBodyModel<T extends Entity> extends ModelBase<T>
{
	private static String[] sharedStrings;

	private final ModelPart head;
	private final ModelPart leftLeg;
	private final ModelPart rightLeg;

	public WalkingBodyModel()
	{
		head = new ModelPart(this, 0, 0);
		head.setPos(-5.0F, 22.0F, -5.0F);
		head.addBox(0.0F, 0.0F, 0.0F, 10.0F, 12.0F, 10.0F);
		leftLeg = new ModelPart(this, 40, 0);
		leftLeg.setPos(1.5F, 22.0F, -4.0F);
		leftLeg.addBox(0.0F, 0.0F, 0.0F, 4.0F, 14.0F, 8.0F);
		rightLeg = new ModelPart(this, 40, 0);
		rightLeg.setPos(-1.5F, 22.0F, 4.0F);
		rightLeg.addBox(0.0F, 0.0F, 0.0F, 4.0F, 14.0F, 8.0F);
	}

	@Override
	public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// walk is capped at 1 and then eased; limbSwing 0.25 gives walk 0.5, then 1 - 0.125 =
		// 0.875.
		float walk = limbSwing * 2.0F;
		if (walk > 1.0F)
			walk = 1.0F;
		walk = 1.0F - walk * walk * walk;
		// The legs mirror each other around pi, each tilting up to 0.35 pi at walk 1.
		leftLeg.xRot = 3.1415927F - walk * 0.35F * 3.1415927F;
		rightLeg.xRot = 3.1415927F + walk * 0.35F * 3.1415927F;
		rightLeg.yRot = 3.1415927F;
		// The sum is scaled by 7.2 (0.6 * 12), and the parts are set 24 minus that value.
		float bob = (limbSwing + MathHelper.cos(limbSwing * 2.7F)) * 0.6F * 12.0F;
		leftLeg.y = 24.0F - bob;
		// All three parts share one height, so they rise and fall together.
		rightLeg.y = leftLeg.y;
		head.y = leftLeg.y;
	}

	@Override
	public Iterable<ModelPart> getParts()
	{
		return ImmutableList.of(head, leftLeg, rightLeg);
	}

	@Override
	public void render(CurveSampler curveSampler, CurveFlattener flattener)
	{
		// Without a tolerance the whole sampler is handed over in one call
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		for (; ; )
		{
			double lo = 0.0;
			double hi;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				lo = target - InterpolationSearch.tolerance * 0.001;
				hi = target;
				int j;
				// The scan stops at the last sample before target, or at count - 1.
				for (j = start; j < count - 1 && SampleTable.points[j + 1] < target; ++j)
				{
				}
				index = j;
			}
			else
			{
				// The floored tolerance sets the window length in samples: tolerance 3.0 with
				// start 2 gives index 4, hi = points[2] and lo = points[4].
				int j = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				hi = SampleTable.points[start];
				index = j;
				if (j < count)
					lo = SampleTable.points[j];
			}
			boolean advance = false;
			// If index is past the end, nothing is emitted, but start still moves on below.
			if (index < count)
			{
				// The mode decides which bound, or their mean, is emitted
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						hi = 0.5 * (lo + hi);
					else
						hi = lo;
				}
				// A range is only emitted in PENDING while the start sample lies below target.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(curveSampler, hi, start, index);
				else
					InterpolationSearch.wrap(CurveSampler.current(), hi, 0.0);
			}
			// Start moves past index when a range was emitted, otherwise one sample on.
			int nextStart = InterpolationSearch.phase == Phase.ACTIVE || advance ? index + 1 : start + 1;
			start = nextStart;
			if (nextStart > count - 1)
				return;
		}
	}
}
