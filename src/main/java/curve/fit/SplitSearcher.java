/*
 * Cuts the samples in SampleTable.points into windows and passes each one to
 * InterpolationSearch.wrap, either as a segment with inclusive start and end indices or as a
 * single value paired with CurveSampler.current(). The split method reads the static settings
 * InterpolationSearch.tolerance, phase and mode, which set how a window is bounded and how its
 * value is derived, and it moves start forward from sample 0 until it passes count - 1. A local
 * int flag word drives a branch table, and from its starting value the table follows one fixed
 * route for each mix of phase, mode and window bounds, as traced in the comments below. createTag
 * wraps its string in a new Tag, and the static block and constructor compute a local and return
 * with no other effect.
 */
package curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import model.Splitter;
import app.curve8.Tag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Declares no instance fields, so split gets its inputs from the sender argument and from static
 * members of InterpolationSearch, CurveSampler and SampleTable, read again on every call; changing
 * those statics between calls changes the windows that are produced.
 */
public final class SplitSearcher implements Splitter {
    private static String[] labels;

    static {
        // Runs one pass: 14 != 0 holds and the 2 == 0 guard fails, so none of the printing loops
        // run, and the break after the local assignment ends the block.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    trace: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            traceStep: while (true) {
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
                                                continue traceStep;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break trace;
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
                int state = 0x1fd72ec6 & 0xf86ffc4;
                break;
            }
        }
    }

    /**
     * Sets no fields. The loop makes a single pass, skips the printing block because 2 == 0 is
     * false, and returns after assigning a local.
     */
    public SplitSearcher() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    trace: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            traceStep: while (true) {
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
                                                continue traceStep;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break trace;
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
                int state = 158713734;
                return;
            }
        }
    }

    /**
     * Returns a new Tag built from s on each call, with no lookup or reuse; the surrounding loop
     * skips its printing block because 2 == 0 is false and reaches the return on its first pass.
     */
    @Override
    public Tag createTag(String s) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    trace: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            traceStep: while (true) {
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
                                                continue traceStep;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break trace;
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
                int state = 0xd16bf5f4 & 0x16f8b5b1;
                return new Tag(s);
            }
        }
    }

    // Splits the sampled curve into segments or points; with no tolerance set the whole curve goes to _Box at once.
    public void split(CurveSampler sender,
            CurveFlattener sink) {
        // Makes one pass: 14 != 0 is true and the 2 == 0 guard is false, so control goes straight
        // to the flag setup below and no "#" line is ever printed.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    trace: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            traceStep: while (true) {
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
                                                continue traceStep;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break trace;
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
                // The flag word starts at 0x2321881c, from 0x2321881f & 0x3bb9abbc. Its 0x10 bit
                // is set, so the finishing check below returns, and its 0x200 bit is clear, so the
                // window scan body is entered.
                int state = 0x2321881f & 0x3bb9abbc;
                int finishing;
                // Any nonzero tolerance, negative included, goes to the window scan; only exactly
                // 0.0 hands this splitter and the sender to wrap in a single call, and then no
                // sample is read.
                if (InterpolationSearch.tolerance != 0.0) {
                    finishing = 0;
                } else {
                    InterpolationSearch.wrap(this, sender);
                    finishing = 1;
                }
                // Serves as the exit. Once finishing is 1 it returns, because the 0x10 bit stays
                // set in the flag word along every route traced below; finishing is set on the
                // zero-tolerance path and after the last window.
                search: while (true) {
                    if (finishing != 0) {
                        if ((state & 0x10) != 0) {
                            int residue = state & 0x66b4ffbd;
                            return;
                        }
                        finishing = 0;
                        continue;
                    }
                    // The 0x200 bit is clear in 0x2321881c, so this body runs whenever tolerance
                    // is nonzero.
                    if ((state & 0x200) == 0) {
                        // The mask clears bit 0x10000 and leaves 0x2320881c.
                        state &= 0xb3e8b99f;
                        // ~0x4da2 & 0x4d22 is 0 because every bit of 0x4d22 is also set in 0x4da2,
                        // so the scan begins at sample 0.
                        int start = ~0x4da2 & 0x4d22;
                        // count comes from the static CurveSampler.count(), not from the sender,
                        // and bounds the indices read below. With count 0, points[0] is still read
                        // as first, the first pass finds end >= count, nothing is emitted, and the
                        // scan ends. With count 1, a single window 0..0 is built.
                        int count = CurveSampler.count();
                        // 0x4c5d & ~0x4c5d is 0, so first is sample 0. Outside ACTIVE every window
                        // is measured against this one value, not against its own start sample.
                        double first = SampleTable.points[0x4c5d & ~0x4c5d];
                        Profiler.mark();
                        // Each pass builds one window from start to end, with end inclusive, plus
                        // a value for it. Dispatch then either emits it and moves start past it,
                        // or moves start one sample on.
                        while (true) {
                            // previous is reset each pass. In ACTIVE it stays 0.0 when the window
                            // end reaches count, and such a window is skipped, never emitted.
                            double previous = 0.0;
                            int step;
                            double value;
                            int end;
                            // Outside ACTIVE the window grows from start as long as the following
                            // sample lies below first. value is first, and previous sits
                            // tolerance/1000 below first. This branch assigns both value and end
                            // before the break, so dispatch always sees them set.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                // With the flag word at 0x2320881c on the first pass, or
                                // 0x2220881c afterwards, this mask and the one applied when the
                                // scan stops both leave the word unchanged, so this scan does not
                                // alter the route taken by dispatch.
                                int masked = state & 0x23b4ba3e;
                                // Example: first 4.0 and tolerance 20 give previous = 4.0 - 20 *
                                // 0.001 = 3.98.
                                previous = first - InterpolationSearch.tolerance * 0.001;
                                step = start;
                                while (true) {
                                    // 0x2813 & 0x574d and 0x6841 & 0x421 are both 1, so the test
                                    // reads as step >= count - 1 or not points[step + 1] < first.
                                    // A NaN sample also stops it, since NaN < first is false.
                                    // Example with points 5, 2, 3, 7 and start 0: points[1] 2 and
                                    // points[2] 3 are below 5, points[3] 7 is not, so end is 2. A
                                    // later start of 3 stops at once because 3 >= count - 1.
                                    if (step >= count - (0x2813 & 0x574d)
                                            || !(SampleTable.points[step + (0x6841 & 0x421)]
                                            < first)) {
                                        state = masked & 0x2fa9d9be;
                                        value = first;
                                        end = step;
                                        break;
                                    }
                                    step++;
                                }
                            } else {
                                // 0x3003 & 0x25d is 1, so the window spans
                                // MathUtil.floor(tolerance) samples from start. If the floor is 4
                                // and start is 10, end is 13. value is points[start]. The flag
                                // word is not touched here, so dispatch sees 0x2320881c on the
                                // first pass.
                                step = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x3003 & 0x25d);
                                double startValue = SampleTable.points[start];
                                value = startValue;
                                end = step;
                                // previous takes points[end] only when end is inside the table.
                                // The two reassignments repeat the values set just above.
                                if (step < count) {
                                    previous = SampleTable.points[step];
                                    end = step;
                                    value = startValue;
                                }
                            }
                            // The state flags pick the next branch; branches 6 and 7 emit, 8 advances past the end index.
                            dispatch: while (true) {
                                int branch;
                                // From 0x2320881c or 0x2220881c these tests go: 0x40000 clear,
                                // 0x800 set, 0x20000000 set, 0x800000 clear, 0x2000000 set, 0x80
                                // clear, 0x20000 clear, 0x40000 clear. That reaches the innermost
                                // else, which masks the word to 0x2220881c. Each later mask on the
                                // traced routes keeps that word, so from here only end, mode,
                                // phase and one sample comparison choose the route.
                                if ((state & 0x7fffffff) == 0) {
                                    state &= 0x1df5303d;
                                    branch = 8;
                                } else if ((state & 0x40000) == 0) {
                                    if ((state & 0x800) == 0) {
                                        state &= 0x1e851686;
                                        branch = 6;
                                    } else if ((state & 0x20000000) != 0) {
                                        if ((state & 0x800000) == 0) {
                                            if ((state & 0x2000000) != 0) {
                                                if ((state & 0x80) != 0) {
                                                    state &= 0x49e1cfe9;
                                                    branch = 2;
                                                } else if ((state & 0x20000) == 0) {
                                                    if ((state & 0x40000) != 0) {
                                                        state &= 0x5f8410e4;
                                                        branch = 0;
                                                    } else {
                                                        state &= 0x6270c83c;
                                                        // An end at or past count sends the window to branch
                                                        // 0, which emits nothing. Otherwise mode decides:
                                                        // CURRENT goes to branch 3 with value kept, and any
                                                        // other mode, null included, goes to branch 1.
                                                        if (end >= count) {
                                                            branch = 0;
                                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                            branch = 1;
                                                        } else {
                                                            branch = 3;
                                                        }
                                                    }
                                                } else {
                                                    branch = 1;
                                                }
                                            } else {
                                                branch = 3;
                                            }
                                        } else {
                                            branch = 4;
                                        }
                                    } else {
                                        branch = 5;
                                    }
                                } else {
                                    branch = 7;
                                }
                                int nextStart;
                                // The steps loop ends in only two places. One is break steps in
                                // the default case, with nextStart = end + 1. The other is the
                                // break after the switch, when step is 0 outside ACTIVE, with
                                // nextStart = start + 1. A break inside a case leaves only the
                                // switch.
                                steps: while (true) {
                                    switch (branch) {
                                        // Handles an end at or past count. With 0x2220881c the
                                        // route is: 0x800 set, 0x20000 clear, 0x20000000 set,
                                        // 0x2000000 set, 0x400 clear, 0x100000 clear, 0x80 clear,
                                        // 0x200000 set, 8 set. It ends at the break that sets
                                        // step.
                                        case 0:
                                            if ((state & 0x800) == 0) {
                                                state &= 0x42d61fc5;
                                                branch = 8;
                                                continue;
                                            }
                                            if ((state & 0x20000) == 0) {
                                                if ((state & 0x20000000) == 0) {
                                                    state &= 0xfdd1e978;
                                                    branch = 6;
                                                    continue;
                                                }
                                                if ((state & 0x2000000) != 0) {
                                                    if ((state & 0x400) != 0) {
                                                        state &= 0x7921ae5e;
                                                        branch = 4;
                                                        continue;
                                                    }
                                                    if ((state & 0x100000) != 0) {
                                                        state &= 0xf1ca8fc;
                                                        branch = 3;
                                                        continue;
                                                    }
                                                    if ((state & 0x80) == 0) {
                                                        if ((state & 0x200000) == 0) {
                                                            state &= 0x908842e9;
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        if ((state & 8) != 0) {
                                                            state &= 0x6eebaeff;
                                                            // ~0x504 & 0x504 is 0. With step 0 and no emit, the
                                                            // code after the switch moves start one sample on
                                                            // outside ACTIVE. In ACTIVE it goes through branch 8
                                                            // to end + 1, which is past count - 1 and so ends
                                                            // the scan.
                                                            step = ~0x504 & 0x504;
                                                            break;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    branch = 2;
                                                    continue;
                                                }
                                                branch = 5;
                                                continue;
                                            }
                                            branch = 7;
                                            continue;
                                        // Reached for any mode except CURRENT. With 0x2220881c the
                                        // route is: 0x8000 set, 0x40000000 clear, 0x800000 clear,
                                        // 0x200 clear, 0x20000000 set, 0x20000 clear, 0x100 and
                                        // 0x8000000 clear. It then reaches the START test below.
                                        case 1:
                                            if ((state & 0x8000) != 0) {
                                                if ((state & 0x40000000) != 0) {
                                                    state &= 0x87d585b2;
                                                    branch = 7;
                                                    continue;
                                                }
                                                if ((state & 0x800000) != 0) {
                                                    state &= 0x861bf4e1;
                                                    branch = 6;
                                                    continue;
                                                }
                                                if ((state & 0x200) == 0) {
                                                    if ((state & 0x20000000) != 0) {
                                                        if ((state & 0x20000) != 0) {
                                                            state &= 0x4a008c55;
                                                            branch = 3;
                                                            continue;
                                                        }
                                                        if ((state & 0x200) == 0) {
                                                            if ((state & 0x100) == 0) {
                                                                if ((state & 0x8000000) == 0) {
                                                                    state &= 0xb2b1acdc;
                                                                    if (InterpolationSearch.mode != Mode.START) {
                                                                        branch = 2;
                                                                        continue;
                                                                    }
                                                                    // Under START, value becomes first - tolerance/1000
                                                                    // outside ACTIVE, or points[end] in ACTIVE.
                                                                    value = previous;
                                                                    branch = 3;
                                                                    continue;
                                                                }
                                                                continue dispatch;
                                                            }
                                                            branch = 0;
                                                            continue;
                                                        }
                                                        branch = 2;
                                                        continue;
                                                    }
                                                    branch = 4;
                                                    continue;
                                                }
                                                branch = 5;
                                                continue;
                                            }
                                            branch = 8;
                                            continue;
                                        // Reached for modes other than CURRENT and START. With
                                        // 0x2220881c the route is: 0x100000 and 0x8000000 clear,
                                        // the word nonzero, 4 set, 0x20000, 0x100000 and 0x40000
                                        // clear. That leads to the averaging step.
                                        case 2:
                                            if ((state & 0x100000) != 0) {
                                                state &= 0x9a5e7ea9;
                                                branch = 8;
                                                continue;
                                            }
                                            if ((state & 0x8000000) != 0) {
                                                state &= 0x4c8277f0;
                                                branch = 7;
                                                continue;
                                            }
                                            if ((state & 0x7fffffff) != 0) {
                                                if ((state & 4) == 0) {
                                                    state &= 0x5bd9b2f2;
                                                    branch = 5;
                                                    continue;
                                                }
                                                if ((state & 0x20000) == 0) {
                                                    if ((state & 0x100000) == 0) {
                                                        if ((state & 0x40000) != 0) {
                                                            state &= 0x65299b3c;
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        if ((state & 0x40000) != 0) {
                                                            state &= 0x1cf4c238;
                                                            branch = 0;
                                                            continue;
                                                        }
                                                        if ((state & 0x7fffffff) == 0) {
                                                            state &= 0x628adaa4;
                                                            continue dispatch;
                                                        }
                                                        state &= 0x72a78c3d;
                                                        // value becomes the midpoint of previous and value.
                                                        // In ACTIVE, points[start] 2.0 and points[end] 6.0
                                                        // give 4.0. Outside ACTIVE it works out to first -
                                                        // tolerance/2000, so first 4.0 and tolerance 20 give
                                                        // 3.99.
                                                        value = 0.5 * (previous + value);
                                                        branch = 3;
                                                        continue;
                                                    }
                                                    branch = 3;
                                                    continue;
                                                }
                                                branch = 4;
                                                continue;
                                            }
                                            branch = 6;
                                            continue;
                                        // Every route that emits passes through here. With
                                        // 0x2220881c the route is: word nonzero, 0x200 clear,
                                        // 0x20000 clear, 0x400 clear, 0x8000 set, 0x8000000, 0x400
                                        // and 0x80 clear, 0x8000 set, which leads to the phase
                                        // test.
                                        case 3:
                                            if ((state & 0x7fffffff) == 0) {
                                                state &= 0xaf05018e;
                                                branch = 8;
                                                continue;
                                            }
                                            if ((state & 0x200) != 0) {
                                                state &= 0xf72f251a;
                                                branch = 7;
                                                continue;
                                            }
                                            if ((state & 0x20000) == 0) {
                                                if ((state & 0x400) != 0) {
                                                    state &= 0x8920023b;
                                                    branch = 5;
                                                    continue;
                                                }
                                                if ((state & 0x8000) == 0) {
                                                    state &= 0x5f76e604;
                                                    branch = 4;
                                                    continue;
                                                }
                                                if ((state & 0x8000000) == 0) {
                                                    if ((state & 0x400) == 0) {
                                                        if ((state & 0x80) == 0) {
                                                            if ((state & 0x8000) != 0) {
                                                                state &= 0xba3fbddc;
                                                                // Only phase PENDING with the start sample below
                                                                // first marks a segment. ACTIVE, and any phase but
                                                                // PENDING, go to branch 4. At start 0 the comparison
                                                                // is points[0] < points[0], which is false, so the
                                                                // first window can never take the segment route this
                                                                // way.
                                                                if (InterpolationSearch.phase != Phase.PENDING
                                                                        || !(SampleTable.points[start]
                                                                        < first)) {
                                                                    branch = 4;
                                                                    continue;
                                                                }
                                                                // 0x4504 ^ 0x4505 is 1, which marks the window as a
                                                                // segment for branch 5 and for the code after the
                                                                // switch.
                                                                step = 0x4504 ^ 0x4505;
                                                                branch = 5;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        branch = 0;
                                                        continue;
                                                    }
                                                    branch = 1;
                                                    continue;
                                                }
                                                branch = 2;
                                                continue;
                                            }
                                            branch = 6;
                                            continue;
                                        // With 0x2220881c the route is: 0x20000000 set, 0x800 set,
                                        // 0x80, 0x400, 0x40000 and 0x1000 clear, 0x80 and 0x40000
                                        // clear, 0x200 clear. That reaches the assignment that
                                        // clears step.
                                        case 4:
                                            if ((state & 0x20000000) == 0) {
                                                state &= 0xd52991f3;
                                                branch = 8;
                                                continue;
                                            }
                                            if ((state & 0x800) != 0) {
                                                if ((state & 0x80) != 0) {
                                                    state &= 0x52a875d5;
                                                    branch = 6;
                                                    continue;
                                                }
                                                if ((state & 0x400) != 0) {
                                                    state &= 0xc65328a3;
                                                    branch = 5;
                                                    continue;
                                                }
                                                if ((state & 0x40000) != 0) {
                                                    state &= 0x7d4bcf93;
                                                    branch = 3;
                                                    continue;
                                                }
                                                if ((state & 0x1000) == 0) {
                                                    if ((state & 0x80) != 0) {
                                                        state &= 0x232893e8;
                                                        branch = 1;
                                                        continue;
                                                    }
                                                    if ((state & 0x40000) == 0) {
                                                        if ((state & 0x200) != 0) {
                                                            state &= 0x9269b741;
                                                            continue dispatch;
                                                        }
                                                        state &= 0x23aabbdd;
                                                        // 0x4c03 & ~0x4c8b is 0 because 0x4c03 lies inside
                                                        // 0x4c8b, so step 0 marks the window as a single
                                                        // point unless the phase is ACTIVE.
                                                        step = 0x4c03 & ~0x4c8b;
                                                        branch = 5;
                                                        continue;
                                                    }
                                                    branch = 0;
                                                    continue;
                                                }
                                                branch = 2;
                                                continue;
                                            }
                                            branch = 7;
                                            continue;
                                        // Chooses between segment and point. With 0x2220881c the
                                        // route is: 0x800 set, 0x100 and 0x80 clear, 0x200000 set,
                                        // 0x20000000 set, 8 set, 0x800000 clear. That brings it to
                                        // the test below.
                                        case 5:
                                            if ((state & 0x800) != 0) {
                                                if ((state & 0x100) == 0) {
                                                    if ((state & 0x80) != 0) {
                                                        state &= 0xbe40860e;
                                                        branch = 6;
                                                        continue;
                                                    }
                                                    if ((state & 0x80) == 0) {
                                                        if ((state & 0x200000) != 0) {
                                                            if ((state & 0x20000000) == 0) {
                                                                state &= 0xf9cb253e;
                                                                branch = 2;
                                                                continue;
                                                            }
                                                            if ((state & 0x200000) == 0) {
                                                                state &= 0x3e638a1d;
                                                                branch = 1;
                                                                continue;
                                                            }
                                                            if ((state & 8) == 0) {
                                                                state &= 0x40dc0447;
                                                                branch = 0;
                                                                continue;
                                                            }
                                                            if ((state & 0x800000) == 0) {
                                                                state &= 0xa2a0b9be;
                                                                // ACTIVE, or step 1 from branch 3, goes to the
                                                                // segment emit in branch 6. Step 0 outside ACTIVE
                                                                // goes to the point emit in branch 7.
                                                                if (InterpolationSearch.phase == Phase.ACTIVE || step != 0) {
                                                                    branch = 6;
                                                                    continue;
                                                                }
                                                                branch = 7;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        branch = 3;
                                                        continue;
                                                    }
                                                    branch = 4;
                                                    continue;
                                                }
                                                branch = 7;
                                                continue;
                                            }
                                            branch = 8;
                                            continue;
                                        // Emits a segment. With 0x2220881c the route is:
                                        // 0x40000000 clear, 4 set, 0x80 and 0x40000 clear, word
                                        // nonzero, 0x8000 set, 0x400 clear, 0x10 set. wrap then
                                        // receives the sender, the value, and the inclusive bounds
                                        // start and end.
                                        case 6:
                                            if ((state & 0x40000000) != 0) {
                                                state &= 0xf05c07dd;
                                                branch = 8;
                                                continue;
                                            }
                                            if ((state & 4) != 0) {
                                                if ((state & 0x80) != 0) {
                                                    state &= 0xb0a614c;
                                                    branch = 5;
                                                    continue;
                                                }
                                                if ((state & 0x40000) == 0) {
                                                    if ((state & 0x7fffffff) == 0) {
                                                        state &= 0xf941e1f4;
                                                        branch = 3;
                                                        continue;
                                                    }
                                                    if ((state & 0x40000) != 0) {
                                                        state &= 0x424d1f0c;
                                                        branch = 2;
                                                        continue;
                                                    }
                                                    if ((state & 0x8000) == 0) {
                                                        state &= 0x4d35e5a0;
                                                        branch = 1;
                                                        continue;
                                                    }
                                                    if ((state & 0x400) != 0) {
                                                        state &= 0x233de63f;
                                                        branch = 0;
                                                        continue;
                                                    }
                                                    if ((state & 0x10) != 0) {
                                                        state &= 0x2766cefd;
                                                        // After this break, the code below the switch sends
                                                        // both ACTIVE and step-1 windows to branch 8, so
                                                        // start jumps to end + 1 and segments never overlap.
                                                        InterpolationSearch.wrap(sender,
                                                                value, start, end);
                                                        break;
                                                    }
                                                    continue dispatch;
                                                }
                                                branch = 4;
                                                continue;
                                            }
                                            branch = 7;
                                            continue;
                                        // Emits a single point, reached only outside ACTIVE with
                                        // step 0. With 0x2220881c the route is: 0x800 set twice,
                                        // 0x10 set, 0x40000000, 0x800000 clear, 0x20000000 set,
                                        // 0x1000 clear, 8 set, 0x80 clear.
                                        case 7:
                                            if ((state & 0x800) == 0) {
                                                state &= 0x5c79eb95;
                                                branch = 8;
                                                continue;
                                            }
                                            if ((state & 0x800) == 0) {
                                                state &= 0x5cadc9d;
                                                branch = 6;
                                                continue;
                                            }
                                            if ((state & 0x10) == 0) {
                                                state &= 0x9aecbda;
                                                branch = 5;
                                                continue;
                                            }
                                            if ((state & 0x40000000) == 0) {
                                                if ((state & 0x800000) != 0) {
                                                    state &= 0x5457ecfc;
                                                    branch = 3;
                                                    continue;
                                                }
                                                if ((state & 0x20000000) == 0) {
                                                    state &= 0xc94d52be;
                                                    branch = 2;
                                                    continue;
                                                }
                                                if ((state & 0x1000) != 0) {
                                                    state &= 0xd023b55;
                                                    branch = 1;
                                                    continue;
                                                }
                                                if ((state & 8) != 0) {
                                                    if ((state & 0x80) != 0) {
                                                        state &= 0xd9420ae7;
                                                        continue dispatch;
                                                    }
                                                    state &= 0x633c9d1e;
                                                    // The point carries no indices: wrap gets the
                                                    // sampler's current object, the value and 0.0.
                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                            value, 0.0);
                                                    // Step 0 outside ACTIVE then moves start only one
                                                    // sample on. The next window starts inside this one
                                                    // and re-scans from there, so with points 5, 2, 3, 7
                                                    // the windows start at 0, 1, 2 and 3 in turn.
                                                    break;
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            branch = 4;
                                            continue;
                                        // Branch 8. With 0x2220881c the tests go: 8 set, 0x10 set,
                                        // 0x1000 clear, 0x100 clear, 0x400 clear, 0x40000 clear,
                                        // 0x80 clear, 0x1000 clear, word nonzero. They fall to the
                                        // final mask, which keeps the word.
                                        default:
                                            if ((state & 8) == 0) {
                                                state &= 0xd1627517;
                                                branch = 7;
                                                continue;
                                            }
                                            if ((state & 0x10) == 0) {
                                                state &= 0xadf1045d;
                                                branch = 6;
                                                continue;
                                            }
                                            if ((state & 0x1000) != 0) {
                                                state &= 0xfaa52418;
                                                branch = 5;
                                                continue;
                                            }
                                            if ((state & 0x100) == 0) {
                                                if ((state & 0x400) != 0) {
                                                    state &= 0x7dc51a77;
                                                    branch = 3;
                                                    continue;
                                                }
                                                if ((state & 0x40000) == 0) {
                                                    if ((state & 0x80) == 0) {
                                                        if ((state & 0x1000) != 0) {
                                                            state &= 0x2b154ad9;
                                                            branch = 0;
                                                            continue;
                                                        }
                                                        if ((state & 0x7fffffff) == 0) {
                                                            state &= 0x19f89513;
                                                            continue dispatch;
                                                        }
                                                        state &= 0x73b5895c;
                                                        // 0x294 ^ 0x295 is 1, so the next window starts just
                                                        // past this one's inclusive end. For a window 0..2
                                                        // the next start is 3.
                                                        nextStart = end + (0x294 ^ 0x295);
                                                        break steps;
                                                    }
                                                    branch = 1;
                                                    continue;
                                                }
                                                branch = 2;
                                                continue;
                                            }
                                            branch = 4;
                                            continue;
                                    }
                                    // After an emit, ACTIVE always advances to end + 1. Outside
                                    // ACTIVE a segment (step 1) advances as well, but a point
                                    // (step 0) moves start one sample on.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        branch = 8;
                                        continue;
                                    }
                                    // start + 1 is stored before step is checked. With step 1 it
                                    // is overwritten through branch 8, and with step 0 it stands
                                    // as the next start.
                                    nextStart = start + 1;
                                    if (step == 0) {
                                        break;
                                    }
                                    branch = 8;
                                }
                                // The mask keeps 0x2220881c unchanged, so the 0x10 bit that the
                                // exit check needs is still set.
                                state &= 0x6fabfdfd;
                                start = nextStart;
                                // 0xffff8482 ^ 0xffff8483 is 1, so another window is built while
                                // nextStart <= count - 1. Count 4 and end 3 give nextStart 4,
                                // which ends the scan.
                                if (nextStart <= count - (0xffff8482 ^ 0xffff8483)) {
                                    break;
                                }
                                // Restarting search with finishing at 1 returns through the 0x10
                                // check. No partial window is left pending, because each window is
                                // emitted or skipped before start moves.
                                finishing = 1;
                                continue search;
                            }
                        }
                    }
                    finishing = 1;
                }
            }
        }
    }
}
