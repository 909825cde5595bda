/*
 * Implements a block with one boolean state flag that outputs power 15 on every side except down
 * while the flag is on, and 0 otherwise. The flag follows the inverse of the signal the block
 * below sends upward: updateMemory schedules a 2-tick check whenever the flag agrees with that
 * input, and tick then flips it. Each turn-off is recorded per level in the shared static memories
 * map. tick drops records older than 60 ticks, and rememberTarget refuses to turn the flag back on
 * while 8 or more records for the position remain. computePath is a separate routine that walks
 * SampleTable.points in windows and passes each window's value to InterpolationSearch.wrap, using
 * the static InterpolationSearch settings.
 */
package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import app.pathing.BlockPos;

import app.search.Block;

import app.curve5.Registry4;

import app.curve7.Level5;
import app.curve7.BlockProperty;

import app.geometry.ParticleType;

import app2.Pathable.StateProperty;
import app2.Direction4;

import app.curve12.PostBlock;

import app9.Memory;

import app.search2.Level4;

import app.path.AttributeKey2;

import app.geom.CurveFlattener;
import app.render2.BlockGetter2;

import app.spectrum.state.BlockState2;

import app.curve18.CurveSampler;
import app.geom.Properties2;

import app.math.InterpolationSearch;

import app4.SampleTable;

/**
 * Stateless apart from the static memories map, so every placed block shares the per-level toggle
 * history.
 */
public class MemoryTargetGoal extends PostBlock {

    private static String[] cachedNames;

    /**
     * The block's only state property, read as "on". getPriority, tick, updateMemory and
     * animateTick all branch on it.
     */
    public static final BlockProperty memoryModuleType;
    /**
     * Maps each level to the Memory records appended by rememberTarget and trimmed from the front
     * by tick. Because it is a WeakHashMap, a level's list goes away once nothing else holds that
     * level key.
     */
    private static final Map<BlockGetter2, List<Memory>> memories;

    static {
        int mask = 0xEA25F181 & 0x7E2FFD1B;
        memoryModuleType = AttributeKey2.MEMORY_FLAG;
        memories = new WeakHashMap<>();
    }

    /**
     * The default state has the flag on: 11441 & 17445 keeps the bits 1024, 32 and 1, so the
     * comparison with 0 is true.
     */
    public MemoryTargetGoal(Properties2 properties) {
        super(properties, ParticleType.MEMORY_TARGET);
        int mask = 177880222;
        this.setDefaultState(propertyBuilder.create().setValue(memoryModuleType, (11441 & 17445) != 0));
    }

    @Override
    public void start(BlockState2 blockState, Level5 level, BlockPos pos, BlockState2 oldState, boolean moving) {
        int mask = 0x5EEC53CD & 0x3FAB99EC;
        for (Direction4 direction : Direction4.values()) {
            mask &= 0xBEBDB5CC;
            // pos.offset(direction) gives the neighbour cell; the notification names this block as
            // the source.
            level.neighborChanged(pos.offset(direction), this);
        }
        mask &= 0x7EEDB5EC;
    }

    @Override
    public void stop(BlockState2 blockState, Level5 level, BlockPos pos, BlockState2 oldState, boolean moving) {
        int mask = 0x36AF60D1 & 0xB64D7CD5;
        if (!moving) {
            for (Direction4 direction : Direction4.values()) {
                mask &= 0xD7CC169E;
                level.neighborChanged(pos.offset(direction), this);
            }
        }
        mask &= 0x1F1D9F9E;
    }

    @Override
    public int getPriority(BlockState2 blockState, BlockGetter2 getter, BlockPos pos, Direction4 direction) {
        int mask = 0x7D6C7AFA & 0x7BE1B49D;
        int power;
        if (!blockState.getValue(memoryModuleType) || Direction4.DOWN == direction) {
            mask &= 0x7D6C248C;
            // ~0x23A7 & 0x2325 is 0 because every bit of 0x2325 is also set in 0x23A7.
            power = ~0x23A7 & 0x2325;
        } else {
            power = 15;
        }
        mask &= 0x627D23CE;
        return power;
    }

    /**
     * The input is whether the cell directly below emits a signal toward UP. tick and updateMemory
     * compare this with the flag to decide what to do.
     */
    public boolean isTargetValid(Level5 level, BlockPos pos, BlockState2 blockState) {
        int mask = 0x8E26721F & 0x3F7ECA2E;
        return level.hasSignal(pos.below(), Direction4.UP);
    }

    @Override
    public void tick(BlockState2 blockState, Level4 level, BlockPos pos, Random random) {
        // mask starts at 0x5DCC6319. Bit 0x8000000 is set and bit 0x40 stays clear on every path
        // taken here, and that fixes the route through the loops below.
        int mask = 0x7DCC7719 & 0xDFFEEBFB;
        boolean powered = isTargetValid(level, pos, blockState);
        // The list may be null when rememberTarget has never run for this level; the null check
        // below covers that case.
        List<Memory> list = memories.get(level);
        while (true) {
            int branch;
            // Always true for the starting mask, and the AND on the next line keeps bit 0x8000000,
            // so each pass of the outer loop comes back to the pruning check.
            if ((mask & 0x8000000) != 0) {
                if ((mask & 0x7FFFFFFF) == 0) {
                    mask &= 0x1468AE1F;
                    branch = 0;
                } else {
                    mask &= 0xDF64735F;
                    // drop entries older than 60 ticks
                    if (list != null && !list.isEmpty()
                            && level.getGameTime() - Memory.getTimestamp(list.get(0x779 & ~0x5779)) > 60L) {
                        // Removes that head record (0x6212 & ~0x6292 is also 0). The continue
                        // re-runs the check, so expired records are dropped oldest-first until the
                        // head is recent or the list is empty.
                        list.remove(0x6212 & ~0x6292);
                        continue;
                    }
                    // With pruning done, control enters the inner loop on branch 0, which handles
                    // the flag-on case first.
                    branch = 0;
                }
            } else {
                branch = 1;
            }
            while (true) {
                if (branch != 0) {
                    // Bit 0x40 is clear in every mask that reaches here, so this redirect is not
                    // taken.
                    if ((mask & 0x40) != 0) {
                        mask &= 0x41D14291;
                        branch = 0;
                        continue;
                    }
                    // Bit 0x400000 is still set (mask 0x5D446119 at this point), so this break is
                    // not reached and the turn-on check runs.
                    if ((mask & 0x400000) == 0) {
                        break;
                    }
                    mask &= 0x7DECFF9F;
                    // Calling with false only counts the records for pos without adding one. The
                    // flag is turned back on only when the input is off and fewer than 8 recent
                    // records exist.
                    if (!powered && !rememberTarget(level, pos, (0x3705 & ~0x3725) != 0)) {
                        // 0xFFFF808A ^ 0xFFFF808B is 1, so the new value is true. The update flags
                        // are 0xFFFF8A82 ^ 0xFFFF8A81, which is 3.
                        level.setBlock(pos, blockState.setValue(memoryModuleType,
                                Boolean.valueOf((0xFFFF808A ^ 0xFFFF808B) != 0)), 0xFFFF8A82 ^ 0xFFFF8A81);
                    }
                } else {
                    if ((mask & 0x40) != 0) {
                        mask &= 0x861B6E65;
                        branch = 1;
                        continue;
                    }
                    if ((mask & 0x7FFFFFFF) == 0) {
                        mask &= 0x3945F790;
                        break;
                    }
                    mask &= 0x5F6F61BB;
                    // With the flag off, control switches to branch 1, the turn-on path above.
                    if (!blockState.getValue(memoryModuleType)) {
                        branch = 1;
                        continue;
                    }
                    // A flag that is on with the input off needs no change and falls through to
                    // the return.
                    if (powered) {
                        // Sets the flag to false (~0x15F5 & 0x15F5 is 0) with update flags 0x807 &
                        // 0x23, which is 3.
                        level.setBlock(pos, blockState.setValue(memoryModuleType,
                                Boolean.valueOf((~0x15F5 & 0x15F5) != 0)), 0x807 & 0x23);
                        // Passing true records this turn-off. A true result means this position
                        // now has at least 8 records in the window.
                        if (rememberTarget(level, pos, (0xC42 ^ 0xC43) != 0)) {
                            // Fires event 1502 (0x2DDF & 0x15FE) at pos with data 0, then
                            // schedules a tick for the block currently at pos after 160 (0x24A2 &
                            // 0x9A4).
                            level.fireEvent(0x2DDF & 0x15FE, pos, ~0x38A & 0x38A);
                            level.getTickList().scheduleTick(pos, level.getEntry(pos).getBlock(), 0x24A2 & 0x9A4);
                        }
                    }
                }
                // Every path that reaches this return has finished at most one transition for this
                // tick.
                mask &= ~0x28B480;
                return;
            }
        }
    }

    @Override
    public void updateMemory(BlockState2 blockState, Level5 level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
        int mask = 0x48E86AA4 & 0xE4AEFFEE;
        if (blockState.getValue(memoryModuleType).booleanValue() == isTargetValid(level, pos, blockState)
                && !level.getBlockTicks().hasScheduledTick(pos, this)) {
            level.getBlockTicks().scheduleTick(pos, this, 0x1091 ^ 0x1093);
        }
        mask &= 0xE0FDEAFD;
    }

    @Override
    public int getRequiredState(BlockState2 blockState, BlockGetter2 getter, BlockPos pos, Direction4 direction) {
        int mask = 0x251F26A1 & 0x571712EB;
        int signal;
        if (direction != Direction4.UP) {
            mask &= 0xCD5778B1;
            signal = ~0x0 & 0x0;
        } else {
            signal = blockState.getSignal(getter, pos, direction);
        }
        mask &= 0x9D371CF5;
        return signal;
    }

    @Override
    public boolean canContinue(BlockState2 blockState) {
        int mask = 0xB683B8B & 0x9D627B99;
        return (2450 & ~2434) != 0;
    }

    @Override
    public void animateTick(aac.spectrum.BlockState blockState, app.curve20.World level, app.pathing.PackedVec3i pos, Random random) {
        int mask = 0xF4A733EA & 0xFDBC736E;
        if (blockState.getValue(memoryModuleType)) {
            double x = pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.2;
            double y = pos.getY() + 0.7 + (random.nextDouble() - 0.5) * 0.2;
            double z = pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.2;
            level.addParticle(callback, x, y, z, 0.0, 0.0, 0.0);
        }
        mask &= 0xF597DDDC;
    }

    @Override
    public void populate(Registry4<Block, BlockState2> registry) {
        int mask = 0xD95BC6CE & 0x71DBF23E;
        StateProperty[] properties = new StateProperty[~0xFFFF05CA & 0xFFFF05CB];
        properties[~0x5D88 & 0x5D88] = memoryModuleType;
        registry.addAll(properties);
    }

    /**
     * Looks up or creates the level's list, appends a record of pos at the current game time when
     * remember is true, and returns whether pos appears at least 8 times. Records for other
     * positions are counted past but not matched. Example: with 7 matching records already present
     * and remember true, the count reaches 8 and the method returns true.
     */
    private static boolean rememberTarget(Level5 level, BlockPos pos, boolean remember) {
        int mask = 0x25E7C433 & 0xEB47B5A2;
        List<Memory> list = memories.computeIfAbsent(level, getter -> {
            int lambdaMask = 0x5BB9D63E & 0xE935C2BA;
            return Lists.newArrayList();
        });
        if (remember) {
            // toImmutable is used so the stored key is not tied to the caller's pos object.
            list.add(new Memory(pos.toImmutable(), level.getGameTime()));
        }
        mask &= 0xF9179A07;
        // true once this position has been recorded at least 8 times
        int times = 0x669A & ~0x77FA;
        for (int index = 26266 & ~32762; index < list.size(); index++) {
            if (Memory.getPos(list.get(index)).equals(pos)) {
                times++;
                // Returns as soon as the 8th match is found; the rest of the list is not scanned.
                if (times >= 8) {
                    // 33129 & ~38022 keeps the bits 0x169, so the result is true.
                    return (33129 & ~38022) != 0;
                }
            }
            mask &= 0x776DF702;
        }
        mask &= 0x330B8887;
        // ~0x28D8 & 0x28D0 is 0, so fewer than 8 matches yields false.
        return (~0x28D8 & 0x28D0) != 0;
    }

    @Override
    public void computePath(CurveSampler path, CurveFlattener segment) {
        // mask is 0x10924850. Bits 0x10, 0x40, 0x800, 0x4000, 0x20000 and 0x800000 are set, and 8,
        // 0x200, 0x400, 0x2000, 0x200000, 0x8000000, 0x20000000 and 0x40000000 are clear. Every
        // AND reached below keeps this pattern.
        int mask = 0x1296D8F2 & 0xFCFB6855;
        int branch;
        if (InterpolationSearch.tolerance != 0.0) {
            branch = 0;
        } else {
            InterpolationSearch.wrap(this, path);
            branch = 1;
        }
        outer: while (true) {
            if (branch != 0) {
                // Bit 0x10 stays set, so branch 1 always returns. This is the exit both for a zero
                // tolerance and for a walk that has passed the last index.
                if ((mask & 0x10) == 0) {
                    mask &= 0xB11B48D2;
                    branch = 0;
                    continue;
                }
                mask &= 0xBBCB4FFD;
                return;
            }
            // Bit 0x4000 is set, so a non-zero tolerance always reaches the walk below.
            if ((mask & 0x4000) == 0) {
                mask &= 0xC29A37B9;
                branch = 1;
                continue;
            }
            mask &= 0x56DE7EFF;
            // start begins at 0 (~0x5614 & 0x1614). first is points[0] (0x1E40 & ~0x1FC0 is 0),
            // and it stays the reference value for the whole call.
            int start = ~0x5614 & 0x1614;
            int count = CurveSampler.count();
            double first = SampleTable.points[0x1E40 & ~0x1FC0];
            Profiler.mark();
            while (true) {
                double bound = 0.0;
                int end;
                double value;
                int limit;
                // Outside ACTIVE, a window starts at start and extends while the next point is
                // below first, stopping at count - 1. Example: with points {5, 3, 4, 6}, start 0
                // and count 4, end goes 0 to 1 to 2 and stops at points[3] = 6. The window's value
                // is first, and its bound is first minus tolerance / 1000.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    mask &= 0xD0A76A52;
                    bound = first - InterpolationSearch.tolerance * 0.001;
                    end = start;
                    while (true) {
                        // The subtracted and added constants both evaluate to 1, which keeps end +
                        // 1 inside the array.
                        if (end >= count - (0xC1 & 0x4421) || !(SampleTable.points[end + (0x4249 & 0x21)] < first)) {
                            mask &= 0x28E5FF0;
                            value = first;
                            limit = end;
                            break;
                        }
                        end++;
                    }
                } else {
                    // In ACTIVE the window is fixed-width: end = MathUtil.round(tolerance) + start
                    // - 1, because 0x29C1 & 0x231 is 1. The value is points[start] and the bound
                    // is points[end]. When end is at or beyond count, bound stays 0.0 and the
                    // window ends the walk.
                    end = MathUtil.round(InterpolationSearch.tolerance) + start - (0x29C1 & 0x231);
                    double startValue = SampleTable.points[start];
                    value = startValue;
                    limit = end;
                    if (end < count) {
                        bound = SampleTable.points[end];
                        limit = end;
                        value = startValue;
                    }
                }
                // Given the mask pattern, the first step is 0 when limit >= count, 1 when mode is
                // not CURRENT, and 3 otherwise. The other branches of this chain are not reached.
                stepLoop: while (true) {
                    int step;
                    if ((mask & 0x40) != 0) {
                        if ((mask & 0x8000000) == 0) {
                            if ((mask & 0x2000) == 0) {
                                if ((mask & 0x40000000) == 0) {
                                    if ((mask & 0x8000000) != 0) {
                                        mask &= 0xE4C1637F;
                                        step = 4;
                                    } else if ((mask & 0x10) == 0) {
                                        mask &= 0x5FCA694D;
                                        step = 3;
                                    } else if ((mask & 0x4000) == 0) {
                                        mask &= 0x971E0877;
                                        step = 2;
                                    } else if ((mask & 0x4000) != 0) {
                                        if ((mask & 0x2000) != 0) {
                                            mask &= 0xDE4719EB;
                                            step = 0;
                                        } else {
                                            mask &= 0x3DDAFA5F;
                                            if (limit >= count) {
                                                step = 0;
                                            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                step = 1;
                                            } else {
                                                step = 3;
                                            }
                                        }
                                    } else {
                                        step = 1;
                                    }
                                } else {
                                    step = 5;
                                }
                            } else {
                                step = 6;
                            }
                        } else {
                            step = 7;
                        }
                    } else {
                        step = 8;
                    }
                    int next;
                    // Each case tests the fixed mask bits, so in practice it runs one chain: 1 →
                    // (2) → 3 → (4) → 5 → 6 or 7, then default. Step 0 ends the walk instead.
                    dispatch: while (true) {
                        switch (step) {
                            // Reached only when the window overruns count. Setting end to 0
                            // (~0x2DCF & 0x298F) leads, after the switch, to next = start + 1
                            // outside ACTIVE or next = limit + 1 inside it; either way the walk
                            // then stops.
                            case 0:
                                if ((mask & 8) == 0) {
                                    if ((mask & 0x200) != 0) {
                                        mask &= 0x24BAC253;
                                        step = 7;
                                        continue;
                                    }
                                    if ((mask & 0x40) != 0) {
                                        if ((mask & 0x20000000) != 0) {
                                            mask &= 0x6611F112;
                                            step = 5;
                                            continue;
                                        }
                                        if ((mask & 0x7FFFFFFF) == 0) {
                                            mask &= 0x1BEC3350;
                                            step = 4;
                                            continue;
                                        }
                                        if ((mask & 0x10) == 0) {
                                            mask &= 0xD9DAE3EA;
                                            step = 3;
                                            continue;
                                        }
                                        if ((mask & 0x4000) != 0) {
                                            if ((mask & 0x400) == 0) {
                                                if ((mask & 0x800) != 0) {
                                                    mask &= 0x1DAF4CF4;
                                                    end = ~0x2DCF & 0x298F;
                                                    break;
                                                }
                                                continue stepLoop;
                                            }
                                            step = 1;
                                            continue;
                                        }
                                        step = 2;
                                        continue;
                                    }
                                    step = 6;
                                    continue;
                                }
                                step = 8;
                                continue;
                            // Applies only when mode is not CURRENT. START takes the bound as the
                            // value; any other mode goes on to step 2.
                            case 1:
                                if ((mask & 0x200) != 0) {
                                    mask &= 0x480B910C;
                                    step = 8;
                                    continue;
                                }
                                if ((mask & 0x800000) == 0) {
                                    mask &= 0xCE7D9CA6;
                                    step = 7;
                                    continue;
                                }
                                if ((mask & 0x2000) != 0) {
                                    mask &= 0xE4781A00;
                                    step = 6;
                                    continue;
                                }
                                if ((mask & 0x200000) != 0) {
                                    mask &= 0xD1F5344E;
                                    step = 5;
                                    continue;
                                }
                                if ((mask & 0x4000) == 0) {
                                    mask &= 0xE768BEC8;
                                    step = 4;
                                    continue;
                                }
                                if ((mask & 0x40000000) == 0) {
                                    if ((mask & 0x200000) == 0) {
                                        if ((mask & 0x40) != 0) {
                                            if ((mask & 0x2000) == 0) {
                                                mask &= 0x29974C5C;
                                                if (InterpolationSearch.mode != Mode.START) {
                                                    step = 2;
                                                    continue;
                                                }
                                                value = bound;
                                                step = 3;
                                                continue;
                                            }
                                            continue stepLoop;
                                        }
                                        step = 0;
                                        continue;
                                    }
                                    step = 2;
                                    continue;
                                }
                                step = 3;
                                continue;
                            // Replaces the value with the midpoint of bound and value. Example:
                            // value 5 with bound 4 gives 4.5.
                            case 2:
                                if ((mask & 0x40000000) != 0) {
                                    mask &= 0xD4A81848;
                                    step = 8;
                                    continue;
                                }
                                if ((mask & 0x4000) == 0) {
                                    mask &= 0x262FAEC0;
                                    step = 7;
                                    continue;
                                }
                                if ((mask & 0x800000) == 0) {
                                    mask &= 0xC88EE860;
                                    step = 6;
                                    continue;
                                }
                                if ((mask & 0x200000) == 0) {
                                    if ((mask & 8) == 0) {
                                        if ((mask & 0x200000) == 0) {
                                            if ((mask & 0x7FFFFFFF) != 0) {
                                                if ((mask & 0x800) != 0) {
                                                    if ((mask & 0x2000) == 0) {
                                                        mask &= 0x53A3FEDE;
                                                        value = 0.5 * (bound + value);
                                                        step = 3;
                                                        continue;
                                                    }
                                                    continue stepLoop;
                                                }
                                                step = 0;
                                                continue;
                                            }
                                            step = 1;
                                            continue;
                                        }
                                        step = 3;
                                        continue;
                                    }
                                    step = 4;
                                    continue;
                                }
                                step = 5;
                                continue;
                            // end is set to 1 (0x600C ^ 0x600D) only when phase is PENDING and
                            // points[start] is below first. Otherwise step 4 resets end to 0. This
                            // end value decides which wrap overload runs.
                            case 3:
                                if ((mask & 0x4000) == 0) {
                                    mask &= 0x88343C2D;
                                    step = 8;
                                    continue;
                                }
                                if ((mask & 8) == 0) {
                                    if ((mask & 0x400) != 0) {
                                        mask &= 0xEE85AD8B;
                                        step = 6;
                                        continue;
                                    }
                                    if ((mask & 0x40) != 0) {
                                        if ((mask & 0x10) == 0) {
                                            mask &= 0x404E8C55;
                                            step = 4;
                                            continue;
                                        }
                                        if ((mask & 0x7FFFFFFF) != 0) {
                                            if ((mask & 0x400) == 0) {
                                                if ((mask & 0x800000) != 0) {
                                                    if ((mask & 0x40000000) == 0) {
                                                        mask &= 0x518EE850;
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[start] < first)) {
                                                            step = 4;
                                                            continue;
                                                        }
                                                        end = 0x600C ^ 0x600D;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    continue stepLoop;
                                                }
                                                step = 0;
                                                continue;
                                            }
                                            step = 1;
                                            continue;
                                        }
                                        step = 2;
                                        continue;
                                    }
                                    step = 5;
                                    continue;
                                }
                                step = 7;
                                continue;
                            case 4:
                                if ((mask & 0x4000) != 0) {
                                    if ((mask & 0x40) == 0) {
                                        mask &= 0x700E353;
                                        step = 7;
                                        continue;
                                    }
                                    if ((mask & 0x8000000) != 0) {
                                        mask &= 0x259DE804;
                                        step = 6;
                                        continue;
                                    }
                                    if ((mask & 0x40) != 0) {
                                        if ((mask & 0x400) == 0) {
                                            if ((mask & 0x4000) == 0) {
                                                mask &= 0xC27D969B;
                                                step = 2;
                                                continue;
                                            }
                                            if ((mask & 0x200000) == 0) {
                                                if ((mask & 0x10) != 0) {
                                                    if ((mask & 0x400) == 0) {
                                                        mask &= 0x71AED8FC;
                                                        // ~0x7A36 & 0x5A32 is 0, because 0x5A32's bits all
                                                        // lie within 0x7A36.
                                                        end = ~0x7A36 & 0x5A32;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    continue stepLoop;
                                                }
                                                step = 0;
                                                continue;
                                            }
                                            step = 1;
                                            continue;
                                        }
                                        step = 3;
                                        continue;
                                    }
                                    step = 5;
                                    continue;
                                }
                                step = 8;
                                continue;
                            // In ACTIVE, or when step 3 set end to 1, the window goes to step 6;
                            // otherwise it goes to step 7.
                            case 5:
                                if ((mask & 0x800000) != 0) {
                                    if ((mask & 0x20000000) != 0) {
                                        mask &= 0x48875414;
                                        step = 7;
                                        continue;
                                    }
                                    if ((mask & 0x800000) != 0) {
                                        if ((mask & 0x400) == 0) {
                                            if ((mask & 0x200000) != 0) {
                                                mask &= 0x8490B81B;
                                                step = 3;
                                                continue;
                                            }
                                            if ((mask & 0x10) == 0) {
                                                mask &= 0x5A0C6B50;
                                                step = 2;
                                                continue;
                                            }
                                            if ((mask & 0x20000) == 0) {
                                                mask &= 0x90F0B20F;
                                                step = 1;
                                                continue;
                                            }
                                            if ((mask & 0x2000) == 0) {
                                                if ((mask & 0x20000) != 0) {
                                                    mask &= 0x7AFA58F3;
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                                                        step = 6;
                                                        continue;
                                                    }
                                                    step = 7;
                                                    continue;
                                                }
                                                continue stepLoop;
                                            }
                                            step = 0;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                    }
                                    step = 6;
                                    continue;
                                }
                                step = 8;
                                continue;
                            case 6:
                                if ((mask & 0x4000) == 0) {
                                    mask &= 0xD48E7044;
                                    step = 8;
                                    continue;
                                }
                                if ((mask & 0x7FFFFFFF) != 0) {
                                    if ((mask & 0x8000000) != 0) {
                                        mask &= 0x45F410E5;
                                        step = 5;
                                        continue;
                                    }
                                    if ((mask & 0x200) == 0) {
                                        if ((mask & 0x800) == 0) {
                                            mask &= 0xDAE89AED;
                                            step = 3;
                                            continue;
                                        }
                                        if ((mask & 0x10) == 0) {
                                            mask &= 0xD3913724;
                                            step = 2;
                                            continue;
                                        }
                                        if ((mask & 0x20000) == 0) {
                                            mask &= 0x7E3EA8B;
                                            step = 1;
                                            continue;
                                        }
                                        if ((mask & 0x800000) != 0) {
                                            if ((mask & 0x10) == 0) {
                                                mask &= 0x701BFA1C;
                                                continue stepLoop;
                                            }
                                            mask &= 0x21CBDBF1;
                                            // Passes the window's value and its index range
                                            // [start, limit] for path.
                                            InterpolationSearch.wrap(path, value, start, limit);
                                            break;
                                        }
                                        step = 0;
                                        continue;
                                    }
                                    step = 4;
                                    continue;
                                }
                                step = 7;
                                continue;
                            case 7:
                                if ((mask & 0x8000000) == 0) {
                                    if ((mask & 0x800000) != 0) {
                                        if ((mask & 0x200000) != 0) {
                                            mask &= 0xCCF6459C;
                                            step = 5;
                                            continue;
                                        }
                                        if ((mask & 0x2000) == 0) {
                                            if ((mask & 0x20000) != 0) {
                                                if ((mask & 0x2000) == 0) {
                                                    if ((mask & 0x40000000) == 0) {
                                                        if ((mask & 0x200) != 0) {
                                                            mask &= 0x818C1281;
                                                            step = 0;
                                                            continue;
                                                        }
                                                        if ((mask & 0x200) != 0) {
                                                            mask &= 0xBCACD504;
                                                            continue stepLoop;
                                                        }
                                                        mask &= 0x63CFDBD9;
                                                        // Passes the value for CurveSampler.current() with
                                                        // 0.0 in place of a range.
                                                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                        break;
                                                    }
                                                    step = 1;
                                                    continue;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                    }
                                    step = 6;
                                    continue;
                                }
                                step = 8;
                                continue;
                            // Advances past the window: next = limit + 1, since 0x1081 & 0x621 is
                            // 1. Example: with an ACTIVE tolerance of 3, the windows are [0,2],
                            // [3,5], and so on.
                            default:
                                if ((mask & 0x8000000) == 0) {
                                    if ((mask & 0x8000000) != 0) {
                                        mask &= 0x1C94ED25;
                                        step = 6;
                                        continue;
                                    }
                                    if ((mask & 0x40000000) == 0) {
                                        if ((mask & 0x7FFFFFFF) != 0) {
                                            if ((mask & 8) == 0) {
                                                if ((mask & 0x20000) != 0) {
                                                    if ((mask & 0x800) == 0) {
                                                        mask &= 0x9EB61C2D;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((mask & 0x4000) != 0) {
                                                        if ((mask & 0x800000) != 0) {
                                                            mask &= 0xEDEE6F5F;
                                                            next = limit + (0x1081 & 0x621);
                                                            break dispatch;
                                                        }
                                                        continue stepLoop;
                                                    }
                                                    step = 0;
                                                    continue;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                    }
                                    step = 5;
                                    continue;
                                }
                                step = 7;
                                continue;
                        }
                        // After a wrap, ACTIVE always advances via default to limit + 1. Otherwise
                        // an end of 0 advances by one index, and an end of 1 also jumps to limit +
                        // 1.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            step = 8;
                            continue;
                        }
                        next = start + 1;
                        if (end == 0) {
                            break;
                        }
                        step = 8;
                    }
                    // This AND leaves the routing bits unchanged, so the next window follows the
                    // same step paths.
                    mask &= 0xF9FB4EF7;
                    start = next;
                    // count - (0x280 ^ 0x281) is count - 1. The walk continues while next is still
                    // a valid start index and otherwise exits through branch 1.
                    if (next <= count - (0x280 ^ 0x281)) {
                        break;
                    }
                    branch = 1;
                    continue outer;
                }
            }
        }
    }
}
