/*
 * Builds one 8-wide, 8-high block cell of a MazeBase structure and separately walks a shared table
 * of curve samples to emit interpolated values. generate reads the inherited orientation node and
 * its south neighbour, lays a fixed pattern at height 4, then walls the four sides at two heights,
 * leaving doorways wherever a link flag is set. draw depends on static state in
 * InterpolationSearch and SampleTable, so those must be filled before it runs.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.BlockPos;

import app.search.BlockSetter;

import app.curve7.World2;

import app2.Direction;
import app2.WorldGenLevel;

import app.curve11.Context2;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import app10.MazeBase;

import app.curve18.CurveSampler;

import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.Node;

public class OreVeinFeature extends MazeBase {

    public OreVeinFeature(Direction pos, Node node) {
        super(Behaviors.ORE_VEIN, 1, pos, node, 1, 2, 1);
    }

    public OreVeinFeature(Context2 context2, Callback callback) {
        super(Behaviors.ORE_VEIN, callback);
    }

    @Override
    public boolean generate(WorldGenLevel level, World2 world,
            ChunkGenerator generator, Random random, BlockSetter setter,
            Bounds2 bounds, BlockPos blockPos) {
        if (Node.getWeight(orientation) / 25 > 0) {
            this.addEdges(level, setter, 0, 0,
                    Node.getLinked(orientation)[Direction.NORTH.index()]);
        }

        // The neighbour is fetched once and used twice: to decide the top layer here, and as the
        // node whose link flags shape the upper walls in the loop below.
        Node neighbor = Node.getNeighbors(orientation)[Direction.SOUTH.index()];
        if (Node.getNeighbors(neighbor)[Direction.SOUTH.index()] == null) {
            // The top layer at y 8, spanning 1 to 6 on both horizontal axes, is painted only when
            // the cell two steps south has no southern neighbour.
            this.paintRows(level, setter, 1, 8, 1, 6, 8, 6, TILE_NORTH);
        }

        // The first four calls ring the whole y 4 perimeter, and the next eight add short L-shaped
        // pieces near each corner; corners read as x, y, z triples.
        this.carveBlocks(level, setter, 0, 4, 0, 0, 4, 7, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 7, 4, 0, 7, 4, 7, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 1, 4, 0, 6, 4, 0, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 1, 4, 7, 6, 4, 7, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 2, 4, 1, 2, 4, 2, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 1, 4, 2, 1, 4, 2, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 5, 4, 1, 5, 4, 2, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 6, 4, 2, 6, 4, 2, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 2, 4, 5, 2, 4, 6, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 1, 4, 5, 1, 4, 5, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 5, 4, 5, 5, 4, 6, TILE_SOUTH, TILE_SOUTH, false);
        this.carveBlocks(level, setter, 6, 4, 5, 6, 4, 5, TILE_SOUTH, TILE_SOUTH, false);

        // The first pass uses this room's openings, the second those of the neighbour.
        Node current = orientation;

        // y takes only the values 1 and 5, so the walls fill layers 1 to 3, then 5 to 7, with
        // layer 4 left to the ring above.
        for (int y = 1; y <= 5; y += 4) {
            int nearZ = 0;
            if (!Node.getLinked(current)[Direction.DOWN.index()]) {
                // With no link on this side, a solid wall is laid and its middle layer is then
                // overwritten with TILE_NORTH; swapping the two calls would lose that stripe.
                this.carveBlocks(level, setter, 0, y, nearZ, 7, y + 2, nearZ, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, 0, y + 1, nearZ, 7, y + 1, nearZ, TILE_NORTH,
                        TILE_NORTH, false);
            } else {
                // With a link, pillars at 2 and 5 and a lintel over 3 to 4 on the top layer leave
                // a gap two wide and two high.
                this.carveBlocks(level, setter, 2, y, nearZ, 2, y + 2, nearZ, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, 5, y, nearZ, 5, y + 2, nearZ, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, 3, y + 2, nearZ, 4, y + 2, nearZ, TILE_SOUTH,
                        TILE_SOUTH, false);
            }
            int farZ = 7;
            if (!Node.getLinked(current)[Direction.EAST.index()]) {
                this.carveBlocks(level, setter, 0, y, farZ, 7, y + 2, farZ, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, 0, y + 1, farZ, 7, y + 1, farZ, TILE_NORTH,
                        TILE_NORTH, false);
            } else {
                this.carveBlocks(level, setter, 2, y, farZ, 2, y + 2, farZ, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, 5, y, farZ, 5, y + 2, farZ, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, 3, y + 2, farZ, 4, y + 2, farZ, TILE_SOUTH,
                        TILE_SOUTH, false);
            }
            int nearX = 0;
            if (!Node.getLinked(current)[Direction.UP.index()]) {
                this.carveBlocks(level, setter, nearX, y, 0, nearX, y + 2, 7, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, nearX, y + 1, 0, nearX, y + 1, 7, TILE_NORTH,
                        TILE_NORTH, false);
            } else {
                this.carveBlocks(level, setter, nearX, y, 2, nearX, y + 2, 2, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, nearX, y, 5, nearX, y + 2, 5, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, nearX, y + 2, 3, nearX, y + 2, 4, TILE_SOUTH,
                        TILE_SOUTH, false);
            }
            int farX = 7;
            if (!Node.getLinked(current)[Direction.WEST.index()]) {
                this.carveBlocks(level, setter, farX, y, 0, farX, y + 2, 7, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, farX, y + 1, 0, farX, y + 1, 7, TILE_NORTH,
                        TILE_NORTH, false);
            } else {
                this.carveBlocks(level, setter, farX, y, 2, farX, y + 2, 2, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, farX, y, 5, farX, y + 2, 5, TILE_SOUTH,
                        TILE_SOUTH, false);
                this.carveBlocks(level, setter, farX, y + 2, 3, farX, y + 2, 4, TILE_SOUTH,
                        TILE_SOUTH, false);
            }
            // After the second pass this assignment has no further effect, since y becomes 9 and
            // the loop ends.
            current = neighbor;
        }
        return true;
    }

    @Override
    public void draw(CurveSampler sampler,
            CurveFlattener flattener) {
        // A zero tolerance hands the whole feature to the search helper instead of sampling.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table segment by segment until the last index is passed.
        while (true) {
            double end = 0.0;
            int index;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, the segment end sits just below the first sample, at
                // tolerance times 0.001 under it, and the index skips forward over following
                // samples that lie below the first.
                end = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                last = index;
            } else {
                // In the ACTIVE phase the segment spans floor(tolerance) samples; with tolerance
                // 3.0 and start 0 the last index is 2. When that index is past the table, end
                // stays 0.0.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = index;
                if (index < count) {
                    end = SampleTable.points[index];
                }
            }

            boolean ranged = false;
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Mode START takes the segment end and any mode other than CURRENT takes
                        // the midpoint; CURRENT keeps the value picked above.
                        value = 0.5 * (end + value);
                    } else {
                        value = end;
                    }
                }
                // A pending phase still counts as a range when the current sample is below the
                // first one.
                ranged = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                // Ranged steps jump past the whole segment. With tolerance 3 and count 7, start
                // goes 0, 3, 6, then 9, which ends the walk; the segment from 6 reaches index 8,
                // which is out of range, so no value is emitted for it.
                next = last + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The walk stops once the next start would pass the last table index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
