/*
 * Builds one fixed structure piece inside a 13 by 14 by 13 box. tryCreateRoom makes a generator
 * only when a box at the given origin and direction has a valid size and overlaps no piece already
 * in the list. tick asks the parent Region for two more rooms, and tryMove writes all of the
 * piece's blocks in one pass; many calls cover blocks an earlier call already set, so the order of
 * the calls shapes the result. carvePath walks the shared SampleTable, in windows or one sample at
 * a time depending on InterpolationSearch's static phase, mode and tolerance, and passes each
 * result to InterpolationSearch.wrap.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve4.Region;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.Context2;
import app.curve11.RoomGenerator;

import app2.WorldGenLevel;
import app2.Direction4;

import app3.Callback;

import app.search2.ConnectingShapeBlock;

import ai.patrol.FeatureConfig3;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app7.Bounds2;
import app7.InventorySlot;

import app.math.InterpolationSearch;

public class MazeGenerator extends RoomGenerator {

	private static String[] labelNames;

	public MazeGenerator(int seed, BlockSetter box, Direction4 dir) {
		super(Behaviors.DEFAULT, seed);
		setOrientation(dir);
		this.bounds = box;
	}

	public MazeGenerator(Context2 context, Callback callback) {
		super(Behaviors.DEFAULT, callback);
	}

	@Override
	public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> siblings, Random rand) {
		// parent must be a Region or the cast throws ClassCastException; rooms are requested at
		// argument pairs (5, 3) and (5, 11), both with true.
		generateRoom((Region) parent, siblings, rand, 5, 3, true);
		generateRoom((Region) parent, siblings, rand, 5, 11, true);
	}

	public static MazeGenerator tryCreateRoom(List<AbstractLayoutEngine> context, int x, int y, int z,
			Direction4 dir, int seed) {

		// The offsets -5, -3, 0 shift the box from x, y, z, and the sizes 13, 14, 13 give local x
		// and z 0 to 12 and y 0 to 13, the range tryMove fills above its support columns.
		BlockSetter grid = BlockSetter.create(x, y, z, -5, -3, 0, 13, 14, 13, dir);

		MazeGenerator maze = null;
		// null comes back when the box has an invalid size or overlaps a piece already in context.
		if (isValidSize(grid) && AbstractLayoutEngine.findOverlapping(context, grid) == null) {
			maze = new MazeGenerator(seed, grid, dir);
		}

		return maze;
	}

	@Override
	public boolean tryMove(WorldGenLevel world, World2 region, FeatureConfig3 decorator, Random rand,
			BlockSetter region_, Bounds2 segments, PackedVec3i editOffsetObj) {

		// Box arguments run min x, y, z then max x, y, z in region_'s local space; this lays a
		// two-block wall slab at y 3 to 4 over the whole footprint.
		carveBlocks(world, region_, 0, 3, 0, 12, 4, 12, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		// FLOOR, used as air, empties everything above the slab, and the wall calls after it
		// rebuild the shell inside that space.
		carveBlocks(world, region_, 0, 5, 0, 12, 13, 12, Blocks.FLOOR.getDefaultState(),
				Blocks.FLOOR.getDefaultState(), false);
		carveBlocks(world, region_, 0, 5, 0, 1, 12, 12, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 11, 5, 0, 12, 12, 12, Blocks.WALL.getDefaultState(),
				Blocks.WALL.getDefaultState(), false);
		// The back wall at z 11 to 12 comes in three parts that leave x 5 to 7 open from y 5 to 8;
		// the front wall at z 0 to 1 repeats the same gap.
		carveBlocks(world, region_, 2, 5, 11, 4, 12, 12, Blocks.WALL.getDefaultState(),
				Blocks.WALL.getDefaultState(), false);
		carveBlocks(world, region_, 8, 5, 11, 10, 12, 12, Blocks.WALL.getDefaultState(),
				Blocks.WALL.getDefaultState(), false);
		carveBlocks(world, region_, 5, 9, 11, 7, 12, 12, Blocks.WALL.getDefaultState(),
				Blocks.WALL.getDefaultState(), false);
		carveBlocks(world, region_, 2, 5, 0, 4, 12, 1, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 8, 5, 0, 10, 12, 1, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 5, 9, 0, 7, 12, 1, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		// Ceiling slab at y 11 to 12 over x 2 to 10, z 2 to 10; the staircase loop later cuts air
		// through it.
		carveBlocks(world, region_, 2, 11, 2, 10, 12, 10, Blocks.WALL.getDefaultState(),
				Blocks.WALL.getDefaultState(), false);

		BlockState eastSouthFence = Blocks.FENCE.getDefaultState().with(InventorySlot.EAST, true)
				.with(InventorySlot.SOUTH, true);
		BlockState northWestFence = Blocks.FENCE.getDefaultState().with(InventorySlot.NORTH, true)
				.with(InventorySlot.WEST, true);
		BlockState northWestEastFence = northWestFence.with(InventorySlot.EAST, true);
		BlockState northWestSouthFence = northWestFence.with(InventorySlot.SOUTH, true);

		// Railing along the top of the outer walls
		for (int i = 1; i <= 11; i += 2) {
			// These fences land on wall blocks set above, replacing every other block of the y 10
			// to 11 band on all four sides.
			carveBlocks(world, region_, i, 10, 0, i, 11, 0, eastSouthFence, eastSouthFence, false);
			carveBlocks(world, region_, i, 10, 12, i, 11, 12, eastSouthFence, eastSouthFence, false);
			carveBlocks(world, region_, 0, 10, i, 0, 11, i, northWestFence, northWestFence, false);
			carveBlocks(world, region_, 12, 10, i, 12, 11, i, northWestFence, northWestFence, false);
			layoutChild(world, Blocks.WALL.getDefaultState(), i, 13, 0, region_);
			layoutChild(world, Blocks.WALL.getDefaultState(), i, 13, 12, region_);
			layoutChild(world, Blocks.WALL.getDefaultState(), 0, 13, i, region_);
			layoutChild(world, Blocks.WALL.getDefaultState(), 12, 13, i, region_);
			// Skipping i = 11 leaves position 12, a corner, to the corner fences after the loop;
			// position 0 is a corner too and is never reached since i starts at 1.
			if (i != 11) {
				layoutChild(world, eastSouthFence, i + 1, 13, 0, region_);
				layoutChild(world, eastSouthFence, i + 1, 13, 12, region_);
				layoutChild(world, northWestFence, 0, 13, i + 1, region_);
				layoutChild(world, northWestFence, 12, 13, i + 1, region_);
			}
		}

		layoutChild(world, Blocks.FENCE.getDefaultState().with(InventorySlot.NORTH, true)
				.with(InventorySlot.SOUTH, true), 0, 13, 0, region_);
		layoutChild(world, Blocks.FENCE.getDefaultState().with(InventorySlot.WEST, true)
				.with(InventorySlot.SOUTH, true), 0, 13, 12, region_);
		layoutChild(world, Blocks.FENCE.getDefaultState().with(InventorySlot.WEST, true)
				.with(InventorySlot.EAST, true), 12, 13, 12, region_);
		layoutChild(world, Blocks.FENCE.getDefaultState().with(InventorySlot.NORTH, true)
				.with(InventorySlot.EAST, true), 12, 13, 0, region_);

		for (int z = 3; z <= 9; z += 2) {
			carveBlocks(world, region_, 1, 7, z, 1, 8, z, northWestEastFence, northWestEastFence, false);
			carveBlocks(world, region_, 11, 7, z, 11, 8, z, northWestSouthFence, northWestSouthFence, false);
		}

		BlockState stairs = Blocks.PILLAR.getDefaultState().with(ConnectingShapeBlock.facing, Direction4.NORTH);

		// Central staircase rising towards the back wall
		for (int step = 0; step <= 6; step++) {
			// Each step moves one back and one up: step 5 puts stairs at z 9, y 10, wall at y 8 to
			// 9 below and air at y 11 to 14.
			int z = step + 4;
			for (int x = 5; x <= 7; x++) {
				layoutChild(world, stairs, x, 5 + step, z, region_);
			}
			// Step 0 (z 4) gets no fill; for z 9 and 10 the fill starts at y 8, leaving y 5 to 7
			// open under the two highest steps.
			if (z >= 5 && z <= 8) {
				carveBlocks(world, region_, 5, 5, z, 7, step + 4, z, Blocks.WALL.getDefaultState(),
						Blocks.WALL.getDefaultState(), false);
			} else if (z >= 9 && z <= 10) {
				carveBlocks(world, region_, 5, 8, z, 7, step + 4, z, Blocks.WALL.getDefaultState(),
						Blocks.WALL.getDefaultState(), false);
			}
			// Above every step but the first, air (FLOOR) clears y 6 + step to 9 + step, four
			// blocks above the stair.
			if (step >= 1) {
				// From step 2 on this air reaches y 11 and above, so it must follow the ceiling
				// slab it cuts through.
				carveBlocks(world, region_, 5, 6 + step, z, 7, 9 + step, z, Blocks.FLOOR.getDefaultState(),
						Blocks.FLOOR.getDefaultState(), false);
			}
		}

		for (int x = 5; x <= 7; x++) {
			// The landing row sits at y 12, z 11, one up and one back from the last step at y 11,
			// z 10.
			layoutChild(world, stairs, x, 12, 11, region_);
		}

		// These fences overwrite part of the wall set under the step at z 7 (y 5 to 7), so they
		// must follow the staircase loop.
		carveBlocks(world, region_, 5, 6, 7, 5, 7, 7, northWestSouthFence, northWestSouthFence, false);
		carveBlocks(world, region_, 7, 6, 7, 7, 7, 7, northWestEastFence, northWestEastFence, false);
		// Clears the y 13 railing the loop set at x 5 to 7 on the back edge, above the landing; it
		// has to come after that loop.
		carveBlocks(world, region_, 5, 13, 12, 7, 13, 12, Blocks.FLOOR.getDefaultState(),
				Blocks.FLOOR.getDefaultState(), false);
		carveBlocks(world, region_, 2, 5, 2, 3, 5, 3, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 2, 5, 9, 3, 5, 10, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 2, 5, 4, 2, 5, 8, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 9, 5, 2, 10, 5, 3, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 9, 5, 9, 10, 5, 10, Blocks.WALL.getDefaultState(),
				Blocks.WALL.getDefaultState(), false);
		carveBlocks(world, region_, 10, 5, 4, 10, 5, 8, Blocks.WALL.getDefaultState(),
				Blocks.WALL.getDefaultState(), false);

		BlockState eastStairs = stairs.with(ConnectingShapeBlock.facing, Direction4.EAST);
		BlockState southStairs = stairs.with(ConnectingShapeBlock.facing, Direction4.SOUTH);
		layoutChild(world, southStairs, 4, 5, 2, region_);
		layoutChild(world, southStairs, 4, 5, 3, region_);
		layoutChild(world, southStairs, 4, 5, 9, region_);
		layoutChild(world, southStairs, 4, 5, 10, region_);
		layoutChild(world, eastStairs, 8, 5, 2, region_);
		layoutChild(world, eastStairs, 8, 5, 3, region_);
		layoutChild(world, eastStairs, 8, 5, 9, region_);
		layoutChild(world, eastStairs, 8, 5, 10, region_);

		// SOIL replaces the top of the y 3 to 4 slab under each bed, and PLANT goes on it at y 5,
		// within the y 5 wall borders.
		carveBlocks(world, region_, 3, 4, 4, 4, 4, 8, Blocks.SOIL.getDefaultState(), Blocks.SOIL.getDefaultState(),
				false);
		carveBlocks(world, region_, 8, 4, 4, 9, 4, 8, Blocks.SOIL.getDefaultState(), Blocks.SOIL.getDefaultState(),
				false);
		carveBlocks(world, region_, 3, 5, 4, 4, 5, 8, Blocks.PLANT.getDefaultState(),
				Blocks.PLANT.getDefaultState(), false);
		carveBlocks(world, region_, 8, 5, 4, 9, 5, 8, Blocks.PLANT.getDefaultState(),
				Blocks.PLANT.getDefaultState(), false);
		// y 2 gets a plus-shaped layer of two 5-wide arms, while y 0 to 1 fill only the four arm
		// ends, leaving x 4 to 8, z 4 to 8 empty at that height.
		carveBlocks(world, region_, 4, 2, 0, 8, 2, 12, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 0, 2, 4, 12, 2, 8, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 4, 0, 0, 8, 1, 3, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 4, 0, 9, 8, 1, 12, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 0, 0, 4, 3, 1, 8, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);
		carveBlocks(world, region_, 9, 0, 4, 12, 1, 8, Blocks.WALL.getDefaultState(), Blocks.WALL.getDefaultState(),
				false);

		// Support columns below the front and back parts
		for (int x = 4; x <= 8; x++) {
			for (int z = 0; z <= 2; z++) {
				// Columns start at y -1, one below the box, under the three outermost rows of each
				// arm; 12 - z mirrors them to the back.
				fillColumn(world, Blocks.WALL.getDefaultState(), x, -1, z, region_);
				fillColumn(world, Blocks.WALL.getDefaultState(), x, -1, 12 - z, region_);
			}
		}

		// Support columns below the side parts
		for (int x = 0; x <= 2; x++) {
			for (int z = 4; z <= 8; z++) {
				fillColumn(world, Blocks.WALL.getDefaultState(), x, -1, z, region_);
				fillColumn(world, Blocks.WALL.getDefaultState(), 12 - x, -1, z, region_);
			}
		}

		return true;
	}

	@Override
	public void carvePath(CurveSampler curve, CurveFlattener shape) {

		// A zero tolerance skips the sample walk and hands the whole curve to
		// InterpolationSearch.wrap with this generator.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, curve);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// SampleTable.points must hold at least one value; first stays points[0] for the whole
		// walk and is the threshold for every comparison below.
		double first = SampleTable.points[0];
		Profiler.mark();

		// Advance through the sample table until the last sample has been passed.
		while (true) {
			double lower = 0.0D;
			int end;
			double value;

			// Outside ACTIVE, end moves past each following sample below first, and lower sits
			// tolerance/1000 below first, so tolerance 500 gives first - 0.5; end never passes
			// count - 1 here, so a wrap call always follows.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = first - InterpolationSearch.tolerance * 0.001D;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// ACTIVE takes a window of toInt(tolerance) samples from start: tolerance 4 and
				// start 0 give end 3, value points[0] and lower points[3].
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}

			boolean stepped = false;
			// A window past the table's end makes no call: with count 10 and tolerance 4, windows
			// 0 to 3 and 4 to 7 are wrapped, then start 8 gives end 11, nothing is wrapped, next
			// is 12 and the method returns.
			if (end < count) {
				// CURRENT uses value unchanged, START uses lower, and any other mode uses the
				// midpoint, so lower 2.0 and value 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = lower;
					} else {
						value = 0.5D * (lower + value);
					}
				}

				// Only PENDING can set stepped, and never on the first pass, since points[0] is
				// not below itself.
				stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
					InterpolationSearch.wrap(curve, value, start, end);
				} else {
					// A single sample goes to the current sampler with 0.0 in place of the start
					// and end indices.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			int next;
			// Only a ranged sample moves start past the window; otherwise start moves
			// one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
				next = end + 1;
			} else {
				next = start + 1;
			}

			start = next;
			// The walk ends once start would pass the last index, count - 1.
			if (next > count - 1) {
				return;
			}
		}
	}
}
