/*
 * Moves a Mob3 along a path as a PathWalker. The constructors fix the reach distance from the
 * owner. isActive2 and computeActive decide from the owner's state, the inherited idleTicks and
 * the block at currentNode whether the goal keeps running, and isPeriodicTick is true when
 * idleTicks is a multiple of 160. fitSegment walks SampleTable.points from index 0 and passes
 * segments to overloads of InterpolationSearch.wrap, steered by the static tolerance, phase and
 * mode of InterpolationSearch, which it reads but never assigns itself. Every method body sits in
 * a while loop whose constant tests make it run once, and in computeActive and fitSegment a local
 * int named flags, built from constants, picks the branch.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.geometry.Blocks;

import app.render3.CompoundTag;

import app.ai.goal.PathWalker;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app10.spectrum.mob.Mob3;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Holds the owner as a Mob3 beside the inherited walker state, so each activity check can combine
 * the owner's own flags with idleTicks and currentNode. Instances come only from the public
 * three-argument constructor, because the two-argument one is private.
 */
public class PathFollowGoal extends PathWalker {
    private static String[] labels;

    static {
        // The while runs its body once: 14 != 0 always holds and 2 == 0 never does, so control
        // passes over the nested labeled loops and reaches the break. Every method below opens
        // with the same shape, so what each one computes is decided by the statements after that
        // block.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                int flags = 0xf55fa22f & 0xfd7df8ba;
                break;
            }
        }
    }

    /**
     * This is the same mob passed to super. It is kept as a Mob3 so the goal can call isBusy,
     * usesShortReach and isStopped on it.
     */
    private final Mob3 owner;

    /**
     * Private, so callers reach it through the tag-taking constructor; it stores the owner and
     * resets the walker index once the superclass has been built.
     */
    private PathFollowGoal(Mob3 spectral, double reachDistance) {
        // A short-reach owner always gets reach 2.0 and any other owner gets reachDistance
        // unchanged. A goal built with 5.0 walks with 2.0 for a short-reach owner and with 5.0
        // otherwise. The 24 is passed through as is.
        super(spectral, !spectral.usesShortReach() ? reachDistance : 2.0, 24);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                int flags = 1854351290;
                // owner can only be assigned after super(...) has returned, since Java runs the
                // superclass constructor first; anything that constructor did would still see
                // owner as null.
                owner = spectral;
                // index is inherited; setting it to -1 after super(...) overrides whatever value
                // the superclass constructor left in it.
                index = -1;
                return;
            }
        }
    }

    /**
     * True only while three checks all pass: the owner is not busy, idleTicks is at most 1200, and
     * the block at currentNode in the owner's blockView is walkable. Nothing is modified; the
     * answer is carried in tActive, which is always 0 or 1.
     */
    @Override
    public boolean isActive2() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                int flags = 0x371c59b9 & 0xadd8fd90;
                int tActive;
                // 0x4cb0 & 0x5b2 is 0x4b0, that is 1200, so idleTicks of 1200 still passes and
                // 1201 fails. The || short-circuits, so isWalkable and its block lookup run only
                // for an owner that is not busy and not over the idle limit.
                if (owner.isBusy() || idleTicks > (0x4cb0 & 0x5b2) || !isWalkable(owner.blockView, currentNode)) {
                    flags &= 0x85895fbc;
                    // ~0x3f0a & 0x1f0a has no bits left and comes to 0, so this branch makes the
                    // method return false.
                    tActive = ~0x3f0a & 0x1f0a;
                } else {
                    // 0x2811 & 0x420b keeps only bit 0, giving 1 and a true result.
                    tActive = 0x2811 & 0x420b;
                }
                int masked = flags & 0x650edfa3;
                return tActive != 0;
            }
        }
    }

    /**
     * A short-reach owner that is not busy gets super.computeActive() unchanged. Any other owner
     * is active only if Mob3.isOccupied is false for it, isBusy and isStopped are false, and
     * super.computeActive() is true; the superclass check is called only after the owner checks
     * pass.
     */
    @Override
    public boolean computeActive() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                // 0x2e539211 & 0xbfdbabe3 is 0x2e538201. Its 0x200 bit is set, so the first test
                // inside the loop below always goes on to the owner checks.
                int flags = 0x2e539211 & 0xbfdbabe3;
                // Taken for every owner without short reach and for every busy owner, whatever its
                // reach.
                if (!owner.usesShortReach() || owner.isBusy()) {
                    int tActive;
                    // Ends on its first pass. When the owner checks pass, the break leaves with
                    // the superclass answer; when they fail, the next test sees flags 0x2a438201,
                    // whose 0x80000 bit is clear, and breaks with 0.
                    while (true) {
                        if ((flags & 0x200) != 0) {
                            flags &= 0x6b63a3b9;
                            // Restraint is tested through the static Mob3.isOccupied, not
                            // through a method on the owner instance. A busy owner fails here, and
                            // that is what makes busy always inactive in this branch.
                            if (!Mob3.isOccupied(owner) && !owner.isBusy() && !owner.isStopped()) {
                                tActive = super.computeActive() ? 1 : 0;
                                break;
                            }
                        }
                        if ((flags & 0x80000) == 0) {
                            flags &= 0x1c53ca27;
                            // ~0x33d1 & 0x33d0 is 0 because every bit of 0x33d0 is also set in
                            // 0x33d1, so a failed owner check yields false.
                            tActive = ~0x33d1 & 0x33d0;
                            break;
                        }
                    }
                    int masked = flags & 0x4ca7e3fd;
                    return tActive != 0;
                }
                // Reached only by a short-reach owner that is not busy, so the occupied and
                // stopped checks are not applied to it.
                return super.computeActive();
            }
        }
    }

    /**
     * True exactly when idleTicks is a multiple of 160, since 0x44ab & 0x2b0 is 0xa0. For example
     * 0, 160 and 320 give true and 161 gives false; Java's % keeps the sign of idleTicks, so -160
     * also leaves 0 and gives true.
     */
    @Override
    public boolean isPeriodicTick() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                int flags = 0xc7c7beb6 & 0x33ff7f77;
                int tTarget;
                if (idleTicks % (0x44ab & 0x2b0) != 0) {
                    flags &= 0x227fb776;
                    // 0x691d & ~0x697d is 0 because 0x697d covers every bit of 0x691d, so a
                    // nonzero remainder returns false.
                    tTarget = 0x691d & ~0x697d;
                } else {
                    // 0x804 ^ 0x805 is 1, so a remainder of 0 returns true.
                    tTarget = 0x804 ^ 0x805;
                }
                int masked = flags & 0x395fff3f;
                return tTarget != 0;
            }
        }
    }

    /**
     * Looks only at the one block at pos and asks whether its state carries the Blocks.WALKABLE
     * tag; neighbors and the space above are not examined. isActive2 calls it with the owner's
     * blockView and currentNode.
     */
    @Override
    public boolean isWalkable(BlockView world, PackedVec3i pos) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                int flags = 0xe687385a & 0xf6cf364e;
                return world.getBlockState(pos).is(Blocks.WALKABLE);
            }
        }
    }

    /**
     * Builds the goal through the private constructor, so the reach choice, owner and index of -1
     * all come from there; nbtCompound is not read by this constructor.
     */
    public PathFollowGoal(Mob3 spectral, double reachDistance, CompoundTag nbtCompound) {
        this(spectral, reachDistance);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                int flags = 914694232;
                return;
            }
        }
    }

    /**
     * Splits the sample table into segments and passes each one to InterpolationSearch.wrap. When
     * tolerance is 0 the whole curve is wrapped in one call instead. flattener is not read in this
     * method.
     */
    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // Each segment is set by three locals: start, its first sample index, end, its last, and
        // value, the number handed to wrap. Outside the ACTIVE phase every segment is measured
        // against target, the first sample; in ACTIVE the segments have a fixed length taken from
        // tolerance. The loops below leave only by returning, once start passes the last sample
        // index.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            middle: while (true) {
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
                // 0x36d1dc4d & 0x7effd4af is 0x36d1d40d. The bit tests below read only this value
                // and the masks applied to it, so each branch choice follows from these constants
                // together with phase, mode, the sample values and count.
                int flags = 0x36d1dc4d & 0x7effd4af;
                boolean again;
                // A tolerance of exactly 0.0 means one call to wrap(this, sampler) and an
                // immediate return. The sample table is never read on that path.
                if (InterpolationSearch.tolerance != 0.0) {
                    again = false;
                } else {
                    // Hands wrap the goal itself along with the sampler, so this overload receives
                    // the PathWalker rather than a sample range.
                    InterpolationSearch.wrap(this, sampler);
                    again = true;
                }
                // again is true on the zero-tolerance path and after the last segment; in both
                // cases flags still has low bits set, so the first test returns.
                loop: while (true) {
                    if (again) {
                        if ((flags & 0x7fffffff) != 0) {
                            int masked = flags & 0xf7cdd39d;
                            return;
                        }
                        again = false;
                        continue;
                    }
                    if ((flags & 0x7fffffff) != 0) {
                        // flags becomes 0x36d1d00d, losing only its 0x400 bit.
                        flags &= 0xbff7d9bd;
                        // ~0x3c1c & 0x3c1c is 0, so segmentation starts at the first sample.
                        int start = ~0x3c1c & 0x3c1c;
                        // count comes from CurveSampler, not from the table's length; indexing
                        // below needs SampleTable.points to hold at least count entries.
                        int count = CurveSampler.count();
                        // ~0x1aeb & 0x1ae9 is 0, so target is points[0] and keeps that value for
                        // the whole call; later segments are compared with the first sample, not
                        // with their own start.
                        double target = SampleTable.points[~0x1aeb & 0x1ae9];
                        // Runs once per call, after target is read and before the first segment is
                        // cut.
                        Profiler.mark();
                        // One pass handles one segment beginning at start; the loop is left only
                        // through continue loop.
                        while (true) {
                            double low = 0.0;
                            int cursor;
                            double value;
                            int end;
                            // Outside ACTIVE the segment grows from start for as long as the
                            // following sample stays below target.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                int saved = flags & 0xeef1986d;
                                // low sits just under target: with target 10.0 and tolerance 50.0
                                // it is 10.0 - 0.05 = 9.95. It serves as value in START mode and
                                // as one end of the midpoint in the other non-CURRENT modes.
                                low = target - InterpolationSearch.tolerance * 0.001;
                                cursor = start;
                                // step forward while the next sample is still below the target
                                while (true) {
                                    // 0x810 ^ 0x811 and 0x200e ^ 0x200f are both 1, so the scan
                                    // never reads past points[count - 1]. For points {10, 4, 7,
                                    // 12}, count 4 and start 0 it moves to 1 and then 2, and stops
                                    // because 12 is not below 10, leaving end = 2. A NaN sample
                                    // also stops it, since any comparison with NaN is false.
                                    if (cursor >= count - (0x810 ^ 0x811)
                                            || !(SampleTable.points[cursor + (0x200e ^ 0x200f)] < target)) {
                                        // This yields 0x26d1900d, or 0x26c1900d once state 1 has
                                        // cleared bit 0x100000; that bit is never tested, so both
                                        // values steer the state machine the same way.
                                        flags = saved & 0x6fdbfa7d;
                                        value = target;
                                        end = cursor;
                                        break;
                                    }
                                    cursor++;
                                }
                            } else {
                                // 0x801 & 0x6405 is 1, so cursor is start + toInt(tolerance) - 1,
                                // giving segments of toInt(tolerance) samples. If toInt yields 4
                                // and start is 0, the segment runs from index 0 to 3.
                                cursor = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x801 & 0x6405);
                                // value starts as the segment's first sample; CURRENT mode passes
                                // it on unchanged.
                                double first = SampleTable.points[start];
                                value = first;
                                end = cursor;
                                // When cursor reaches count, low stays 0.0 and end = cursor is at
                                // least count, which the state choice below turns into state 0:
                                // the tail is not wrapped and the call returns. With toInt
                                // yielding 2 and count 5, the segments are 0 to 1 and 2 to 3, and
                                // at start 4 cursor is 5, so nothing more is wrapped.
                                if (cursor < count) {
                                    low = SampleTable.points[cursor];
                                    end = cursor;
                                    value = first;
                                }
                            }
                            // For the flag values that reach it, each pass ends in one of three
                            // ways: no wrap call (state 0), wrap(CurveSampler.current(), value,
                            // 0.0) through state 7, or wrap(sampler, value, start, end) through
                            // state 6. The numbered states pass control to each other by setting
                            // state and continuing, and in each case only a few of the bit tests
                            // can come out true for these flags.
                            chunk: while (true) {
                                int state;
                                // For every flags value seen here, bit 0x20000 is clear and bits
                                // 0x20000000 and 0x2000000 are set, so the first four tests fail
                                // and the 0x80000 branch decides. Bits 1, 0x10000 and 8 are set
                                // there, so the choice rests only on end, count and mode.
                                if ((flags & 0x20000) != 0) {
                                    flags &= 0x292024ff;
                                    state = 8;
                                } else if ((flags & 0x20000000) == 0) {
                                    flags &= 0xdd2d7335;
                                    state = 7;
                                } else if ((flags & 0x2000000) == 0) {
                                    flags &= 0xa0c569c;
                                    state = 6;
                                } else if ((flags & 0x7fffffff) == 0) {
                                    flags &= 0x5bc5504d;
                                    state = 5;
                                } else if ((flags & 0x80000) == 0) {
                                    if ((flags & 1) != 0) {
                                        if ((flags & 0x10000) != 0) {
                                            if ((flags & 1) != 0) {
                                                if ((flags & 8) == 0) {
                                                    flags &= 0xb6edacf9;
                                                    state = 0;
                                                } else {
                                                    flags &= 0x36ff9a0f;
                                                    // end >= count leads to state 0 and no wrap.
                                                    // Otherwise CURRENT mode goes straight to state 3
                                                    // with value untouched, while any other mode passes
                                                    // through state 1 first, where value is adjusted.
                                                    if (end >= count) {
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
                                        state = 3;
                                    }
                                } else {
                                    state = 4;
                                }
                                int next;
                                operation: while (true) {
                                    switch (state) {
                                        // Reached only when end >= count. Its nested tests lead
                                        // down to clearing cursor and leaving the switch, so this
                                        // state never calls wrap.
                                        case 0:
                                            if ((flags & 0x800000) != 0) {
                                                if ((flags & 0x200) == 0) {
                                                    if ((flags & 0x10000) != 0) {
                                                        if ((flags & 0x8000) != 0) {
                                                            if ((flags & 0x20000) != 0) {
                                                                flags &= 0x39cf0b99;
                                                                state = 4;
                                                                continue;
                                                            }
                                                            if ((flags & 1) == 0) {
                                                                flags &= 0x77ae055a;
                                                                state = 3;
                                                                continue;
                                                            }
                                                            if ((flags & 0x2000000) == 0) {
                                                                flags &= 0xac547f9a;
                                                                state = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 0x20000) == 0) {
                                                                if ((flags & 0x1000000) == 0) {
                                                                    flags &= 0xb7d5de3d;
                                                                    // 0x6322 & ~0x6b22 is 0; a cursor of 0 makes the
                                                                    // code after the switch advance start by one outside
                                                                    // ACTIVE.
                                                                    cursor = 0x6322 & ~0x6b22;
                                                                    break;
                                                                }
                                                                continue chunk;
                                                            }
                                                            state = 1;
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
                                        // With the flags seen here, the tests pass down to the
                                        // 0x200 check, whose mask clears bit 0x100000, and on the
                                        // first ACTIVE pass bit 0x10000000 too; neither bit is
                                        // tested afterwards.
                                        case 1:
                                            if ((flags & 0x400000) == 0) {
                                                flags &= 0x9ff61680;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flags & 0x8000000) == 0) {
                                                if ((flags & 0x400000) == 0) {
                                                    flags &= 0xa6012bd2;
                                                    state = 6;
                                                    continue;
                                                }
                                                if ((flags & 8) == 0) {
                                                    flags &= 0xc68cc8cd;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flags & 1) == 0) {
                                                    flags &= 0x5427532a;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x20000000) == 0) {
                                                    flags &= 0xac2af3b2;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x1000000) != 0) {
                                                    flags &= 0x352f33a8;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x800000) == 0) {
                                                    flags &= 0xa83734b9;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x200) == 0) {
                                                    flags &= 0x27c9b7cf;
                                                    // START mode replaces value with low, which is
                                                    // target minus tolerance / 1000 outside ACTIVE and
                                                    // points[end] in ACTIVE. The other non-CURRENT modes
                                                    // move on to state 2 for a midpoint.
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        state = 2;
                                                        continue;
                                                    }
                                                    value = low;
                                                    state = 3;
                                                    continue;
                                                }
                                                continue chunk;
                                            }
                                            state = 7;
                                            continue;
                                        // For these flags the bit tests fall through to the
                                        // midpoint assignment; the other routes out of this state
                                        // are not taken.
                                        case 2:
                                            if ((flags & 0x4000000) != 0) {
                                                if ((flags & 0x8000000) != 0) {
                                                    flags &= 0x8128c173;
                                                    state = 7;
                                                    continue;
                                                }
                                                if ((flags & 0x800000) != 0) {
                                                    if ((flags & 0x2000000) == 0) {
                                                        flags &= 0x2bddc8e3;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if ((flags & 1) == 0) {
                                                        flags &= 0x43dbf503;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x10000) == 0) {
                                                        flags &= 0xd491a6b2;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x100) == 0) {
                                                        if ((flags & 0x8000) == 0) {
                                                            flags &= 0x751b15af;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((flags & 0x4000000) == 0) {
                                                            flags &= 0x474a483c;
                                                            continue chunk;
                                                        }
                                                        // For ACTIVE with points[start] = 2.0 and
                                                        // points[end] = 6.0 the midpoint is 4.0; outside
                                                        // ACTIVE with target 10.0 and tolerance 50.0 it is
                                                        // 0.5 * (9.95 + 10.0) = 9.975.
                                                        flags &= 0xa7edf84f;
                                                        // midpoint between the lower sample and the current value
                                                        value = 0.5 * (low + value);
                                                        state = 3;
                                                        continue;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // Every mode arrives here. For these flags the tests run
                                        // down to the phase check, which picks between the range
                                        // form of wrap and the current-sampler form.
                                        case 3:
                                            if ((flags & 8) != 0) {
                                                if ((flags & 4) != 0) {
                                                    if ((flags & 0x200) == 0) {
                                                        if ((flags & 0x800000) != 0) {
                                                            if ((flags & 0x2000000) == 0) {
                                                                flags &= 0x2ea86b3e;
                                                                state = 4;
                                                                continue;
                                                            }
                                                            if ((flags & 0x800000) != 0) {
                                                                if ((flags & 0x10000) != 0) {
                                                                    if ((flags & 0x800000) == 0) {
                                                                        flags &= 0x145fb7ee;
                                                                        state = 0;
                                                                        continue;
                                                                    }
                                                                    if ((flags & 0x800000) != 0) {
                                                                        flags &= 0x2fffdb1d;
                                                                        // Only PENDING phase with a first segment sample
                                                                        // below target takes the range form: cursor becomes
                                                                        // 0x325 & 0x7841 = 1 and state 5 forwards to state
                                                                        // 6. On the first pass start is 0 and points[0] <
                                                                        // points[0] is false, so that pass never takes it.
                                                                        // Any other phase, ACTIVE included, goes to state 4.
                                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                                || !(SampleTable.points[start] < target)) {
                                                                            state = 4;
                                                                            continue;
                                                                        }
                                                                        cursor = 0x325 & 0x7841;
                                                                        state = 5;
                                                                        continue;
                                                                    }
                                                                    continue chunk;
                                                                }
                                                                state = 1;
                                                                continue;
                                                            }
                                                            state = 2;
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
                                        // The tests reach the assignment that clears cursor, since
                                        // ~0x6c4a & 0x6c4a is 0, and then hand over to state 5.
                                        case 4:
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x7fffffff) == 0) {
                                                    flags &= 0xada6b051;
                                                    state = 7;
                                                    continue;
                                                }
                                                if ((flags & 0x1000000) == 0) {
                                                    if ((flags & 0x200) != 0) {
                                                        flags &= 0x33c3b388;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if ((flags & 0x20000) == 0) {
                                                        if ((flags & 0x1000) != 0) {
                                                            if ((flags & 0x8000000) != 0) {
                                                                flags &= 0x9611c597;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if ((flags & 0x20000) != 0) {
                                                                flags &= 0xac07fb6f;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x4000000) == 0) {
                                                                flags &= 0x5285409a;
                                                                continue chunk;
                                                            }
                                                            flags &= 0x67df92ef;
                                                            cursor = ~0x6c4a & 0x6c4a;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        state = 2;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // Sends control to state 6, the range wrap, when phase is
                                        // ACTIVE or cursor was set to 1 in state 3; a cleared
                                        // cursor outside ACTIVE leads to state 7.
                                        case 5:
                                            if ((flags & 0x7fffffff) != 0) {
                                                if ((flags & 0x20000) == 0) {
                                                    if ((flags & 0x1000) == 0) {
                                                        flags &= 0x3ae51c5b;
                                                        state = 6;
                                                        continue;
                                                    }
                                                    if ((flags & 0x1000) == 0) {
                                                        flags &= 0xb2fb2eda;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x800000) == 0) {
                                                        flags &= 0xb6e7e3f6;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 8) == 0) {
                                                        flags &= 0x83258ee2;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 0x8000) != 0) {
                                                        if ((flags & 0x1000000) == 0) {
                                                            if ((flags & 0x1000) == 0) {
                                                                flags &= 0x477135db;
                                                                continue chunk;
                                                            }
                                                            flags &= 0xeffbf13d;
                                                            if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                                                state = 6;
                                                                continue;
                                                            }
                                                            state = 7;
                                                            continue;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // The tests fall through to the range call, which passes
                                        // the sampler together with value, start and end; the
                                        // break then leaves the switch.
                                        case 6:
                                            if ((flags & 0x8000000) == 0) {
                                                if ((flags & 0x10000) != 0) {
                                                    if ((flags & 0x8000) == 0) {
                                                        flags &= 0x319f9b0f;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if ((flags & 0x4000000) == 0) {
                                                        flags &= 0xf749dd2a;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x100) != 0) {
                                                        flags &= 0x45983929;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x200) != 0) {
                                                        flags &= 0x6d18f208;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 8) != 0) {
                                                        if ((flags & 0x100) != 0) {
                                                            flags &= 0x5c440bb3;
                                                            state = 0;
                                                            continue;
                                                        }
                                                        if ((flags & 4) != 0) {
                                                            flags &= 0x6ed5bf2d;
                                                            // Example: in PENDING phase and CURRENT mode with
                                                            // points {10, 4, 7, 12} and start 1, the scan gives
                                                            // end 2 and this becomes wrap(sampler, 10.0, 1, 2).
                                                            InterpolationSearch.wrap(sampler, value, start, end);
                                                            break;
                                                        }
                                                        continue chunk;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // The tests fall through to the call that gives
                                        // CurveSampler.current() the value and 0.0 in place of
                                        // index bounds; start then moves on by a single sample.
                                        case 7:
                                            if ((flags & 4) == 0) {
                                                flags &= 0xb5642434;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flags & 4) == 0) {
                                                flags &= 0xb8e43fdf;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 0x1000000) != 0) {
                                                flags &= 0xb33e0d51;
                                                state = 5;
                                                continue;
                                            }
                                            if ((flags & 4) == 0) {
                                                flags &= 0x8094623;
                                                state = 4;
                                                continue;
                                            }
                                            if ((flags & 0x1000000) == 0) {
                                                if ((flags & 0x10000) != 0) {
                                                    if ((flags & 0x80000) != 0) {
                                                        flags &= 0xce485f99;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x4000000) != 0) {
                                                        if ((flags & 1) != 0) {
                                                            flags &= 0x3ff1fd2d;
                                                            // Example: the first non-ACTIVE pass over points
                                                            // {10, 4, 7, 12} in CURRENT mode ends here with
                                                            // wrap(CurveSampler.current(), 10.0, 0.0), because
                                                            // points[0] is not below itself.
                                                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                            break;
                                                        }
                                                        continue chunk;
                                                    }
                                                    state = 0;
                                                    continue;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 3;
                                            continue;
                                        // State 8 moves past the whole segment: 0x201 ^ 0x200 is
                                        // 1, so next = end + 1 and the operation loop ends. It
                                        // follows every ACTIVE pass and the PENDING range case.
                                        default:
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x62a09bd4;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flags & 0x2000000) != 0) {
                                                if ((flags & 0x2000000) != 0) {
                                                    if ((flags & 0x80000) == 0) {
                                                        if ((flags & 0x1000) != 0) {
                                                            if ((flags & 8) == 0) {
                                                                flags &= 0x6de67508;
                                                                state = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 0x20000) != 0) {
                                                                flags &= 0xd4dec3ef;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if ((flags & 8) == 0) {
                                                                flags &= 0x70bfaf57;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x10000) != 0) {
                                                                flags &= 0x7ec7be1f;
                                                                next = end + (0x201 ^ 0x200);
                                                                break operation;
                                                            }
                                                            continue chunk;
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
                                    // After a wrap or after state 0, ACTIVE always goes on to
                                    // state 8, so its next start is end + 1, one past the segment
                                    // just handled.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        state = 8;
                                        continue;
                                    }
                                    // Outside ACTIVE with a clear marker, start moves one sample on.
                                    next = start + 1;
                                    // cursor is 0 after state 0 and after the state 7 path, so
                                    // those advance start by one; the cursor of 1 from the PENDING
                                    // range case goes to state 8 and jumps to end + 1 instead.
                                    if (cursor == 0) {
                                        break;
                                    }
                                    state = 8;
                                }
                                // This mask leaves every bit the state machine tests as it was;
                                // 0x26c1900d and 0x26d1900d pass through unchanged.
                                flags &= 0xaef5bf7f;
                                start = next;
                                // 0x2002 ^ 0x2003 is 1, so another pass runs while next <= count -
                                // 1. Continuing the example with count 4: after the range call
                                // start is 3 and a pass still runs; it gives end 3, reaches state
                                // 7, and next 4 ends the call.
                                if (next <= count - (0x2002 ^ 0x2003)) {
                                    break;
                                }
                                // Setting again makes the outer loop's first test return, since
                                // flags is still nonzero.
                                again = true;
                                continue loop;
                            }
                        }
                    }
                    again = true;
                }
            }
        }
    }
}
