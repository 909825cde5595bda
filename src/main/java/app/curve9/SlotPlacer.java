/*
 * A world-generation piece occupying a 5x5x5 box, made either by create, which rejects invalid or
 * overlapping boxes, or by the context constructor. populate and tryPlace both branch on
 * getLastSpawn: UP or DOWN picks fillBlocks and an opening on the x=0 face, any other direction
 * picks placeBlocks and an opening on the x=4 face. fillSegments is a separate loop that walks
 * SampleTable.points and passes runs or single samples to InterpolationSearch.wrap, steered by its
 * static tolerance, phase and mode.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import app.pathing.BlockPos;

import pieces.Piece;

import app.search.BlockSetter;

import app.curve.fit.Anchor2;

import app.curve7.World2;

import app.curve11.PathFinder;
import app.curve11.Context2;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import aac.spectrum.VillagePieceRegistry;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

public class SlotPlacer extends Piece {

    public SlotPlacer(int i, Random random, BlockSetter gridBox, Direction direction) {
        super(Behaviors.BEHAVIOR, i);
        setMode(direction);
        state = createRng(random);
        bounds = gridBox;
    }

    public SlotPlacer(Context2 context, Callback callback) {
        super(Behaviors.BEHAVIOR, callback);
    }

    @Override
    public void populate(Anchor2 start, List<Anchor2> pieces, Random rng) {
        Direction facing = getLastSpawn();
        if (facing == Direction.UP || facing == Direction.DOWN) {
            fillBlocks((PathFinder) start, pieces, rng, 1, 1);
        } else {
            placeBlocks((PathFinder) start, pieces, rng, 1, 1);
        }
    }

    public static SlotPlacer create(List<Anchor2> pieces, Random rng, int z, int h, int r, Direction facing, int index) {
        // The candidate box uses offsets -1, -1, 0 and sizes 5, 5, 5 from the given coordinates,
        // oriented by facing.
        BlockSetter newBox = BlockSetter.of(z, h, r, -1, -1, 0, 5, 5, 5, facing);
        // Returns null when the box is invalid or overlaps an existing piece, so callers must
        // check for null before adding it.
        return !isValid(newBox) || Anchor2.findOverlapping(pieces, newBox) != null ? null : new SlotPlacer(index, rng, newBox, facing);
    }

    @Override
    public boolean tryPlace(WorldGenLevel world, World2 manager, ChunkGenerator generator, Random rng, BlockSetter boundsBox, Bounds2 box, BlockPos pos) {
        // Carves the full 0..4 cube, matching the five-unit box sizes given in create.
        carveBlocksWithRandom(world, boundsBox, 0, 0, 0, 4, 4, 4, true, rng, VillagePieceRegistry.getRegistry());
        carveGrid(world, rng, boundsBox, this.state, 1, 1, 0);
        Direction facing = getLastSpawn();
        if (facing == Direction.UP || facing == Direction.DOWN) {
            // The opening spans 1..3 on the other two axes, a 3x3 hole in the face.
            carveBlocks(world, boundsBox, 0, 1, 1, 0, 3, 3, icon, icon, false);
        } else {
            carveBlocks(world, boundsBox, 4, 1, 1, 4, 3, 3, icon, icon, false);
        }

        return true;
    }

    @Override
    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to wrap at once and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int upper = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, target 0.1 and tolerance 2 give low 0.098.
                low = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // walk forward while the next sample is still below the target
                while (end < upper - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
                last = end;
            } else {
                // With tolerance 3.7 and start 4, end is 6, so the run covers samples 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < upper) {
                    low = SampleTable.points[end];
                }
            }
            // a non-zero step means the run [start, last] is emitted and skipped
            int step = 0;
            // A run whose end reaches upper emits nothing, but the loop still advances.
            if (last < upper) {
                // CURRENT keeps value, START uses low, and any other mode takes the midpoint, so
                // low 0.098 and value 0.1 give 0.099.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target) {
                    step = 1;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || step != 0) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Only ACTIVE or a set step moves past the run (next = last + 1); otherwise next is
            // start + 1 and target does not change.
            int next = InterpolationSearch.phase == Phase.ACTIVE || step != 0 ? last + 1 : start + 1;
            // next is always greater than start, so the loop ends once it passes the last index,
            // upper - 1.
            if (next > upper - 1) {
                return;
            }
            start = next;
        }
    }
}
