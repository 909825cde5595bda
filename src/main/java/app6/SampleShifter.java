/*
 * Holds a window over an interleaved sample array and uses the shared values of
 * InterpolationSearch and SampleTable to drive calls to InterpolationSearch.wrap. The constructor
 * sets the window bounds once. run() then rewrites each pair j in [start, end) of samples in
 * place, into its mirrored slot with the second value negated. process() reads the static
 * tolerance, phase and mode of InterpolationSearch. With zero tolerance it passes this object and
 * the sampler to wrap and returns; otherwise it walks SampleTable.points from index 0, picking a
 * window end stop and a value cur at each step, passing them to wrap, and advancing until index
 * passes total - 1.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search2.CurveData;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * All window fields are final and set only by the constructor, so one instance always describes
 * the same slice. Implementing Runnable lets run() be handed to a Thread or an executor, which
 * then rewrites samples in place.
 */
public class SampleShifter implements Runnable {
    private static String[] labels;

    static {
        // The constant loop test is true, so the body runs exactly once: the guarded block is
        // skipped and the break below ends the loop. Class loading therefore has no visible effect
        // here.
        while (14 != 0) {
            // The constant test 2 == 0 is false, so none of the printing loops inside this block
            // execute. The same guarded block opens the constructor, run and process and is
            // skipped there too.
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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

            int unused = 0xda2d927 & 0x2cb3cbae;
            break;
        }
    }

    /**
     * Curve data kept with the window; it is stored as given.
     */
    public final CurveData params;

    /**
     * First pair index handled by run, inclusive.
     */
    public final int start;

    /**
     * Pair index at which run stops, exclusive; if end <= start, run writes nothing.
     */
    public final int end;

    /**
     * Position in samples where the window begins; every read and write in run is offset from
     * here.
     */
    public final int offset;

    /**
     * Number of array slots in the mirrored window, used as the modulus in run; it must be nonzero
     * or the % there throws ArithmeticException.
     */
    public final int length;

    /**
     * Interleaved values, two slots per pair. The field holds the caller's array reference, so run
     * changes what the caller sees.
     */
    public final double[] samples;

    
    /**
     * Stores the six arguments without checking them. Any range rule (length nonzero, offset plus
     * length within samples) is first enforced by the array access and % in run.
     */
    public SampleShifter(CurveData params, int start, int end, int offset, int length, double[] samples) {
        while (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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

            int unused = -1572129380;
            // The assignments run inside the single pass of the loop and the return that follows
            // ends it, so each final field is assigned exactly once, as Java requires.
            this.params = params;
            this.start = start;
            this.end = end;
            this.offset = offset;
            this.length = length;
            this.samples = samples;
            return;
        }
    }

    @Override
    public void run() {
        // As in the constructor, the guarded block is skipped and the body below runs once, ending
        // at the return.
        while (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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

            int mask = 0x618e5557 & 0x71afcd7c;

            // j counts pairs, not array slots; the slot of pair j is computed below.
            int j = start;

            // Each pair is written, conjugated, to its mirrored position.
            while (true) {
                mask &= 0x319b8df0;
                // The bound is checked before any access, so start >= end leaves samples
                // untouched.
                if (j >= end) {
                    break;
                }

                // The constant factor evaluates to 2, so src is the slot offset of pair j: pair 3
                // starts at slot 6 of the window.
                int src = (0x4212 & 0x31e2) * j;
                // Mirrors src around the window start; the % maps src == 0 back to slot 0 instead
                // of slot length. Example with length 8: src 2 gives dst 6, src 0 gives dst 0.
                // Java's % keeps the sign, so this stays inside the window only while src <=
                // length; src 10 would give dst = offset - 2.
                int dst = offset + (length - src) % length;
                // The first value is copied, then the second one is negated into dst + 1. Both
                // constant offsets evaluate to 1. For src 0 this negates slot 1 in place.
                samples[dst] = samples[offset + src];
                // Writes land in the same array the loop reads from. If pair j and its mirror both
                // lie in [start, end), the later pair reads the value already written by the
                // earlier one, so the order of j matters. Example, length 8: j = 1 writes slots 6
                // and 7, and j = 3 then reads them back.
                samples[dst + (0xffff8001 ^ 0xffff8000)] = -samples[offset + src + (0x4250 ^ 0x4251)];
                j++;
            }

            int tail = mask & 0x37ff4dfd;
            return;
        }
    }

    /**
     * The result is the sequence of InterpolationSearch.wrap calls this method makes; it returns
     * nothing. Control passes through three nested loops. scan decides whether to return. The
     * inner for picks a window [index, stop] and a value cur. dispatch/steps form a small state
     * machine whose cases end in a wrap call, then compute the next index. flattener is not read
     * by this code.
     */
    public void process(CurveSampler sampler, CurveFlattener flattener) {
        while (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner: while (true) {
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

            // Starts as 0xa928a4b2. Every later change is an &=, which can only clear bits, so any
            // bit clear at this point stays clear for the whole call. Each branch comment below
            // relies on this.
            int state = 0xab28acb6 & 0xe9fdf6bb;

            int checked;

            // Zero tolerance takes the short path: one wrap call with this shifter and the
            // sampler, then checked = 1 makes scan return at once. Any other tolerance, including
            // a negative one, goes on to the walk.
            if (InterpolationSearch.tolerance != 0.0) {
                checked = 0;
            } else {
                InterpolationSearch.wrap(this, sampler);
                checked = 1;
            }

            // On its first pass checked decides the path. After the walk sets checked to 1,
            // control comes back here only to return.
            scan: for (;;) {
                if (checked != 0) {
                    // Bit 0x100 is clear in the starting state and can never be set, so this test
                    // always holds and any pass with checked != 0 returns.
                    if ((state & 0x100) == 0) {
                        int masked = state & 0xabacefb6;
                        return;
                    }

                    checked = 0;
                    continue;
                }

                // Bit 0x100000 is clear from the start, so this branch always runs and the walk
                // below always begins.
                if ((state & 0x100000) == 0) {
                    state &= 0xbfe1beb2;
                    // The constant expression clears every bit, so index starts at 0, the first
                    // entry of SampleTable.points.
                    int index = 0x4374 & ~0x43f6;
                    // total bounds every later read of SampleTable.points in this method and sets
                    // where the walk stops.
                    int total = CurveSampler.count();
                    // first is the value of points[0]. It is read once and serves as the reference
                    // value for the whole walk.
                    double first = SampleTable.points[0x403a & ~0x403a];
                    // Called once, after total and first are read and before the first window is
                    // chosen.
                    Profiler.mark();

                    // One pass per window. index changes only at the end of dispatch, and every
                    // path there either continues with a larger index or leaves through scan.
                    for (;;) {
                        double last = 0.0;
                        int cursor;
                        double cur;
                        int stop;

                        // Outside ACTIVE the window runs forward from index while the values stay
                        // below first. In ACTIVE its width comes from tolerance.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int saved = state & 0xadf0fb76;
                            // Sets last just below first by one thousandth of tolerance: tolerance
                            // 2.0 and first 5.0 give 4.998. This last is used only when mode picks
                            // case 1 or 2.
                            last = first - InterpolationSearch.tolerance * 0.001;

                            // The cursor >= total - 1 test (the constant is 1) short-circuits
                            // before the read, so points[cursor + 1] is never read beyond index
                            // total - 1. A NaN entry also stops the scan, because !(NaN < first)
                            // is true.
                            cursor = index;
                            while (true) {
                                if (cursor >= total - (0x111f & 0x21)
                                        || !(SampleTable.points[cursor + (0x2813 & 0x4001)] < first)) {
                                    // stop is the last cursor whose next value is still below
                                    // first. Example: points 5, 3, 2, 6 give first 5 and, from
                                    // index 0, stop 2, since points[3] = 6 is not below 5. The
                                    // state mask clears none of the bits tested later.
                                    state = saved & 0xbb7ff5ff;
                                    cur = first;
                                    stop = cursor;
                                    break;
                                }

                                cursor++;
                            }
                        } else {
                            // In ACTIVE the window end is index plus MathUtil.toInt(tolerance)
                            // minus 1 (the constant is 1). If toInt gives 4, index 0 yields stop
                            // 3.
                            cursor = MathUtil.toInt(InterpolationSearch.tolerance) + index - (0x1431 & 0x4905);
                            double atIndex = SampleTable.points[index];
                            cur = atIndex;
                            stop = cursor;
                            // last is read only when cursor < total. Otherwise last stays 0.0, but
                            // then stop >= total sends dispatch to case 0, which calls no wrap, so
                            // that 0.0 is never passed on.
                            if (cursor < total) {
                                last = SampleTable.points[cursor];
                                stop = cursor;
                                cur = atIndex;
                            }
                        }

                        // Chooses the first case from state, then steps moves between cases until
                        // one of them sets following. A continue dispatch would re-run this
                        // choice; with the bits state keeps on the paths below, no such branch is
                        // reached.
                        dispatch: for (;;) {
                            int next;

                            // state lacks 0x4000000 and 0x4000 and has 0x20000000, so the chain
                            // falls through to the 0x4000 == 0 arm and then to the 0x2 test, which
                            // holds.
                            if ((state & 0x4000000) == 0) {
                                if ((state & 0x4000) == 0) {
                                    if ((state & 0x20000000) == 0) {
                                        state &= 0x9401820a;
                                        next = 6;
                                    } else if ((state & 0x4000) != 0) {
                                        state &= 0x704540ff;
                                        next = 5;
                                    } else if ((state & 0x4000) != 0) {
                                        state &= 0x2ebaa46d;
                                        next = 4;
                                    } else if ((state & 0x4000) == 0) {
                                        if ((state & 0x4000000) != 0) {
                                            state &= 0xfa52823c;
                                            next = 2;
                                        } else if ((state & 0x7fffffff) == 0) {
                                            state &= 0xe7850e54;
                                            next = 1;
                                        } else if ((state & 0x2) != 0) {
                                            // Here the case is chosen. A window end at or past
                                            // total picks case 0, which skips wrap. Otherwise a
                                            // mode other than CURRENT picks case 1, and CURRENT
                                            // picks case 3.
                                            state &= 0xb9fda6bf;
                                            if (stop >= total) {
                                                next = 0;
                                            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                next = 1;
                                            } else {
                                                next = 3;
                                            }
                                        } else {
                                            next = 0;
                                        }
                                    } else {
                                        next = 3;
                                    }
                                } else {
                                    next = 7;
                                }
                            } else {
                                next = 8;
                            }

                            int following;

                            // Each case tests state, narrows it and sets next. A plain break
                            // leaves only the switch and runs the code after it, while break steps
                            // skips that code with following already set.
                            steps: for (;;) {
                                switch (next) {
                                    // state has 0x1000000, 0x20 and 0x10, lacks 0x100, 0x4000 and
                                    // 0x7fffffff is nonzero, so the tests fall to the 0x200000
                                    // branch at the bottom.
                                    case 0: {
                                        if ((state & 0x1000000) == 0) {
                                            state &= 0xa24a3037;
                                            next = 8;
                                            continue;
                                        }

                                        if ((state & 0x1000000) == 0) {
                                            state &= 0x1f18a935;
                                            next = 7;
                                            continue;
                                        }

                                        if ((state & 0x20) == 0) {
                                            state &= 0x1f5d7ce9;
                                            next = 6;
                                            continue;
                                        }

                                        if ((state & 0x10) == 0) {
                                            state &= 0xde554dff;
                                            next = 5;
                                            continue;
                                        }

                                        if ((state & 0x100) != 0) {
                                            state &= 0xd328d413;
                                            next = 4;
                                            continue;
                                        }

                                        if ((state & 0x7fffffff) == 0) {
                                            state &= 0xae35bffa;
                                            next = 3;
                                            continue;
                                        }

                                        if ((state & 0x4000) == 0) {
                                            if ((state & 0x200000) != 0) {
                                                if ((state & 0x10) != 0) {
                                                    state &= 0xab68e17f;
                                                    // The constant evaluates to 0, so cursor is 0 and
                                                    // the switch is left without a wrap call. In ACTIVE
                                                    // the code after the switch then moves index past
                                                    // stop, which ends the walk because stop >= total.
                                                    cursor = ~0x7257 & 0x2257;
                                                    break;
                                                }

                                                continue dispatch;
                                            } else {
                                                next = 1;
                                                continue;
                                            }
                                        } else {
                                            next = 2;
                                            continue;
                                        }
                                    }
                                    // state has 0x8000000 and 0x2 and lacks 0x200, 0x4000 and
                                    // 0x100, so the tests end at the mode check.
                                    case 1: {
                                        if ((state & 0x8000000) != 0) {
                                            if ((state & 0x7fffffff) == 0) {
                                                state &= 0x396a8ab0;
                                                next = 7;
                                                continue;
                                            }

                                            if ((state & 0x200000) == 0) {
                                                state &= 0x774c1a7f;
                                                next = 6;
                                                continue;
                                            }

                                            if ((state & 0x200) == 0) {
                                                if ((state & 0x4000) != 0) {
                                                    state &= 0x1c22f1f8;
                                                    next = 4;
                                                    continue;
                                                }

                                                if ((state & 0x200) == 0) {
                                                    if ((state & 0x2) != 0) {
                                                        if ((state & 0x100) == 0) {
                                                            if ((state & 0x7fffffff) != 0) {
                                                                state &= 0xafafef76;

                                                                // Any mode but START averages in case 2. START
                                                                // replaces cur with last and skips the averaging.
                                                                if (InterpolationSearch.mode != Mode.START) {
                                                                    next = 2;
                                                                    continue;
                                                                } else {
                                                                    next = 3;
                                                                    cur = last;
                                                                    continue;
                                                                }
                                                            }

                                                            continue dispatch;
                                                        } else {
                                                            next = 0;
                                                            continue;
                                                        }
                                                    } else {
                                                        next = 2;
                                                        continue;
                                                    }
                                                } else {
                                                    next = 3;
                                                    continue;
                                                }
                                            } else {
                                                next = 5;
                                                continue;
                                            }
                                        } else {
                                            next = 8;
                                            continue;
                                        }
                                    }
                                    // state lacks 0x100000, 0x10000 and 0x40000000 and has
                                    // 0x200000, 0x20, 0x1000000, 0x20000000 and 0x2, so control
                                    // reaches the final else.
                                    case 2: {
                                        if ((state & 0x100000) != 0) {
                                            state &= 0xed755bb7;
                                            next = 8;
                                            continue;
                                        }

                                        if ((state & 0x200000) != 0) {
                                            if ((state & 0x20) == 0) {
                                                state &= 0xbf451079;
                                                next = 6;
                                                continue;
                                            }

                                            if ((state & 0x1000000) == 0) {
                                                state &= 0x356af13c;
                                                next = 5;
                                                continue;
                                            }

                                            if ((state & 0x20000000) == 0) {
                                                state &= 0x1ab0e497;
                                                next = 4;
                                                continue;
                                            }

                                            if ((state & 0x10000) == 0) {
                                                if ((state & 0x2) != 0) {
                                                    if ((state & 0x40000000) != 0) {
                                                        state &= 0x8f9d4ce8;
                                                        next = 0;
                                                        continue;
                                                    }

                                                    if ((state & 0x1000000) == 0) {
                                                        state &= 0x3b832b9b;
                                                        continue dispatch;
                                                    } else {
                                                        state &= 0xada0fffb;
                                                        next = 3;
                                                        // Replaces cur with the midpoint of last and cur.
                                                        // ACTIVE example: points[0] = 2.0 and points[3] =
                                                        // 6.0 give cur 4.0. Outside ACTIVE, first 5.0 and
                                                        // tolerance 2.0 give cur 4.999.
                                                        cur = 0.5 * (last + cur);
                                                        continue;
                                                    }
                                                } else {
                                                    next = 1;
                                                    continue;
                                                }
                                            } else {
                                                next = 3;
                                                continue;
                                            }
                                        } else {
                                            next = 7;
                                            continue;
                                        }
                                    }
                                    // state has 0x2, 0x200000, 0x20, 0x2000 and 0x8000000 and
                                    // lacks 0x100000 and 0x8000, so every entry here reaches the
                                    // phase test.
                                    case 3: {
                                        if ((state & 0x2) == 0) {
                                            state &= 0xf46e4172;
                                            next = 8;
                                            continue;
                                        }

                                        if ((state & 0x200000) != 0) {
                                            if ((state & 0x20) == 0) {
                                                state &= 0x8c0f827e;
                                                next = 6;
                                                continue;
                                            }

                                            if ((state & 0x2000) == 0) {
                                                state &= 0xcad51cd6;
                                                next = 5;
                                                continue;
                                            }

                                            if ((state & 0x8000000) == 0) {
                                                state &= 0xac4ebe3a;
                                                next = 4;
                                                continue;
                                            }

                                            if ((state & 0x8000000) != 0) {
                                                if ((state & 0x100000) == 0) {
                                                    if ((state & 0x8000) == 0) {
                                                        state &= 0x9fb2e4e6;
                                                        next = 0;
                                                        continue;
                                                    }

                                                    if ((state & 0x2) == 0) {
                                                        state &= 0x1e3f180f;
                                                        continue dispatch;
                                                    } else {
                                                        state &= 0xbf33b137;

                                                        // Only PENDING with points[index] below first marks
                                                        // the window, since on the first pass index is 0 and
                                                        // points[0] equals first. Example: points 5, 3, 2, 6
                                                        // at index 1 gives 3 < 5, so cursor becomes 1.
                                                        if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[index] < first)) {
                                                            next = 4;
                                                            continue;
                                                        } else {
                                                            // The constant evaluates to 1. The nonzero cursor
                                                            // makes case 5 choose case 6, and after the wrap it
                                                            // makes the walk jump past stop.
                                                            cursor = 0xc83 & 0x203d;
                                                            next = 5;
                                                            continue;
                                                        }
                                                    }
                                                } else {
                                                    next = 1;
                                                    continue;
                                                }
                                            } else {
                                                next = 2;
                                                continue;
                                            }
                                        } else {
                                            next = 7;
                                            continue;
                                        }
                                    }
                                    // state has 0x2000, 0x20000000, 0x20 and 0x10 and lacks 0x100
                                    // and 0x8000000... wait, it has 0x8000000, so the tests reach
                                    // the final else below.
                                    case 4: {
                                        if ((state & 0x2000) == 0) {
                                            state &= 0xf4896cff;
                                            next = 8;
                                            continue;
                                        }

                                        if ((state & 0x20000000) == 0) {
                                            state &= 0x1a767518;
                                            next = 7;
                                            continue;
                                        }

                                        if ((state & 0x20) != 0) {
                                            if ((state & 0x10) == 0) {
                                                state &= 0x74b2842b;
                                                next = 5;
                                                continue;
                                            }

                                            if ((state & 0x2000) == 0) {
                                                state &= 0x369cff81;
                                                next = 3;
                                                continue;
                                            }

                                            if ((state & 0x20000000) == 0) {
                                                state &= 0x9653122a;
                                                next = 2;
                                                continue;
                                            }

                                            if ((state & 0x100) == 0) {
                                                if ((state & 0x8000000) == 0) {
                                                    state &= 0xdb7fe0b5;
                                                    next = 0;
                                                    continue;
                                                }

                                                if ((state & 0x100) != 0) {
                                                    state &= 0x148d4322;
                                                    continue dispatch;
                                                } else {
                                                    state &= 0xebf1b6b2;
                                                    // Clears cursor: every bit of 0xd92 is also in
                                                    // 0x1d92, so the expression is 0. This undoes any
                                                    // value cursor held from the window scan before case
                                                    // 5 reads it.
                                                    cursor = ~0x1d92 & 0xd92;
                                                    next = 5;
                                                    continue;
                                                }
                                            } else {
                                                next = 1;
                                                continue;
                                            }
                                        } else {
                                            next = 6;
                                            continue;
                                        }
                                    }
                                    // state lacks 0x100 and has 0x20000000, 0x2000 and 0x2, so the
                                    // nested tests lead to the phase and cursor check.
                                    case 5: {
                                        if ((state & 0x100) == 0) {
                                            if ((state & 0x20000000) == 0) {
                                                state &= 0xf73f9014;
                                                next = 7;
                                                continue;
                                            }

                                            if ((state & 0x2000) == 0) {
                                                state &= 0x74c6c956;
                                                next = 6;
                                                continue;
                                            }

                                            if ((state & 0x7fffffff) == 0) {
                                                state &= 0x9860c3ec;
                                                next = 4;
                                                continue;
                                            }

                                            if ((state & 0x2000) != 0) {
                                                if ((state & 0x2) != 0) {
                                                    if ((state & 0x100) == 0) {
                                                        if ((state & 0x100) == 0) {
                                                            if ((state & 0x2000) != 0) {
                                                                state &= 0xa960e5f7;

                                                                // ACTIVE always takes case 6, which uses the window.
                                                                // Outside ACTIVE only a cursor set to 1 in case 3
                                                                // does; cursor 0 takes case 7.
                                                                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                                                    next = 6;
                                                                    continue;
                                                                } else {
                                                                    next = 7;
                                                                    continue;
                                                                }
                                                            } else {
                                                                continue dispatch;
                                                            }
                                                        } else {
                                                            next = 0;
                                                            continue;
                                                        }
                                                    } else {
                                                        next = 1;
                                                        continue;
                                                    }
                                                } else {
                                                    next = 2;
                                                    continue;
                                                }
                                            } else {
                                                next = 3;
                                                continue;
                                            }
                                        } else {
                                            next = 8;
                                            continue;
                                        }
                                    }
                                    // state lacks 0x4000, 0x100, 0x40000000, 0x200 and has 0x10,
                                    // 0x2000, 0x200000 and 0x2, so the path ends at the wrap call.
                                    case 6: {
                                        if ((state & 0x4000) == 0) {
                                            if ((state & 0x10) != 0) {
                                                if ((state & 0x2000) == 0) {
                                                    state &= 0x26ac0a4;
                                                    next = 5;
                                                    continue;
                                                }

                                                if ((state & 0x100) == 0) {
                                                    if ((state & 0x40000000) == 0) {
                                                        if ((state & 0x200) != 0) {
                                                            state &= 0x2973b043;
                                                            next = 2;
                                                            continue;
                                                        }

                                                        if ((state & 0x200000) == 0) {
                                                            state &= 0xf42d410b;
                                                            next = 1;
                                                            continue;
                                                        }

                                                        if ((state & 0x2) != 0) {
                                                            if ((state & 0x200) != 0) {
                                                                state &= 0xfc8b2db3;
                                                                continue dispatch;
                                                            } else {
                                                                state &= 0xeff0e032;
                                                                // Passes the sampler, cur and both ends of the
                                                                // window. Example: in ACTIVE with toInt(tolerance) 4
                                                                // and mode CURRENT, the first call is wrap(sampler,
                                                                // points[0], 0, 3).
                                                                InterpolationSearch.wrap(sampler, cur, index, stop);
                                                                break;
                                                            }
                                                        } else {
                                                            next = 0;
                                                            continue;
                                                        }
                                                    } else {
                                                        next = 3;
                                                        continue;
                                                    }
                                                } else {
                                                    next = 4;
                                                    continue;
                                                }
                                            } else {
                                                next = 7;
                                                continue;
                                            }
                                        } else {
                                            next = 8;
                                            continue;
                                        }
                                    }
                                    // state lacks 0x100000, 0x40000, 0x100 and 0x10000 and has
                                    // 0x8000000, 0x200000 and 0x1000000, so the path ends at this
                                    // wrap call.
                                    case 7: {
                                        if ((state & 0x100000) != 0) {
                                            state &= 0xce8bf058;
                                            next = 8;
                                            continue;
                                        }

                                        if ((state & 0x40000) == 0) {
                                            if ((state & 0x8000000) != 0) {
                                                if ((state & 0x200000) != 0) {
                                                    if ((state & 0x200000) == 0) {
                                                        state &= 0x7083838;
                                                        next = 3;
                                                        continue;
                                                    }

                                                    if ((state & 0x100) == 0) {
                                                        if ((state & 0x1000000) != 0) {
                                                            if ((state & 0x10000) == 0) {
                                                                if ((state & 0x40000) != 0) {
                                                                    state &= 0x1e0d4afb;
                                                                    continue dispatch;
                                                                } else {
                                                                    state &= 0xe92ce67e;
                                                                    // Uses CurveSampler.current() instead of the sampler
                                                                    // argument, and 0.0 instead of the window ends; only
                                                                    // cur comes from this pass.
                                                                    InterpolationSearch.wrap(CurveSampler.current(), cur, 0.0);
                                                                    break;
                                                                }
                                                            } else {
                                                                next = 0;
                                                                continue;
                                                            }
                                                        } else {
                                                            next = 1;
                                                            continue;
                                                        }
                                                    } else {
                                                        next = 2;
                                                        continue;
                                                    }
                                                } else {
                                                    next = 4;
                                                    continue;
                                                }
                                            } else {
                                                next = 5;
                                                continue;
                                            }
                                        } else {
                                            next = 6;
                                            continue;
                                        }
                                    }
                                    // Reached through next = 8 from the code after the switch.
                                    // state has 0x20, 0x20000000, 0x2000, 0x2 and 0x200000 and
                                    // lacks 0x4000, 0x40000000 and 0x4000000, so the final branch
                                    // sets following.
                                    default: {
                                        if ((state & 0x20) == 0) {
                                            state &= 0x1a5075b1;
                                            next = 7;
                                            continue;
                                        }

                                        if ((state & 0x20000000) != 0) {
                                            if ((state & 0x4000) != 0) {
                                                state &= 0xabc07307;
                                                next = 5;
                                                continue;
                                            }

                                            if ((state & 0x40000000) != 0) {
                                                state &= 0x48a6fd1f;
                                                next = 4;
                                                continue;
                                            }

                                            if ((state & 0x2000) == 0) {
                                                state &= 0xc1889908;
                                                next = 3;
                                                continue;
                                            }

                                            if ((state & 0x20) != 0) {
                                                if ((state & 0x2) == 0) {
                                                    state &= 0xb7dc832a;
                                                    next = 1;
                                                    continue;
                                                }

                                                if ((state & 0x200000) != 0) {
                                                    if ((state & 0x4000000) != 0) {
                                                        state &= 0xd001f554;
                                                        continue dispatch;
                                                    } else {
                                                        state &= ~0x931e49;
                                                        // The constant is 1, so the next window starts just
                                                        // past stop: stop 3 gives following 4.
                                                        following = stop + (0x803 & 0x1621);
                                                        break steps;
                                                    }
                                                } else {
                                                    next = 0;
                                                    continue;
                                                }
                                            } else {
                                                next = 2;
                                                continue;
                                            }
                                        } else {
                                            next = 6;
                                            continue;
                                        }
                                    }
                                }

                                // In ACTIVE, windows follow one another without overlap. For total
                                // 10 with window ends 3 and 7, index goes 0, 4, 8. A case 0 window
                                // ends the walk because its stop is already at or past total.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    next = 8;
                                    continue;
                                }

                                // Outside ACTIVE, a zero cursor moves index one sample on. A nonzero
                                // cursor goes on to case 8.
                                following = index + 1;
                                if (cursor == 0) {
                                    break;
                                }

                                next = 8;
                            }

                            // Leaves bit 0x100 clear, so scan will return once checked is set.
                            state &= 0xfb3cea3e;
                            // following is always index + 1 or stop + 1, set just before the steps
                            // loop was left.
                            index = following;
                            // The constant is 1. The walk continues while following <= total - 1:
                            // with total 10, index 9 is still handled, and following 10 ends it.
                            if (following <= total - (0x3107 & 0x4a91)) {
                                break;
                            }

                            // With checked set, scan meets the clear 0x100 bit and returns, so
                            // this is the normal end of the walk.
                            checked = 1;
                            continue scan;
                        }
                    }
                }

                checked = 1;
            }
        }
    }
}
