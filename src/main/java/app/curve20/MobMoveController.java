/*
 * Answers a movement goal's start, continue and validity queries from one PathContext, and
 * separately walks a table of samples to feed InterpolationSearch. The constructor stores the
 * host, and computeActive then reads the host's state: whether it is finished or looping, its
 * ready field and isOpen(). It then probes one world cell along the host's heading and falls back
 * to two random draws. shouldContinue and isValid always answer false, and reset marks the host
 * dirty. fitSegment does not use the host. It reads SampleTable.points and InterpolationSearch's
 * static tolerance, phase and mode, which must be set before it is called, and hands each pass's
 * range or value to one of the InterpolationSearch.wrap overloads. Every method computes a fixed
 * flags constant whose bit tests always take the same branches, so only the host, the draws and
 * the static data decide results.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app.geom.CurveFlattener;
import app4.MathHelper;
import app.render2.PathContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

/**
 * Overrides the BaseCurveFitter query, reset and fitting methods. Only computeActive and reset use
 * the host, while fitSegment works from static sample data and the path it is given.
 */
public class MobMoveController extends BaseCurveFitter {
    /**
     * Set once in the constructor and never reassigned. computeActive reads its finished, looping,
     * ready, open, heading, world and cursor state and its two random sources, and reset calls
     * setDirty on it.
     */
    private final PathContext host;

    static {
        // The loop body runs once: 14 != 0 holds, so control reaches the break at the end of the
        // outer if after the local flags value is computed.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle:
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
                                                continue middle;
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
                int flags = 0x21ad931d & 0xcdf8c7c5;
                break;
            }
        }
    }

    private static String[] tokens;

    /**
     * Stores the context that every later query on this goal reads, then passes the goal's flag
     * set to the base class. context is stored as given, so a null context surfaces only later,
     * when computeActive or reset dereferences host.
     */
    public MobMoveController(PathContext context) {
        super();
        // Runs its body once: 14 != 0 is true, so the assignment and setFlags call below are
        // reached and the return ends the constructor.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle:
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
                                                continue middle;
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
                int mask = -1184472333;
                // Must happen before any call to computeActive or reset, both of which dereference
                // host without checking it.
                host = context;
                // EnumSet.of builds a set of exactly MOVE, LOOK and JUMP, and that set is what
                // setFlags receives for this goal.
                setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK, GoalFlag.JUMP));
                return;
            }
        }
    }

    /**
     * Decides whether the goal starts. It answers false unless the host is finished or looping,
     * has ready set and reports isOpen(). Then it answers true when the world reports the cell one
     * below the cursor, one step along the heading, as blocked. Failing that, it answers true when
     * the host is looping and nextInt(60) from rngOf(host) returns 1, or when nextInt(500) from
     * rngOther(host) returns 1. Otherwise it answers false. For a looping host with a clear probe
     * cell, that is 1/60 + 59/60 × 1/500, about 1.86 percent per call.
     */
    @Override
    public boolean computeActive() {
        // The body is entered once; every way out of the method is one of the returns further
        // down.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle:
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
                                                continue middle;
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
                // 0x49638fc8 & 0xb3fbbaeb is 0x01638ac8, with bits 3, 6, 7, 9, 11, 15, 16, 17, 21,
                // 22 and 24 set. Because the value is fixed, each bit test below always takes the
                // same branch, and only the host queries and random draws change which return is
                // reached.
                int flags = 0x49638fc8 & 0xb3fbbaeb;
                // state 0 means the host is finished or looping and the checks below go on. state
                // 1 means neither holds, which leads straight to a false result.
                int state;
                if (host.isFinished() || host.isLooping()) {
                    state = 0;
                } else {
                    state = 1;
                }
                // state picks one of two branches. Each continue re-enters with the new state, and
                // every path through the loop ends in a return.
                while (true) {
                    // Taken when state is 1. Bits 0x40 and 0x10000 are set in flags both before
                    // and after the mask at the 0x7fffffff branch, so this branch always returns
                    // false.
                    if (state != 0) {
                        if ((flags & 0x40) != 0) {
                            if ((flags & 0x10000) != 0) {
                                int discarded = flags & 0x6feb16d9;
                                // ~0x4d65 & 0x4d65 is 0, so the result is false.
                                return (~0x4d65 & 0x4d65) != 0;
                            }
                            state = 0;
                            continue;
                        }
                    } else if ((flags & 0x7fffffff) != 0) {
                        // Bit 0x100000 is clear in 0x01638ac8, so this branch is not taken.
                        if ((flags & 0x100000) != 0) {
                            state = 1;
                            continue;
                        }
                        // The mask turns flags into 0x01630ac0, clearing bits 3 and 15 but keeping
                        // 0x40 and 0x10000. A move back to state 1 therefore still returns false.
                        flags &= 0xefff2ae7;
                        // A host without ready set goes back through state 1 and gets false.
                        if (!host.ready) {
                            state = 1;
                            continue;
                        }
                        // 0x258a & ~0x3dbb is 0, so a host that is not open gets false.
                        if (!host.isOpen()) {
                            return (0x258a & ~0x3dbb) != 0;
                        }
                    }
                    // Bit 0x20000000 is clear and flags is nonzero, so a finished or looping host
                    // that is ready and open always reaches the heading probe here.
                    if ((flags & 0x20000000) == 0) {
                        if ((flags & 0x7fffffff) != 0) {
                            // bits is 0x016302c0, since the 0x676ff3e2 mask drops bit 11 of flags.
                            // Every later &= on bits leaves this value as it is, so the selection
                            // chain and switch below follow one fixed order: probe, then the
                            // 1-in-60 draw, then the 1-in-500 draw, then false.
                            int bits = flags & 0x676ff3e2;
                            // heading in degrees converted to radians
                            float yaw = host.heading * 0.017453292F;
                            // Both expressions are 0, so x and z start at the cursor's own column
                            // and change only by the sign steps below.
                            int x = ~0x1a6d & 0x1a2c;
                            int z = ~0x396b & 0x3869;
                            // Each component turns into an offset of -1, 0 or +1. For stepX -0.707
                            // and stepZ 0.707, x becomes -1 and z becomes 1, a diagonal neighbour.
                            // A component of 0.3 in either direction leaves that axis at 0.
                            float stepX = -MathHelper.sin(yaw);
                            float stepZ = MathHelper.cos(yaw);
                            // stepX / Math.abs(stepX) is the sign of stepX. A magnitude of 0.5 or
                            // less adds nothing, which also keeps a zero component from being
                            // divided by zero.
                            if (Math.abs(stepX) > 0.5) {
                                x = (int) (x + stepX / Math.abs(stepX));
                            }
                            // With bits 0x016302c0, bits 0x10000 and 0x200 are set while 0x100000
                            // and 0x4000000 are clear. The first four tests therefore fail, the
                            // last else branch always runs, and step starts at 0.
                            selectLoop:
                            while (true) {
                                int step;
                                if ((bits & 0x10000) == 0) {
                                    bits &= 0x4b31eafa;
                                    step = 3;
                                } else if ((bits & 0x200) == 0) {
                                    bits &= 0xabb6d22;
                                    step = 2;
                                } else if ((bits & 0x100000) != 0) {
                                    bits &= 0x8d9dcab;
                                    step = 1;
                                } else if ((bits & 0x4000000) != 0) {
                                    bits &= 0x6bfb5b43;
                                    step = 0;
                                } else {
                                    bits &= 0x8163efe9;
                                    // The z offset is rounded the same way as x: its sign when the
                                    // magnitude is over 0.5, otherwise 0.
                                    if (!(Math.abs(stepZ) > 0.5)) {
                                        step = 0;
                                    } else {
                                        z = (int) (z + stepZ / Math.abs(stepZ));
                                        step = 0;
                                    }
                                }
                                // Walks the steps in the order 0, 1, 2, 3, with continue jumping
                                // back here on the new step. A break out of step 2 or the default
                                // case sets result and reaches the final return.
                                while (true) {
                                    int result;
                                    switch (step) {
                                        // Step 0: bit 0x1000000 is set and bits 0x2000000 and
                                        // 0x1000 are clear, so this always reaches the world
                                        // probe.
                                        case 0:
                                            if ((bits & 0x1000000) != 0) {
                                                if ((bits & 0x2000000) != 0) {
                                                    bits &= 0xebcea3c1;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((bits & 0x7fffffff) != 0) {
                                                    if ((bits & 0x1000) == 0) {
                                                        bits &= 0x4f6fbfe0;
                                                        // probe the block below the position one step ahead
                                                        if (!host.world.canMove(host.getCursor()
                                                                .offset(x, -1, z)).isBlocked()) {
                                                            // A probe cell that is not blocked moves on to the
                                                            // random checks. When the cell is blocked, no random
                                                            // value is drawn.
                                                            step = 1;
                                                            continue;
                                                        }
                                                        // 0xffff8882 ^ 0xffff8883 is 1, so a blocked probe
                                                        // cell makes the goal start.
                                                        return (0xffff8882 ^ 0xffff8883) != 0;
                                                    }
                                                    continue selectLoop;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        // Step 1: bits 0x2000000, 0x100000 and 0x1000 are clear,
                                        // so the looping check below is always reached.
                                        case 1:
                                            if ((bits & 0x2000000) != 0) {
                                                bits &= 0x7e087581;
                                                step = 3;
                                                continue;
                                            }
                                            if ((bits & 0x100000) != 0) {
                                                bits &= 0x10d313ed;
                                                step = 2;
                                                continue;
                                            }
                                            if ((bits & 0x2000000) != 0) {
                                                bits &= 0x4516da1;
                                                step = 0;
                                                continue;
                                            }
                                            if ((bits & 0x1000) == 0) {
                                                bits &= 0x537f4ed9;
                                                // The || short-circuits, so a host that is not
                                                // looping draws nothing from rngOf(host) and goes to
                                                // step 2. 0x404c ^ 0x404d is 1, so only a draw of 1
                                                // makes the method return true here.
                                                if (!host.isLooping()
                                                        || PathContext.rngOf(host)
                                                        .nextInt(60) != (0x404c ^ 0x404d)) {
                                                    step = 2;
                                                    continue;
                                                }
                                                // 0x129 & 0x2441 is 1, so this returns true.
                                                return (0x129 & 0x2441) != 0;
                                            }
                                            continue selectLoop;
                                        // Step 2: the masks 4, 0x100000 and 0x1000 find no bits
                                        // while 0x10000 is set, so this step always draws from
                                        // rngOther(host).
                                        case 2:
                                            if ((bits & 4) == 0) {
                                                if ((bits & 0x100000) != 0) {
                                                    bits &= 0x9f1152c9;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((bits & 0x1000) != 0) {
                                                    bits &= 0xbc5bc379;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((bits & 0x10000) == 0) {
                                                    bits &= 0xddc82c7c;
                                                    continue selectLoop;
                                                }
                                                bits &= 0x3fef92d8;
                                                // 0x47fd & 0x11f4 is 500 and 0x21 ^ 0x20 is 1, so
                                                // any draw other than 1 falls through to step 3.
                                                if (PathContext.rngOther(host)
                                                        .nextInt(0x47fd & 0x11f4) != (0x21 ^ 0x20)) {
                                                    step = 3;
                                                    continue;
                                                }
                                                // 0xffff8800 ^ 0xffff8801 is 1, so the return after
                                                // the switch gives true.
                                                result = 0xffff8800 ^ 0xffff8801;
                                                break;
                                            }
                                            step = 3;
                                            continue;
                                        // Step 3 is the fall-back: mask 0x20 finds nothing,
                                        // 0x20000 is set, and 0x4000 and 2 are clear. It therefore
                                        // sets result to ~0x1be8 & 0x19c8, which is 0, and the
                                        // goal does not start.
                                        default:
                                            if ((bits & 0x20) == 0) {
                                                if ((bits & 0x20000) == 0) {
                                                    bits &= 0x9569da2;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((bits & 0x4000) == 0) {
                                                    if ((bits & 2) != 0) {
                                                        bits &= 0x8a133fc9;
                                                        continue selectLoop;
                                                    }
                                                    bits &= 0x9defabc7;
                                                    result = ~0x1be8 & 0x19c8;
                                                    break;
                                                }
                                                step = 0;
                                                continue;
                                            }
                                            step = 2;
                                            continue;
                                    }
                                    // result is 1 only from step 2's successful draw and 0 from
                                    // the default case.
                                    int discardedBits = bits & 0x6967ebfa;
                                    return result != 0;
                                }
                            }
                        }
                        state = 0;
                        continue;
                    }
                    state = 1;
                }
            }
        }
    }

    /**
     * Always answers false: every bit of 0x2c18 is also in 0x2f5c, so 0x2c18 & ~0x2f5c is 0. The
     * flags local has no effect on the result.
     */
    @Override
    public boolean shouldContinue() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle:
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
                                                continue middle;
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
                int flags = 0xc79a68a0 & 0x4e9e49fb;
                return (0x2c18 & ~0x2f5c) != 0;
            }
        }
    }

    /**
     * Calls host.setDirty(true) on every call. 93 & 177 is 17 and 93 ^ 93 is 0, so the comparison
     * is false and its negation is true. host must already have been set by the constructor.
     */
    @Override
    public void reset() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle:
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
                                                continue middle;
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
                int flags = 0x90e06ebb & 0x3fc2ed7b;
                host.setDirty(!((93 & 177) == (93 ^ 93)));
                return;
            }
        }
    }

    /**
     * Always answers false, since !(0 == 0) is false; the flags value plays no part.
     */
    @Override
    public boolean isValid() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle:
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
                                                continue middle;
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
                int flags = 0x8c4258a & 0x100dddfb;
                return !(0 == 0);
            }
        }
    }

    /**
     * Walks SampleTable.points in passes and hands each pass to an InterpolationSearch.wrap
     * overload. A tolerance of exactly 0.0 makes a single wrap(this, path) call and nothing else.
     * Otherwise origin is points[0] and start begins at 0. Each pass picks an end index and a
     * value taken from origin or the samples. It then calls either wrap(path, value, start, end)
     * or wrap(CurveSampler.current(), value, 0.0) and moves start on. Passes stop once start
     * passes count - 1, and phase, mode and tolerance are read again on every pass.
     */
    @Override
    public void fitSegment(CurveSampler path, CurveFlattener target) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle:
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
                                                continue middle;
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
                // 0x3c0cfa73 & 0xef9a7c32 is 0x2c087832. The bit tests below always take the same
                // branches on this fixed value, so the real choices come from tolerance, phase,
                // mode, end against count, and points[start] against origin.
                int flags = 0x3c0cfa73 & 0xef9a7c32;
                int state;
                // With tolerance exactly 0.0, path goes to wrap(this, path) and state 1 ends the
                // method at once, because bit 0x10 is set in flags.
                if (InterpolationSearch.tolerance != 0.0) {
                    state = 0;
                } else {
                    InterpolationSearch.wrap(this, path);
                    state = 1;
                }
                // Entered with state 0 only once, for a nonzero tolerance. Any later arrival with
                // state 1 returns.
                stateLoop:
                while (true) {
                    // Bit 0x10 survives every mask applied to flags in this method, so this branch
                    // always returns.
                    if (state != 0) {
                        if ((flags & 0x10) == 0) {
                            flags &= 0xbc6477a4;
                            state = 0;
                            continue;
                        }
                        int discarded = flags & 0x8d9d3a3e;
                        return;
                    }
                    // Bit 0x100000 is clear in 0x2c087832, so setup always continues below.
                    if ((flags & 0x100000) != 0) {
                        flags &= 0x3216b968;
                        state = 1;
                        continue;
                    }
                    // flags becomes 0x08087832.
                    flags &= 0x5b8a7af2;
                    // ~0x7e6e & 0x7e08 is 0, so the first pass starts at sample 0.
                    int start = ~0x7e6e & 0x7e08;
                    int count = CurveSampler.count();
                    // The index expression is also 0, so origin is the first sample and stays
                    // fixed for all passes while later samples are compared against it. This read
                    // needs points to hold at least one entry, even when count is 0.
                    double origin = SampleTable.points[~0xe7a & 0xe3a];
                    // Called once, before the first pass, not once per pass.
                    Profiler.mark();
                    // One iteration per pass. It is left only through the state-1 return, once
                    // start moves past count - 1.
                    while (true) {
                        // Stays 0.0 when an ACTIVE pass has end at or past count, and that case
                        // never reads it.
                        double nextValue = 0.0;
                        int index;
                        double value;
                        int end;
                        // Any phase other than ACTIVE scans forward from start to the end of a run
                        // of following samples that lie below origin.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int maskedFlags = flags & 0xce7bfa33;
                            // Example: origin 10.0 and tolerance 50.0 give nextValue 10.0 - 0.05 =
                            // 9.95. This and value = origin are the same on every such pass, so
                            // only start and end differ between these passes.
                            nextValue = origin - InterpolationSearch.tolerance * 0.001;
                            index = start;
                            // advance while the following point stays below the origin
                            while (true) {
                                // 0x354b & 0xa25 is 1 and 0x240c ^ 0x240d is 1. The scan therefore
                                // stops at count - 1, or at the first index whose next sample is
                                // not below origin. The left test short-circuits before
                                // points[index + 1] could read past index count - 1. With points
                                // 5, 3, 4, 6, 2, origin 5 and start 0, it stops at end 2 because
                                // points[3] is 6.
                                if (index >= count - (0x354b & 0xa25)
                                        || !(SampleTable.points[index + (0x240c ^ 0x240d)]
                                        < origin)) {
                                    // flags becomes 0x08007832, dropping bit 0x80000, and this
                                    // steers the same way as the ACTIVE value in the tests below.
                                    flags = maskedFlags & 0x7eb2fbb2;
                                    value = origin;
                                    end = index;
                                    break;
                                }
                                index++;
                            }
                        } else {
                            // An ACTIVE pass covers floor(tolerance) samples. Tolerance 4.7 with
                            // start 0 gives end 3, and the next pass starts at 4 and ends at 7.
                            index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x802 ^ 0x803);
                            double startValue = SampleTable.points[start];
                            value = startValue;
                            end = index;
                            // nextValue is the sample at end only when end is below count. end
                            // keeps its value either way and is judged against count below.
                            if (index < count) {
                                nextValue = SampleTable.points[index];
                                end = index;
                                value = startValue;
                            }
                        }
                        // With flags 0x08007832 or 0x08087832, the nested tests lead to the
                        // innermost else. step then comes from end, count and mode: end at or past
                        // count gives 0, a mode other than CURRENT gives 1, and CURRENT gives 3.
                        selectLoop:
                        while (true) {
                            int step;
                            if ((flags & 0x20000) == 0) {
                                if ((flags & 0x10) == 0) {
                                    flags &= 0x85e14e8b;
                                    step = 7;
                                } else if ((flags & 0x10) != 0) {
                                    if ((flags & 4) == 0) {
                                        if ((flags & 0x10) != 0) {
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0x6ae1b260;
                                                    step = 2;
                                                } else if ((flags & 2) == 0) {
                                                    flags &= 0x5707abba;
                                                    step = 1;
                                                } else if ((flags & 2) == 0) {
                                                    flags &= 0xb247aae7;
                                                    step = 0;
                                                } else {
                                                    // flags becomes 0x08002832, or 0x08082832 on ACTIVE
                                                    // passes. These differ only in bit 0x80000, which no
                                                    // test in the switch reads.
                                                    flags &= 0x8d4eab7a;
                                                    if (end >= count) {
                                                        step = 0;
                                                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                        step = 1;
                                                    } else {
                                                        step = 3;
                                                    }
                                                }
                                            } else {
                                                step = 3;
                                            }
                                        } else {
                                            step = 4;
                                        }
                                    } else {
                                        step = 5;
                                    }
                                } else {
                                    step = 6;
                                }
                            } else {
                                step = 8;
                            }
                            // Set either by the code after the switch or by the default case.
                            // start takes this value once switchLoop ends.
                            int nextStart;
                            // Each case re-routes by step until one of two things happens. Either
                            // a break leaves the switch after setting index or calling wrap, or
                            // the default case sets nextStart and leaves switchLoop directly.
                            switchLoop:
                            while (true) {
                                switch (step) {
                                    // Step 0, for end at or past count: the tests lead to index =
                                    // 0 and a break, so no wrap call is made for this pass.
                                    case 0:
                                        if ((flags & 0x2000) == 0) {
                                            flags &= 0x6db5f571;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x10) == 0) {
                                            flags &= 0x522dd15d;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x7fffffff) == 0) {
                                            flags &= 0x17b4a997;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x800000) == 0) {
                                            if ((flags & 0x10) == 0) {
                                                flags &= 0xf502ae09;
                                                step = 4;
                                                continue;
                                            }
                                            if ((flags & 0x100000) == 0) {
                                                if ((flags & 2) != 0) {
                                                    if ((flags & 0x20) == 0) {
                                                        flags &= 0x49d22875;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x10) == 0) {
                                                        flags &= 0xe3e878ad;
                                                        continue selectLoop;
                                                    }
                                                    flags &= 0x9d8cbdb3;
                                                    // ~0x64b8 & 0x64b8 is 0.
                                                    index = ~0x64b8 & 0x64b8;
                                                    break;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        }
                                        step = 5;
                                        continue;
                                    // Step 1, for a mode other than CURRENT: the tests reach the
                                    // 0x8000000 branch. There START takes nextValue as value, and
                                    // any other mode goes to step 2.
                                    case 1:
                                        if ((flags & 0x100) != 0) {
                                            flags &= 0x80b6cc98;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x20) == 0) {
                                            flags &= 0xfcd06324;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x800000) == 0) {
                                            if ((flags & 4) != 0) {
                                                flags &= 0xb18a51df;
                                                step = 5;
                                                continue;
                                            }
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x2000) == 0) {
                                                    flags &= 0x88a1b1fe;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((flags & 4) != 0) {
                                                    flags &= 0x173a16f;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x100) != 0) {
                                                    flags &= 0xe66e994b;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x8000000) != 0) {
                                                    flags &= 0x3f41ea7b;
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        step = 2;
                                                        continue;
                                                    }
                                                    // Example: a non-ACTIVE pass with origin 10.0 and
                                                    // tolerance 50.0 now has value 9.95, while an ACTIVE
                                                    // pass gets the sample at end.
                                                    value = nextValue;
                                                    step = 3;
                                                    continue;
                                                }
                                                continue selectLoop;
                                            }
                                            step = 4;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    // Step 2: the tests reach the averaging line below, which then
                                    // goes on to step 3.
                                    case 2:
                                        if ((flags & 0x800) == 0) {
                                            flags &= 0x1518eea7;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x20) != 0) {
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0xb8beff38;
                                                step = 6;
                                                continue;
                                            }
                                            if ((flags & 0x2000) == 0) {
                                                flags &= 0xc445cc4;
                                                step = 5;
                                                continue;
                                            }
                                            if ((flags & 0x8000000) != 0) {
                                                if ((flags & 0x400) != 0) {
                                                    flags &= 0x8aa5b52c;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x7fffffff) != 0) {
                                                    if ((flags & 2) == 0) {
                                                        flags &= 0xd4927b78;
                                                        step = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 2) == 0) {
                                                        flags &= 0xe58d39d5;
                                                        continue selectLoop;
                                                    }
                                                    flags &= 0xddb23a76;
                                                    // value becomes the midpoint of value and nextValue.
                                                    // 10.0 and 9.95 give 9.975; on an ACTIVE pass,
                                                    // points[start] 2.0 and points[end] 6.0 give 4.0.
                                                    value = 0.5 * (nextValue + value);
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            step = 4;
                                            continue;
                                        }
                                        step = 7;
                                        continue;
                                    // Step 3 decides index. It is 1 when phase is PENDING and
                                    // points[start] is below origin; otherwise step 4 sets it to
                                    // 0. CURRENT mode arrives here with value unchanged.
                                    case 3:
                                        if ((flags & 0x100) == 0) {
                                            if ((flags & 0x800000) == 0) {
                                                if ((flags & 0x7fffffff) == 0) {
                                                    flags &= 0x96dfdefd;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((flags & 0x2000) == 0) {
                                                    flags &= 0xc91bb706;
                                                    step = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x100) != 0) {
                                                    flags &= 0xa58935b5;
                                                    step = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x800) != 0) {
                                                    if ((flags & 0x100) != 0) {
                                                        flags &= 0x2f050fb8;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 2) != 0) {
                                                        if ((flags & 0x10) == 0) {
                                                            flags &= 0xb7d60922;
                                                            continue selectLoop;
                                                        }
                                                        flags &= 0x992fb9b6;
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[start]
                                                                < origin)) {
                                                            step = 4;
                                                            continue;
                                                        }
                                                        // 0x6000 ^ 0x6001 is 1, which later sends this pass
                                                        // to the ranged call and makes the next pass start
                                                        // at end + 1.
                                                        index = 0x6000 ^ 0x6001;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    step = 0;
                                                    continue;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // Step 4: the tests reach index = 0x51b4 & ~0x51b4, which is
                                    // 0, and go on to step 5.
                                    case 4:
                                        if ((flags & 0x20000) != 0) {
                                            flags &= 0xe7719232;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x8000000) == 0) {
                                            flags &= 0xfffc53c;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x8000000) == 0) {
                                            flags &= 0x5ac9dcea;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x8000000) != 0) {
                                            if ((flags & 0x20000) != 0) {
                                                flags &= 0xbcb3f8e4;
                                                step = 3;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x9ed1e5ea;
                                                step = 2;
                                                continue;
                                            }
                                            if ((flags & 0x2000) == 0) {
                                                flags &= 0x3b8738b;
                                                step = 1;
                                                continue;
                                            }
                                            if ((flags & 0x2000) != 0) {
                                                if ((flags & 0x800) == 0) {
                                                    flags &= 0x80d9f7d;
                                                    continue selectLoop;
                                                }
                                                flags &= 0xee8f78b3;
                                                index = 0x51b4 & ~0x51b4;
                                                step = 5;
                                                continue;
                                            }
                                            step = 0;
                                            continue;
                                        }
                                        step = 5;
                                        continue;
                                    // Step 5: an ACTIVE pass or index 1 goes to step 6 for the
                                    // ranged call, and a non-ACTIVE pass with index 0 goes to step
                                    // 7.
                                    case 5:
                                        if ((flags & 0x400) == 0) {
                                            if ((flags & 4) != 0) {
                                                flags &= 0x6a723ad4;
                                                step = 7;
                                                continue;
                                            }
                                            if ((flags & 2) != 0) {
                                                if ((flags & 2) == 0) {
                                                    flags &= 0x66604aa;
                                                    step = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x8000000) == 0) {
                                                    flags &= 0x83d5b693;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x2000) != 0) {
                                                    if ((flags & 0x100000) != 0) {
                                                        flags &= 0x182fe755;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x800000) != 0) {
                                                        flags &= 0x1a1f7861;
                                                        step = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x800) != 0) {
                                                        flags &= 0xc856a9b2;
                                                        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                            step = 6;
                                                            continue;
                                                        }
                                                        step = 7;
                                                        continue;
                                                    }
                                                    continue selectLoop;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 6;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // Step 6: the tests reach the ranged call, which gets the
                                    // path, the chosen value, start and end.
                                    case 6:
                                        if ((flags & 0x20) != 0) {
                                            if ((flags & 0x400) != 0) {
                                                flags &= 0x40cf83db;
                                                step = 7;
                                                continue;
                                            }
                                            if ((flags & 0x20000) == 0) {
                                                if ((flags & 0x400) == 0) {
                                                    if ((flags & 0x8000000) != 0) {
                                                        if ((flags & 0x8000000) != 0) {
                                                            if ((flags & 0x8000000) != 0) {
                                                                if ((flags & 0x20000) == 0) {
                                                                    if ((flags & 0x100) != 0) {
                                                                        flags &= 0xbfd37197;
                                                                        continue selectLoop;
                                                                    }
                                                                    flags &= 0xc8bb6db6;
                                                                    InterpolationSearch.wrap(path, value, start, end);
                                                                    break;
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
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 4;
                                                continue;
                                            }
                                            step = 5;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // Step 7: the tests reach the value-only call on
                                    // CurveSampler.current(), reached only when phase is not
                                    // ACTIVE and index is 0.
                                    case 7:
                                        if ((flags & 0x7fffffff) == 0) {
                                            flags &= 0xf76855fa;
                                            step = 8;
                                            continue;
                                        }
                                        if ((flags & 0x10) == 0) {
                                            flags &= 0xf21ee080;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x800) == 0) {
                                            flags &= 0x21771963;
                                            step = 5;
                                            continue;
                                        }
                                        if ((flags & 0x10) == 0) {
                                            flags &= 0xe758fb31;
                                            step = 4;
                                            continue;
                                        }
                                        if ((flags & 0x10) != 0) {
                                            if ((flags & 0x100000) != 0) {
                                                flags &= 0x7b1d3398;
                                                step = 2;
                                                continue;
                                            }
                                            if ((flags & 0x800000) != 0) {
                                                flags &= 0xcf26a74a;
                                                step = 1;
                                                continue;
                                            }
                                            if ((flags & 0x800) != 0) {
                                                if ((flags & 0x20000) != 0) {
                                                    flags &= 0xb55e4e08;
                                                    continue selectLoop;
                                                }
                                                flags &= 0x8ff0fab2;
                                                // Only value is passed here, with 0.0 and
                                                // Sampler.isReady(); the range is not. index is 0 on
                                                // this path, so start moves one sample on for the
                                                // next pass.
                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                break;
                                            }
                                            step = 0;
                                            continue;
                                        }
                                        step = 3;
                                        continue;
                                    // Reached from the code after the switch. 0x2a1 & 0x7c03 is 1,
                                    // so nextStart is end + 1 and the next pass begins just past
                                    // this pass's range.
                                    default:
                                        if ((flags & 2) == 0) {
                                            flags &= 0xdd718260;
                                            step = 7;
                                            continue;
                                        }
                                        if ((flags & 0x20) == 0) {
                                            flags &= 0xf72f1d76;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x20000) != 0) {
                                            flags &= 0xcb11a97e;
                                            step = 5;
                                            continue;
                                        }
                                        if ((flags & 0x20) != 0) {
                                            if ((flags & 0x8000000) != 0) {
                                                if ((flags & 0x20000) == 0) {
                                                    if ((flags & 0x8000000) == 0) {
                                                        flags &= 0x9a5d000c;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 8) == 0) {
                                                        if ((flags & 0x2000) != 0) {
                                                            flags &= 0x7b2c6ab6;
                                                            nextStart = end + (0x2a1 & 0x7c03);
                                                            break switchLoop;
                                                        }
                                                        continue selectLoop;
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
                                // After a wrap call, ACTIVE always moves on to end + 1. Otherwise
                                // start moves one sample on when index is 0 (the wrapValue case and
                                // the end-past-count case) and moves to end + 1 when index is 1.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    step = 8;
                                    continue;
                                }
                                nextStart = start + 1;
                                if (index == 0) {
                                    break;
                                }
                                step = 8;
                            }
                            // 0xcb28b9fe keeps every bit that can be set at this point, so flags
                            // carries into the next pass unchanged.
                            flags &= 0xcb28b9fe;
                            start = nextStart;
                            // 1 & 0x391 is 1, so another pass runs while start is at most count -
                            // 1. In the points 5, 3, 4, 6, 2 example with phase PENDING and origin
                            // 5, passes start at 0, 1, 3 and 4. The ranged call covers 1 to 2 and
                            // 4 to 4, and the value-only call runs for starts 0 and 3.
                            if (nextStart <= count - (1 & 0x391)) {
                                break;
                            }
                            // state 1 sends control back to the top of stateLoop, whose state-1
                            // branch returns.
                            state = 1;
                            continue stateLoop;
                        }
                    }
                }
            }
        }
    }
}
