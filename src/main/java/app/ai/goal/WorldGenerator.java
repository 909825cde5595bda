/*
 * Builds a fixed block structure and walks a sample table in windows, using helpers inherited from
 * TileRouter. tryMove writes blocks at hard-coded coordinates in a set order and ignores its
 * world, generator, random, bounds and position arguments. draw reads the static settings in
 * InterpolationSearch (tolerance, phase, mode) and the shared SampleTable.points array. It passes
 * each window of samples it finds to an InterpolationSearch.wrap overload.
 */
package app.ai.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.Context2;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import app5.TileRouter;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.Node;

public class WorldGenerator extends TileRouter {

    private static String[] stringTable;

    public WorldGenerator(Direction parent, Node context) {
        super(Behaviors.DEFAULT, 1, parent, context, 2, 2, 2);
    }

    public WorldGenerator(Context2 context, Callback callback) {
        super(Behaviors.DEFAULT, callback);
    }

    @Override
    public boolean tryMove(WorldGenLevel tiles, World2 world, ChunkGenerator gen, Random power, BlockSetter tile, Bounds2 visited, PackedVec3i beginPos) {
        // Lays a TILE_NORTH layer at y 8 over x and z 1 to 14, then runs four TILE_SOUTH strips at
        // y 7 along the edges x 0, x 15, z 0 and z 15.
        fillBlocks(tiles, tile, 1, 8, 0, 14, 8, 14, TILE_NORTH);
        BlockState state = TILE_SOUTH;
        carveBlocks(tiles, tile, 0, 7, 0, 0, 7, 15, state, state, false);
        carveBlocks(tiles, tile, 15, 7, 0, 15, 7, 15, state, state, false);
        carveBlocks(tiles, tile, 1, 7, 0, 15, 7, 0, state, state, false);
        carveBlocks(tiles, tile, 1, 7, 15, 14, 7, 15, state, state, false);

        // Builds the side walls for y 1 to 6, leaving gaps along the edges. Rows y 2 and y 6 use
        // TILE_NORTH and the other rows use TILE_SOUTH, which gives two bands of a different
        // state.
        for (int y = 1; y <= 6; y++) {
            state = TILE_SOUTH;
            if (y == 2 || y == 6) {
                state = TILE_NORTH;
            }
            // Because of the step of 15, x takes only the values 0 and 15, so each pass covers
            // both opposite walls. Each wall gets segments at z 0 to 1, 6 to 9 and 14 to 15.
            for (int x = 0; x <= 15; x += 15) {
                carveBlocks(tiles, tile, x, y, 0, x, y, 1, state, state, false);
                carveBlocks(tiles, tile, x, y, 6, x, y, 9, state, state, false);
                carveBlocks(tiles, tile, x, y, 14, x, y, 15, state, state, false);
            }
            carveBlocks(tiles, tile, 1, y, 0, 1, y, 0, state, state, false);
            carveBlocks(tiles, tile, 6, y, 0, 9, y, 0, state, state, false);
            carveBlocks(tiles, tile, 14, y, 0, 14, y, 0, state, state, false);
            carveBlocks(tiles, tile, 1, y, 15, 14, y, 15, state, state, false);
        }

        // Places a TILE_EAST block from 6,3,6 to 9,6,9, then writes filler at 7 to 8 and 4 to 5
        // inside it. The filler call must come second, or the TILE_EAST block would cover it.
        carveBlocks(tiles, tile, 6, 3, 6, 9, 6, 9, TILE_EAST, TILE_EAST, false);
        carveBlocks(tiles, tile, 7, 4, 7, 8, 5, 8, Blocks.filler.state(), Blocks.filler.state(), false);

        // The loops run over y in {3, 6} and x in {6, 9}, with z fixed at 6 and 9, so layoutChild
        // is called eight times, once at each corner of the central block.
        for (int y = 3; y <= 6; y += 3) {
            for (int x = 6; x <= 9; x += 3) {
                layoutChild(tiles, TILE_WEST, x, y, 6, tile);
                layoutChild(tiles, TILE_WEST, x, y, 9, tile);
            }
        }

        // Short TILE_SOUTH posts and beams sit around the central block, rows at y 7 link it to
        // the outer edges, and small L shapes at y 1 mark the four corners.
        carveBlocks(tiles, tile, 5, 1, 6, 5, 2, 6, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 5, 1, 9, 5, 2, 9, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 10, 1, 6, 10, 2, 6, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 10, 1, 9, 10, 2, 9, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 6, 1, 5, 6, 2, 5, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 9, 1, 5, 9, 2, 5, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 6, 1, 10, 6, 2, 10, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 9, 1, 10, 9, 2, 10, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 5, 2, 5, 5, 6, 5, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 5, 2, 10, 5, 6, 10, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 10, 2, 5, 10, 6, 5, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 10, 2, 10, 10, 6, 10, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 5, 7, 1, 5, 7, 6, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 10, 7, 1, 10, 7, 6, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 5, 7, 9, 5, 7, 14, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 10, 7, 9, 10, 7, 14, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 1, 7, 5, 6, 7, 5, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 1, 7, 10, 6, 7, 10, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 9, 7, 5, 14, 7, 5, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 9, 7, 10, 14, 7, 10, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 2, 1, 2, 2, 1, 3, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 3, 1, 2, 3, 1, 2, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 13, 1, 2, 13, 1, 3, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 12, 1, 2, 12, 1, 2, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 2, 1, 12, 2, 1, 13, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 3, 1, 13, 3, 1, 13, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 13, 1, 12, 13, 1, 13, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(tiles, tile, 12, 1, 13, 12, 1, 13, TILE_SOUTH, TILE_SOUTH, false);
        return true;
    }

    @Override
    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly zero hands the whole pass to the two-argument wrap and skips the
        // sample walk.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int pos = 0;
        int end = CurveSampler.count();
        // start is read once from the first sample and never changed, so every comparison in the
        // loop is made against points[0].
        double start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0d;
            double mid;
            int last;
            // Outside the ACTIVE phase, the window starts at pos and grows while the next sample
            // is below start. low is start minus a thousandth of the tolerance; for example,
            // tolerance 500 gives low = start − 0.5.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = start - InterpolationSearch.tolerance * 0.001;
                int scan = pos;
                // advance while the following sample still lies below the first one
                while (scan < end - 1 && SampleTable.points[scan + 1] < start) {
                    scan++;
                }
                mid = start;
                last = scan;
            } else {
                // In the ACTIVE phase the window holds floor(tolerance) samples. For example,
                // tolerance 4.0 at pos 0 gives last 3. low is read only when that index is inside
                // the table.
                int scan = MathUtil.floor(InterpolationSearch.tolerance) + pos - 1;
                mid = SampleTable.points[pos];
                last = scan;
                if (scan < end) {
                    low = SampleTable.points[scan];
                }
            }

            int next;
            // Only the ACTIVE branch can reach last >= end, since the scan above stops at end − 1.
            // Then next is last + 1, which is past end − 1, so the loop ends.
            if (last >= end) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : pos;
            } else {
                // The mode chooses the value passed on: CURRENT keeps mid, START uses low, and any
                // other mode uses the midpoint. For example, low 2 and mid 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        mid = low;
                    } else {
                        mid = 0.5 * (low + mid);
                    }
                }
                boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pos] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, mid, pos, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), mid, 0.0d);
                }
                // Only an emitted window moves pos past last; otherwise pos moves one sample on.
                next = (InterpolationSearch.phase == Phase.ACTIVE || pending) ? last + 1 : pos + 1;
            }

            pos = next;
            // The loop stops as soon as next passes the last index.
            if (next > end - 1) {
                return;
            }
        }
    }
}
