/*
 * Checks a start position with refine and, if it passes, grows two or three branches from it in
 * shuffled horizontal directions. Each branch makes a short lead walk, then a longer walk along
 * the strong direction, and stops where refine fails. fillDensity steps through SampleTable.points
 * from index 0. It groups the points into ranges or single samples by InterpolationSearch's
 * tolerance, phase and mode, and passes each one to InterpolationSearch.wrap.
 */
package timeline;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve10.MutableBlockPos;

import app2.Direction;

import app.path.Clock;

import app4.SampleTable;
import app4.DensitySampler;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.Directions;

import app.codec2.FeatureConfig;

public class ScatterFeature extends DensitySampler 
{

	public ScatterFeature(Codec<FeatureConfig> codec) 
	{
		super(codec);
	}

	@Override
	public boolean sampleInternal(RenderContext render, Random random, PackedVec3i pos, BlockState test) 
	{
		if(this.refine(render, random, pos, test))
		{
			Direction strongDirection = Directions.HORIZONTAL.pick(random);
			Direction weakDirection = strongDirection.opposite();
			Direction sideDirection = strongDirection.rotateLeft();
			
			// sideCount is 2 or 3, so subList keeps two or all three of the shuffled directions;
			// nextInt(2)=0 gives two branches.
			int sideCount = random.nextInt(2) + 2;
			List<Direction> directions = Lists.newArrayList(strongDirection, weakDirection, sideDirection);
			Collections.shuffle(directions, random);
			
			for(Direction direction : directions.subList(0, sideCount))
			{
				MutableBlockPos mutablePos = pos.toMutable();
				int leadLength = random.nextInt(2) + 1;
				
				mutablePos.move(direction);
				Direction forwardDirection;
				int distanceTarget;
				// A branch that is not the strong one may turn: Clock picks its direction or NONE
				// as the forward direction, and its main length is 3 to 5. The strong branch keeps
				// its direction and gets 2 to 4.
				if (direction != strongDirection)
				{
					mutablePos.move(Direction.NONE);
					Direction[] curveDirections = new Direction[] {direction, Direction.NONE};
					forwardDirection = Clock.choose(curveDirections, random);
					distanceTarget = random.nextInt(3) + 3;
				}
				else
				{
					forwardDirection = strongDirection;
					distanceTarget = random.nextInt(3) + 2;
				}
				
				// lead segment: follow the chosen direction while the position still qualifies
				int steps = 0;
				// Runs at most leadLength steps, which is 1 or 2, and stops early once refine
				// rejects the current position.
				while(steps < leadLength && this.refine(render, random, mutablePos, test))
				{
					mutablePos.move(forwardDirection);
					++steps;
				}
				
				mutablePos.move(forwardDirection.offset());
				mutablePos.move(Direction.NONE);
				
				// main segment: always continues along the strong direction
				steps = 0;
				// Moves first and then tests, so the walk ends at the first position refine
				// rejects; about a quarter of accepted steps add a NONE move.
				while(steps < distanceTarget)
				{
					mutablePos.move(strongDirection);
					if(!this.refine(render, random, mutablePos, test))
					{
						break;
					}
					if(random.nextFloat() < 0.25F)
					{
						mutablePos.move(Direction.NONE);
					}
					++steps;
				}
			}
			
			// Returns true whenever the start qualified, however short the branches turned out.
			return true;
		}
		
		return false;
	}

	@Override
	public void fillDensity(CurveSampler sampler, CurveFlattener flattener) 
	{
		// With zero tolerance the range loop is skipped and the whole sampler goes to wrap.
		if(InterpolationSearch.tolerance == 0D)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int startIndex = 0;
		int pointCount = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		
		while(true)
		{
			double target = 0D;
			int endIndex;
			double value;
			
			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, target lies tolerance*0.001 below first (tolerance 5 gives
				// first-0.005), and the range takes in the following points that are below first.
				target = first - InterpolationSearch.tolerance * 0.001D;
				endIndex = startIndex;
				while(endIndex < pointCount - 1 && SampleTable.points[endIndex + 1] < first)
				{
					++endIndex;
				}
				value = first;
			}
			else
			{
				// In ACTIVE, a range covers round(tolerance) points: tolerance 3 from start 4 ends
				// at 6. Past the table end nothing is emitted.
				endIndex = MathUtil.round(InterpolationSearch.tolerance) + startIndex - 1;
				value = SampleTable.points[startIndex];
				if(endIndex < pointCount)
				{
					target = SampleTable.points[endIndex];
				}
			}
			
			boolean ranged = false;
			if(endIndex < pointCount)
			{
				// CURRENT keeps value, START uses target, and any other mode uses their midpoint.
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
					{
						value = 0.5D * (target + value);
					}
					else
					{
						value = target;
					}
				}
				
				// In PENDING, a start point below first is also emitted as a range.
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || ranged)
				{
					InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0D);
				}
			}
			
			// move past the emitted range; otherwise one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || ranged)
			{
				startIndex = endIndex + 1;
			}
			else
			{
				++startIndex;
			}
			
			// The loop ends once startIndex passes the last point.
			if(startIndex > pointCount - 1)
			{
				return;
			}
		}
	}
}
