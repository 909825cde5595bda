package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import app.pathing.BlockPos;

import app.curve.ItemQuery;

import app.curve3.BlockEntityBase;

import app.render.Entity;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve11.AbstractSpanFinder;

import app.curve14.VoxelShape;

import app.search2.Bounds;
import app.search2.TreeAdapter;

import app4.SampleTable;
import app4.Axis;
import app.render2.SpatialIndex;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.curve17.RouteModel;
import aac.spectrum.BlockState;

import app6.ChunkAccess;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

/**
 * {@link SpatialIndex} over a rectangular range of tiles taken
 * from a {@link World}.
 *
 * <p><b>Coordinate convention.</b> Tile coordinates are block
 * coordinates {@code >> 4}. {@code tileAt} translates a
 * {@link BlockPos} into a tile coordinate, indexes
 * {@link #tiles}, and returns either the captured
 * {@link ChunkAccess} or — for tile coordinates outside the
 * captured range or for an empty slot — a fresh
 * {@link TreeAdapter}. Callers therefore never observe a
 * null tile.
 *
 * <p>The grid is built eagerly: every tile between the
 * minimum and maximum tile coordinates is fetched in the
 * constructor.
 *
 * <p><b>See also.</b> {@link #tiles} (the captured tiles),
 * {@link SpatialIndex} (the consumer contract).
 */
public class TileGridView implements SpatialIndex, ItemQuery {

    /**
     * Underlying {@link World} this grid mirrors. Passed to the
     * adapters built for tiles that are not captured.
     */
    public final World source;

    /**
     * Smallest X tile coordinate captured by the grid.
     * Subtracted from query tile coordinates to index
     * {@link #tiles}.
     */
    public final int               minX;

    /**
     * Smallest Z tile coordinate captured by the grid.
     * Same role as {@link #minX} for the second axis.
     */
    public final int               minY;

    /**
     * Captured tile grid. {@code tiles[(x - minX)][(z - minY)]}
     * is the tile at {@code (x, z)}, or {@code null} if the
     * span finder returned none for that position.
     */
    public final ChunkAccess[][] tiles;

    /**
     * {@code true} unless some captured tile answered
     * {@code false} to {@code hasBlocksInRange} for the
     * Y range of the two constructor corners.
     */
    public boolean allInRange;

    /**
     * Construct a grid covering the world-block interval
     * delimited by the two argument corners.
     *
     * <p>Tile coordinates are derived by {@code >> 4} on
     * each block coordinate. Every tile in the inclusive
     * range is fetched from the world's span finder, building
     * up {@link #tiles} eagerly. Afterwards {@link #allInRange}
     * is cleared if any captured tile fails the range check.
     *
     * @param source world the grid mirrors.
     * @param min    one capture corner.
     * @param max    opposite capture corner.
     */
    public TileGridView(World source, BlockPos min, BlockPos max) {
        this.source = source;
        this.minX   = min.getX() >> 4;
        this.minY   = min.getZ() >> 4;
        int maxX = max.getX() >> 4;
        int maxZ = max.getZ() >> 4;
        // Sizes are inclusive tile counts. For example, block X -1 gives tile -1 and block X 31
        // gives tile 1, so there are 3 columns. A max corner below min on X or Z makes a negative
        // size and throws NegativeArraySizeException.
        this.tiles = new ChunkAccess[maxX - minX + 1][maxZ - minY + 1];
        AbstractSpanFinder finder = source.getInventory();
        this.allInRange = true;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minY; z <= maxZ; z++) {
                tiles[x - minX][z - minY] = finder.findSpan(x, z);
            }
        }
        // Check every captured tile against the corners' Y range;
        // the first failing tile clears the flag.
        for (int x = min.getX() >> 4; x <= max.getX() >> 4; x++) {
            for (int z = min.getZ() >> 4; z <= max.getZ() >> 4; z++) {
                var chunk = tiles[x - minX][z - minY];
                // Null slots are skipped and never clear the flag; the Y range is passed exactly
                // as the two corners give it.
                if (chunk != null && !chunk.hasBlocksInRange(
                        min.getY(), max.getY())) {
                    allInRange = false;
                    // Returning here ends the constructor early; this works only because the
                    // previous loop already filled every slot, so this check must stay after the
                    // fill loop.
                    return;
                }
            }
        }
    }

    /**
     * Resolve the tile coordinate of the given world block
     * position, then defer to the two-int variant.
     */
    private ChunkAccess tileAt(BlockPos pos) {
        // The arithmetic shift floors negative coordinates, so block -1 maps to tile -1, not 0.
        return tileAt(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /**
     * Look up the tile at the given tile coordinates.
     *
     * <p>If the coordinates fall inside the captured grid
     * and the captured tile is non-{@code null}, that
     * {@link ChunkAccess} is returned directly. Otherwise a
     * fresh {@link TreeAdapter} for the single tile is
     * returned.
     *
     * @param x tile X coordinate.
     * @param z tile Z coordinate.
     * @return captured tile, or a fresh adapter when the
     *         position is out of range or the captured slot
     *         is null.
     */
    private ChunkAccess tileAt(int x, int z) {
        int dx = x - minX;
        int dz = z - minY;
        // The || chain short-circuits, so tiles[dx] is only indexed once dx is known to be within
        // range.
        if (dx < 0 || dx >= tiles.length
         || dz < 0 || dz >= tiles[dx].length) {
            // Out of the captured range
            return new TreeAdapter(source, new Bounds2(x, z));
        }
        var result = tiles[dx][dz];
        // Misses are not cached: every uncaptured or null slot allocates a new TreeAdapter on each
        // call.
        return result != null
            ? result
            : new TreeAdapter(source, new Bounds2(x, z));
    }

    /** Return the source route-model of the underlying world. */
    @Override public RouteModel getSource() {
        return source.getSource();
    }

    /**
     * Return a {@link SpatialIndex} view for the given tile
     * coordinates; forwards to the tile lookup.
     */
    @Override public SpatialIndex slice(int x, int z) {
        return tileAt(x, z);
    }

    /**
     * Return the tile's entry for the given block position,
     * or {@code null} if the tile has none.
     */
    @Override public @Nullable BlockEntityBase nearest(BlockPos pos) {
        return tileAt(pos).nearest(pos);
    }

    /**
     * Return the {@link BlockState} at the given world block
     * position.
     *
     * <p>Positions for which {@link World#isInBounds} is false
     * are looked up in their tile; all others give the default
     * state of {@link Blocks#AIR}.
     */
    @Override public BlockState toEntry(BlockPos pos) {
        if (!source.isInBounds(pos)) return tileAt(pos).toEntry(pos);
        return Blocks.AIR.defaultState();
    }

    /**
     * Stream shallow collision shapes around the given
     * entity and bounding box. This view has none and always
     * returns an empty stream.
     */
    @Override public Stream<VoxelShape> streamNearby(Entity entity, BoundingBox bounds, Predicate<Entity> collisionSet) {
        return Stream.empty();
    }

    /**
     * Stream deep collision shapes around the given
     * entity and bounding box by deferring to
     * {@code streamShallow}; the predicate is not used.
     */
    @Override public Stream<VoxelShape> streamDeep(Entity entity, BoundingBox bounds, Predicate<Entity> collisionSet) {
        return streamShallow(entity, bounds);
    }

    /**
     * Return the bounds for the block at the given world
     * block position.
     *
     * <p>Positions for which {@link World#isInBounds} is false
     * are looked up in their tile; all others give the empty
     * bounds of {@link Axis#NONE}.
     */
    @Override public Bounds boundsOf(BlockPos pos) {
        if (!source.isInBounds(pos)) return tileAt(pos).boundsOf(pos);
        return Axis.NONE.emptyBounds();
    }

    /**
     * Walk the sample table and emit one value per step.
     *
     * <p>With a zero {@link InterpolationSearch} offset the
     * sampler is only handed to
     * {@code InterpolationSearch.wrap}. Otherwise each step
     * finds the end index of the current run (by scanning or,
     * in {@link Phase#ACTIVE}, by the offset), picks the value
     * according to the current {@link Mode} and emits it. The
     * walk stops once the next start index passes the last
     * sample.
     */
    public void traceSegment(CurveSampler sampler,
                             CurveFlattener flattener
    ) {
        // An offset of exactly 0.0 skips the walk entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // reference is fixed to the first sample for the whole walk and is never updated.
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits offset/1000 below reference. For example, offset 500 and
                // reference 2.0 give 1.5.
                lower = reference - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Stopping at count - 1 keeps index + 1 inside the table; index only moves past
                // samples below reference.
                while (index < count - 1
                        && SampleTable.points[index + 1] < reference) {
                    index++;
                }
                value = reference;
                end = index;
            } else {
                // The ACTIVE run length is floor(offset) samples. For example, offset 4.7 at start
                // 0 gives end 3, which covers samples 0 to 3.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // This guards the table read; past the end, lower stays 0.0, and the end >= count
                // branch below then emits nothing.
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }
            boolean advance;
            // In ACTIVE, a run reaching past the last sample emits nothing, and end + 1 then ends
            // the walk.
            if (end >= count) {
                advance = false;
            } else {
                // KEEP leaves value as is, LOWER takes lower, and any other mode takes the
                // midpoint. For example, lower 1.5 and value 2.0 give 1.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // advance is only true in PENDING, and only when the run's first sample is below
                // reference.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Non-advancing steps go to CurveSampler.target() rather than the sampler
                    // argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // A step that is neither ACTIVE nor advancing moves start one sample on, so the next
            // pass scans from the following index.
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance
                    ? end + 1
                    : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }

    private static String[] labels;
}
