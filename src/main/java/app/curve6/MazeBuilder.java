/*
 * Builds one fixed structure piece and draws a curve through a shared sample table. The static
 * build method checks that a box at the requested position is valid and overlaps no existing piece
 * before it constructs the piece. tryMove then fills that box in a set order: stone, wall and air
 * regions, a rim of alternating states along the top edges, a cross-shaped floor with columns
 * beneath it, and a central column. tick passes the piece to the superclass generateRoom.
 * carvePath walks SampleTable.points in windows whose size and mode come from static
 * InterpolationSearch fields, and hands each window or single value to InterpolationSearch.wrap.
 */
package app.curve6;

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
import app2.Direction;

import app3.Callback;

import ai.patrol.FeatureConfig3;

import app4.SampleTable;
import app4.Axis;
import app4.Behaviors;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app7.Bounds2;
import app7.InventorySlot;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MazeBuilder extends RoomGenerator
{

	private static java.lang.String[] labels;
	
	
	/**
	 * Passes depth to the superclass with Behaviors.DEFAULT, then records the direction and the
	 * box that the later placement calls use.
	 */
	public MazeBuilder                                                         (int depth, Random random, BlockSetter bounds, Direction mode) {
		super (Behaviors.DEFAULT, depth);
		this.setMode (mode);
		this.bounds = bounds;
	}
	
	/**
	 * Forwards only spline to the superclass; this constructor sets neither mode nor bounds
	 * itself.
	 */
	public MazeBuilder                                             (Context2 context, Callback spline) {
		super (Behaviors.DEFAULT, spline);
	}

	@Override
	public void tick                     (AbstractLayoutEngine anchor, List<AbstractLayoutEngine> existing, Random random) {
		// anchor must be a Region or the cast throws; existing is handed on through a raw List
		// cast.
		this.generateRoom ((Region) anchor, (List) existing, random, 0x64f & 0x11b5, 0xffff80a2 ^ 0xffff80a1, (0x4439 & 0xc1) != 0);
	}
	
	/**
	 * Returns null whenever the box is invalid or findOverlapping reports a piece in existing, so
	 * callers must check the result before use.
	 */
	public static	 MazeBuilder                                      	build (List<AbstractLayoutEngine> existing, Random random, int x, int y, int z, Direction orientation, int attempts) {
		MazeBuilder build = null;
		// The extents 13, 14, 13 line up with the local coordinates used in tryMove: 0 to 12 on x
		// and z, and 0 to 13 on y.
		final BlockSetter bounds = BlockSetter.create (x, y, z, (-5), (-3), 0x11a3 & ~0x19e3, 13, 14, 13, orientation);
		if (	isValidSize (bounds) && (AbstractLayoutEngine.findOverlapping (existing, bounds) == null)) {
			// attempts becomes the depth argument of the constructor.
			build = new MazeBuilder (attempts, random, bounds, orientation);	
		}
		return build;
	}
	
	@Override
	public boolean tryMove               (WorldGenLevel space, World2 chunks, FeatureConfig3 config, Random random, BlockSetter bounds, Bounds2 sampler, PackedVec3i profiler) {
		
		this.carveBlocks (space, bounds, 0x2417 & ~0x341f, 0x604b & 0x1003, 0x1823 & ~0x5923, 12, 0x2284 & 0x44c, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (~0x7c3d & 0x7818) != 0);
		this.carveBlocks (space, bounds, 0x4c12 & ~0x4c12, 0x4097 & 0x845, 0x3f90 & ~0x3f97, 12, 13, 12, Blocks.WALL.defaultState  (),  Blocks.WALL.defaultState  (), (~0x2063 & 0x2063) != 0);
		this.carveBlocks (space, bounds, 0x2189 & ~0x21a9, 0x405 & 0xb07, ~0x2b57 & 0x956, (~0x6001 & 0x6000) ^ 1, 12, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (~0x4378 & 0x4378) != 0);
		this.carveBlocks (space, bounds, 11, 0x70e5 & 0x20f, ~0x6ee5 & 0xea5, 12, 12, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (0x6b1 & ~0x6b1) != 0);
		this.carveBlocks (space, bounds, 0x1817 & 0x22a, 0x2041 ^ 0x2044, 11, 0x202 ^ 0x206, 12, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (~0x161e & 0x1616) != 0);
		this.carveBlocks (space, bounds, 8, 0x400c ^ 0x4009, 11, 10, 12, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (0x363e & ~0x763e) != 0);
		this.carveBlocks (space, bounds, 0x688 ^ 0x68d, 9, 11, 7, 12, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (0x939 & ~0x4bb9) != 0);
		this.carveBlocks (space, bounds, 0x531 ^ 0x533, 0x1425 & 0x4397, 0x32c8 & ~0x32c8, 0x5006 & 0x218c, 12, (0x5005 ^ 0x5004), Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (0x7b00 & ~0x7b12) != 0);
		this.carveBlocks (space, bounds, 8, 0x4900 ^ 0x4905, 0x2a41 & ~0x2b71, 10, 12, 0xb & 0x2205, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (~0x4339 & 0x339) != 0);
		this.carveBlocks (space, bounds, 0x1c05 & 0x27, 9, 0x1694 & ~0x1694, 7, 12, 0x810 ^ 0x811, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (0x3a5e & ~0x3a5e) != 0);
		this.carveBlocks (space, bounds, 0x8a5 ^ 0x8a7, 11, 0xffffa808 ^ 0xffffa80a, 10, 12, 10, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), (~0x222 & 0x222) != 0);
		// This air region comes after the stone and wall calls above, so whatever it overlaps ends
		// up as air.
		this.carveBlocks (space, bounds, 0x4e05 & 0x15, 8, 0x2c4 & ~0x2c4, 7, 8, ~0x2a70 & 0x2a50, Blocks.AIR.defaultState (),  Blocks.AIR.defaultState (), (0x1541 & ~0x3545) != 0);

		// Each state is built once and reused, so every rim and side placement below gets the same
		// flag combination.
		final BlockState alpha = ((Blocks.AIR.defaultState ().with (InventorySlot.WEST, (0x40c1 ^ 0x40c0) != 0)).with (InventorySlot.SOUTH, (0x4141 ^ 0x4140) != 0));
		final BlockState beta  = ((Blocks.AIR.defaultState ().with (InventorySlot.NORTH, (0x2491 & 0x165) != 0)).with (InventorySlot.EAST,  (0xa18 ^ 0xa19) != 0));
		
		// Outer rim at the top: every second column gets a frame, the gaps between them a filler.
		for (int step = 1; step <= 11; step += 2) {
			this.carveBlocks (space, bounds, step, 10, 0, step, 11, 0, alpha, alpha, false);
			this.carveBlocks (space, bounds, step, 10, 12, step, 11, 12, alpha, alpha, false);
			this.carveBlocks (space, bounds, 0, 10, step, 0, 11, step, beta, beta, false);
			this.carveBlocks (space, bounds, 12, 10, step, 12, 11, step, beta, beta, false);
			this.layoutChild (space, Blocks.STONE.defaultState (), step, 13, 0, bounds);
			this.layoutChild (space, Blocks.STONE.defaultState (), step, 13, 12, bounds);
			this.layoutChild (space, Blocks.STONE.defaultState (), 0, 13, step, bounds);
			this.layoutChild (space, Blocks.STONE.defaultState (), 12, 13, step, bounds);
			if (step != 11) {
				this.layoutChild (space, alpha, step + 1, 13, 0, bounds);
				this.layoutChild (space, alpha, step + 1, 13, 12, bounds);
				this.layoutChild (space, beta, 0, 13, step + 1, bounds);
				this.layoutChild (space, beta, 12, 13, step + 1, bounds);
			}
		}

		// Each of the four top corners gets its own pair of flags rather than alpha or beta.
		this.layoutChild (space, Blocks.AIR.defaultState ().with (InventorySlot.NORTH, true).with (InventorySlot.SOUTH, true), 0, 13, 0, bounds);
		this.layoutChild (space, Blocks.AIR.defaultState ().with (InventorySlot.EAST, true).with (InventorySlot.SOUTH, true), 0, 13, 12, bounds);
		this.layoutChild (space, Blocks.AIR.defaultState ().with (InventorySlot.EAST, true).with (InventorySlot.WEST, true), 12, 13, 12, bounds);
		this.layoutChild (space, Blocks.AIR.defaultState ().with (InventorySlot.NORTH, true).with (InventorySlot.WEST, true), 12, 13, 0, bounds);

		// z takes 3, 5, 7, 9, placing two-high strips at x 1 and x 11 with one extra flag added to
		// beta.
		for (int z = 3; z <= 9; z += 2) {
			this.carveBlocks (space, bounds, 1, 7, z, 1, 8, z, beta.with (InventorySlot.WEST, true), beta.with (InventorySlot.WEST, true), false);
			this.carveBlocks (space, bounds, 11, 7, z, 11, 8, z, beta.with (InventorySlot.SOUTH, true), beta.with (InventorySlot.SOUTH, true), false);
		}

		// Two slabs at y 2 cross at x 4..8 and z 4..8; the four lower blocks after them fill only
		// the arm ends (0..3 and 9..12), so y 0..1 at the centre stays untouched by these calls.
		this.carveBlocks (space, bounds, 4, 2, 0, 8, 2, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), false);
		this.carveBlocks (space, bounds, 0, 2, 4, 12, 2, 8, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), false);
		this.carveBlocks (space, bounds, 4, 0, 0, 8, 1, 3, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), false);
		this.carveBlocks (space, bounds, 4, 0, 9, 8, 1, 12, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), false);
		this.carveBlocks (space, bounds, 0, 0, 4, 3, 1, 8, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), false);
		this.carveBlocks (space, bounds, 9, 0, 4, 12, 1, 8, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), false);

		// Foundation columns under the four arms.
		for (int x = 4; x <= 8; x++) {
			for (int z = 0; z <= 2; z++) {
				this.fillColumn (space, Blocks.STONE.defaultState (), x, -1, z, bounds);
				// 12 - z mirrors the row, so z 0, 1, 2 also fills rows 12, 11, 10 on the opposite
				// arm.
				this.fillColumn (space, Blocks.STONE.defaultState (), x, -1, 12 - z, bounds);
			}
		}
		for (int x = 0; x <= 2; x++) {
			for (int z = 4; z <= 8; z++) {
				this.fillColumn (space, Blocks.STONE.defaultState (), x, -1, z, bounds);
				this.fillColumn (space, Blocks.STONE.defaultState (), 12 - x, -1, z, bounds);
			}
		}

		this.carveBlocks (space, bounds, 5, 5, 5, 7, 5, 7, Blocks.STONE.defaultState (),  Blocks.STONE.defaultState (), false);
		this.carveBlocks (space, bounds, 6, 1, 6, 6, 4, 6, Blocks.WALL.defaultState (),  Blocks.WALL.defaultState (), false);
		this.layoutChild (space, Blocks.STONE.defaultState (), 6, 0, 6, bounds);
		// Placed after the y 5 slab, so the pillar replaces the stone set at 6, 5, 6.
		this.layoutChild (space, Blocks.PILLAR.defaultState (), 6, 5, 6, bounds);
		final PackedVec3i pos = new PackedVec3i (spline (6, 6), computeStart (5), computeEnd (6, 6));
		// handle is only called when pos falls inside the current bounds.
		if (bounds.contains (pos)) {
			space.getBlocks ().handle (pos, Axis.Y, 0);
		}
		// tryMove returns true on every path.
		return true;
	}

	@Override
	public void   carvePath     ( CurveSampler path, CurveFlattener flattener) {
		// A tolerance of exactly zero hands the whole job to InterpolationSearch and skips the
		// windowing below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap (this, path);
			return;
		}
		
		final int count = CurveSampler.count ();
		// Every non-active window is measured against this first sample.
		final double first = SampleTable.points [0];
		int start = 0;
		Profiler.mark ();
		
		// Draws the samples window by window until the next window would start past the last sample.
		while (true) {
			double next = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, next lies just below first: for tolerance 2 it is first - 0.002,
				// and end extends over the following samples that are smaller than first.
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points [end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In ACTIVE the window holds floor(tolerance) samples: tolerance 4.7 with start 0
				// gives end 3, covering samples 0 to 3.
				end = MathUtil.floor (InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points [start];
				if (end < count) {
					next = SampleTable.points [end];
				}
			}
			
			boolean timed = false;
			// When the window runs past the last sample nothing is drawn; with count 10 and
			// tolerance 4, windows 0..3 and 4..7 are drawn, then end 11 is skipped and start 12
			// ends the loop.
			if (end < count) {
				if (InterpolationSearch.mode == Mode.START) {
					value = next;
				} else if (InterpolationSearch.mode != Mode.CURRENT) {
					// Any mode other than START and CURRENT uses the midpoint; with value first
					// and next first - 0.002 that gives first - 0.001.
					value = 0.5 * (next + value);
				}
				// timed is only true in PENDING when the window begins at a sample below first.
				timed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points [start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || timed) {
					// A whole range from start to end is drawn on path; otherwise a single value
					// goes to the current sampler.
					InterpolationSearch.wrap (path, value, start, end);
				} else {
					InterpolationSearch.wrap (CurveSampler.current (), value, 0.0);
				}
			}
			
			// start moves past a range that has been drawn, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || timed) {
				start = end + 1;
			} else {
				start++;
			}
			// The loop has no other exit than this check, so start must pass count - 1.
			if (start > count - 1) {
				return;
			}
		}
	}

}
