/*
 * Defines a block that, once no neighbouring position holds water, gives way to the default state
 * of a block passed in at construction. hasSupport scans the Direction offsets of a position for
 * water. updateShape and getStateForPlacement call it and, when it fails, pass the position and
 * this block to the level's getEntities().handle with a delay of 60 plus nextInt(40). tick repeats
 * the check before writing the stored block's default state with setBlock. solve is a separate
 * routine: it walks SampleTable.points in runs and feeds each run to InterpolationSearch.wrap,
 * steered by a bit mask whose checks settle into one fixed route.
 */
package app.curve;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.codec.Material;
import app2.Direction;

import app3.Actor;

import app.search2.Context2;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A block that turns into the default state of another block once no neighbouring position holds
 * water.
 */
public class PathFollowGoal extends Block {
    static {
        while (14 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            continue inner;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break outer;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }
    }
    private static String[] names;
    /**
     * The block whose default state tick writes here once support is gone. It is final and set
     * only in the constructor, and tick is the only method here that reads it; nothing checks it
     * for null, so a null block would fail only when tick calls defaultBlockState on it.
     */
    private final Block block;

    public PathFollowGoal(Block block, TextStyle prop) {
        // Java requires super to run first; prop goes only to Block and is not kept by this class.
        super(prop);
        while (14 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            continue inner;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break outer;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }
        // Stored after super, and nothing in this constructor reads it.
        this.block = block;
    }

    /**
     * Scheduled tick: replaces this block with the stored block's default state if no neighbour holds
     * water, and leaves it in place otherwise.
     */
    @Override
    public void tick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        while (14 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            continue inner;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break outer;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }
        label35:
        {
            // Support is checked again here, so a neighbour that took water between scheduling
            // and running the tick keeps this block in place.
            if (!this.hasSupport(level, pos)) {
                // Uses the default state of the stored block, not of this one, so the swap turns
                // this position into a different block; the state is fetched anew on each swap.
                BlockState newState = this.block.defaultBlockState();
                // Same position, new state, flag value 2 passed as is to setBlock.
                level.setBlock(pos, newState, 2);
            }

        }
    }

    /**
     * Returns true as soon as one neighbour in Direction.values() holds water (its fluid bounds
     * match Material.WATER). If no direction matches, the result is false.
     */
    public boolean hasSupport(SpatialIndex level, PackedVec3i pos) {
        label24:
        while (14 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            continue inner;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break outer;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }

        // k is a 0/1 flag: it starts at 0 for "no water found", and only the loop below can set it
        // to 1.
        int k = 0;

        // The loop stops at the first water neighbour, so the order of Direction.values() only
        // affects how many lookups run, not the result.
        for (Direction dir : Direction.values()) {
            // Each neighbour is reached with pos.offsetLong(dir) and its bounds are tested against
            // Material.WATER; pos itself is never tested, so water only at the block's own
            // position does not count as support.
            if (level.boundsOf(pos.offsetLong(dir)).matches(Material.WATER)) {
                // Setting the flag and leaving at once records one match at most; a second water
                // neighbour changes nothing.
                k = 1;
                break;
            }
        }

        // k ^ 0 equals k, so this returns k != 0. For example, k = 1 gives 1 ^ 0 = 1 and true. If
        // the loop ran through every direction without a match, or Direction.values() were empty,
        // k stays 0 and the result is false.
        return (k ^ 0) != 0;
    }

    /**
     * Runs on a neighbour update. It checks support at currentPos, not at facingPos, so a change
     * on any side triggers a full scan of all neighbours. With no water it passes currentPos and
     * this block to getEntities().handle with a delay of 60 + nextInt(40). On both paths the shape
     * returned is whatever Block.updateShape gives, so this method never removes the block itself
     * and leaves the swap to tick.
     */
    @Override
    public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, RenderContext level, PackedVec3i currentPos, PackedVec3i facingPos) {
        label29:
        while (14 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            continue inner;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break outer;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }

        label13:
        {
            // level is a RenderContext passed where hasSupport takes a SpatialIndex, so the
            // language requires RenderContext to be assignable to it; the same level serves both
            // the check and the handle call.
            if (!this.hasSupport(level, currentPos)) {
                // Example: nextInt(40) returning 0 gives a delay of 60, returning 39 gives 99. A
                // fresh delay is drawn on every unsupported update, so repeated updates each make
                // their own call to handle.
                level.getEntities().handle(currentPos, this, 60 + level.getRandom().nextInt(40));
            }

            // Reached whether or not water was found, so the shape callers see does not depend on
            // the check.
            return super.updateShape(state, facing, facingState, level, currentPos, facingPos);
        }
    }

    /**
     * Placement is never refused: the default state is returned even with no water beside it. That
     * case is handed to a scheduled tick instead, using the same 60 to 99 tick delay as
     * updateShape.
     */
    @Override
    public @Nullable BlockState getStateForPlacement(Actor context) {
        label31:
        while (14 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            continue inner;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break outer;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }

        label15:
        {
            // getLevel() and getPosition() are read afresh for the check and again for the handle
            // call, so each use gets whatever context returns at that moment.
            if (!this.hasSupport(context.getLevel(), context.getPosition())) {
                // Same delay formula as updateShape; for example, 60 + 25 = 85.
                context.getLevel().getEntities().handle(context.getPosition(), this, 60 + context.getLevel().getRandom().nextInt(40));
            }

            // Always this block's own default state, never the stored block's and never null here,
            // so a dry placement still puts this block down and only tick can replace it.
            return this.defaultBlockState();
        }
    }

    /**
     * Walks SampleTable.points from index 0 in runs, hands each run to InterpolationSearch.wrap,
     * and returns once the next run would start beyond count - 1. The key tests look broad, but
     * traced from the starting mask they settle into one route, so the real choices come from
     * tolerance, phase, mode and the point values. A tolerance of exactly 0.0 means only
     * wrap(this, sampler) is called, and no points are read.
     */
    @Override
    public void solve(CurveSampler sampler, CurveFlattener flattener) {
        while (14 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            continue inner;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break outer;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }

        // The key mask drives the state machine below; each pass hands one run of sample points to InterpolationSearch.
        int key = 0x935b1bdb & 0xfd5a33d7;
        // The starting mask 0x935b1bdb & 0xfd5a33d7 is 0x915a13d3, byte by byte 0x91, 0x5a, 0x13,
        // 0xd3. key is only ever narrowed with &=, so a bit clear at the start stays clear for
        // good: 0x4000000, 0x8000000, 0x40000000, 0x200000, 0x40000, 0x4000 and 0x8000 never test
        // as set. done is a 0/1 flag that ends the method.
        int done;
        // Any tolerance other than exactly 0.0 starts the walk, NaN included, since NaN != 0.0 is
        // true.
        if (InterpolationSearch.tolerance != 0.0) {
            done = 0;
        } else {
            // The only call here that passes this instance; done = 1 then sends l4 straight to its
            // return.
            InterpolationSearch.wrap(this, sampler);
            done = 1;
        }
        l4:
        while (true) {
            // done = 1 always ends the method: bit 0x4000000 is clear in the starting mask and can
            // never be set again, so the return below is taken.
            if (done != 0) {
                if ((key & 0x4000000) == 0) {
                    return;
                }
                done = 0;
                continue;
            }
            // On this first and only arrival key still holds 0x915a13d3, whose bit 0x40 is set, so
            // control goes on to the set-up below.
            if ((key & 0x40) == 0) {
                key &= 0xada08afb;
                done = 1;
                continue;
            }
            // 0x915a13d3 & 0xd97b37ff is still 0x915a13d3.
            key &= 0xd97b37ff;
            // 0x4834 & ~0x4f7c is 0 because every bit of 0x4834 is also in 0x4f7c, so the walk
            // begins at index 0.
            int start = 0x4834 & ~0x4f7c;
            // count bounds every index read below; runs continue while the next start is at most
            // count - 1.
            int count = CurveSampler.count();
            // 0x19c4 & ~0x59dc is 0 as well, so first is points[0]. It is read once and never
            // changed, so every later test against first compares with the first sample.
            double first = SampleTable.points[0x19c4 & ~0x59dc];
            // Called once when the walk begins, not once per run.
            Profiler.mark();
            // Each pass handles one run that begins at start and ends by moving start to next.
            while (true) {
                // lower keeps 0.0 only in ACTIVE when end reaches count; that run takes state 0,
                // which never reads lower.
                double lower = 0.0;
                int end;
                double value;
                int last;
                // Outside ACTIVE a run is found by scanning. lower sits tolerance * 0.001 below
                // first, value starts as first, and end moves forward while the following sample
                // is below first.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // Masking with 0x9d7b57f6 and then 0xb57bf3f6 turns 0x915a13d3 into 0x915a13d2
                    // on the first run and leaves 0x115a13d0 unchanged on later runs; both values
                    // pick the same state below.
                    int masked = key & 0x9d7b57f6;
                    // Example: first = 10.0 and tolerance = 2.0 give lower = 10.0 - 0.002 = 9.998.
                    lower = first - InterpolationSearch.tolerance * 0.001;
                    end = start;
                    while (true) {
                        // count - (0x4508 ^ 0x4509) is count - 1 and end + (0x2304 ^ 0x2305) is
                        // end + 1, so the scan never reads past the last index. Example: points
                        // {5, 3, 4, 6} from start 0 stop at end 2, since 3 and 4 are below 5 and 6
                        // is not. With count 0 the test stops at once with end 0.
                        if (end >= count - (0x4508 ^ 0x4509)
                                || !(SampleTable.points[end + (0x2304 ^ 0x2305)] < first)) {
                            key = masked & 0xb57bf3f6;
                            value = first;
                            last = end;
                            break;
                        }
                        end++;
                    }
                } else {
                    // In ACTIVE the run length comes from tolerance: 0x289 ^ 0x288 is 1, so end =
                    // floor(tolerance) + start - 1. Example: tolerance 4.7 and start 8 give end
                    // 11, a run over indices 8 to 11.
                    end = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x289 ^ 0x288);
                    // Here value starts as the sample at start rather than as first.
                    double head = SampleTable.points[start];
                    value = head;
                    last = end;
                    // lower is read only while end is a valid index; otherwise last >= count, and
                    // state 0 closes the run.
                    if (end < count) {
                        lower = SampleTable.points[end];
                        last = end;
                        value = head;
                    }
                }
                // Every selection here reaches the test on 0x40000000. Bits 0x80, 0x40, 0x80000,
                // 0x20000, 0x100000 and 0x100 are set in 0x915a13d3, 0x915a13d2 and 0x115a13d0,
                // while 0x8000000 and 0x40000000 are clear. At that test key becomes 0x115a13d0,
                // and every &= on the route traced below leaves it at that value.
                l6:
                while (true) {
                    int state;
                    if ((key & 0x80) != 0) {
                        if ((key & 0x40) != 0) {
                            if ((key & 0x80000) != 0) {
                                if ((key & 0x20000) != 0) {
                                    if ((key & 0x8000000) != 0) {
                                        key &= 0xd9867a2f;
                                        state = 4;
                                    } else if ((key & 0x100000) == 0) {
                                        key &= 0xd16bae72;
                                        state = 3;
                                    } else if ((key & 0x100) != 0) {
                                        if ((key & 0x100) != 0) {
                                            if ((key & 0x40000000) != 0) {
                                                key &= 0xe0796076;
                                                state = 0;
                                            } else {
                                                key &= 0x33ff7fdc;
                                                // Only here do the run's bounds and
                                                // InterpolationSearch.mode pick the route: last past
                                                // the samples goes to state 0, mode CURRENT goes
                                                // straight to state 3 with value untouched, and any
                                                // other mode goes through state 1.
                                                if (last >= count) {
                                                    state = 0;
                                                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                    state = 1;
                                                } else {
                                                    state = 3;
                                                }
                                            }
                                        } else {
                                            state = 1;
                                        }
                                    } else {
                                        state = 2;
                                    }
                                } else {
                                    state = 5;
                                }
                            } else {
                                state = 6;
                            }
                        } else {
                            state = 7;
                        }
                    } else {
                        state = 8;
                    }
                    // next is set on every path that leaves l7: by state 8 directly, or by the
                    // start + 1 step after the switch.
                    int next;
                    // l7 repeats the switch so that a case can hand off to another with state = n
                    // and continue.
                    l7:
                    while (true) {
                        switch (state) {
                            // Reached when last >= count. Its route passes every test down to the
                            // 0x40000 test, then sets end to 0 and leaves the switch, so the code
                            // after the switch closes the run.
                            case 0:
                                if ((key & 0x4000000) == 0) {
                                    if ((key & 0x200000) == 0) {
                                        if ((key & 0x200000) != 0) {
                                            key &= 0x8f3eeba7;
                                            state = 6;
                                            continue;
                                        }
                                        if ((key & 0x200) == 0) {
                                            key &= 0x662930ee;
                                            state = 5;
                                            continue;
                                        }
                                        if ((key & 0x200) == 0) {
                                            key &= 0xc6b0142b;
                                            state = 4;
                                            continue;
                                        }
                                        if ((key & 0x4000) != 0) {
                                            key &= 0x4f20b737;
                                            state = 3;
                                            continue;
                                        }
                                        if ((key & 0x200000) != 0) {
                                            key &= 0x18a7ac33;
                                            state = 2;
                                            continue;
                                        }
                                        if ((key & 0x4000000) == 0) {
                                            if ((key & 0x40000) == 0) {
                                                key &= ~0x52c09;
                                                // ~0x59cc & 0x9cc is 0, because 0x59cc covers every
                                                // bit of 0x9cc. After the switch, ACTIVE goes
                                                // through state 8 to next = last + 1, which exceeds
                                                // count - 1 and ends the walk; otherwise next =
                                                // start + 1.
                                                end = ~0x59cc & 0x9cc;
                                                break;
                                            }
                                            continue l6;
                                        }
                                        state = 1;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                }
                                state = 8;
                                continue;
                            // Reached for any mode except CURRENT. Its route ends at the 0x1000
                            // test: mode START sets value = lower and goes to state 3, and every
                            // other mode goes to state 2.
                            case 1:
                                if ((key & 0x20000) != 0) {
                                    if ((key & 0x8000000) == 0) {
                                        if ((key & 0x100000) != 0) {
                                            if ((key & 0x4000) == 0) {
                                                if ((key & 0x4000) == 0) {
                                                    if ((key & 0x4000) == 0) {
                                                        if ((key & 0x40000) != 0) {
                                                            key &= 0xd3bfc26a;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if ((key & 0x200000) != 0) {
                                                            key &= 0x952be47e;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((key & 0x1000) != 0) {
                                                            key &= 0xddda97df;
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                state = 2;
                                                                continue;
                                                            }
                                                            // Example: outside ACTIVE, with first 10.0 and
                                                            // tolerance 2.0, START makes value 9.998.
                                                            value = lower;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        continue l6;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 4;
                                                continue;
                                            }
                                            state = 5;
                                            continue;
                                        }
                                        state = 6;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                }
                                state = 8;
                                continue;
                            // Reached only from state 1, for modes other than START and CURRENT;
                            // its route averages lower and value and moves to state 3.
                            case 2:
                                if ((key & 0x100000) == 0) {
                                    key &= 0x86dc9ae2;
                                    state = 8;
                                    continue;
                                }
                                if ((key & 0x8000) == 0) {
                                    if ((key & 0x8000000) == 0) {
                                        if ((key & 0x1000) == 0) {
                                            key &= 0xebda08fd;
                                            state = 5;
                                            continue;
                                        }
                                        if ((key & 0x1000) != 0) {
                                            if ((key & 0x4000000) == 0) {
                                                if ((key & 0x40) != 0) {
                                                    if ((key & 0x20000) != 0) {
                                                        if ((key & 0x7fffffff) == 0) {
                                                            key &= 0x50ec63e3;
                                                            continue l6;
                                                        }
                                                        key &= 0x35de7ffa;
                                                        // Example: lower 9.998 and value 10.0 give 9.999; in
                                                        // ACTIVE, points[start] = 2.0 and points[end] = 6.0
                                                        // give 4.0.
                                                        value = 0.5 * (lower + value);
                                                        state = 3;
                                                        continue;
                                                    }
                                                    state = 0;
                                                    continue;
                                                }
                                                state = 1;
                                                continue;
                                            }
                                            state = 3;
                                            continue;
                                        }
                                        state = 4;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                }
                                state = 7;
                                continue;
                            // Every mode meets here. The route ends at the phase test: PENDING
                            // with points[start] below first sets end = 0x119 ^ 0x118 = 1 and goes
                            // to state 5, and every other case goes to state 4.
                            case 3:
                                if ((key & 0x200000) != 0) {
                                    key &= 0xde0643b4;
                                    state = 8;
                                    continue;
                                }
                                if ((key & 0x20000) != 0) {
                                    if ((key & 0x20000) != 0) {
                                        if ((key & 0x10000000) == 0) {
                                            key &= 0x80cf5a03;
                                            state = 5;
                                            continue;
                                        }
                                        if ((key & 0x8000000) == 0) {
                                            if ((key & 0x40000) != 0) {
                                                key &= 0xdd2955f5;
                                                state = 2;
                                                continue;
                                            }
                                            if ((key & 0x8000000) == 0) {
                                                if ((key & 0x4000000) != 0) {
                                                    key &= 0x9a8c0c72;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((key & 0x200000) != 0) {
                                                    key &= 0x88b2887b;
                                                    continue l6;
                                                }
                                                key &= 0xd7da5bf9;
                                                // On the first run start is 0, and points[0] <
                                                // points[0] is false, so that run always takes state
                                                // 4.
                                                if (InterpolationSearch.phase != Phase.PENDING
                                                        || !(SampleTable.points[start] < first)) {
                                                    state = 4;
                                                    continue;
                                                }
                                                end = 0x119 ^ 0x118;
                                                state = 5;
                                                continue;
                                            }
                                            state = 1;
                                            continue;
                                        }
                                        state = 4;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                }
                                state = 7;
                                continue;
                            // Reached from state 3. Its route ends at the 0x80000 test, which sets
                            // end = ~0x660 & 0x660 = 0 and goes to state 5. In ACTIVE this
                            // overwrites the end computed from tolerance, but last still holds
                            // that value.
                            case 4:
                                if ((key & 0x1000) == 0) {
                                    key &= 0x89e1f879;
                                    state = 8;
                                    continue;
                                }
                                if ((key & 0x200) == 0) {
                                    key &= 0x6fe56e16;
                                    state = 7;
                                    continue;
                                }
                                if ((key & 0x200000) != 0) {
                                    key &= 0x3e362f35;
                                    state = 6;
                                    continue;
                                }
                                if ((key & 0x40000) == 0) {
                                    if ((key & 0x1000000) == 0) {
                                        key &= 0xc7da155c;
                                        state = 3;
                                        continue;
                                    }
                                    if ((key & 0x40000) == 0) {
                                        if ((key & 0x20000) == 0) {
                                            key &= 0x64c1040b;
                                            state = 1;
                                            continue;
                                        }
                                        if ((key & 0x1000) == 0) {
                                            key &= 0xca6c44df;
                                            state = 0;
                                            continue;
                                        }
                                        if ((key & 0x80000) != 0) {
                                            key &= 0xf7faf7fa;
                                            end = ~0x660 & 0x660;
                                            state = 5;
                                            continue;
                                        }
                                        continue l6;
                                    }
                                    state = 2;
                                    continue;
                                }
                                state = 5;
                                continue;
                            // Picks how the run is handed on: ACTIVE, or end != 0 as set by the
                            // PENDING case in state 3, goes to state 6, and everything else goes
                            // to state 7.
                            case 5:
                                if ((key & 0x7fffffff) != 0) {
                                    if ((key & 0x80000) == 0) {
                                        key &= 0x284f97c7;
                                        state = 7;
                                        continue;
                                    }
                                    if ((key & 0x10) == 0) {
                                        key &= 0x72972e15;
                                        state = 6;
                                        continue;
                                    }
                                    if ((key & 0x10) != 0) {
                                        if ((key & 0x100000) != 0) {
                                            if ((key & 0x40) != 0) {
                                                if ((key & 0x20000) == 0) {
                                                    key &= 0x932102f0;
                                                    state = 1;
                                                    continue;
                                                }
                                                if ((key & 0x100000) != 0) {
                                                    if ((key & 0x80000) == 0) {
                                                        key &= 0x4bb882ee;
                                                        continue l6;
                                                    }
                                                    key &= 0xd7df53f3;
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                                                        state = 6;
                                                        continue;
                                                    }
                                                    state = 7;
                                                    continue;
                                                }
                                                state = 0;
                                                continue;
                                            }
                                            state = 2;
                                            continue;
                                        }
                                        state = 3;
                                        continue;
                                    }
                                    state = 4;
                                    continue;
                                }
                                state = 8;
                                continue;
                            // Its route reaches the 0x1000 test and calls wrap(sampler, value,
                            // start, last) with the whole run from start to last, then leaves the
                            // switch.
                            case 6:
                                if ((key & 0x10000000) == 0) {
                                    key &= 0x62dc6f28;
                                    state = 8;
                                    continue;
                                }
                                if ((key & 0x100000) == 0) {
                                    key &= 0xb3ac0841;
                                    state = 7;
                                    continue;
                                }
                                if ((key & 0x7fffffff) == 0) {
                                    key &= 0x86365040;
                                    state = 5;
                                    continue;
                                }
                                if ((key & 0x8000000) == 0) {
                                    if ((key & 0x80) == 0) {
                                        key &= 0xf2e4b95e;
                                        state = 3;
                                        continue;
                                    }
                                    if ((key & 0x200000) == 0) {
                                        if ((key & 0x10000000) == 0) {
                                            key &= 0x65513a61;
                                            state = 1;
                                            continue;
                                        }
                                        if ((key & 0x10) != 0) {
                                            if ((key & 0x1000) != 0) {
                                                key &= 0xb77e33f2;
                                                // Example: ACTIVE with tolerance 4.0 and start 0
                                                // passes start 0 and last 3; the code after the
                                                // switch then sends control to state 8, which sets
                                                // next = 4.
                                                InterpolationSearch.wrap(sampler, value, start, last);
                                                break;
                                            }
                                            continue l6;
                                        }
                                        state = 0;
                                        continue;
                                    }
                                    state = 2;
                                    continue;
                                }
                                state = 4;
                                continue;
                            // Reached outside ACTIVE when end is 0. Its route ends at the 0x40
                            // test and calls wrap(CurveSampler.current(), value, 0.0), which takes
                            // no run bounds, so the code after the switch moves on by one sample
                            // only.
                            case 7:
                                if ((key & 0x4000000) != 0) {
                                    key &= 0xf1a9846e;
                                    state = 8;
                                    continue;
                                }
                                if ((key & 0x80) == 0) {
                                    key &= 0xaaf90f01;
                                    state = 6;
                                    continue;
                                }
                                if ((key & 0x40000) == 0) {
                                    if ((key & 0x4000000) == 0) {
                                        if ((key & 0x100) == 0) {
                                            key &= 0xd7e9d6a;
                                            state = 3;
                                            continue;
                                        }
                                        if ((key & 0x1000000) == 0) {
                                            key &= 0x2e11a89;
                                            state = 2;
                                            continue;
                                        }
                                        if ((key & 0x4000000) != 0) {
                                            key &= 0x8b077c4d;
                                            state = 1;
                                            continue;
                                        }
                                        if ((key & 0x7fffffff) == 0) {
                                            key &= 0xb728856d;
                                            state = 0;
                                            continue;
                                        }
                                        if ((key & 0x40) == 0) {
                                            key &= 0x9b63f994;
                                            continue l6;
                                        }
                                        key &= 0x71de9ff6;
                                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                        break;
                                    }
                                    state = 4;
                                    continue;
                                }
                                state = 5;
                                continue;
                            // Entered from the code after the switch. Its route ends at the
                            // 0x1000000 test, where next = last + (0x202d & 0xa01), which is last
                            // + 1, and l7 is left. A run handed over with bounds is therefore
                            // skipped past its last index.
                            default:
                                if ((key & 0x200) != 0) {
                                    if ((key & 0x100) != 0) {
                                        if ((key & 0x200000) != 0) {
                                            key &= 0x13f96521;
                                            state = 5;
                                            continue;
                                        }
                                        if ((key & 0x20000) == 0) {
                                            key &= 0x9486377d;
                                            state = 4;
                                            continue;
                                        }
                                        if ((key & 0x8000000) == 0) {
                                            if ((key & 0x8000000) != 0) {
                                                key &= 0xacb05db1;
                                                state = 2;
                                                continue;
                                            }
                                            if ((key & 0x4000000) != 0) {
                                                key &= 0x317f2cbb;
                                                state = 1;
                                                continue;
                                            }
                                            if ((key & 0x200000) != 0) {
                                                key &= 0xb5089aa3;
                                                state = 0;
                                                continue;
                                            }
                                            if ((key & 0x1000000) == 0) {
                                                key &= 0x274d9a37;
                                                continue l6;
                                            }
                                            key &= 0xdfda7bff;
                                            next = last + (0x202d & 0xa01);
                                            break l7;
                                        }
                                        state = 3;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                }
                                state = 7;
                                continue;
                        }
                        // In ACTIVE every run ends through state 8, so next is last + 1 whatever
                        // end holds.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            state = 8;
                            continue;
                        }
                        // Outside ACTIVE, next moves one sample on when end is 0. Only end = 1 sends
                        // it through state 8 to last + 1.
                        next = start + 1;
                        if (end == 0) {
                            break;
                        }
                        state = 8;
                    }
                    // 0x115a13d0 & 0xfb7b9fdd is still 0x115a13d0, so the next pass picks the same
                    // route.
                    key &= 0xfb7b9fdd;
                    start = next;
                    // count - (0x5044 ^ 0x5045) is count - 1, so the walk goes on while next is a
                    // valid index. Example: count 10 and next 10 set done = 1, and l4 then
                    // returns. With count 0 the first run already ends here.
                    if (next <= count - (0x5044 ^ 0x5045)) {
                        break;
                    }
                    // done = 1 sends control back to l4, whose return is the only exit from the
                    // walk.
                    done = 1;
                    continue l4;
                }
            }
        }
    }
}
