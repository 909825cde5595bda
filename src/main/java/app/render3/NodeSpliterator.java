/*
 * Streams the collision shapes of the blocks around a query box, one shape per tryAdvance call.
 * When a source entity is given, the first call may offer the shape returned by the octree's
 * getSource().getProfile() before any block. The block cells of the query box, widened by one on
 * each side, are then walked through a cursor, which holds the spliterator's position between
 * calls. The reused MutableBlockPos and the done flag are state shared across calls. fillRange is
 * a separate walk over SampleTable that feeds ranges or values to InterpolationSearch.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Objects;
import java.util.Spliterators;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve.ItemQuery;

import app.curve3.RegionOps;

import app.render.Entity;

import app.geometry.Blocks;

import app.curve10.CollisionContext;
import app.curve10.MutableBlockPos;

import app.shapeop.ShapeOp;

import app.curve14.VoxelShape;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;
import app.curve16.BoxCursor;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.curve17.RouteModel;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.EntityRender;

import app.curve20.ClientState;

/**
 * {@code Spliterator} over the collision shapes of the blocks that touch a given {@link BoundingBox}.
 * <p>
 * When an entity is given, the shape of the query's source is offered first if the entity's box lies close to it.
 * </p>
 */
public class NodeSpliterator extends Spliterators.AbstractSpliterator<VoxelShape> {

	private static String[] stringTable;
	private final BoxCursor voxelBounds;
	private final CollisionContext chunkSource;
	private final VoxelShape mode;
	private final BiPredicate<BlockState, PackedVec3i> predicate;
	private final ItemQuery octree;
	@Nullable
	private final Entity source;
	private final BoundingBox query;
	private final MutableBlockPos buffer;
	private boolean done;

	public NodeSpliterator(final ItemQuery octree, @Nullable final Entity source, final BoundingBox query){
		this(octree, source, query, (BlockState state, PackedVec3i pos) -> true);
	}

	public NodeSpliterator(final ItemQuery octree, @Nullable final Entity source, final BoundingBox query, BiPredicate<BlockState, PackedVec3i> predicate){
		// Long.MAX_VALUE marks the size as unknown to stream consumers.
		super(Long.MAX_VALUE, NONNULL | IMMUTABLE);

		this.chunkSource = source != null ? CollisionContext.forEntity(source) : CollisionContext.empty();
		this.buffer = new MutableBlockPos();
		this.mode = RegionOps.boxOf(query);
		this.octree = octree;
		// Without a source, done starts true, so emitFirstCandidate is never reached and its
		// requireNonNull cannot fail.
		this.done = source == null;
		this.source = source;
		this.query = query;
		this.predicate = predicate;

		// Each bound is pushed out by 1E-7 and then one more cell, e.g. minX 2.5 gives
		// floor(2.4999999) - 1 = 1 and maxX 3.0 gives floor(3.0000001) + 1 = 4.
		final int minX = MathHelper.floor(query.minX - 1E-7D) - 1;
		final int maxX = MathHelper.floor(query.maxX + 1E-7D) + 1;
		final int minY = MathHelper.floor(query.minY - 1E-7D) - 1;
		final int maxY = MathHelper.floor(query.maxY + 1E-7D) + 1;
		final int minZ = MathHelper.floor(query.minZ - 1E-7D) - 1;
		final int maxZ = MathHelper.floor(query.maxZ + 1E-7D) + 1;
		this.voxelBounds = new BoxCursor(
				minX, minY, minZ,
				maxX, maxY, maxZ);
	}

	@Override
	public boolean tryAdvance(final Consumer<? super VoxelShape> action) {
		// emitFirstCandidate sets done whether or not it emits, so the first candidate is tried
		// only on the first call and later calls go straight to the block walk.
		if (!this.done && emitFirstCandidate(action)) return true;
		return this.emitMatches(action);
	}

	public boolean emitMatches(final Consumer<? super VoxelShape> action) {
		// Returns after one accepted shape and leaves the cursor where it stopped, so the next
		// call resumes at the following cell; false means the cursor is exhausted.
		while (voxelBounds.advance()) {
			final int x = voxelBounds.getAbsoluteX();
			final int y = voxelBounds.getAbsoluteY();
			final int z = voxelBounds.getAbsoluteZ();

			final int cells = voxelBounds.countCells();
			// Cells whose countCells() value is 3 are skipped before any lookup.
			if (cells == 3) continue;

			final SpatialIndex chunk = findChunkCell(x, z);
			if (chunk == null) continue;

			this.buffer.setPos(x, y, z);
			final BlockState state = chunk.toEntry(buffer);
			// The buffer holds the current cell's position, so the predicate and the shape lookup
			// both see this cell.
			if (!predicate.test(state, buffer)) continue;

			// A count of 1 needs a state that exceedsFullBlock, a count of 2 needs an EDGE_BLOCK
			// state, and any other count passes.
			if ((cells != 1 || state.exceedsFullBlock()) &&
					(cells != 2 || state.isOf(Blocks.EDGE_BLOCK))) {
				VoxelShape voxels = state.getCollisionShape(this.octree, this.buffer, this.chunkSource);
				if (source instanceof AbstractCurveFiller) {
					EntityRender event = new EntityRender(this.buffer, voxels);
					ClientState.getInstance().getEventBus().post(event);
					voxels = event.getShape();

					// A canceled event skips this block and the search moves on to the next cell.
					if (event.isCanceled()) continue;
				}

				// Identity comparison, so only the shared full-cube instance takes the cheaper box
				// test.
				if (voxels == RegionOps.fullCube()) {
					// a full cube only needs a plain box intersection test
					if (query.intersects(x, y, z, x + 1.0, y + 1.0, z + 1.0)) {
						action.accept(voxels.offset(x, y, z));
						return true;
					}
				} else {
					voxels = voxels.offset(x, y, z);

					if (RegionOps.overlaps(voxels, this.mode, ShapeOp.HITBOX)) {
						action.accept(voxels);
						return true;
					}
				}
			}
		}
		return false;
	}

	@Nullable
	private SpatialIndex findChunkCell(int x, int z) {
		// The arithmetic shift floors to the 16-wide column, e.g. x = -1 gives -1 and x = 17 gives
		// 1.
		return octree.slice(x >> 4, z >> 4);
	}

	public boolean emitFirstCandidate(final Consumer<? super VoxelShape> action) {
		Objects.requireNonNull(source);
		this.done = true;

		final RouteModel shape = this.octree.getSource();
		final BoundingBox box = source.getBoundingBox();
		// The profile is offered only when boxesOverlap is false, it does not overlap the box
		// shrunk by 1E-7, and it does overlap the box grown by 1E-7.
		if (!NodeSpliterator.boxesOverlap(shape, box)) {
			final VoxelShape result = shape.getProfile();
			if (!NodeSpliterator.outsideBox(result, box)) {
				if (NodeSpliterator.withinBox(result, box)) {
					action.accept(result);
					return true;
				}
			}
		}
		return false;
	}

	private static boolean withinBox(VoxelShape shape, BoundingBox box) {
		return RegionOps.overlaps(shape, RegionOps.boxOf(box.grow(1E-7)), ShapeOp.HITBOX);
	}

	private static boolean outsideBox(VoxelShape shape, BoundingBox box) {
		return RegionOps.overlaps(shape, RegionOps.boxOf(box.shrink(1E-7)), ShapeOp.HITBOX);
	}

	/**
	 * True only when all four x/z corners of the box lie strictly inside the shape's bounds after
	 * flooring the minimums and ceiling the maximums; getMinY and getMaxY are read as the z
	 * bounds.
	 */
	public static boolean boxesOverlap(RouteModel shape, BoundingBox box) {
		double minX = MathHelper.floor(shape.getMinX());
		double minZ = MathHelper.floor(shape.getMinY());
		double maxX = MathHelper.ceil(shape.getMaxX());
		double maxZ = MathHelper.ceil(shape.getMaxY());
		return box.minX > minX && box.minX < maxX
		       && box.minZ > minZ && box.minZ < maxZ
		       && box.maxX > minX && box.maxX < maxX
		       && box.maxZ > minZ && box.maxZ < maxZ;
	}

	/**
	 * Walks the sample table from the lowest key and hands each computed value to the interpolation search.
	 */
	public void fillRange(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the table
		// walk.
		if (InterpolationSearch.tolerance == 0.0d) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int lowKey = 0;
		final int count = CurveSampler.count();
		final double threshold = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double alpha = 0.0;
			int bestKey;
			double bestValue;
			int lastKey;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the ACTIVE phase the key advances while the next point is below the
				// first table value.
				alpha = threshold - InterpolationSearch.tolerance * 0.001D;
				bestKey = lowKey;
				while (bestKey < count - 1 && SampleTable.points[bestKey + 1] < threshold) {
					bestKey++;
				}
				bestValue = threshold;
				lastKey = bestKey;
			} else {
				// In the ACTIVE phase the range spans the tolerance as a count, e.g. tolerance 4
				// and lowKey 0 give keys 0 to 3.
				bestKey = MathUtil.toInt(InterpolationSearch.tolerance) + lowKey - 1;
				bestValue = SampleTable.points[lowKey];
				lastKey = bestKey;

				if (bestKey < count) {
					alpha = SampleTable.points[bestKey];
				}
			}

			if (lastKey >= count) {
				bestKey = 0;
			} else {
				// CURRENT keeps bestValue, START replaces it with alpha, and any other mode
				// averages the two.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						bestValue = alpha;
					} else {
						bestValue = 0.5 * (alpha + bestValue);
					}
				}

				// bestKey is reused as a flag: 1 only in the PENDING phase when the point at
				// lowKey is below the first table value.
				bestKey = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lowKey] < threshold ? 1 : 0;
				if (InterpolationSearch.phase == Phase.ACTIVE || bestKey != 0) {
					InterpolationSearch.wrap(sampler, bestValue, lowKey, lastKey);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), bestValue, 0.0);
				}
			}

			// the next pass starts after the last key unless nothing was consumed
			final int nextKey;
			if (InterpolationSearch.phase == Phase.ACTIVE || bestKey != 0) {
				nextKey = lastKey + 1;
			} else {
				nextKey = lowKey + 1;
			}

			lowKey = nextKey;
			// The loop ends once the next start key passes the last index; a range past the table
			// end in the ACTIVE phase ends it on that pass.
			if (nextKey > count - 1) return;
		}
	}
}
