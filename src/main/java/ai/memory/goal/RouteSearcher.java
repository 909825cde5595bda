/*
 * When a neighbouring block changes, the block runs a breadth-first sweep of nearby water from its
 * own position. If the sweep cleared or counted anything, the block replaces itself with the
 * SOURCE default state and notifies the world with the TARGET block. flatten is separate: it walks
 * the shared SampleTable points and sends samples to InterpolationSearch singly or as index
 * ranges, as set by its static tolerance, phase and mode.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.Queue;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.CurveFitConfig;

import app.curve20.World;

import app.geometry.ItemBehavior;
import app.geometry.Blocks;

import app.codec.Material;
import app2.Direction;

import app.search2.Bounds;

import app.curve15.ItemSlotBehavior;

import app4.SampleTable;
import app4.Axis;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;
import app.curve18.QueueEntry;

import app.math.InterpolationSearch;

public class RouteSearcher extends Block {
	private static String[] stringPool;

	public RouteSearcher(TextStyle style) {
		super(style);
	}

	@Override
	public void onNeighborChanged(BlockState neighbor, World world, PackedVec3i pos, BlockState state, boolean moved) {
		if (!state.canSurviveOn(neighbor.getBlock())) {
			this.updateBlock(world, pos);
		}
	}

	@Override
	public void neighborChanged(BlockState state, World world, PackedVec3i pos, Block neighbor, PackedVec3i neighborPos, boolean moved) {
		this.updateBlock(world, pos);
		super.neighborChanged(state, world, pos, neighbor, neighborPos, moved);
	}

	public void updateBlock(World world, PackedVec3i pos) {
		if (this.search(world, pos)) {
			world.setBlock(pos, Blocks.SOURCE.getDefaultState(), 2);
			world.notifyNeighbors(2001, pos, Block.fromState(Blocks.TARGET.getDefaultState()));
		}
	}

	/**
	 * Returns true once any neighbour was counted, which lets updateBlock replace the block.
	 */
	private boolean search(World world, PackedVec3i start) {
		Queue<QueueEntry<PackedVec3i, Integer>> queue = Lists.newLinkedList();
		queue.add(new QueueEntry<>(start, 0));
		int removed = 0;

		// Breadth-first walk over the water around the start, up to 6 steps and about 64 blocks
		while (!queue.isEmpty()) {
			QueueEntry<PackedVec3i, Integer> entry = queue.poll();
			PackedVec3i current = entry.getFirst();
			int distance = entry.getSecond();

			for (Direction direction : Direction.values()) {
				PackedVec3i neighborPos = current.offset(direction);
				BlockState state = world.getBlockState(neighborPos);
				Bounds fluid = world.getBounds(neighborPos);
				CurveFitConfig material = state.getMaterial();
				// Only water positions are handled; one of three branches counts them and queues
				// them further.
				if (fluid.is(Material.WATER)) {
					if (!(state.getBlock() instanceof ItemBehavior)
							|| ((ItemBehavior) state.getBlock()).drain(world, neighborPos, state) == Axis.EMPTY) {
						if (!(state.getBlock() instanceof ItemSlotBehavior)) {
							// Other blocks count only if their material is one of the two
							// water-plant kinds; fillFrom runs before they become air.
							if (material == CurveFitConfig.WATER_PLANT || material == CurveFitConfig.REPLACEABLE_WATER_PLANT) {
								fillFrom(state, world, neighborPos,
										!state.getBlock().hasBlockEntity() ? null : world.getBlockEntity(neighborPos));
								world.setBlock(neighborPos, Blocks.AIR.getDefaultState(), 3);
								++removed;
								// Entries at distance 6 are still expanded but queue nothing, so
								// reached positions lie up to 7 steps from the start.
								if (distance < 6) {
									queue.add(new QueueEntry<>(neighborPos, distance + 1));
								}
							}
						} else {
							world.setBlock(neighborPos, Blocks.AIR.getDefaultState(), 3);
							++removed;
							if (distance < 6) {
								queue.add(new QueueEntry<>(neighborPos, distance + 1));
							}
						}
					} else {
						++removed;
						if (distance < 6) {
							queue.add(new QueueEntry<>(neighborPos, distance + 1));
						}
					}
				}
			}

			// The limit is checked only after all directions of an entry, so removed can end above
			// 65.
			if (removed > 64) {
				break;
			}
		}

		return removed > 0;
	}

	@Override
	public void flatten(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole block to InterpolationSearch and skips the per-sample
		// loop.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int index = 0;
		int count = CurveSampler.count();
		// limit stays fixed at the first point for the whole loop.
		double limit = SampleTable.points[0];
		Profiler.mark();

		do {
			double next = 0.0D;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = limit - InterpolationSearch.tolerance * 0.001D;
				end = index;
				// Outside ACTIVE, end stops at count - 1, so end < count holds and a draw happens
				// on every pass.
				while (end < count - 1 && SampleTable.points[end + 1] < limit) {
					++end;
				}
				value = limit;
			} else {
				// In ACTIVE the group spans floor(tolerance) samples; tolerance 3.7 at index 0
				// gives end 2 and covers samples 0 to 2.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			// Set when the samples from index to end are drawn as one range
			boolean ranged = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = next;
					} else {
						// For any mode other than CURRENT or START, value is the midpoint, e.g.
						// value 2 and next 4 give 3.
						value = 0.5D * (next + value);
					}
				}

				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < limit;
				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
				// The index moves past the group in COUNT phase or after a ranged draw, otherwise one sample on.
				index = end + 1;
			} else {
				++index;
			}
		} while (index < count);
	}
}
