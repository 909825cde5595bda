/*
 * Defines a block that renders as a model and passes block events and token lookups to the block
 * entity at a position. It also flattens a curve by walking SampleTable.points in ranges. The
 * range bounds depend on the static tolerance, phase and mode held in InterpolationSearch, which
 * flatten rereads on every pass, so that state must be set before the call.
 */
package app.curve20;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.BlockEntityBase;

import hooks.PathHooks;

import app.curve20.World;

import app.curve15.Token;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

public abstract class AbstractPathNavigator extends Block implements PathHooks {
    public AbstractPathNavigator(TextStyle style) {
        super(style);
        int guard = 1022864304;
    }

    @Override
    public BlockRenderType getRenderType(BlockState state) {
        int guard = 0x5692b259 & 0x5e5aead1;
        return BlockRenderType.MODEL;
    }

    /**
     * The block entity's answer decides the result, so super's result is ignored. With no entity
     * at pos the method returns false.
     */
    @Override
    public boolean onBlockEvent(
            BlockState state, World world, PackedVec3i pos, int id, int param
    ) {
        boolean result = false;
        int guard = 0x3f45b477 & 0xbfffb7a2;
        super.onBlockEvent(state, world, pos, id, param);
        BlockEntityBase blockEntity = world.getBlockEntity(pos);
        if (blockEntity != null) {
            guard &= 0xbf65b5b3;
            result = blockEntity.triggerEvent(id, param);
        }

        guard &= 0x1ff7b7ae;
        return result;
    }

    @Override
    @Nullable
    public Token getToken(BlockState state, World world, PackedVec3i pos) {
        int guard = 0xa1bff16b & 0xf366f9e9;
        BlockEntityBase blockEntity = world.getBlockEntity(pos);
        Token token;
        if (!(blockEntity instanceof Token)) {
            guard &= 0xf363f748;
            token = null;
        } else {
            token = (Token) blockEntity;
        }

        return token;
    }

    @Override
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the two-argument wrap and emits nothing from the
        // loop below.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Read once, so every non-ACTIVE range is measured against the table's first sample, not
        // the sample at start.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, a tolerance of 2 gives next = first - 0.002.
                next = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // advance while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // The ACTIVE range spans floor(tolerance) samples. With tolerance 3.7 and start 5,
                // end is 7, and points[7] is read only when 7 < count.
                int index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }

            boolean exact = false;
            // If end runs past the table, nothing is emitted this pass, but start still advances
            // below.
            if (end < count) {
                // pick the emitted value according to the interpolation mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        // Any mode other than CURRENT or START averages the two. With value 4 and
                        // next 6 this gives 5.
                        value = 0.5 * (next + value);
                    }
                }
                // Only in PENDING, and only while the start sample lies below first, is a
                // non-ACTIVE range emitted as a range.
                exact = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || exact) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the current range when it was emitted as a range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || exact) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last index. With count 1 only one pass runs.
            if (start > count - 1) {
                return;
            }
        }
    }
}
