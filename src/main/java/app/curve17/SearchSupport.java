/*
 * Walks the shared sample array SampleTable.points in runs and hands one chosen value per run to
 * InterpolationSearch.wrap. interpolateAt takes points[0] as a reference value. Outside phase
 * ACTIVE, each pass scans forward while the next sample stays below that reference; in phase
 * ACTIVE, each pass takes a window whose width comes from InterpolationSearch.tolerance.
 * InterpolationSearch.mode picks the run's value, and the phase together with a test on the run's
 * first sample picks which wrap overload receives it. A local bit set, input, drives a
 * switch-based step machine; with the bits it starts from, the steps reduce to that sequence, and
 * the method returns once the next start index passes count - 1. When tolerance is exactly zero,
 * no pass runs: wrap receives the instance and the sampler, and the method returns.
 */
package app.curve17;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.math.InterpolationSearch;

/**
 * Works on its two arguments and on static state held in InterpolationSearch, SampleTable and
 * CurveSampler; the instance itself is passed to wrap only in the zero-tolerance case.
 */
public class SearchSupport {

    private static String[] labels;

    /**
     * Runs passes over the samples until the next start index exceeds count - 1. points[0] is read
     * before any bounds check, so with a nonzero tolerance an empty points array makes that read
     * throw ArrayIndexOutOfBoundsException.
     */
    public void interpolateAt(CurveSampler poSampler, CurveFlattener poFlat) {
        // Evaluates to 0x2ea3a100. Of the bits the steps test, 0x20000000, 0x2000000, 0x800000,
        // 0x20000, 0x10000, 0x8000, 0x2000 and 0x100 are set, and 0x400000, 0x1000, 0x400, 0x80, 8
        // and 1 are clear. Every mask applied on the path taken keeps this split, so the outcome
        // of each test is fixed.
        int input = 0xaeafe974 & 0x3ee3a788;
        boolean started;
        // A tolerance of exactly 0.0 skips the sample passes: wrap receives this instance and the
        // sampler, and started makes the first loop turn return because bit 0x10000 is set.
        if (InterpolationSearch.tolerance != 0.0) {
            started = false;
        } else {
            InterpolationSearch.wrap(this, poSampler);
            started = true;
        }
        // Entered once for the real work and left only through the return under started, which is
        // set either by the zero-tolerance branch or after the last pass.
        search: while (true) {
            if (started) {
                if ((input & 0x10000) != 0) {
                    return;
                }
                started = false;
                continue;
            }
            // input is 0x2ea3a100 here, so this branch does not run; the mask below turns input
            // into 0x2aa3a100, clearing only 0x4000000, which no test reads.
            if ((input & 0x7fffffff) == 0) {
                input &= 0xe2556a87;
                started = true;
                continue;
            }
            input &= 0x2aafe9bb;
            // Evaluates to 0, so the first pass starts at the first sample.
            int from = ~0x7978 & 0x7858;
            int count = CurveSampler.count();
            // The index evaluates to 0, so val0 is the first sample; it stays the reference value
            // for every pass, while count bounds every later index.
            double val0 = SampleTable.points[0x63a1 & ~0x63e3];
            Profiler.mark();
            // Each turn is one pass: it picks a run from from to to, chooses a value for it,
            // usually calls wrap, then moves from to next and repeats while next <= count - 1.
            while (true) {
                double val = 0.0;
                int index;
                double val1;
                int to;
                // Outside phase ACTIVE the run grows by scanning. val is the reference lowered by
                // a thousandth of the tolerance: val0 = 10 and tolerance 4 give val = 9.996. val1
                // starts as val0 itself.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    int chk = input & 0xebc3bd7a;
                    val = val0 - InterpolationSearch.tolerance * 0.001;
                    index = from;
                    // advance while the next sample stays below the first one
                    while (true) {
                        // Both constants evaluate to 1, so the scan stops at index count - 1 or at
                        // the first index whose successor is not below val0. Example: points 3, 1,
                        // 2, 4, 0 with from 0 step index to 1 and 2, then points[3] = 4 stops it,
                        // so to = 2. If from is already at or past count - 1, the loop stops at
                        // once with to = from.
                        if (index >= count - (0x319b & 0x65)
                                || !(SampleTable.points[index + (0x883 & 0x415)] < val0)) {
                            // input becomes 0x2a83a100; none of the tested bits change.
                            input = chk & 0x2e9fa76c;
                            val1 = val0;
                            to = index;
                            break;
                        }
                        index++;
                    }
                } else {
                    // In phase ACTIVE the window end is computed, not scanned. The constant is 1,
                    // so index = toInt(tolerance) + from - 1; with toInt giving 3 and from 2,
                    // index and to are 4, covering samples 2 to 4. val1 starts as the window's
                    // first sample.
                    index = MathUtil.toInt(InterpolationSearch.tolerance) + from - (0x1993 & 0x240d);
                    val1 = SampleTable.points[from];
                    to = index;
                    // When the window end falls at or past count, val stays 0.0. That case has to
                    // >= count and goes to the ending step, so the 0.0 is never passed on.
                    if (index < count) {
                        val = SampleTable.points[index];
                    }
                }
                // the flag bits in input decide the order of the steps below
                dispatch: while (true) {
                    int action;
                    // With the bits held here, this chain passes the 0x80, 1, 0x400 and 0x20000
                    // tests and reaches the 0x20000000 branch with bit 1 clear. That branch masks
                    // input without changing a tested bit and picks the first step from the run.
                    if ((input & 0x2000) != 0) {
                        if ((input & 0x80) != 0) {
                            input &= 0xb798acc1;
                            action = 7;
                        } else if ((input & 1) != 0) {
                            input &= 0xf2940b9;
                            action = 6;
                        } else if ((input & 0x400) != 0) {
                            input &= 0xcbcc2b3e;
                            action = 5;
                        } else if ((input & 0x20000) == 0) {
                            input &= 0x25806978;
                            action = 4;
                        } else if ((input & 0x20000000) != 0) {
                            if ((input & 0x1000) != 0) {
                                input &= 0xe180fde9;
                                action = 2;
                            } else if ((input & 0x20000000) == 0) {
                                input &= 0xcdeb357c;
                                action = 1;
                            } else if ((input & 1) == 0) {
                                input &= 0x2abfaf52;
                                // A run ending at or past count goes to step 0, which ends the
                                // pass without calling wrap. Otherwise, mode CURRENT goes straight
                                // to step 3 and keeps val1 as set above, and any other mode goes
                                // to step 1 to replace val1.
                                if (to >= count) {
                                    action = 0;
                                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                    action = 1;
                                } else {
                                    action = 3;
                                }
                            } else {
                                action = 0;
                            }
                        } else {
                            action = 3;
                        }
                    } else {
                        action = 8;
                    }
                    int next;
                    step: while (true) {
                        switch (action) {
                        // Reached when to >= count. The tests lead to the branch below that zeroes
                        // index and leaves the switch, so no wrap call is made for this run.
                        case 0:
                            if ((input & 0x1000) != 0) {
                                input &= 0xc36b6801;
                                action = 8;
                                continue;
                            }
                            if ((input & 0x8000) == 0) {
                                input &= 0x239c8b09;
                                action = 7;
                                continue;
                            }
                            if ((input & 8) == 0) {
                                if ((input & 8) == 0) {
                                    if ((input & 0x20000) != 0) {
                                        if ((input & 0x20000000) != 0) {
                                            if ((input & 0x400) == 0) {
                                                if ((input & 0x2000) == 0) {
                                                    input &= 0xc5411817;
                                                    action = 1;
                                                    continue;
                                                }
                                                if ((input & 0x7fffffff) != 0) {
                                                    input &= 0x72e7e5b6;
                                                    // index becomes 0 (0xc13 & ~0xc13). In phase ACTIVE
                                                    // the default step then sets next to to + 1, which
                                                    // is past count. In any other phase next is set to
                                                    // from + 1, which here is already past count. Both
                                                    // end the method.
                                                    index = 0xc13 & ~0xc13;
                                                    break;
                                                }
                                                continue dispatch;
                                            }
                                            action = 2;
                                            continue;
                                        }
                                        action = 3;
                                        continue;
                                    }
                                    action = 4;
                                    continue;
                                }
                                action = 5;
                                continue;
                            }
                            action = 6;
                            continue;

                        // Reached when mode is not CURRENT. The bit tests lead to the mode check:
                        // START makes val1 equal val, and any other mode goes to step 2, which
                        // averages the two.
                        case 1:
                            if ((input & 0x100) == 0) {
                                input &= 0xd74b1f3f;
                                action = 8;
                                continue;
                            }
                            if ((input & 0x20000) == 0) {
                                input &= 0xf7158001;
                                action = 7;
                                continue;
                            }
                            if ((input & 0x8000) == 0) {
                                input &= 0xeb5efbdb;
                                action = 6;
                                continue;
                            }
                            if ((input & 0x100) == 0) {
                                input &= 0x22b4a124;
                                action = 5;
                                continue;
                            }
                            if ((input & 0x20000) != 0) {
                                if ((input & 0x2000) != 0) {
                                    if ((input & 0x80) == 0) {
                                        if ((input & 0x800000) != 0) {
                                            if ((input & 0x80) == 0) {
                                                input &= 0xfaa3efb2;
                                                if (InterpolationSearch.mode != Mode.START) {
                                                    action = 2;
                                                    continue;
                                                }
                                                // Under START outside phase ACTIVE, val1 becomes
                                                // val0 - tolerance * 0.001; in phase ACTIVE it
                                                // becomes the window's last sample, points[to].
                                                val1 = val;
                                                action = 3;
                                                continue;
                                            }
                                            continue dispatch;
                                        }
                                        action = 0;
                                        continue;
                                    }
                                    action = 2;
                                    continue;
                                }
                                action = 3;
                                continue;
                            }
                            action = 4;
                            continue;

                        // Reached from step 1 for modes other than START and CURRENT. The tests
                        // lead to the averaging branch, after which input becomes 0x2283a100
                        // (0x22a3a100 in phase ACTIVE), with the same tested bits.
                        case 2:
                            if ((input & 0x1000) != 0) {
                                input &= ~0xbd397f;
                                action = 8;
                                continue;
                            }
                            if ((input & 0x10000) != 0) {
                                if ((input & 0x7fffffff) == 0) {
                                    input &= 0xb41a7ba8;
                                    action = 6;
                                    continue;
                                }
                                if ((input & 0x20000) == 0) {
                                    input &= 0x95433ace;
                                    action = 5;
                                    continue;
                                }
                                if ((input & 1) != 0) {
                                    input &= 0xe558a54;
                                    action = 4;
                                    continue;
                                }
                                if ((input & 0x10000) == 0) {
                                    input &= 0xdc5ac93a;
                                    action = 3;
                                    continue;
                                }
                                if ((input & 1) == 0) {
                                    if ((input & 0x100) != 0) {
                                        if ((input & 0x8000) == 0) {
                                            input &= 0x76ed3057;
                                            continue dispatch;
                                        }
                                        input &= 0xf7abf7ea;
                                        // Midpoint of the two candidates. With val0 = 10 and
                                        // tolerance 4 outside ACTIVE, val1 = 0.5 * (9.996 + 10) =
                                        // 9.998; in ACTIVE it is the mean of the window's first
                                        // and last samples.
                                        val1 = 0.5 * (val + val1);
                                        action = 3;
                                        continue;
                                    }
                                    action = 0;
                                    continue;
                                }
                                action = 1;
                                continue;
                            }
                            action = 7;
                            continue;

                        // Decides how the run is reported once val1 is fixed. The tests reach the
                        // phase check below, and input ends as 0x2283a100, or 0x22a3a100 in phase
                        // ACTIVE.
                        case 3:
                            if ((input & 0x80) != 0) {
                                input &= 0x5dfe2314;
                                action = 8;
                                continue;
                            }
                            if ((input & 8) != 0) {
                                input &= 0x9565a0ca;
                                action = 7;
                                continue;
                            }
                            if ((input & 0x400000) == 0) {
                                if ((input & 0x20000000) == 0) {
                                    input &= 0xedc8931a;
                                    action = 5;
                                    continue;
                                }
                                if ((input & 0x2000) == 0) {
                                    input &= 0xf895e783;
                                    action = 4;
                                    continue;
                                }
                                if ((input & 0x8000) == 0) {
                                    input &= 0xd8d97c7;
                                    action = 2;
                                    continue;
                                }
                                if ((input & 8) != 0) {
                                    input &= 0xf959d1e3;
                                    action = 1;
                                    continue;
                                }
                                if ((input & 0x20000) != 0) {
                                    if ((input & 0x20000) != 0) {
                                        input &= 0x73ebe5bf;
                                        // index is set to 1 only in phase PENDING when the run's
                                        // first sample lies below the reference; otherwise step 4
                                        // sets index to 0. On the first pass from is 0 and
                                        // points[0] equals val0, so this test cannot hold there.
                                        if (InterpolationSearch.phase != Phase.PENDING
                                                || !(SampleTable.points[from] < val0)) {
                                            action = 4;
                                            continue;
                                        }
                                        // 0x3204 ^ 0x3205 is 1. This nonzero index later selects
                                        // the bounded wrap call and makes the pass continue from
                                        // to + 1.
                                        index = 0x3204 ^ 0x3205;
                                        action = 5;
                                        continue;
                                    }
                                    continue dispatch;
                                }
                                action = 0;
                                continue;
                            }
                            action = 6;
                            continue;

                        // Reached when the PENDING test above fails. The tests lead to the branch
                        // that zeroes index and goes to step 5. The mask also turns 0x22a3a100
                        // into 0x2283a100, so from here every phase holds the same bits.
                        case 4:
                            if ((input & 0x8000) == 0) {
                                input &= 0xc1e6171e;
                                action = 8;
                                continue;
                            }
                            if ((input & 1) == 0) {
                                if ((input & 0x800000) == 0) {
                                    input &= 0x606475f2;
                                    action = 6;
                                    continue;
                                }
                                if ((input & 0x8000) != 0) {
                                    if ((input & 8) == 0) {
                                        if ((input & 8) == 0) {
                                            if ((input & 8) != 0) {
                                                input &= 0x6897c2b0;
                                                action = 1;
                                                continue;
                                            }
                                            if ((input & 0x1000) != 0) {
                                                input &= 0x134a17c5;
                                                action = 0;
                                                continue;
                                            }
                                            if ((input & 0x1000) == 0) {
                                                input &= 0xa78ff164;
                                                index = ~0x30d4 & 0x30d4;
                                                action = 5;
                                                continue;
                                            }
                                            continue dispatch;
                                        }
                                        action = 2;
                                        continue;
                                    }
                                    action = 3;
                                    continue;
                                }
                                action = 5;
                                continue;
                            }
                            action = 7;
                            continue;

                        // Chooses between the two wrap calls: phase ACTIVE or a nonzero index
                        // leads to step 6, and otherwise to step 7.
                        case 5:
                            if ((input & 0x100) == 0) {
                                input &= 0x40099ee6;
                                action = 8;
                                continue;
                            }
                            if ((input & 0x400000) != 0) {
                                input &= 0x1a86a385;
                                action = 7;
                                continue;
                            }
                            if ((input & 0x2000) != 0) {
                                if ((input & 0x400000) != 0) {
                                    input &= 0xcd1bef9c;
                                    action = 4;
                                    continue;
                                }
                                if ((input & 8) == 0) {
                                    if ((input & 0x2000) == 0) {
                                        input &= 0x1db3c0fb;
                                        action = 2;
                                        continue;
                                    }
                                    if ((input & 0x7fffffff) != 0) {
                                        if ((input & 0x80) != 0) {
                                            input &= 0x2e2bcfbd;
                                            action = 0;
                                            continue;
                                        }
                                        if ((input & 0x10000) != 0) {
                                            input &= 0xb6b3a7b2;
                                            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                action = 6;
                                                continue;
                                            }
                                            action = 7;
                                            continue;
                                        }
                                        continue dispatch;
                                    }
                                    action = 1;
                                    continue;
                                }
                                action = 3;
                                continue;
                            }
                            action = 6;
                            continue;

                        // Reports the whole run: wrap gets the sampler argument, the chosen value
                        // and both bounds. The unlabeled break leaves only the switch, so control
                        // goes on to the phase check after it, which sends the pass to the default
                        // step.
                        case 6:
                            if ((input & 0x8000) != 0) {
                                if ((input & 0x7fffffff) == 0) {
                                    input &= 0x5a4efc0e;
                                    action = 7;
                                    continue;
                                }
                                if ((input & 0x8000) == 0) {
                                    input &= 0xebed9e80;
                                    action = 5;
                                    continue;
                                }
                                if ((input & 0x1000) != 0) {
                                    input &= 0xcdf25984;
                                    action = 4;
                                    continue;
                                }
                                if ((input & 0x10000) == 0) {
                                    input &= 0xb86fc0b6;
                                    action = 3;
                                    continue;
                                }
                                if ((input & 0x10000) != 0) {
                                    if ((input & 0x400000) != 0) {
                                        input &= 0xb7fac32f;
                                        action = 1;
                                        continue;
                                    }
                                    if ((input & 0x8000) == 0) {
                                        input &= 0xc6e026d2;
                                        action = 0;
                                        continue;
                                    }
                                    if ((input & 0x100) != 0) {
                                        input &= 0xbf9fb5fb;
                                        // Runs in phase ACTIVE for every window that ends before
                                        // count, and in other phases only for PENDING runs whose
                                        // first sample lies below val0.
                                        InterpolationSearch.wrap(poSampler, val1, from, to);
                                        break;
                                    }
                                    continue dispatch;
                                }
                                action = 2;
                                continue;
                            }
                            action = 8;
                            continue;

                        // Used outside phase ACTIVE with index 0. The tests lead to the branch
                        // that reports the value through the sampler returned by
                        // CurveSampler.current().
                        case 7:
                            if ((input & 0x20000) == 0) {
                                input &= 0x15867f6c;
                                action = 8;
                                continue;
                            }
                            if ((input & 0x2000) == 0) {
                                input &= 0xb0fc6fcb;
                                action = 6;
                                continue;
                            }
                            if ((input & 0x10000) != 0) {
                                if ((input & 0x2000000) == 0) {
                                    input &= 0xc036251a;
                                    action = 4;
                                    continue;
                                }
                                if ((input & 0x100) != 0) {
                                    if ((input & 0x800000) != 0) {
                                        if ((input & 0x80) != 0) {
                                            input &= 0xc7416a9d;
                                            action = 1;
                                            continue;
                                        }
                                        if ((input & 0x8000) == 0) {
                                            input &= 0x45795cf7;
                                            action = 0;
                                            continue;
                                        }
                                        if ((input & 0x10000) == 0) {
                                            input &= 0xe381cfc9;
                                            continue dispatch;
                                        }
                                        input &= 0xf2fbad12;
                                        // wrapValue receives only the chosen value, not the run
                                        // bounds. index is 0 on this path, so next is set to from
                                        // + 1 and the following pass starts one sample on.
                                        InterpolationSearch.wrap(CurveSampler.current(), val1, 0.0);
                                        break;
                                    }
                                    action = 2;
                                    continue;
                                }
                                action = 3;
                                continue;
                            }
                            action = 5;
                            continue;

                        // Ends a pass by setting next to to + 1 (the constant is 1) and leaving
                        // the step loop through the labelled break; the mask leaves the tested
                        // bits unchanged. Example: a run from 2 to 4 gives next = 5.
                        default:
                            if ((input & 0x400000) == 0) {
                                if ((input & 0x800000) == 0) {
                                    input &= 0x62880768;
                                    action = 6;
                                    continue;
                                }
                                if ((input & 0x20000000) == 0) {
                                    input &= 0xfba5412b;
                                    action = 5;
                                    continue;
                                }
                                if ((input & 0x2000) != 0) {
                                    if ((input & 1) == 0) {
                                        if ((input & 0x400000) != 0) {
                                            input &= 0x39523269;
                                            action = 2;
                                            continue;
                                        }
                                        if ((input & 0x10000) != 0) {
                                            if ((input & 0x20000000) != 0) {
                                                if ((input & 1) == 0) {
                                                    input &= 0xb3ebb3da;
                                                    next = to + (0x6202 ^ 0x6203);
                                                    break step;
                                                }
                                                continue dispatch;
                                            }
                                            action = 0;
                                            continue;
                                        }
                                        action = 1;
                                        continue;
                                    }
                                    action = 3;
                                    continue;
                                }
                                action = 4;
                                continue;
                            }
                            action = 7;
                            continue;
                        }
                        // In phase ACTIVE every run advances through the default step. In other
                        // phases from moves one sample on while index is 0.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            action = 8;
                            continue;
                        }
                        // next gets from + 1 first, and for index 0 this value stands, so a run
                        // reported through current() advances by one sample: from 3 becomes 4 even
                        // if the scan reached 6.
                        next = from + 1;
                        if (index == 0) {
                            break;
                        }
                        // A nonzero index, set only by step 3 under PENDING, leads to the default
                        // step. That step replaces next with to + 1, so the next pass starts after
                        // the whole run just reported.
                        action = 8;
                    }
                    // input stays 0x2283a100, or 0x22a3a100 after step 0 in phase ACTIVE. Bit
                    // 0x10000 survives, which the return under started relies on.
                    input &= 0x3ebbabf7;
                    from = next;
                    // The constant is 1, so another pass runs while next <= count - 1. Example:
                    // with count 5, next 4 runs one more pass starting at the last sample, and
                    // next 5 ends the method.
                    if (next <= count - (0xffff9005 ^ 0xffff9004)) {
                        break;
                    }
                    // Marks the end. The next turn of the search loop sees started with bit
                    // 0x10000 set and returns.
                    started = true;
                    continue search;
                }
            }
        }
    }
}
