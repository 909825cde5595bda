/*
 * Drives a ranged attack for a floating entity and also fits curve segments over a shared sample
 * table. While the player is in range and visible, a step counter rises on each update; a warning
 * sound plays at 10, and at 20 a projectile is launched toward the player and the counter drops to
 * -40 as a cooldown. Out of sight, the counter decays toward zero. fitSegment walks
 * SampleTable.points in index ranges chosen by the static InterpolationSearch settings and hands
 * each range or single value to InterpolationSearch.wrap.
 */
package app.curve7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.curve10.BaseCurveFitter;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import app10.world.Segment7;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.World;
public class PathSampler extends BaseCurveFitter {

	private static String[] strings;
	private final FloatingMob world;
	public int step;

	public PathSampler(final FloatingMob target) {
		super();
		this.world = target;
	}

	@Override
	public boolean computeActive() {
		Creature player = this.world.getPlayer();
		// Without a player there is nothing to target, so the behaviour stays inactive; update3
		// depends on this because it uses the player without a null check.
		if (player == null) return false;
		
		return true;
	}

	@Override
	public void reset() {
		this.step = 0;
	}

	@Override
	public void refresh() {
		// The expression is always false, so refresh clears the flag that update3 otherwise sets
		// while the step is above 10.
		this.world.setFlag(0 > 0);
	}

	@Override
	public void update3() {
		final Creature location = this.world.getPlayer();
		
		// Comparing the squared distance against 4096 avoids a square root and means the player
		// must be within 64 units.
		if (location.distanceToSqr(this.world) < 64 * 64 && this.world.canSee(location)) {
			final World manager = this.world.world;
			
			this.step++;
			if (this.step == 10 && this.world.isPaused() == false) {
				manager.playSound((AbstractCurveFiller) null, 1015, this.world.getTime(), 0);
			}
			
			if (this.step == 20) {
				final double params = 4;
				final Vec3 forward = this.world.createVec(1.0f);
				
				// direction from the point in front of this source to the target
				final double ex = location.getX() - (this.world.getX() + forward.x * params);
				final double ey = location.scaleY(0.5) - (0.5 + this.world.scaleY(0.5));
				final double ez = location.getZ() - (this.world.getZ() + forward.z * params);
				
				if (this.world.isPaused() == false) {
					manager.playSound((AbstractCurveFiller) null, 1016, this.world.getTime(), 0);
				}
				
				final Segment7 fireball = new Segment7(manager, this.world, ex, ey, ez);
				fireball.color = this.world.getColor();
				fireball.setPosition(this.world.getX() + forward.x * params, this.world.scaleY(0.5) + 0.5, fireball.getZ() + forward.z * params);
				
				manager.addEntity(fireball);
				// The negative value acts as a cooldown: starting from -40, it takes 60 visible
				// updates to reach 20 again, and the decay branch leaves negative values
				// untouched.
				this.step = -40;
			}
		} else if (this.step > 0) {
			this.step--;
		}
		
		// The flag is true only for steps 11 to 19, because step 20 is replaced by -40 before this
		// line runs.
		this.world.setFlag(this.step > 10);
	}
	
	@Override
	public void fitSegment(final CurveSampler sampler, final CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		final int total = CurveSampler.count();
		final double first = SampleTable.points[0];
		int start = 0;
		
		Profiler.mark();
		
		do {
			double low = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				low = first - InterpolationSearch.tolerance * 0.001;
				int index = start;
				// The scan moves forward only while the next point lies below the first sample, so
				// end stops at the last point of that leading run; with no such run, end equals
				// start.
				while (index < total - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				end = index;
			} else {
				// For example, if toInt gives 3 and start is 0, the range covers samples 0 to 2
				// and the next pass starts at 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < total) {
					low = SampleTable.points[end];
				}
			}
			
			boolean leading = false;
			if (end < total) {
				// START keeps the value, END takes the lower one, any other mode averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					value = InterpolationSearch.mode == Mode.START ? low : 0.5 * (low + value);
				}
				leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// outside the active phase without a leading range the start index moves one sample on
			start = (InterpolationSearch.phase != Phase.ACTIVE && leading == false) ? start + 1 : end + 1;
		} while (start <= total - 1);
	}

}
