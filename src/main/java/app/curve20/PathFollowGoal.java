/*
 * Lets a mob pick up a nearby block, and also splits a sample table into runs for curve fitting.
 * computeActive admits the goal only when the mob holds no block, the mob-griefing rule is on and
 * a one-in-twenty roll succeeds. update3 picks a random block near the mob and, if it is breakable
 * and first on the line of sight, puts it in the mob's hand and removes it from the world.
 * fitSegment walks SampleTable.points with an index and passes each run to
 * InterpolationSearch.wrap.
 */
package app.curve20;

import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve20.World;

import app2.Direction;

import app.curve10.BaseCurveFitter;

import app.curve11.RayTraceContext;

import app.curve15.Mode;

import app4.SampleTable;
import app4.MathHelper;

import app5.Mob;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.Direction2;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.CameraConfig;

public class PathFollowGoal extends BaseCurveFitter {
	private final Mob mob;

	public PathFollowGoal(Mob mob) {
		super();
		this.mob = mob;
	}

	@Override
	public boolean computeActive() {
		if (mob.getHeldBlock() == null) {
			if (!mob.level.getGameRules().getBoolean(Mode.MOB_GRIEFING))
				return false;

			// Only act on one tick in twenty on average
			return mob.random().nextInt(20) == 0;
		}
		return false;
	}

	@Override
	public void update3() {
		Random rand = mob.random();
		World world = mob.level;
		// x and z fall in [-2, 2) around the mob before flooring, and y in [0, 3) above it; e.g.
		// mob x 10.3 with nextDouble 0.9 gives floor(11.9) = 11.
		int x = MathHelper.floor(mob.getX() - 2.0 + rand.nextDouble() * 4.0);
		int y = MathHelper.floor(mob.getY() + rand.nextDouble() * 3.0);
		int z = MathHelper.floor(mob.getZ() - 2.0 + rand.nextDouble() * 4.0);

		PackedVec3i breakPos = new PackedVec3i(x, y, z);
		BlockState state = world.getBlockState(breakPos);
		Block block = state.getBlock();

		// The ray starts at the centre of the mob's column but at the target's height.
		Vec3 from = new Vec3(MathHelper.floor(mob.getX()) + 0.5, y + 0.5, MathHelper.floor(mob.getZ()) + 0.5);
		Vec3 to = new Vec3(x + 0.5, y + 0.5, z + 0.5);
		RayTraceContext context = new RayTraceContext(from, to, Direction2.COLLIDER, CameraConfig.NONE, mob);
		// The picked block must be the first one hit on the line of sight
		boolean firstHit = world.rayTrace(context).getBlockPos().equals(breakPos);

		if (block.isIn(Direction.MOB_BREAKABLE) && firstHit) {
			// The state was read before removal, so the mob holds the block as it was.
			mob.setHeldBlock(state);
			world.removeBlock(breakPos, false);
		}
	}

	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener segment) {
		// A zero tolerance hands the whole sampler to wrap with no stride.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int index = 0;
		int sampleLen = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			int end;
			double val;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The threshold sits tolerance/1000 below the first sample; tolerance 5 gives
				// first - 0.005.
				next = first - InterpolationSearch.tolerance * 0.001;
				end = index;
				// Skip ahead over samples that stay below the first one
				while (end < sampleLen - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				val = first;
			} else {
				// A run spans floor(tolerance) samples; tolerance 3.7 at index 4 gives end 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				val = SampleTable.points[index];
				if (end < sampleLen) {
					next = SampleTable.points[end];
				}
			}

			boolean hit = false;
			if (end < sampleLen) {
				// CURRENT keeps val, START takes next, and any other mode averages them; val 2 and
				// next 4 give 3.
				if (InterpolationSearch.mode != lib.base.core.state.Mode.CURRENT) {
					if (InterpolationSearch.mode != lib.base.core.state.Mode.START) {
						val = 0.5 * (next + val);
					} else {
						val = next;
					}
				}

				hit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
					InterpolationSearch.wrap(sampler, val, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), val, 0.0);
				}
			}

			// The index moves past end once samples were emitted or the search is active, otherwise
			// one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
				index = end + 1;
			} else {
				index++;
			}

			// Runs whose end passes the table emit nothing, but the index still advances until it
			// passes the last sample.
			if (index > sampleLen - 1) {
				return;
			}
		}
	}
}
