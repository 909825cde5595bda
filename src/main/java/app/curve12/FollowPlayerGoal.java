/*
 * Drives a Canvas toward nearby Cursor entities, and separately splits SampleTable.points into
 * segments that it hands to InterpolationSearch. computeActive answers true only when all of these
 * hold: the PASSABLE path is valid, the Canvas has neither a target nor a follow target,
 * Canvas.canFollow allows it, a random roll of nextInt(10) comes up zero, and at least one Cursor
 * lies in the Canvas bounding box grown by 8 on each axis. update3 and reset run the same Cursor
 * query and send the Canvas navigation to the first hit; update3 also requires a valid path.
 * fitSegment does not touch the Canvas at all and instead reads the static tolerance, phase and
 * mode of InterpolationSearch, so their values at call time decide how the samples are grouped.
 * Each method keeps a local int named flags whose starting constants fix the route its bit tests
 * take.
 */
package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;
import java.util.List;

import app.geom.CurveFlattener;

import app.render.Entity;

import app.curve7.Cursor;

import app.curve9.Canvas;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve6.PathType;

/**
 * Overrides four BaseCurveFitter methods; the Canvas handed to the constructor is the only
 * instance field declared here, and every goal method reaches the level, pathing and navigation
 * through it.
 */
public class FollowPlayerGoal extends BaseCurveFitter {

    private static String[] labels;
    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {

                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {

                            label1: while (true) {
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
                                                continue label1;
                                            }

                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                int flags = 0x557c49c & 0xafd643cc;
                break;
            }
        }
    }

    /**
     * Final reference to the Canvas this goal acts for; computeActive, update3 and reset read its
     * pathing, level, bounding box, random source and navigation through it, and it is fixed once
     * the constructor has stored it.
     */
    public final Canvas mob;

    /**
     * Stores the Canvas and then passes a one-element EnumSet holding GoalFlag.MOVE to setFlags;
     * super() runs first, so the BaseCurveFitter part is built before setFlags is called on it.
     */
    public FollowPlayerGoal(Canvas mob) {
        super();
        while (true) {
            if (14 != 0) {
                if (2 == 0) {

                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {

                            label1: while (true) {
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
                                                continue label1;
                                            }

                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                int flags = 408983658;
                // The Canvas is not checked here, so a null would first surface when one of the
                // goal methods dereferences mob.
                this.mob = mob;
                // EnumSet.of builds a new set containing only MOVE, so MOVE is the one flag this
                // goal passes to setFlags.
                this.setFlags(EnumSet.of(GoalFlag.MOVE));
                return;
            }
        }
    }

    /**
     * Decides whether the follow behaviour may start. It gets its answer by walking a small state
     * machine whose route is fixed by the flags constant, so the real decision rests only on the
     * path check, the target checks, canFollow, one random roll and the Cursor query.
     */
    @Override
    public boolean computeActive() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {

                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {

                            label1: while (true) {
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
                                                continue label1;
                                            }

                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                // flags becomes 0x289640c4, the AND of the two constants; bit 0x800000 is set
                // while 0x800 and 0x80000 are clear, so the first branch below always goes to the
                // middle case that inspects targets.
                int flags = 0x289642c4 & 0xaff778f7;
                // A PASSABLE path that is not valid skips the state machine entirely and falls
                // through to the final return false.
                if (this.mob.getPathing(PathType.PASSABLE).isValid()) {

                    label004: while (true) {
                        int caseState;
                        if ((flags & 0x800000) != 0) {
                            if ((flags & 0x800) != 0) {
                                flags &= 0x316cda4;
                                caseState = 1;
                            } else if ((flags & 0x80000) == 0) {
                                // After this mask flags is 0x00860084; the case bodies below see
                                // that value until the Cursor query, because the masks applied on
                                // the way leave it unchanged.
                                flags &= 0x6868db6;
                                // Holding either a target entity or a follow target leads to state
                                // 0, which with flags at 0x00860084 returns false, so a Canvas
                                // already engaged with something never starts following a Cursor.
                                if (this.mob.getTargetEntity() != null || this.mob.getFollowTarget() != null) {
                                    caseState = 0;
                                } else {
                                    // With no target, Canvas.canFollow decides; when it refuses,
                                    // ~0x44 & 0x44 is 0 and the method returns false at once.
                                    if (!Canvas.canFollow(this.mob)) {
                                        return (~0x44 & 0x44) != 0;
                                    }
                                    // canFollow passed, so state 1 goes on to the random roll.
                                    caseState = 1;
                                }
                            } else {
                                caseState = 0;
                            }
                        } else {
                            caseState = 2;
                        }
                        // Each pass of the switch either picks another state or returns; with
                        // flags at 0x00860084, state 0 returns false, state 1 returns false or
                        // moves to state 2, and state 2 runs the Cursor query.
                        label0: while (true) {
                            switch (caseState) {
                            case 0:
                                if ((flags & 0x80) == 0) {
                                    flags &= 0xd1a12d58;
                                    caseState = 2;
                                    continue label0;
                                }
                                if ((flags & 0x2000000) == 0) {
                                    if ((flags & 0x800000) != 0) {
                                        flags &= 0x3b8e76de;
                                        // 0x51f8 has no bit outside 0x5bff, so the AND is 0 and
                                        // this returns false.
                                        return (0x51f8 & ~0x5bff) != 0;
                                    }
                                    continue label004;
                                }
                                caseState = 1;
                                continue label0;
                            case 1:
                                if ((flags & 0x200000) == 0) {
                                    if ((flags & 1) == 0) {
                                        if ((flags & 1) != 0) {
                                            flags &= 0x819a2ff0;
                                            continue label004;
                                        }
                                        // 0x94b6b1cf keeps every set bit of 0x00860084, so flags
                                        // is unchanged and the later default case still sees 0x80
                                        // set and 0x800 clear.
                                        flags &= 0x94b6b1cf;
                                        // Only a roll of zero out of nextInt(10) reaches the
                                        // Cursor query; any other roll returns false without
                                        // touching the level.
                                        if (this.mob.getRandom().nextInt(10) == 0) {
                                            caseState = 2;
                                            continue label0;
                                        }
                                        // Every bit of 0x3365 lies inside 0x3377, so the AND is 0
                                        // and the method returns false.
                                        return (0x3365 & ~0x3377) != 0;
                                    }
                                    caseState = 0;
                                    continue label0;
                                }
                                caseState = 2;
                                continue label0;
                            default:
                                // With flags at 0x00860084, bits 0x800 and 0x8000 are clear and
                                // 0x80 is set, so the default state skips its detours and goes
                                // straight to the Cursor query.
                                if ((flags & 0x800) == 0) {
                                    if ((flags & 0x8000) != 0) {
                                        flags &= 0x426f3d67;
                                        caseState = 0;
                                        continue label0;
                                    }
                                    if ((flags & 0x80) == 0) {
                                        flags &= 0x519e7672;
                                        continue label004;
                                    }
                                    flags &= 0x94a3ed84;
                                    // True only when the level holds at least one Cursor, accepted
                                    // by Canvas.getSelector, inside the Canvas bounding box grown
                                    // by 8.0 on x, y and z, and the PASSABLE path is still valid;
                                    // the path is read a second time here, after the first check
                                    // at the top.
                                    boolean result = !(this.mob.level.getEntitiesOfClass(Cursor.class, this.mob.getBoundingBox().inflate(8.0, 8.0, 8.0),
                                            Canvas.getSelector()).isEmpty()
                                            || !this.mob.getPathing(PathType.PASSABLE).isValid());
                                    flags &= 0x8cebcda7;
                                    // This is the only return in the method that can yield true.
                                    return result;
                                }
                                caseState = 1;
                                continue label0;
                            }
                        }
                    }
                }

                // Reached when the PASSABLE path was invalid at the first check.
                return false;
            }
        }
    }

    /**
     * Runs the Cursor query on every call and, while the PASSABLE path is valid, issues a fresh
     * moveTo toward the first Cursor found, so the destination is whichever Cursor is first in the
     * list at that moment.
     */
    @Override
    public void update3() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {

                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {

                            label1: while (true) {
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
                                                continue label1;
                                            }

                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                // This flags value is masked once more before returning and no test reads it, so
                // it has no effect on where the Canvas moves.
                int flags = 0xed79f9ed & 0xb5fddffd;
                // Same box and selector as computeActive: the bounding box inflated by 8.0 on each
                // axis, filtered by Canvas.getSelector; the list order decides which Cursor is
                // chased.
                List<? extends Entity> entities = this.mob.level.getEntitiesOfClass(Cursor.class, this.mob.getBoundingBox().inflate(8.0, 8.0, 8.0), Canvas.getSelector());
                // The query above runs even when the path is invalid; only the moveTo is skipped
                // in that case.
                if (this.mob.getPathing(PathType.PASSABLE).isValid()) {
                    // An empty list issues no moveTo, leaving whatever navigation is already in
                    // progress.
                    if (!entities.isEmpty()) {
                        // 0x8c3 & ~0xac3 is 0, so the first Cursor in the list is chosen;
                        // 1.2000000476837158 is the float 1.2f widened to double and is passed as
                        // the second moveTo argument.
                        this.mob.getNavigation().moveTo(entities.get(0x8c3 & ~0xac3), 1.2000000476837158);
                    }
                }
                flags &= 0xf779ed2f;
                return;
            }
        }
    }

    /**
     * Starts navigation toward the first nearby Cursor; unlike update3 it does not check the
     * PASSABLE path, so it issues the moveTo whenever a Cursor is in range.
     */
    @Override
    public void reset() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {

                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {

                            label1: while (true) {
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
                                                continue label1;
                                            }

                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                int flags = 0x5fd4703f & 0x66fd46fd;
                // Same query as update3 and computeActive: Cursor entities inside the bounding box
                // grown by 8.0 on each axis, as accepted by Canvas.getSelector.
                List<? extends Entity> entities = this.mob.level.getEntitiesOfClass(Cursor.class, this.mob.getBoundingBox().inflate(8.0, 8.0, 8.0), Canvas.getSelector());
                if (!entities.isEmpty()) {
                    // ~0x7378 & 0x5378 is 0, so the first Cursor in the list is chosen here too,
                    // with the same 1.2f speed value as update3.
                    this.mob.getNavigation().moveTo(entities.get(~0x7378 & 0x5378), 1.2000000476837158);
                }
                flags &= 0x7ae57d7e;
                return;
            }
        }
    }

    /**
     * When InterpolationSearch.tolerance is exactly 0.0, the call is a single wrap(this,
     * sampler). Otherwise it walks SampleTable.points from index 0 in segments, hands each one
     * to InterpolationSearch.wrap, and returns once the next index passes count - 1.
     */
    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {

                    label0: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {

                            label1: while (true) {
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
                                                continue label1;
                                            }

                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break label0;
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
                // flags becomes 0xc37a2d3a; bit 0x800 is set and every mask on the return path
                // keeps it, so the caseState branch always returns on its first visit.
                int flags = 0xc37a6d3a & 0xf77aafff;
                boolean caseState;
                // Any nonzero tolerance, negative or NaN included, takes the segment walk; only a
                // value comparing equal to 0.0, which covers -0.0, takes the single wrap.
                if (InterpolationSearch.tolerance != 0.0D) {
                    caseState = false;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    caseState = true;
                }
                label0: while (true) {
                    // caseState true means the work is finished: with bit 0x800 set, this branch
                    // masks flags and returns.
                    if (caseState) {
                        if ((flags & 0x800) == 0) {
                            flags &= 0x48b3f8dc;
                            caseState = false;
                            continue label0;
                        }
                        flags &= 0xfbab2eeb;
                        return;
                    }

                    // Bit 0x10000000 is clear in 0xc37a2d3a, so the walk always starts here, and
                    // the mask below leaves flags at 0x437a2c3a.
                    if ((flags & 0x10000000) == 0) {
                        flags &= 0x7bfbbebb;
                        // 0x1e8c & ~0x1e9d is 0, so the walk starts at the first sample.
                        int index = 0x1e8c & ~0x1e9d;
                        // count bounds every index; the walk stops once index passes count - 1, so
                        // a count of 0 or 1 finishes after one round.
                        int count = CurveSampler.count();
                        // ~0x452e & 0x52e is 0, so pivot is points[0]; it is read once and stays
                        // fixed, so every segment in the walk is measured against the first
                        // sample.
                        double pivot = SampleTable.points[~0x452e & 0x52e];
                        // Profiler.mark is called once, after the setup values are read and before
                        // the first segment is built.
                        Profiler.mark();
                        while (true) {
                            double median = 0.0D;
                            int start;
                            double median1;
                            int end;
                            // phase is read fresh each round, so a wrap that changes it switches
                            // how the next segment is built.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                // 0xc3fe3fff keeps every bit the state tests read, so this mask
                                // does not change the route below.
                                flags &= 0xc3fe3fff;
                                // Outside ACTIVE, median is pivot lowered by a thousandth of
                                // tolerance: pivot 5.0 with tolerance 2.0 gives 4.998, while
                                // median1 stays at pivot.
                                median = pivot - InterpolationSearch.tolerance * 0.001D;
                                start = index;
                                // extend the segment while the following sample stays below the pivot
                                while (true) {
                                    // 0x104 ^ 0x105 is 1 and 0x4081 & 0x1201 is 1, so the scan
                                    // stops at count - 1 or at the first following sample that is
                                    // not below pivot. With points 5, 3, 4, 6 and index 0, start
                                    // climbs to 2, because 3 and 4 are below 5 and 6 is not.
                                    if (start >= count - (0x104 ^ 0x105)
                                            || !(SampleTable.points[start + (0x4081 & 0x1201)] < pivot)) {
                                        flags &= 0x7fbe2dce;
                                        median1 = pivot;
                                        end = start;
                                        break;
                                    }
                                    start++;
                                }
                            } else {
                                // In ACTIVE the segment has a fixed width: 0x4005 & 0x2cb is 1, so
                                // start is round(tolerance) + index - 1. Tolerance 2.0 at index 0
                                // gives start 1, a segment covering samples 0 and 1.
                                start = MathUtil.round(InterpolationSearch.tolerance) + index - (0x4005 & 0x2cb);
                                // median1 takes the first sample of the segment. median takes the
                                // last one, but only when start < count; otherwise median stays
                                // 0.0, and the end >= count test below ends the walk before median
                                // is used.
                                double first = SampleTable.points[index];
                                median1 = first;
                                end = start;
                                if (start < count) {
                                    median = SampleTable.points[start];
                                    end = start;
                                    median1 = first;
                                }
                            }
                            // The states run in this order. State 0 ends the walk when end >=
                            // count. States 1 and 2 adjust median1 by mode. State 3 sets a start
                            // marker by phase, and state 4 clears it. State 5 then picks 6, which
                            // wraps index..end and advances to end + 1, or 7, which wraps the
                            // current sampler and moves index one sample on.
                            label177: while (true) {
                                int c;
                                // The bits tested here are the same every round on both phase
                                // branches: 0x20000000, 0x80 and 0x40000 are clear, while 0x400,
                                // 0x1000000 and 0x800 are set. So the choice always falls to the
                                // last else, which picks the state from end, count and mode.
                                if ((flags & 0x20000000) == 0) {
                                    if ((flags & 0x80) != 0) {
                                        flags &= 0x901bc362;
                                        c = 7;
                                    } else if ((flags & 0x400) != 0) {
                                        if ((flags & 0x1000000) != 0) {
                                            if ((flags & 0x40000) == 0) {
                                                if ((flags & 0x10000000) == 0) {
                                                    if ((flags & 0x10000000) != 0) {
                                                        flags &= 0x2de2fcab;
                                                        c = 2;
                                                    } else if ((flags & 0x800) == 0) {
                                                        flags &= 0xbd75a978;
                                                        c = 1;
                                                    } else if ((flags & 0x800) == 0) {
                                                        flags &= 0x1c32db0f;
                                                        c = 0;
                                                    } else {
                                                        // After this mask, bits 0x2000000, 0x1000000,
                                                        // 0x200000, 0x80000, 0x2000, 0x800, 0x400, 8 and 2
                                                        // are set, and 0x20000000, 0x10000000, 0x40000 and
                                                        // 0x80 are clear. The case bodies test only these
                                                        // bits, so each state's route through the switch is
                                                        // fixed.
                                                        flags &= 0x83bdaefb;
                                                        // An end past the last sample leaves nothing to
                                                        // wrap; in CURRENT mode median1 is left unchanged.
                                                        if (end >= count) {
                                                            c = 0;
                                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                            c = 1;
                                                        } else {
                                                            c = 3;
                                                        }
                                                    }
                                                } else {
                                                    c = 3;
                                                }
                                            } else {
                                                c = 4;
                                            }
                                        } else {
                                            c = 5;
                                        }
                                    } else {
                                        c = 6;
                                    }
                                } else {
                                    c = 8;
                                }
                                int next;
                                label172: while (true) {
                                    switch (c) {
                                    case 0:
                                        if ((flags & 0x800) != 0) {
                                            if ((flags & 0x80000) != 0) {
                                                if ((flags & 2) == 0) {
                                                    flags &= 0x58eaff0d;
                                                    c = 6;
                                                    continue;
                                                }
                                                if ((flags & 0x200000) != 0) {
                                                    if ((flags & 0x1000000) == 0) {
                                                        flags &= 0xd2d9fb7b;
                                                        c = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x80000) != 0) {
                                                        if ((flags & 0x800) == 0) {
                                                            flags &= 0xb62c429c;
                                                            c = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x7fffffff) == 0) {
                                                            flags &= 0xa0eb688c;
                                                            c = 1;
                                                            continue;
                                                        }
                                                        if ((flags & 0x80) != 0) {
                                                            flags &= 0xf42124a;
                                                            continue label177;
                                                        }
                                                        flags &= 0x9bfb6cee;
                                                        // State 0 zeroes the marker and leaves the switch
                                                        // without any wrap. Because end >= count here
                                                        // implies index >= count outside ACTIVE, the next
                                                        // value chosen after the switch always lies past
                                                        // count - 1, so the walk returns.
                                                        start = ~0xf62 & 0xf62;
                                                        break;
                                                    }
                                                    c = 3;
                                                    continue;
                                                }
                                                c = 5;
                                                continue;
                                            }
                                            c = 7;
                                            continue;
                                        }
                                        c = 8;
                                        continue;
                                    case 1:
                                        if ((flags & 0x2000000) != 0) {
                                            if ((flags & 0x20000000) == 0) {
                                                if ((flags & 0x80000) != 0) {
                                                    if ((flags & 0x400) == 0) {
                                                        flags &= 0xf917079c;
                                                        c = 5;
                                                        continue;
                                                    }
                                                    if ((flags & 0x400) != 0) {
                                                        if ((flags & 0x10000000) != 0) {
                                                            flags &= 0xc1a27c81;
                                                            c = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x80) == 0) {
                                                            if ((flags & 0x40000) != 0) {
                                                                flags &= 0x7a77ef56;
                                                                c = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x200000) != 0) {
                                                                flags &= 0x7b7f6d0e;
                                                                // Mode picks the adjustment. START replaces median1
                                                                // with median, which outside ACTIVE is pivot -
                                                                // tolerance * 0.001 and in ACTIVE is the last sample
                                                                // of the segment. Any mode other than START or
                                                                // CURRENT goes on to state 2.
                                                                if (InterpolationSearch.mode != Mode.START) {
                                                                    c = 2;
                                                                    continue;
                                                                }
                                                                median1 = median;
                                                                c = 3;
                                                                continue;
                                                            }
                                                            continue label177;
                                                        }
                                                        c = 2;
                                                        continue;
                                                    }
                                                    c = 4;
                                                    continue;
                                                }
                                                c = 6;
                                                continue;
                                            }
                                            c = 7;
                                            continue;
                                        }
                                        c = 8;
                                        continue;
                                    case 2:
                                        if ((flags & 0x20000000) == 0) {
                                            if ((flags & 0x40000) != 0) {
                                                flags &= 0x33aac806;
                                                c = 7;
                                                continue;
                                            }
                                            if ((flags & 0x80) == 0) {
                                                if ((flags & 0x2000000) == 0) {
                                                    flags &= 0xae505915;
                                                    c = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x400) == 0) {
                                                    flags &= 0x71083ab2;
                                                    c = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x40000) == 0) {
                                                    if ((flags & 0x80000) != 0) {
                                                        if ((flags & 8) == 0) {
                                                            flags &= 0xe5b26863;
                                                            c = 0;
                                                            continue;
                                                        }
                                                        if ((flags & 2) != 0) {
                                                            flags &= 0x57bd6cba;
                                                            // Other modes use the midpoint: median1 5.0 and
                                                            // median 4.998 give 4.999, and in ACTIVE the result
                                                            // is the average of the segment's first and last
                                                            // samples.
                                                            median1 = 0.5D * (median + median1);
                                                            c = 3;
                                                            continue;
                                                        }
                                                        continue label177;
                                                    }
                                                    c = 1;
                                                    continue;
                                                }
                                                c = 3;
                                                continue;
                                            }
                                            c = 6;
                                            continue;
                                        }
                                        c = 8;
                                        continue;
                                    case 3:
                                        if ((flags & 8) == 0) {
                                            flags &= 0xf0a1dff0;
                                            c = 8;
                                            continue;
                                        }
                                        if ((flags & 0x1000000) == 0) {
                                            flags &= 0x814849f1;
                                            c = 7;
                                            continue;
                                        }
                                        if ((flags & 0x20000000) == 0) {
                                            if ((flags & 0x1000000) != 0) {
                                                if ((flags & 0x1000000) != 0) {
                                                    if ((flags & 0x2000) != 0) {
                                                        if ((flags & 0x400) != 0) {
                                                            if ((flags & 0x20000000) == 0) {
                                                                if ((flags & 0x80) == 0) {
                                                                    flags &= 0xdb7b6fbe;
                                                                    // The marker becomes 1 (0x5091 & 0x2809) only in
                                                                    // PENDING phase when the sample at index is below
                                                                    // pivot; otherwise state 4 sets it to 0. Since
                                                                    // points[0] equals pivot, the first round never sets
                                                                    // it. With points 5, 3, 4, 6 in PENDING, index 1
                                                                    // holds 3, so its scan to end 2 becomes one segment.
                                                                    if (InterpolationSearch.phase != Phase.PENDING
                                                                            || !(SampleTable.points[index] < pivot)) {
                                                                        c = 4;
                                                                        continue;
                                                                    }
                                                                    start = 0x5091 & 0x2809;
                                                                    c = 5;
                                                                    continue;
                                                                }
                                                                continue label177;
                                                            }
                                                            c = 0;
                                                            continue;
                                                        }
                                                        c = 1;
                                                        continue;
                                                    }
                                                    c = 2;
                                                    continue;
                                                }
                                                c = 4;
                                                continue;
                                            }
                                            c = 5;
                                            continue;
                                        }
                                        c = 6;
                                        continue;
                                    case 4:
                                        if ((flags & 0x80) == 0) {
                                            if ((flags & 8) == 0) {
                                                flags &= 0xe576161a;
                                                c = 7;
                                                continue;
                                            }
                                            if ((flags & 8) == 0) {
                                                flags &= 0xfc033850;
                                                c = 6;
                                                continue;
                                            }
                                            if ((flags & 0x800) == 0) {
                                                flags &= 0x9f94879f;
                                                c = 5;
                                                continue;
                                            }
                                            if ((flags & 0x800) == 0) {
                                                flags &= 0x8ba75a77;
                                                c = 3;
                                                continue;
                                            }
                                            if ((flags & 0x200000) == 0) {
                                                flags &= 0xad192e79;
                                                c = 2;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) != 0) {
                                                if ((flags & 0x20000000) != 0) {
                                                    flags &= 0xe7e38801;
                                                    c = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x1000000) == 0) {
                                                    flags &= 0x49450759;
                                                    continue label177;
                                                }
                                                flags &= 0x33faae1f;
                                                // ~0x2f96 & 0x2396 is 0, so the marker is cleared
                                                // before state 5 chooses the wrap.
                                                start = ~0x2f96 & 0x2396;
                                                c = 5;
                                                continue;
                                            }
                                            c = 1;
                                            continue;
                                        }
                                        c = 8;
                                        continue;
                                    case 5:
                                        if ((flags & 0x200000) == 0) {
                                            flags &= 0xbc3bde7f;
                                            c = 8;
                                            continue;
                                        }
                                        if ((flags & 0x400) == 0) {
                                            flags &= 0x6c0ff59c;
                                            c = 7;
                                            continue;
                                        }
                                        if ((flags & 2) == 0) {
                                            flags &= 0xd632425b;
                                            c = 6;
                                            continue;
                                        }
                                        if ((flags & 0x80) != 0) {
                                            flags &= 0x5d7acf4;
                                            c = 4;
                                            continue;
                                        }
                                        if ((flags & 0x80000) != 0) {
                                            if ((flags & 0x40000) != 0) {
                                                flags &= 0x5b9ee468;
                                                c = 2;
                                                continue;
                                            }
                                            if ((flags & 0x10000000) == 0) {
                                                if ((flags & 0x400) != 0) {
                                                    if ((flags & 0x2000000) != 0) {
                                                        flags &= 0x4bf9ffbf;
                                                        // ACTIVE phase or marker 1 wraps the segment from
                                                        // index to end in state 6; any other case goes to
                                                        // state 7, which wraps only the current sampler.
                                                        if (InterpolationSearch.phase == Phase.ACTIVE || start != 0) {
                                                            c = 6;
                                                            continue;
                                                        }
                                                        c = 7;
                                                        continue;
                                                    }
                                                    continue label177;
                                                }
                                                c = 0;
                                                continue;
                                            }
                                            c = 1;
                                            continue;
                                        }
                                        c = 3;
                                        continue;
                                    case 6:
                                        if ((flags & 2) != 0) {
                                            if ((flags & 0x2000000) != 0) {
                                                if ((flags & 0x80) != 0) {
                                                    flags &= 0x6aba6750;
                                                    c = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x80) == 0) {
                                                    if ((flags & 0x800) != 0) {
                                                        if ((flags & 0x80000) == 0) {
                                                            flags &= 0x42390226;
                                                            c = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x2000) != 0) {
                                                            if ((flags & 0x800) == 0) {
                                                                flags &= 0x81f7a52b;
                                                                c = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x20000000) != 0) {
                                                                flags &= 0x4d73ba54;
                                                                continue label177;
                                                            }
                                                            flags &= 0xab7dac7f;
                                                            // Hands the sampler given to fitSegment, the
                                                            // adjusted median1 and the bounds index and end to
                                                            // InterpolationSearch; the segment found by the scan
                                                            // or by the fixed width is used only on this route.
                                                            InterpolationSearch.wrap(sampler, median1, index, end);
                                                            break;
                                                        }
                                                        c = 1;
                                                        continue;
                                                    }
                                                    c = 3;
                                                    continue;
                                                }
                                                c = 4;
                                                continue;
                                            }
                                            c = 7;
                                            continue;
                                        }
                                        c = 8;
                                        continue;
                                    case 7:
                                        if ((flags & 8) != 0) {
                                            if ((flags & 2) == 0) {
                                                flags &= 0x72bad84d;
                                                c = 6;
                                                continue;
                                            }
                                            if ((flags & 0x2000000) == 0) {
                                                flags &= 0x25d66021;
                                                c = 5;
                                                continue;
                                            }
                                            if ((flags & 0x10000000) != 0) {
                                                flags &= 0x1d863ece;
                                                c = 4;
                                                continue;
                                            }
                                            if ((flags & 0x200000) != 0) {
                                                if ((flags & 0x80) != 0) {
                                                    flags &= 0x151868ea;
                                                    c = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x7fffffff) != 0) {
                                                    if ((flags & 0x1000000) != 0) {
                                                        if ((flags & 0x10000000) == 0) {
                                                            flags &= 0xe3ffbd5b;
                                                            // Uses CurveSampler.current() rather than the
                                                            // sampler argument, with 0.0 as the last value; end
                                                            // is ignored here, so the walk moves on by a single
                                                            // sample.
                                                            InterpolationSearch.wrap(CurveSampler.current(), median1, 0.0D);
                                                            break;
                                                        }
                                                        continue label177;
                                                    }
                                                    c = 0;
                                                    continue;
                                                }
                                                c = 1;
                                                continue;
                                            }
                                            c = 3;
                                            continue;
                                        }
                                        c = 8;
                                        continue;
                                    default:
                                        if ((flags & 0x80) == 0) {
                                            if ((flags & 0x800) != 0) {
                                                if ((flags & 2) == 0) {
                                                    flags &= 0xdb3cc973;
                                                    c = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x20000000) != 0) {
                                                    flags &= 0xc5297e16;
                                                    c = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x400) == 0) {
                                                    flags &= 0x5b0bb34e;
                                                    c = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x10000000) != 0) {
                                                    flags &= 0x9ae77e43;
                                                    c = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x80) != 0) {
                                                    flags &= 0x20a78790;
                                                    c = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x400) != 0) {
                                                    if ((flags & 0x800) != 0) {
                                                        flags &= 0xe7beed9e;
                                                        // 0x6001 & 0x1081 is 1, so the next round starts
                                                        // just after the segment: index 0 with end 1 moves
                                                        // to 2, and index 1 with end 2 in the PENDING
                                                        // example moves to 3.
                                                        next = end + (0x6001 & 0x1081);
                                                        break label172;
                                                    }
                                                    continue label177;
                                                }
                                                c = 0;
                                                continue;
                                            }
                                            c = 6;
                                            continue;
                                        }
                                        c = 7;
                                        continue;
                                    }
                                    // phase is read again after the wrap; in ACTIVE, state 8
                                    // always sets next to end + 1, so no sample inside a wrapped
                                    // segment starts another one.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        c = 8;
                                        continue;
                                    }
                                    // Outside ACTIVE, marker 0 (the state 7 path) moves index
                                    // one sample on. Marker 1 goes on to state 8 and advances.
                                    next = index + 1;
                                    // Marker 1 means a range was wrapped, so next is replaced in
                                    // state 8 by end + 1; marker 0 keeps index + 1.
                                    if (start == 0) {
                                        break;
                                    }
                                    c = 8;
                                }
                                // This mask clears only bits that no later test reads, so the
                                // route through the states is the same in every round.
                                flags &= 0xbfa83e0b;
                                index = next;
                                // count - 1 is the last valid index; while next stays within it,
                                // the outer loop builds another segment, otherwise caseState turns
                                // true and the method returns. With 5 samples and tolerance 2.0 in
                                // ACTIVE, segments 0..1 and 2..3 are wrapped, then index 4 gives
                                // start 5, which hits end >= count and ends the walk.
                                if (next <= count - (0x2222 ^ 0x2223)) {
                                    break;
                                }
                                caseState = true;
                                continue label0;
                            }
                        }
                    }
                    caseState = true;
                }
            }
        }
    }
}
