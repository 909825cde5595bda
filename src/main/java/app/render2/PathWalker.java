/*
 * Wraps a BlockTree of block states indexed by x, y and z and keeps three short counters
 * summarizing the stored states. resolve inserts a state, subtracts the returned stored state's
 * contribution from the counters and adds the new state's, while shiftOffsets zeroes the counters
 * and rebuilds them from the tree's weighted entries. needsShift and both isShifted methods only
 * read those counters. walkPath separately steps through SampleTable.points in chunks, passing
 * each chunk to InterpolationSearch.wrap according to its tolerance, phase and mode.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.Predicate;

import app.curve.ObjectCollection;
import curve.BlockStateArray;

import app.search.Block;
import app.search.Comparisons;

import app.geometry.Blocks;

import blocktree.BlockTree;

import app.search2.Bounds;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import world.path.Walkers;

import app.curve18.CurveSampler;
import app.curve18.DataStream;

import app.math.InterpolationSearch;

public class PathWalker {
	/**
	 * One static key shared by every instance and passed to each new tree.
	 */
	private static final ObjectCollection<BlockState> defaultKey = new BlockStateArray<>(
			Block.DEFAULT, Blocks.AIR.defaultBlockState());

	private static String[] pathNames;
	private final int index;
	private final BlockTree<BlockState> tree;
	/**
	 * Compound assignment narrows to short, so 32767 plus 1 wraps to -32768.
	 */
	private short offsetX, offsetY, offsetZ;

	public PathWalker(int index) {
		this(index, (short) 0, (short) 0, (short) 0);
	}

	public PathWalker(int index, short offsetX, short offsetY, short offsetZ) {
		this.index = index;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;

		this.tree = new BlockTree<>(defaultKey, Block.DEFAULT, Comparisons::byFirst, Comparisons::bySecond,
				Blocks.AIR.defaultBlockState());
	}

	public BlockState find(int x, int y, int z) {
		return tree.lookup(x, y, z);
	}

	public Bounds findNode(int x, int y, int z) {
		return tree.lookup(x, y, z).getBounds();
	}

	public void reset() {
		tree.clear();
	}

	public void rebuild() {
		tree.build();
	}

	public BlockState resolve(int x, int y, int z, BlockState state) {
		return resolve(x, y, z, state, true);
	}

	public BlockState resolve(int x, int y, int z, BlockState state, boolean replace) {
		// With replace set, insert is used; otherwise getOrInsert keeps an existing entry.
		final BlockState stored = replace ? tree.insert(x, y, z, state) : tree.getOrInsert(x, y, z, state);

		final Bounds current = stored.getBounds();
		final Bounds next = state.getBounds();

		// Removes the stored state's share: offsetX when isXNonPositive is false, offsetY only
		// inside that case, offsetZ when its bounds are non-empty.
		if (!stored.isXNonPositive()) {
			offsetX +=  -(1);

			if (stored.isYNonPositive()) {
				offsetY += -(1);
			}
		}

		if (!current.isEmpty()) {
			offsetZ += -(1);
		}

		// Adds the new state's share by the same rules, so if both states give the same results
		// the counters end unchanged.
		if (!state.isXNonPositive()) {
			offsetX += 1;

			if (state.isYNonPositive()) {
				offsetY += 1;
			}
		}

		if (!next.isEmpty()) {
			offsetZ += 1;
		}

		return stored;
	}

	public boolean isShifted() {
		return offsetX == 0;
	}

	public static boolean isShifted(PathWalker walker) {
		// Walkers.NONE is matched by reference and counts as shifted without reading its counters.
		return walker == Walkers.NONE || walker.isShifted();
	}

	public boolean needsShift() {
		return isYNonPositive() || isZNonPositive();
	}

	public boolean isYNonPositive() {
		return offsetY > 0;
	}

	public boolean isZNonPositive() {
		return offsetZ > 0;
	}

	public int getIndex() {
		return index;
	}

	public void shiftOffsets() {
		offsetX = 0;
		offsetY = 0;
		offsetZ = 0;

		// Rebuilds the offsets from zero over the tree, weighting each state by its delta, as
		// resolve keeps them: non-empty bounds (a fluid) count in offsetZ alone.
		tree.forEachShifted((state, delta) -> {
			Bounds bounds = state.getBounds();

			if (!state.isXNonPositive()) {
				offsetX += delta;

				if (state.isYNonPositive()) {
					offsetY += delta;
				}
			}

			if (!bounds.isEmpty()) {
				offsetZ += delta;
			}
		});
	}

	public BlockTree<BlockState> getTree() {
		return tree;
	}

	public void readFrom(DataStream stream) {
		// Reads in the same order writeTo writes: the short first, then the tree.
		offsetX = stream.readShort();

		tree.readFrom(stream);
	}

	public void writeTo(DataStream stream) {
		stream.writeShort(offsetX);

		tree.writeTo(stream);
	}

	public int getWeight() {
		// An empty tree still weighs 2.
		return 2 + tree.nodeCount();
	}

	public boolean filter(Predicate<BlockState> p) {
		return tree.filter(p);
	}

	public void walkPath(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole walk to wrap(this, sampler) and skips the loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int currIndex = 0, nextIndex = CurveSampler.count();
		// currProg is never reassigned, so every pass compares against points[0].
		double currProg = SampleTable.points[0];

		Profiler.mark();
		while (true) {
			double nextProg = 0.0;
			double end;
			int lastIndex;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				nextProg = currProg - InterpolationSearch.tolerance * 0.001;
				// move to the last sample that still lies below the start value
				for (lastIndex = currIndex; lastIndex < nextIndex - 1; lastIndex++) {
					if (!(SampleTable.points[lastIndex + 1] < currProg)) {
						break;
					}
				}
				end = currProg;
			} else {
				// In the active phase a chunk spans floor(tolerance) samples, e.g. tolerance 3.7
				// at currIndex 4 gives lastIndex 6.
				lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + currIndex - 1;
				end = SampleTable.points[currIndex];
				if (lastIndex < nextIndex) {
					nextProg = SampleTable.points[lastIndex];
				}
			}

			boolean advance;
			// A chunk reaching past the last sample makes no wrap call; nextStart then passes the
			// end and the loop returns.
			if (lastIndex >= nextIndex) {
				advance = false;
			} else {
				// CURRENT keeps end, START takes nextProg, any other mode the midpoint, e.g. end
				// 0.2 and nextProg 0.4 give 0.3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						end = nextProg;
					} else {
						end = 0.5 * (nextProg + end);
					}
				}

				// advance is true only in the pending phase while the sample at currIndex lies
				// below currProg.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[currIndex] < currProg;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, end, currIndex, lastIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), end, 0.0);
				}
			}

			// the active phase or a successful step moves past the covered samples, otherwise one sample on
			int nextStart = InterpolationSearch.phase == Phase.ACTIVE || advance ? lastIndex + 1 : currIndex + 1;

			currIndex = nextStart;
			// The loop returns only once currIndex
			// passes the last index.
			if (currIndex > nextIndex - 1) {
				return;
			}
		}
	}
}
