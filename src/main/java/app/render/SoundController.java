/*
 * Handles an entity's interaction in one of two ways. If the entity's block holds a plant, that
 * block's FACING is set to true; otherwise a connecting block is placed on the clicked side. Both
 * cases play a placement sound first and then set the entity controller's state to 1. updateSound
 * walks SampleTable.points in windows from index 0, choosing each window's end and value from
 * InterpolationSearch's phase, mode and tolerance. It passes each window to
 * InterpolationSearch.wrap until the start index passes the last sample.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.render.Entity;

import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;

import app.curve6.Anchor;

import app.curve20.World;

import app.curve11.InteractionResult;

import app.curve12.Context;

import app.curve9.ConnectingBlock;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.PlantBlock;

public class SoundController extends Base {
    public SoundController(Context context) {
        super(context);
    }

    @Override
    public InteractionResult interact(Entity entity) {
        World world = entity.getWorld();
        PackedVec3i pos = entity.getBlockPos();
        BlockState state = world.getBlockState(pos);
        if (PlantBlock.hasPlant(state)) {
            this.playSound(world, pos);
            world.setBlockState(pos, state.with(PlantBlock.FACING, Boolean.TRUE));
        } else {
            // Otherwise try the neighbouring position on the clicked side
            pos = pos.offset(entity.getSide());
            // Returning PASS here skips the sound, the block change and the controller update.
            if (!ConnectingBlock.canPlaceAt(world, pos)) {
                return InteractionResult.PASS;
            }
            this.playSound(world, pos);
            world.setBlockState(pos, ConnectingBlock.getPlacementState(world, pos));
        }
        entity.getController().setState(1);
        // The result is built from the world's isClient flag.
        return InteractionResult.of(world.isClient);
    }

    private void playSound(World world, PackedVec3i pos) {
        // The difference of two nextFloat values lies in (-1, 1), so the pitch lies in (0.8, 1.2);
        // for example, 0.7 and 0.2 give 1.1.
        world.playSound((AbstractCurveFiller) null, pos, SoundEvent.PLACE, Anchor.BLOCK, 1.0F, (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F);
    }

    @Override
    public void updateSound(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole walk is handed to a single wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // time stays fixed at the first sample for the whole loop.
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by 0.001, so a tolerance of 50 gives time - 0.05.
                next = time - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extend the range over all following points that lie before the current time
                while (end < count - 1 && SampleTable.points[end + 1] < time) {
                    end++;
                }
                value = time;
            } else {
                // An active window covers tolerance samples; with tolerance 4 and start 0, end is
                // 3 and next becomes points[3] when that index exists.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // A window whose end runs past the last sample wraps nothing.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Takes the midpoint; next 2 and value 4 give 3.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // Since time equals points[0], advance is false at start 0.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // start moves past the window after a range was applied, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
