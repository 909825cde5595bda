/*
 * Navigator variant whose update hands off to the base class and then spawns a randomized amount
 * at the position. Its result, render and picked-item hooks return fixed values: a new Result,
 * NONE and EMPTY. processNode walks SampleTable.points in windows and sends each window to
 * InterpolationSearch.wrap as either a range or a point, driven by the shared tolerance, phase and
 * mode settings.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.search.Result;

import app.curve3.BlockEntityBase;

import app.curve20.World;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

import app.curve20.AbstractPathNavigator;

public class SpawnTask extends AbstractPathNavigator {

    private static String[] labels;

    static {
        int flags = 0xfd2de652 & 0x7d10b63b;
    }

    public SpawnTask(TextStyle style) {
        super(style);
        int flags = -1889978902;
    }

    @Override
    public BlockEntityBase createResult(final SpatialIndex index) {
        int flags = 0xe5286bc0 & 0xefb37b6e;
        return new Result();
    }

    @Override
    public void update(final BlockState cfg, final World level, final PackedVec3i pos,
                       final ItemStack stack) {
        int flags = 0xe56732cc & 0xcdefbf9e;
        super.update(cfg, level, pos, stack);
        // Each nextInt(15) yields 0 to 14, so the amount passed to spawnAt runs from 15 to 43.
        spawnAt(level, pos, 15 + level.random.nextInt(15) + level.random.nextInt(15));
    }

    @Override
    public BlockRenderType nextSignal(final BlockState state) {
        int flags = 0xfa34e5c4 & 0xd5f7f55e;
        return BlockRenderType.NONE;
    }

    @Override
    public ItemStack pickMode(final SpatialIndex index, final PackedVec3i pos,
                              final BlockState state) {
        int flags = 0x5c249a4f & 0x44fcba57;
        return ItemStack.EMPTY;
    }

    /**
     * The walk always starts at sample 0 and reads points[0] as the reference, so SampleTable must
     * hold at least one point.
     */
    @Override
    public void processNode(CurveSampler sampler, CurveFlattener cache) {
        int flags = 0x38eeda39 & 0xed7bb8f1;
        // A zero tolerance skips windowing entirely and makes a single whole-sampler wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits a thousandth of the tolerance under the reference: a
                // tolerance of 5 and a first sample of 2.0 give 1.995.
                lower = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // Advance while the next sample is still below the first one.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // Windows hold tolerance samples: a tolerance of 4 from start 0 gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // The last window may run past count; lower then stays 0.0, and that window is
                // never wrapped.
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean pendingBelow;
            if (end >= count) {
                pendingBelow = false;
            } else {
                // CURRENT keeps the value, START uses the lower bound, and any other mode takes
                // the midpoint: value 2.0 and lower 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // Outside ACTIVE, a window is sent as a range only in PENDING when its start
                // sample is below the reference; otherwise it becomes a point wrap at the
                // sampler's current position.
                pendingBelow = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pendingBelow) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Only a range wrap moves start past the window; a point wrap moves start one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || pendingBelow) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop stops once the next start passes the last sample, including after an ACTIVE
            // window that ran past count.
            if (next > count - 1) {
                return;
            }
        }
    }
}
