/*
 * Builds a fixed block structure in local coordinates (first 0–15, third 0–7) and walks a table of
 * sample points for drawing. generate reads four linked nodes (the orientation, its north and
 * south neighbours, and the north node's south neighbour), then lays walls, pillars and interior
 * blocks with inherited helpers. Each neighbour or link flag of those nodes decides whether an
 * extra frame or corner opening is placed. draw steps a start index through SampleTable.points and
 * passes each span to InterpolationSearch.wrap until start passes the last sample.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve7.World2;

import app2.WorldGenLevel;
import app2.Direction;

import app.curve11.Context2;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import app10.MazeBase;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.Node;

public class OreFeature extends MazeBase
{
	private static String[] names;

	public OreFeature(Direction direction, Node orientation)
	{
		super(Behaviors.STANDARD, 1, direction, orientation, 2, 2, 1);
	}

	public OreFeature(Context2 context, Callback callback)
	{
		super(Behaviors.STANDARD, callback);
	}

	@Override
	public boolean generate(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, BlockSetter box, Bounds2 bounds, PackedVec3i origin)
	{
		Node north = Node.getNeighbors(this.orientation)[Direction.NORTH.index()];
		Node current = this.orientation;
		Node south = Node.getNeighbors(current)[Direction.SOUTH.index()];
		Node NS = Node.getNeighbors(north)[Direction.SOUTH.index()];

		// Integer division makes this true only for weights of 25 or more: 24/25 is 0 and skips,
		// 25/25 is 1 and adds edges.
		if (Node.getWeight(this.orientation)/25 > 0) {
			this.addEdges(level, box, 8, 0, Node.getLinked(north)[Direction.EAST.index()]);
			this.addEdges(level, box, 0, 0, Node.getLinked(current)[Direction.EAST.index()]);
		}

		// Close the frame on sides that have no neighbouring room.
		if (Node.getNeighbors(south)[Direction.SOUTH.index()] == null) {
			this.placeFrame(level, box, 1, 8, 1, 7, 8, 6, TILE_NORTH);
		}

		if (Node.getNeighbors(NS)[Direction.SOUTH.index()] == null) {
			this.placeFrame(level, box, 8, 8, 1, 14, 8, 6, TILE_NORTH);
		}

		for (int z = 1; z <= 7; z++) {
			// Layers 2 and 6 use TILE_NORTH and every other layer uses TILE_SOUTH, so the walls
			// show two stripes.
			BlockState tile = TILE_SOUTH;

			if (z == 2 || z == 6) {
				tile = TILE_NORTH;
			}

			// These four calls build the outer walls for this layer. The first two cover first
			// coordinate 0 and 15, and the last two cover third coordinate 0 and 7, so the corner
			// columns are written twice.
			this.carveBlocks(level, box, 0, z, 0, 0, z, 7, tile, tile, false);
			this.carveBlocks(level, box, 15, z, 0, 15, z, 7, tile, tile, false);
			this.carveBlocks(level, box, 1, z, 0, 15, z, 0, tile, tile, false);
			this.carveBlocks(level, box, 1, z, 7, 14, z, 7, tile, tile, false);
		}

		this.carveBlocks(level, box, 2, 1, 3, 2, 7, 4, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 3, 1, 2, 4, 7, 2, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 3, 1, 5, 4, 7, 5, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 13, 1, 3, 13, 7, 4, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 11, 1, 2, 12, 7, 2, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 11, 1, 5, 12, 7, 5, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 5, 1, 3, 5, 3, 4, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 10, 1, 3, 10, 3, 4, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 5, 7, 2, 10, 7, 5, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 5, 5, 2, 5, 7, 2, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 10, 5, 2, 10, 7, 2, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 5, 5, 5, 5, 7, 5, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 10, 5, 5, 10, 7, 5, TILE_SOUTH, TILE_SOUTH, false);

		// These four single blocks fill the gaps left between the interior pieces placed above.
		this.placeBlockColumn(level, TILE_SOUTH, 6, 6, 2, box);
		this.placeBlockColumn(level, TILE_SOUTH, 9, 6, 2, box);
		this.placeBlockColumn(level, TILE_SOUTH, 6, 6, 5, box);
		this.placeBlockColumn(level, TILE_SOUTH, 9, 6, 5, box);
		this.carveBlocks(level, box, 5, 4, 3, 6, 4, 4, TILE_SOUTH, TILE_SOUTH, false);
		this.carveBlocks(level, box, 9, 4, 3, 10, 4, 4, TILE_SOUTH, TILE_SOUTH, false);

		// TILE_WEST is placed after the TILE_SOUTH carving, so it overwrites those cells at layer
		// 4.
		this.placeBlockColumn(level, TILE_WEST, 5, 4, 2, box);
		this.placeBlockColumn(level, TILE_WEST, 5, 4, 5, box);
		this.placeBlockColumn(level, TILE_WEST, 10, 4, 2, box);
		this.placeBlockColumn(level, TILE_WEST, 10, 4, 5, box);

		// Openings towards linked rooms.
		if (Node.getLinked(current)[Direction.WEST.index()]) {
			// Each pair of corners opens a two-block gap in the outer wall. The lower band uses
			// layers 1–2 and the upper band (south and NS) uses layers 5–6.
			this.placeCorner(level, box, 3, 1, 0, 4, 2, 0);
		}

		if (Node.getLinked(current)[Direction.UP.index()]) {
			this.placeCorner(level, box, 3, 1, 7, 4, 2, 7);
		}

		if (Node.getLinked(current)[Direction.DOWN.index()]) {
			this.placeCorner(level, box, 0, 1, 3, 0, 2, 4);
		}

		if (Node.getLinked(north)[Direction.WEST.index()]) {
			this.placeCorner(level, box, 11, 1, 0, 12, 2, 0);
		}

		if (Node.getLinked(north)[Direction.UP.index()]) {
			this.placeCorner(level, box, 11, 1, 7, 12, 2, 7);
		}

		if (Node.getLinked(north)[Direction.NORTH.index()]) {
			this.placeCorner(level, box, 15, 1, 3, 15, 2, 4);
		}

		if (Node.getLinked(south)[Direction.WEST.index()]) {
			this.placeCorner(level, box, 3, 5, 0, 4, 6, 0);
		}

		if (Node.getLinked(south)[Direction.UP.index()]) {
			this.placeCorner(level, box, 3, 5, 7, 4, 6, 7);
		}

		if (Node.getLinked(south)[Direction.DOWN.index()]) {
			this.placeCorner(level, box, 0, 5, 3, 0, 6, 4);
		}

		if (Node.getLinked(NS)[Direction.WEST.index()]) {
			this.placeCorner(level, box, 11, 5, 0, 12, 6, 0);
		}

		if (Node.getLinked(NS)[Direction.UP.index()]) {
			this.placeCorner(level, box, 11, 5, 7, 12, 6, 7);
		}

		if (Node.getLinked(NS)[Direction.NORTH.index()]) {
			this.placeCorner(level, box, 15, 5, 3, 15, 6, 4);
		}

		return true;
	}

	@Override
	public void draw(CurveSampler sampler, CurveFlattener flattener)
	{
		// A tolerance of exactly zero skips sampling and hands the whole object to wrap in one
		// call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// The first sample is the reference value that the non-active branch compares against.
		double first = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double next = 0.0;
			double value;
			int index;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The lookahead sits just below first, for example first − 0.002 when tolerance is
				// 2. The scan then extends index over every following sample that is still below
				// first.
				next = first - InterpolationSearch.tolerance * 0.001;
				index = start;

				// Advance while the following point is still below the first one.
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}

				value = first;
			} else {
				// In the active phase each span covers toInt(tolerance) samples. With tolerance 3
				// and start 0, index is 2 and next is points[2]. If index runs past the table,
				// next stays 0.0.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];

				if (index < count) {
					next = SampleTable.points[index];
				}
			}

			int following;

			// A span that runs past the end makes no wrap call, and start jumps beyond count so
			// the loop ends.
			if (index >= count) {
				following = InterpolationSearch.phase == Phase.ACTIVE ? index + 1 : start;
			} else {
				// CURRENT keeps value, START takes next, and any other mode averages the two. For
				// example, value 2 and next 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}

				// In the pending phase, a start sample below the reference still gets a full span
				// wrap.
				boolean bounded = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
					InterpolationSearch.wrap(sampler, value, start, index);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}

				// Start moves past index when interpolate ran. Otherwise it moves one sample
				// on.
				following = InterpolationSearch.phase == Phase.ACTIVE || bounded ? index + 1 : start + 1;
			}

			// The walk ends once start is past the last index, count − 1. A count of zero ends it
			// after one pass.
			start = following;

			if (start > count - 1) {
				return;
			}
		}
	}
}
