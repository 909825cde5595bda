/*
 * Heightfield, a TileRouter, builds one of two fixed layouts in generate() by carving boxes and
 * setting single tiles at hard-coded local coordinates, with the layout chosen by the flags field.
 * draw() walks SampleTable.points from index 0, letting InterpolationSearch's phase and mode pick
 * a segment end and a value for each step. It hands each pair to an InterpolationSearch.wrap
 * overload, and stops once the start index passes the last sample.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve7.World2;

import app.curve11.Context2;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app.shape.Bound;

import app.geom.CurveFlattener;
import app5.TileRouter;

import app.curve18.CurveSampler;
import app7.Bounds2;

public class Heightfield extends TileRouter
{
    private static String[] tagNames;

    // Selects the layout built by generate(): 0 or 1
    private int flags;

    /**
     * flags keeps only the low bit of id, so id 5 gives layout 1 and id 4 or -4 gives layout 0.
     */
    public Heightfield(Direction dim, BlockSetter view, int id)
    {
        super(Bound.DEFAULT, dim, view);

        flags = id & 1;
    }

    /**
     * flags is not assigned here and keeps its default 0, so instances built this way produce the
     * stepped layout in generate().
     */
    public Heightfield(Context2 beginTime, Callback urlCallback)
    {
        super(Bound.DEFAULT, urlCallback);
    }

    /**
     * Each branch returns true. Every carveBlocks call passes two x,y,z triples, then two tiles
     * and false, and every setTile call passes one tile and one x,y,z cell.
     */
    @Override
    public boolean generate(WorldGenLevel level,
        World2 item,
        ChunkGenerator carrier,
        Random rand,
        BlockSetter view,
        Bounds2 searchPattern,
        PackedVec3i singleBlockPosition)
    {
        if (flags == 0) {
            // Stepped block, one layer narrower each step
            for (int j = 0; j < 4; j++) {
                // Traced: at j=0 the box is x 10..12, y 3, z 20, and at j=3 it is x 7..15, y 0, z
                // 17..20. Each lower layer gains one cell on both x sides and one row toward
                // smaller z.
                carveBlocks(level, view, 10 - j, 3 - j, 20 - j, 12 + j, 3 - j, 20, TILE_SOUTH, TILE_SOUTH, false);
            }

            // Most of the calls below come in pairs mirrored about x=11 (6/16, 7/15, 8/14, 9/13,
            // 10/12), the same centre used by placeTile at the end.
            carveBlocks(level, view, 7, 0, 6, 15, 0, 16, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 6, 0, 6, 6, 3, 20, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 16, 0, 6, 16, 3, 20, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 7, 1, 7, 7, 1, 20, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 15, 1, 7, 15, 1, 20, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 7, 1, 6, 9, 3, 6, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 13, 1, 6, 15, 3, 6, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 8, 1, 7, 9, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 13, 1, 7, 14, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 9, 0, 5, 13, 0, 5, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 10, 0, 7, 12, 0, 7, TILE_EAST, TILE_EAST, false);
            carveBlocks(level, view, 8, 0, 10, 8, 0, 12, TILE_EAST, TILE_EAST, false);
            carveBlocks(level, view, 14, 0, 10, 14, 0, 12, TILE_EAST, TILE_EAST, false);

            // z takes the values 18, 15, 12 and 9, because the next value, 6, fails z >= 7. That
            // puts four WEST tiles on each of the walls at x 6 and x 16, at height 3.
            for (int z = 18; z >= 7; z -= 3) {
                setTile(level, TILE_WEST, 6, 3, z, view);
                setTile(level, TILE_WEST, 16, 3, z, view);
            }

            // These four tiles mark the corners of the 10..12 by 10..12 square at y 0.
            setTile(level, TILE_WEST, 10, 0, 10, view);
            setTile(level, TILE_WEST, 12, 0, 10, view);
            setTile(level, TILE_WEST, 10, 0, 12, view);
            setTile(level, TILE_WEST, 12, 0, 12, view);
            setTile(level, TILE_WEST, 8, 3, 6, view);
            setTile(level, TILE_WEST, 14, 3, 6, view);

            // Corner columns
            setTile(level, TILE_SOUTH, 4, 2, 4, view);
            // Each of the four columns at x 4 or 18 and z 4 or 18 has WEST only in its middle
            // layer, y 1.
            setTile(level, TILE_WEST, 4, 1, 4, view);
            setTile(level, TILE_SOUTH, 4, 0, 4, view);
            setTile(level, TILE_SOUTH, 18, 2, 4, view);
            setTile(level, TILE_WEST, 18, 1, 4, view);
            setTile(level, TILE_SOUTH, 18, 0, 4, view);
            setTile(level, TILE_SOUTH, 4, 2, 18, view);
            setTile(level, TILE_WEST, 4, 1, 18, view);
            setTile(level, TILE_SOUTH, 4, 0, 18, view);
            setTile(level, TILE_SOUTH, 18, 2, 18, view);
            setTile(level, TILE_WEST, 18, 1, 18, view);
            setTile(level, TILE_SOUTH, 18, 0, 18, view);

            setTile(level, TILE_SOUTH, 9, 7, 20, view);
            setTile(level, TILE_SOUTH, 13, 7, 20, view);

            carveBlocks(level, view, 6, 0, 21, 7, 4, 21, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, 15, 0, 21, 16, 4, 21, TILE_SOUTH, TILE_SOUTH, false);

            placeTile(level, view, 11, 2, 16);
            return true;
        }

        // flags is either id & 1 or the default 0, so only values 0 and 1 reach this point.
        // Anything else would build nothing.
        if (flags != 1) {
            return true;
        }

        carveBlocks(level, view, 9, 3, 18, 13, 3, 20, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(level, view, 9, 0, 18, 9, 2, 18, TILE_SOUTH, TILE_SOUTH, false);
        carveBlocks(level, view, 13, 0, 18, 13, 2, 18, TILE_SOUTH, TILE_SOUTH, false);

        // The loop runs twice, for x 9 and x 13, stacking SOUTH, WEST, SOUTH from y 6 down to y 4
        // at z 20.
        for (int x = 9; x <= 13; x += 4) {
            setTile(level, TILE_SOUTH, x, 6, 20, view);
            setTile(level, TILE_WEST, x, 5, 20, view);
            setTile(level, TILE_SOUTH, x, 4, 20, view);
        }

        carveBlocks(level, view, 7, 3, 7, 15, 3, 14, TILE_SOUTH, TILE_SOUTH, false);

        // The loop runs for x 10 and x 12. The setTile calls come after the carves in the same
        // iteration, so the WEST tiles at y 0 and y 4 are the last written at those pillar cells.
        for (int x = 10; x <= 12; x += 2) {
            carveBlocks(level, view, x, 0, 10, x, 6, 10, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, x, 0, 12, x, 6, 12, TILE_SOUTH, TILE_SOUTH, false);
            setTile(level, TILE_WEST, x, 0, 10, view);
            setTile(level, TILE_WEST, x, 0, 12, view);
            setTile(level, TILE_WEST, x, 4, 10, view);
            setTile(level, TILE_WEST, x, 4, 12, view);
        }

        // The loop runs for x 8 and x 14, giving four short posts of y 0..2 at z 7 and z 14.
        for (int x = 8; x <= 14; x += 6) {
            carveBlocks(level, view, x, 0, 7, x, 2, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(level, view, x, 0, 14, x, 2, 14, TILE_SOUTH, TILE_SOUTH, false);
        }

        carveBlocks(level, view, 8, 3, 8, 8, 3, 13, TILE_EAST, TILE_EAST, false);
        carveBlocks(level, view, 14, 3, 8, 14, 3, 13, TILE_EAST, TILE_EAST, false);

        placeTile(level, view, 11, 5, 13);
        return true;
    }

    @Override
    public void draw(CurveSampler sampler,
        CurveFlattener buffer)
    {
        // A tolerance of exactly zero hands the whole sampler to InterpolationSearch and skips the
        // table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // first stays fixed at the first sample for the whole loop and is the reference for every
        // comparison below.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int segment;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: with first 2.0 and tolerance 5, next becomes 1.995. The scan from start
                // ends at count - 1 at most, so segment stays below count whenever count is at
                // least 1.
                next = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // Advance to the last sample still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                segment = index;
            } else {
                // Example: with tolerance 3.7 and start 2, segment is 3 + 2 - 1 = 4. When 4 >=
                // count, next stays 0.0 and the wrap calls below are skipped.
                segment = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (segment < count) {
                    next = SampleTable.points[segment];
                }
            }

            boolean behind;
            if (segment >= count) {
                behind = false;
            } else {
                // CURRENT keeps value, START replaces it with next, and any other mode averages
                // the two: value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                // behind can only be true in PENDING phase, and only while the sample at start
                // lies below first.
                behind = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                    InterpolationSearch.wrap(sampler, value, start, segment);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int following;
            // Only ranges sent through emit() move start past segment; otherwise one sample on.
            // In ACTIVE phase a segment past the table makes following exceed count - 1, ending
            // the loop.
            if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                following = segment + 1;
            } else {
                following = start + 1;
            }

            // Example: with count 5 and start 4 outside ACTIVE, following is 5, which exceeds 4,
            // so the method returns.
            start = following;
            if (following > count - 1) {
                return;
            }
        }
    }

}
