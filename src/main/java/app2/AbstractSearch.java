/*
 * Clears a block to air and asks a subclass-chosen child to build there, putting the old state
 * back if that fails; separately walks a shared sample table to feed ranges into a static
 * interpolation search. step asks selectChild for a choice, passing the flag that isDeadEnd
 * computes, then prepares and runs it. updateBounds reads and writes static state in
 * InterpolationSearch and SampleTable, so its effect depends on their tolerance, phase and mode
 * when it is called.
 */
package app2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;
import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.curve7.World2;

import app.curve5.ChunkContext;

import app.render.ChildChoice;

import app2.Direction;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app.search2.Context2;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractSearch {

    /**
     * A null result makes step leave the world unchanged and return false.
     */
    @Nullable
    public abstract ChildChoice<ChunkContext, ?> selectChild(Random random, boolean dead_end);

    public boolean step(Context2 view, ChunkGenerator generator, BlockPos pos, BlockState state, Random random) {
        ChildChoice<ChunkContext, ?> choice = selectChild(random, isDeadEnd(view, pos));
        if (choice != null) {
            // The block is cleared before select runs, so the child sees air at pos; flag 4 is
            // used here and again on restore.
            view.setBlock(pos, Blocks.AIR.defaultState(), 4);
            choice.node.prepare();
            if (!choice.select(view, new World2(), generator, random, new PackedVec3i(pos))) {
                // Put the original state back when the step fails.
                view.setBlock(pos, state, 4);
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean isDeadEnd(RenderContext view, BlockPos pos) {
        // The box runs from one below, two north and two west to one above, two south and two
        // east, 5 by 3 by 5 or 75 positions; the first one with a DOWN face ends the scan with
        // true.
        Iterator<? extends BlockPos> iterator = MutableBlockPos.boxBetween(pos.below().north(2).west(2),
                pos.above().south(2).east(2)).iterator();
        while (iterator.hasNext()) {
            if (view.toEntry(iterator.next()).hasFace(Direction.DOWN)) {
                return true;
            }
        }
        return false;
    }

    public void updateBounds(CurveSampler segment, CurveFlattener bounds) {
        if (InterpolationSearch.tolerance == 0.0) {
            // No progress yet: let the search initialize itself.
            InterpolationSearch.wrap(this, segment);
            return;
        }
        int start = 0;
        int count = segment.count();
        // first is the table's first value and is compared against on every pass.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits just below first, for example tolerance 2.0 gives
                // first minus 0.002, and index stops before the next point that is not below
                // first.
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
            } else {
                // In ACTIVE, tolerance 3.7 with start 0 gives index 2; previous stays 0.0 when
                // index is past the end.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }
            boolean advance;
            // An index at or past count skips the wrap call.
            if (index >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes previous, and any other mode uses their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(segment, value, start, index);
                } else {
                    InterpolationSearch.wrap(segment.current(), value, 0.0);
                }
            }
            // Move past the current sample, or one sample on when not advancing.
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = index + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop returns once start passes the last index; with count 1 it returns after the
            // first pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
