/*
 * Builds a cell from carve and layout calls inherited from TileRouter, choosing one of three
 * layouts by a stage fixed at construction, and separately walks a sample table in windows for
 * curve drawing. The constructor taking a Random picks the stage, and the constructor taking a
 * Context2 leaves it at zero. tryMove reads the inherited orientation node's weight, neighbours
 * and per-face link flags to decide which faces get openings and which get solid walls. draw reads
 * InterpolationSearch's static tolerance, phase and mode on every step, so those must be set
 * before it runs.
 */
package app.curve6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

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
import app4.Behaviors;

import app.geom.CurveFlattener;
import app5.TileRouter;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.Node;

public class PathFollowerGoal extends TileRouter {

    private static String[] stringPool;

    /**
     * Holds 0, 1 or 2 and selects the switch branch in tryMove. A value of 0 also short-circuits
     * the centre extra before any random draw is made.
     */
    private int outputStage;

    public PathFollowerGoal(Direction direction, Node waypoint, Random rng) {
        super(Behaviors.FOLLOW_PATH, 1, direction, waypoint, 1, 1, 1);
        // nextInt(3) returns 0 to 2, one value for each case of the switch, so no layout is
        // skipped.
        this.outputStage = rng.nextInt(3);
    }

    /**
     * outputStage is not assigned here and keeps Java's default of 0, so objects built this way
     * always take the first layout and never get the centre extra.
     */
    public PathFollowerGoal(Context2 context, Callback arrayOnError) {
        super(Behaviors.FOLLOW_PATH, arrayOnError);
    }

    @Override
    public boolean tryMove(WorldGenLevel world, World2 level, ChunkGenerator chunkGenerator, Random random, BlockSetter blockSetter,
            Bounds2 structureBB, PackedVec3i origin) {

        // With an integer weight, dividing by 25 and testing for a positive result passes only for
        // weights of 25 or more. For example, 24 / 25 is 0 and 30 / 25 is 1.
        if (Node.getWeight(orientation) / 25 > 0) {
            addEdges(world, blockSetter, 0, 0, Node.getLinked(orientation)[Direction.FACE_0.getIndex()]);
        }

        // The north-tile rows are painted only when the neighbour slot at FACE_1 is empty. When a
        // neighbour is present, this step is skipped.
        if (Node.getNeighbors(orientation)[Direction.FACE_1.getIndex()] == null) {
            paintRows(world, blockSetter, 1, 4, 1, 6, 4, 6, TILE_NORTH);
        }

        // Computed before the switch, with short-circuit evaluation. nextBoolean is consumed only
        // when outputStage is nonzero. For example, with stage 2, a true draw, FACE_0 and FACE_1
        // unlinked and two links, the centre blocks are carved after the layout.
        boolean shouldEmitExtra = outputStage != 0 && random.nextBoolean()
                && !Node.getLinked(orientation)[Direction.FACE_0.getIndex()]
                && !Node.getLinked(orientation)[Direction.FACE_1.getIndex()]
                && orientation.getLinkCount() > 1;

        switch (outputStage) {
        case 0:
            // The first argument pair spans 0 to 2 or 5 to 7 and the third pair does the same,
            // giving four corner groups. Each group gets south tiles on levels 1 and 3, north
            // tiles on level 2 and a west child at its inner point.
            carveBlocks(world, blockSetter, 0, 1, 0, 2, 1, 2, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 3, 0, 2, 3, 2, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 2, 0, 0, 2, 2, TILE_NORTH, TILE_NORTH, false);
            carveBlocks(world, blockSetter, 1, 2, 0, 2, 2, 0, TILE_NORTH, TILE_NORTH, false);
            layoutChild(world, TILE_WEST, 1, 2, 1, blockSetter);

            carveBlocks(world, blockSetter, 5, 1, 0, 7, 1, 2, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 5, 3, 0, 7, 3, 2, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 7, 2, 0, 7, 2, 2, TILE_NORTH, TILE_NORTH, false);
            carveBlocks(world, blockSetter, 5, 2, 0, 6, 2, 0, TILE_NORTH, TILE_NORTH, false);
            layoutChild(world, TILE_WEST, 6, 2, 1, blockSetter);

            carveBlocks(world, blockSetter, 0, 1, 5, 2, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 3, 5, 2, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 2, 5, 0, 2, 7, TILE_NORTH, TILE_NORTH, false);
            carveBlocks(world, blockSetter, 1, 2, 7, 2, 2, 7, TILE_NORTH, TILE_NORTH, false);
            layoutChild(world, TILE_WEST, 1, 2, 6, blockSetter);

            carveBlocks(world, blockSetter, 5, 1, 5, 7, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 5, 3, 5, 7, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 7, 2, 5, 7, 2, 7, TILE_NORTH, TILE_NORTH, false);
            carveBlocks(world, blockSetter, 5, 2, 7, 6, 2, 7, TILE_NORTH, TILE_NORTH, false);
            layoutChild(world, TILE_WEST, 6, 2, 6, blockSetter);

            // For each of FACE_2 to FACE_5 at the z=0, z=7, x=0 and x=7 edges, a linked face gets
            // only the level-3 south strip. An unlinked face gets three stacked layers across the
            // 3 to 4 span.
            if (Node.getLinked(orientation)[Direction.FACE_2.getIndex()]) {
                carveBlocks(world, blockSetter, 3, 3, 0, 4, 3, 0, TILE_SOUTH, TILE_SOUTH, false);
            } else {
                carveBlocks(world, blockSetter, 3, 3, 0, 4, 3, 1, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 3, 2, 0, 4, 2, 0, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 3, 1, 0, 4, 1, 1, TILE_SOUTH, TILE_SOUTH, false);
            }

            if (Node.getLinked(orientation)[Direction.FACE_3.getIndex()]) {
                carveBlocks(world, blockSetter, 3, 3, 7, 4, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            } else {
                carveBlocks(world, blockSetter, 3, 3, 6, 4, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 3, 2, 7, 4, 2, 7, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 3, 1, 6, 4, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            }

            if (Node.getLinked(orientation)[Direction.FACE_4.getIndex()]) {
                carveBlocks(world, blockSetter, 0, 3, 3, 0, 3, 4, TILE_SOUTH, TILE_SOUTH, false);
            } else {
                carveBlocks(world, blockSetter, 0, 3, 3, 1, 3, 4, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 0, 2, 3, 0, 2, 4, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 0, 1, 3, 1, 1, 4, TILE_SOUTH, TILE_SOUTH, false);
            }

            if (Node.getLinked(orientation)[Direction.FACE_5.getIndex()]) {
                carveBlocks(world, blockSetter, 7, 3, 3, 7, 3, 4, TILE_SOUTH, TILE_SOUTH, false);
            } else {
                carveBlocks(world, blockSetter, 6, 3, 3, 7, 3, 4, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 7, 2, 3, 7, 2, 4, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 6, 1, 3, 7, 1, 4, TILE_SOUTH, TILE_SOUTH, false);
            }
            break;

        case 1:
            // Four single-column pillars at (2,2), (2,5), (5,5) and (5,2) run from level 1 to
            // level 3, with a west child placed at level 2 in each.
            carveBlocks(world, blockSetter, 2, 1, 2, 2, 3, 2, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 2, 1, 5, 2, 3, 5, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 5, 1, 5, 5, 3, 5, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 5, 1, 2, 5, 3, 2, TILE_SOUTH, TILE_SOUTH, false);
            layoutChild(world, TILE_WEST, 2, 2, 2, blockSetter);
            layoutChild(world, TILE_WEST, 2, 2, 5, blockSetter);
            layoutChild(world, TILE_WEST, 5, 2, 5, blockSetter);
            layoutChild(world, TILE_WEST, 5, 2, 2, blockSetter);

            // Each corner gets an L of two short columns, for example (0..1, z 0) and (0, z 1). A
            // north child is then laid at each of the eight cells.
            carveBlocks(world, blockSetter, 0, 1, 0, 1, 3, 0, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 1, 1, 0, 3, 1, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 1, 7, 1, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 1, 6, 0, 3, 6, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 6, 1, 7, 7, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 7, 1, 6, 7, 3, 6, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 6, 1, 0, 7, 3, 0, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 7, 1, 1, 7, 3, 1, TILE_SOUTH, TILE_SOUTH, false);

            layoutChild(world, TILE_NORTH, 1, 2, 0, blockSetter);
            layoutChild(world, TILE_NORTH, 0, 2, 1, blockSetter);
            layoutChild(world, TILE_NORTH, 1, 2, 7, blockSetter);
            layoutChild(world, TILE_NORTH, 0, 2, 6, blockSetter);
            layoutChild(world, TILE_NORTH, 6, 2, 7, blockSetter);
            layoutChild(world, TILE_NORTH, 7, 2, 6, blockSetter);
            layoutChild(world, TILE_NORTH, 6, 2, 0, blockSetter);
            layoutChild(world, TILE_NORTH, 7, 2, 1, blockSetter);

            // Here the test is negated compared with the first layout. Only unlinked faces get a
            // full 1 to 6 wall in three layers, and linked faces are left untouched.
            if (!Node.getLinked(orientation)[Direction.FACE_2.getIndex()]) {
                carveBlocks(world, blockSetter, 1, 3, 0, 6, 3, 0, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 1, 2, 0, 6, 2, 0, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 1, 1, 0, 6, 1, 0, TILE_SOUTH, TILE_SOUTH, false);
            }

            if (!Node.getLinked(orientation)[Direction.FACE_3.getIndex()]) {
                carveBlocks(world, blockSetter, 1, 3, 7, 6, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 1, 2, 7, 6, 2, 7, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 1, 1, 7, 6, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            }

            if (!Node.getLinked(orientation)[Direction.FACE_4.getIndex()]) {
                carveBlocks(world, blockSetter, 0, 3, 1, 0, 3, 6, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 0, 2, 1, 0, 2, 6, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 0, 1, 1, 0, 1, 6, TILE_SOUTH, TILE_SOUTH, false);
            }

            if (!Node.getLinked(orientation)[Direction.FACE_5.getIndex()]) {
                carveBlocks(world, blockSetter, 7, 3, 1, 7, 3, 6, TILE_SOUTH, TILE_SOUTH, false);
                carveBlocks(world, blockSetter, 7, 2, 1, 7, 2, 6, TILE_NORTH, TILE_NORTH, false);
                carveBlocks(world, blockSetter, 7, 1, 1, 7, 1, 6, TILE_SOUTH, TILE_SOUTH, false);
            }
            break;

        case 2:
            // A full perimeter ring is carved on each of levels 1 to 3, using south tiles on the
            // outer levels and east tiles on level 2.
            carveBlocks(world, blockSetter, 0, 1, 0, 0, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 7, 1, 0, 7, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 1, 1, 0, 6, 1, 0, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 1, 1, 7, 6, 1, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 0, 2, 0, 0, 2, 7, TILE_EAST, TILE_EAST, false);
            carveBlocks(world, blockSetter, 7, 2, 0, 7, 2, 7, TILE_EAST, TILE_EAST, false);
            carveBlocks(world, blockSetter, 1, 2, 0, 6, 2, 0, TILE_EAST, TILE_EAST, false);
            carveBlocks(world, blockSetter, 1, 2, 7, 6, 2, 7, TILE_EAST, TILE_EAST, false);
            carveBlocks(world, blockSetter, 0, 3, 0, 0, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 7, 3, 0, 7, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 1, 3, 0, 6, 3, 0, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 1, 3, 7, 6, 3, 7, TILE_SOUTH, TILE_SOUTH, false);
            // The 3 to 4 span on each face, levels 1 to 2, is set to east tiles, the same tile the
            // level-2 ring uses.
            carveBlocks(world, blockSetter, 0, 1, 3, 0, 2, 4, TILE_EAST, TILE_EAST, false);
            carveBlocks(world, blockSetter, 7, 1, 3, 7, 2, 4, TILE_EAST, TILE_EAST, false);
            carveBlocks(world, blockSetter, 3, 1, 0, 4, 2, 0, TILE_EAST, TILE_EAST, false);
            carveBlocks(world, blockSetter, 3, 1, 7, 4, 2, 7, TILE_EAST, TILE_EAST, false);

            // carveAir is called after the wall calls, over the same ranges as the east-tile
            // openings, for each face that is linked.
            if (Node.getLinked(orientation)[Direction.FACE_2.getIndex()]) {
                carveAir(world, blockSetter, 3, 1, 0, 4, 2, 0);
            }

            if (Node.getLinked(orientation)[Direction.FACE_3.getIndex()]) {
                carveAir(world, blockSetter, 3, 1, 7, 4, 2, 7);
            }

            if (Node.getLinked(orientation)[Direction.FACE_4.getIndex()]) {
                carveAir(world, blockSetter, 0, 1, 3, 0, 2, 4);
            }

            if (Node.getLinked(orientation)[Direction.FACE_5.getIndex()]) {
                carveAir(world, blockSetter, 7, 1, 3, 7, 2, 4);
            }
            break;
        }

        // A 2-by-2 column at x and z 3 to 4 is stacked south, north, south on levels 1 to 3,
        // matching the layering the first layout uses on unlinked faces.
        if (shouldEmitExtra) {
            carveBlocks(world, blockSetter, 3, 1, 3, 4, 1, 4, TILE_SOUTH, TILE_SOUTH, false);
            carveBlocks(world, blockSetter, 3, 2, 3, 4, 2, 4, TILE_NORTH, TILE_NORTH, false);
            carveBlocks(world, blockSetter, 3, 3, 3, 4, 3, 4, TILE_SOUTH, TILE_SOUTH, false);
        }
        // Returns true on every path. No branch reports failure.
        return true;
    }

    @Override
    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        // An exact zero tolerance skips the windowed walk and hands the whole sampler to wrap in
        // one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        // start is the index of the current window's first sample. firstSample is the reference
        // that the non-active phase compares against. The table is read at index 0 before count is
        // checked.
        int start = 0;
        int count = CurveSampler.count();
        double firstSample = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double endValue = 0.0;
            int end;
            double value;
            // Outside the ACTIVE phase, the window ends at the last sample still below
            // firstSample, so end never exceeds count - 1. endValue sits just under firstSample;
            // for example, firstSample 10 with tolerance 50 gives 9.95.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                endValue = firstSample - InterpolationSearch.tolerance * 0.001;
                // advance over the samples that are still below the first one
                int index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < firstSample) {
                    index++;
                }
                value = firstSample;
                end = index;
            } else {
                // In the ACTIVE phase, the window covers ceil(tolerance) samples. For example,
                // tolerance 2.5 with start 4 gives end 4 + 3 - 1 = 6.
                end = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }

            boolean matched = false;
            if (end < count) {
                // CURRENT keeps the start-side value, START takes endValue, and any other mode
                // uses the midpoint. For example, value 2 and endValue 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }

                // In the PENDING phase, a window whose first sample is below firstSample counts as
                // matched and is handled like an ACTIVE window.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstSample) {
                    matched = true;
                }

                // Windows that are active or matched pass their index range to wrap. All other
                // windows pass only the sampler's current point and the chosen value.
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // Active or matched windows jump past their last sample. Other windows advance by one,
            // so every step moves start forward by at least one.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The walk stops once the next start passes the last index. For example, with count 5,
            // start 3 and tolerance 3, end is 5, no wrap happens, next is 6 and the method
            // returns.
            if (next > count - 1) {
                return;
            }
        }
    }
}
