/*
 * Builds a piece spanning this node and its north neighbour, and splits a sampled curve into
 * segments. populate draws three alternating wall layers over boxes whose first coordinate runs 0
 * to 15 and third 0 to 7. It adds floors, rows and openings only where the weight, the missing
 * west neighbours or the linked flags of either node call for them. draw walks indices into
 * SampleTable.points, picks a segment end and a chart value from the phase and mode of
 * InterpolationSearch, and passes each segment to InterpolationSearch.wrap.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.BlockPos;

import app.search.BlockSetter;

import app.curve7.World2;

import app.curve11.Context2;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import app5.TileRouter;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.Node;

public class PathSmoother extends TileRouter {

	public PathSmoother(Direction heading, Node target) {
		super(Behaviors.DEFAULT, 1, heading, target, 2, 1, 1);
	}

	public PathSmoother(Context2 nodeA, Callback wrapper) {
		super(Behaviors.DEFAULT, wrapper);
	}

	@Override
	public boolean	populate(
			WorldGenLevel loc,
			World2 maze,
			ChunkGenerator levelGeneratorA,
			Random random,
			BlockSetter mInt,
			Bounds2 carve,
			BlockPos term) {
		// np is the neighbour at the NORTH index of orientation, and the half with offsets 8 and
		// up is drawn for it.
		final Node np = Node.getNeighbors(orientation)[Direction.NORTH.getId()];

		final Node nA = orientation;

		// Integer division means a weight of 24 gives 0 and draws no floors, while 25 or more
		// draws floors for both halves.
		if (Node.getWeight(orientation) / 25 > 0) {
			generateFloor(loc, mInt, 8, 0, Node.getLinked(np)[Direction.EAST.getId()]);
			generateFloor(loc, mInt, 0, 0, Node.getLinked(nA)[Direction.EAST.getId()]);
		}

		// Rows are painted on the first half only when this node has no west neighbour. The same
		// check for np at offset 8 covers the second half.
		if (Node.getNeighbors(nA)[Direction.WEST.getId()] == null) {
			paintRows(loc, mInt, 1, 4, 1, 7, 4, 6, TILE_NORTH);
		}

		if (Node.getNeighbors(np)[Direction.WEST.getId()] == null) {
			paintRows(loc, mInt, 8, 4, 1, 14, 4, 6, TILE_NORTH);
		}

		// Heights 3, 2 and 1 alternate TILE_SOUTH, TILE_NORTH and TILE_SOUTH, each outlining four
		// edges, and the last three calls add a central block at each height.
		carveBlocks(loc, mInt, 0, 3, 0, 0, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 15, 3, 0, 15, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 1, 3, 0, 15, 3, 0, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 1, 3, 7, 14, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 0, 2, 0, 0, 2, 7, TILE_NORTH, TILE_NORTH, false);
		carveBlocks(loc, mInt, 15, 2, 0, 15, 2, 7, TILE_NORTH, TILE_NORTH, false);
		carveBlocks(loc, mInt, 1, 2, 0, 15, 2, 0, TILE_NORTH, TILE_NORTH, false);
		carveBlocks(loc, mInt, 1, 2, 7, 14, 2, 7, TILE_NORTH, TILE_NORTH, false);
		carveBlocks(loc, mInt, 0, 1, 0, 0, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 15, 1, 0, 15, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 1, 1, 0, 15, 1, 0, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 1, 1, 7, 14, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 5, 1, 0, 10, 1, 4, TILE_SOUTH, TILE_SOUTH, false);
		carveBlocks(loc, mInt, 6, 2, 0, 9, 2, 3, TILE_NORTH, TILE_NORTH, false);
		carveBlocks(loc, mInt, 5, 3, 0, 10, 3, 4, TILE_SOUTH, TILE_SOUTH, false);

		layoutChild(loc, TILE_WEST, 6, 2, 3, mInt);

		layoutChild(loc, TILE_WEST, 9, 2, 3, mInt);

		// openings towards linked neighbours of this node
		if (Node.getLinked(nA)[Direction.UP.getId()]) {
			fillRegion(loc, mInt, 3, 1, 0, 4, 2, 0);
		}

		if (Node.getLinked(nA)[Direction.DOWN.getId()]) {
			fillRegion(loc, mInt, 3, 1, 7, 4, 2, 7);
		}

		if (Node.getLinked(nA)[Direction.SOUTH.getId()]) {
			fillRegion(loc, mInt, 0, 1, 3, 0, 2, 4);
		}

		// openings towards linked neighbours of the adjacent node
		if (Node.getLinked(np)[Direction.UP.getId()]) {
			fillRegion(loc, mInt, 11, 1, 0, 12, 2, 0);
		}

		if (Node.getLinked(np)[Direction.DOWN.getId()]) {
			fillRegion(loc, mInt, 11, 1, 7, 12, 2, 7);
		}

		if (Node.getLinked(np)[Direction.NORTH.getId()]) {
			fillRegion(loc, mInt, 15, 1, 3, 15, 2, 4);
		}

		return true;

	}

	@Override
	public void	draw(CurveSampler sampler, CurveFlattener flattener) {
		// A tolerance of exactly zero hands the whole draw to a single wrap call and skips the
		// loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int splitIndex = 0;
		int count = CurveSampler.count();
		// points must hold at least count entries, and reading index 0 requires it to be
		// non-empty.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double lower = 0.0;
			int snap;
			double chart;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE the lower bound sits a thousandth of tolerance below first, so a
				// tolerance of 2 gives first minus 0.002.
				lower = first - InterpolationSearch.tolerance * 0.001;
				snap = splitIndex;
				// skip every following sample that still lies before the first one
				while (snap < count - 1 && SampleTable.points[snap + 1] < first) {
					snap++;
				}
				chart = first;
			} else {
				// With a tolerance of 3 and splitIndex 4, snap is 6, so the segment spans samples
				// 4 through 6. lower is read only while snap is in range.
				snap = MathUtil.round(InterpolationSearch.tolerance) + splitIndex - 1;
				chart = SampleTable.points[splitIndex];
				if (snap < count) {
					lower = SampleTable.points[snap];
				}
			}

			boolean advance = false;
			if (snap < count) {
				// In CURRENT mode chart is kept as is, START uses lower, and any other mode uses
				// the midpoint of lower and chart.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						chart = 0.5 * (lower + chart);
					} else {
						chart = lower;
					}
				}
				// advance is set only in PENDING, and only when the sample at splitIndex lies
				// before first.
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[splitIndex] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, chart, splitIndex, snap);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), chart, 0.0);
				}
			}

			// continue after the processed segment, or one sample on
			int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? snap + 1 : splitIndex + 1;
			// With count 1 the first step already gives next 1, which exceeds 0, so the loop runs
			// exactly once.
			splitIndex = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
