/*
 * Walks the samples in SampleTable.points window by window and passes each window to
 * InterpolationSearch.wrap, except when InterpolationSearch.tolerance is 0.0, where solve calls
 * wrap(this, sampler) and returns. An int named flow picks each next state of a state machine by
 * its bits; for the values it holds here every state takes one fixed route, so the real choices
 * rest on InterpolationSearch.phase and mode, the sample values and count. Outside Phase.ACTIVE a
 * window ends just before the first later sample not below points[0]; in Phase.ACTIVE it is
 * floor(tolerance) samples wide. The walk stops once the next start passes count - 1.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Holds no fields. Every value solve reads comes from static members of InterpolationSearch,
 * SampleTable and CurveSampler, and this is used only as an argument to InterpolationSearch.wrap.
 */
public class RootFinder {
    static {
        // The loop body runs once: 14 != 0 holds, the block guarded by 2 == 0 is not entered, and
        // the break after flow is computed leaves the loop, so class initialisation ends here.
        while (true) {
            if (14 != 0) {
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
                int flow = 0x95601f77 & 0xb7b281f3;
                break;
            }
        }
    }

    // A zero position resets the search; otherwise the sample range around it is applied.
    public void solve(CurveSampler sampler,
            CurveFlattener flattener) {
        // 14 != 0 holds and the 2 == 0 block is skipped, so control goes straight to the flow
        // setup below. solve has a single return, inside the search loop, so it ends only there or
        // by an exception from a call it makes.
        while (true) {
            if (14 != 0) {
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
                // The mask only steers the flattened control flow.
                int flow = 0x8d579ab8 & 0xcdd9cbda;
                // exit tells the search loop whether to return on its next pass: 1 after the whole
                // job was delegated, 0 to start the sample walk.
                int exit;
                // A tolerance of exactly 0.0 hands this object and the sampler to the two-argument
                // wrap and skips the walk; any other value, negative included, starts it.
                if (InterpolationSearch.tolerance != 0.0) {
                    exit = 0;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    exit = 1;
                }
                // On entry flow is 0x8d579ab8 & 0xcdd9cbda = 0x8d518a98. Its bit 0x100000 is set
                // and stays set under every mask applied later in solve, so whenever exit is
                // non-zero the test below fails and the method returns.
                search: while (true) {
                    if (exit != 0) {
                        if ((flow & 0x100000) == 0) {
                            flow &= 0x3887d21f;
                            exit = 0;
                            continue;
                        }
                        int residue = flow & 0xeb5ddafa;
                        return;
                    }
                    // Bit 0x8000 is set in 0x8d518a98, so with exit at 0 the walk always begins;
                    // the mask clears only bit 0x10000 here and leaves flow at 0x8d508a98.
                    if ((flow & 0x8000) != 0) {
                        flow &= 0xbdf6ff9e;
                        // from is the first sample index of the current window and starts at 0
                        // (0x505f & ~0x505f). After each window it becomes either from + 1 or to +
                        // 1.
                        int from = 0x505f & ~0x505f;
                        // count is read once and bounds every pass: the scan stops at count - 1,
                        // and the walk ends as soon as from exceeds count - 1.
                        int count = CurveSampler.count();
                        // The index expression is 0, so target is the first sample and stays fixed
                        // for the whole walk. Scanned windows end where a later sample reaches it,
                        // and those windows also offer it as their value.
                        double target = SampleTable.points[~0x5a5 & 0x5a5];
                        // Profiler.mark runs once, after count and target are read and before the
                        // first window is built.
                        Profiler.mark();
                        // Each pass builds one window from..to with a candidate value and a
                        // previous value, then runs the state machine that picks how to call wrap
                        // and where the next window starts.
                        while (true) {
                            // previous keeps 0.0 only in Phase.ACTIVE when index is not below
                            // count; the scanning branch always assigns it.
                            double previous = 0.0;
                            int index;
                            double value;
                            int to;
                            // Outside Phase.ACTIVE the window is found by scanning. The phase is
                            // read again at every pass, so the branch taken can differ from one
                            // window to the next.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                // flow is only ever narrowed by AND from 0x8d518a98, so this mask
                                // and the next one rebuild exactly 0x09508a98 on every pass,
                                // whatever masks the previous pass applied, and each scanned
                                // window meets the same bit pattern.
                                int masked = flow & 0x39f6dade;
                                // previous sits below target by a thousandth of tolerance: with
                                // target 5.0 and tolerance 2.0 it is 4.998. Mode.START later uses
                                // it as the value, and modes other than START and CURRENT use its
                                // midpoint with target.
                                previous = target - InterpolationSearch.tolerance * 0.001;
                                index = from;
                                while (true) {
                                    // The scan stops at the first index whose next sample is not
                                    // below target, or at count - 1 so that index + 1 stays inside
                                    // the samples. Example: points 5, 1, 2, 7, 3 with count 5 and
                                    // from 0 give target 5; points[1] and points[2] are below 5
                                    // and points[3] is 7, so to is 2.
                                    if (index >= count - (0x12c ^ 0x12d)
                                            || !(SampleTable.points[index
                                            + (0xffff8089 ^ 0xffff8088)] < target)) {
                                        // Leaves flow at 0x09508a98 for the state machine below.
                                        flow = masked & 0xdf7cdb9a;
                                        // A scanned window offers target itself as its candidate
                                        // value; later states may replace it with previous or with
                                        // a midpoint.
                                        value = target;
                                        to = index;
                                        break;
                                    }
                                    index++;
                                }
                            } else {
                                // In Phase.ACTIVE the window has a fixed width: the subtracted
                                // constant is 1, so to is from + floor(tolerance) - 1. With count
                                // 10 and MathUtil.floor(tolerance) giving 3, windows 0-2, 3-5 and
                                // 6-8 get ranged calls; the next would be 9-11, which passes
                                // count, so state 0 skips it, from becomes 12 and the walk ends.
                                index = MathUtil.floor(InterpolationSearch.tolerance) + from - (0x113 & 0x5089);
                                // An ACTIVE window starts with its own first sample as value
                                // instead of target.
                                double first = SampleTable.points[from];
                                value = first;
                                to = index;
                                // previous is read only when to is inside the samples; otherwise
                                // it keeps 0.0, and the to >= count test below sends the pass to
                                // state 0.
                                if (index < count) {
                                    previous = SampleTable.points[index];
                                    to = index;
                                    value = first;
                                }
                            }
                            // The first state comes from flow. With the bits every pass carries
                            // (0x8000000, 0x200, 0x400000, 0x80 and 0x1000000 set, 0x10000000 and
                            // 0x2000 clear) the chain always reaches its innermost else, so the
                            // start depends only on to, count and InterpolationSearch.mode.
                            dispatch: while (true) {
                                int state;
                                if ((flow & 0x8000000) == 0) {
                                    flow &= 0x52286d3b;
                                    state = 8;
                                } else if ((flow & 0x200) == 0) {
                                    flow &= 0xf928f597;
                                    state = 7;
                                } else if ((flow & 0x400000) == 0) {
                                    flow &= 0x77954a8e;
                                    state = 6;
                                } else if ((flow & 0x200) != 0) {
                                    if ((flow & 0x400000) != 0) {
                                        if ((flow & 0x10000000) == 0) {
                                            if ((flow & 0x80) == 0) {
                                                flow &= 0x29600185;
                                                state = 2;
                                            } else if ((flow & 0x2000) == 0) {
                                                if ((flow & 0x1000000) == 0) {
                                                    flow &= 0x33f23bd5;
                                                    state = 0;
                                                } else {
                                                    flow &= 0xe951fffc;
                                                    // to >= count leads to state 0, which makes no wrap
                                                    // call. Scanning keeps to at most count - 1 unless
                                                    // count is 0 or less; in Phase.ACTIVE it happens
                                                    // when the fixed-width window runs past the samples,
                                                    // and that last partial window gets no call.
                                                    if (to >= count) {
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
                                            state = 3;
                                        }
                                    } else {
                                        state = 4;
                                    }
                                } else {
                                    state = 5;
                                }
                                int nextFrom;
                                // States 0 to 8 run until one leaves this loop with nextFrom set;
                                // a case that breaks out of the switch instead falls to the code
                                // after it, which then decides nextFrom.
                                step: while (true) {
                                    switch (state) {
                                        // With 0x1000000, 0x80 and 0x200 set and 0x2000,
                                        // 0x10000000 and 0x4000 clear, this case always ends by
                                        // setting index and leaving the switch without any wrap
                                        // call.
                                        case 0:
                                            if ((flow & 0x1000000) != 0) {
                                                if ((flow & 0x80) != 0) {
                                                    if ((flow & 0x2000) != 0) {
                                                        flow &= 0x4d227c6f;
                                                        state = 6;
                                                        continue;
                                                    }
                                                    if ((flow & 0x200) == 0) {
                                                        flow &= 0xf81e508c;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if ((flow & 0x10000000) == 0) {
                                                        if ((flow & 0x2000) != 0) {
                                                            flow &= 0x82f870b6;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flow & 0x200) == 0) {
                                                            flow &= 0x4951bc4f;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if ((flow & 0x4000) == 0) {
                                                            if ((flow & 0x80) == 0) {
                                                                flow &= 0xae7e7eec;
                                                                continue dispatch;
                                                            }
                                                            flow &= 0x9d6cbfe;
                                                            // The expression is 0, so after the switch a
                                                            // scanning pass moves from on by one, while an
                                                            // ACTIVE pass goes through state 8 to to + 1.
                                                            index = ~0xff6 & 0xbf0;
                                                            break;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // Bit 0x4000 is clear, 0x100000 and 0x8000 are set and
                                        // 0x100 is clear, so this case always reaches the
                                        // Mode.START test; its mask leaves the tested bits
                                        // unchanged.
                                        case 1:
                                            if ((flow & 0x4000) != 0) {
                                                flow &= 0xc0a2f20d;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flow & 0x4000) != 0) {
                                                flow &= 0x7c36a750;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flow & 0x10000000) == 0) {
                                                if ((flow & 0x100000) != 0) {
                                                    if ((flow & 0x40) != 0) {
                                                        flow &= 0x48513f67;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flow & 0x8000) == 0) {
                                                        flow &= 0xe00fde1c;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flow & 0x10000000) == 0) {
                                                        if ((flow & 0x7fffffff) != 0) {
                                                            if ((flow & 0x100) == 0) {
                                                                flow &= 0xf7edbb9;
                                                                // Mode.START replaces value with previous: target -
                                                                // tolerance * 0.001 when scanning, points[to] in
                                                                // Phase.ACTIVE.
                                                                if (InterpolationSearch.mode != Mode.START) {
                                                                    state = 2;
                                                                    continue;
                                                                }
                                                                value = previous;
                                                                state = 3;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        state = 0;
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
                                        // Bits 0x800, 0x8000, 0x80 and 0x10 are set and 0x4000 is
                                        // clear, so this case always averages and moves on to
                                        // state 3.
                                        case 2:
                                            if ((flow & 0x800) == 0) {
                                                flow &= 0xef92e09e;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flow & 0x7fffffff) != 0) {
                                                if ((flow & 0x8000) == 0) {
                                                    flow &= 0xa720a191;
                                                    state = 6;
                                                    continue;
                                                }
                                                if ((flow & 0x80) != 0) {
                                                    if ((flow & 0x80) == 0) {
                                                        flow &= 0x70387657;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if ((flow & 0x8000) != 0) {
                                                        if ((flow & 0x10) == 0) {
                                                            flow &= 0xf2c8f2e7;
                                                            state = 1;
                                                            continue;
                                                        }
                                                        if ((flow & 0x7fffffff) != 0) {
                                                            if ((flow & 0x4000) == 0) {
                                                                flow &= 0xd979ca9a;
                                                                // With previous 4.998 and target 5.0 the window
                                                                // value becomes 4.999; in Phase.ACTIVE it is the
                                                                // mean of points[from] and points[to].
                                                                value = 0.5 * (previous + value);
                                                                state = 3;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        // 0x400000, 0x800, 0x200 and 0x8000 set with 0x100 and
                                        // 0x2000 clear route this case to the phase test, the only
                                        // place where index can become 1.
                                        case 3:
                                            if ((flow & 0x400000) != 0) {
                                                if ((flow & 0x800) != 0) {
                                                    if ((flow & 0x200) != 0) {
                                                        if ((flow & 0x800) != 0) {
                                                            if ((flow & 0x100) != 0) {
                                                                flow &= 0xc241244e;
                                                                state = 4;
                                                                continue;
                                                            }
                                                            if ((flow & 0x2000) != 0) {
                                                                flow &= 0xaf8dd527;
                                                                state = 2;
                                                                continue;
                                                            }
                                                            if ((flow & 0x7fffffff) == 0) {
                                                                flow &= 0x3a31ff64;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if ((flow & 0x8000) == 0) {
                                                                flow &= 0x833a3e39;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flow & 0x800) != 0) {
                                                                flow &= 0xcbd4fade;
                                                                // Only Phase.PENDING with a window whose first
                                                                // sample is below target yields index 1;
                                                                // Phase.ACTIVE and every other phase go to state 4,
                                                                // which sets index 0. In the scan example from 0
                                                                // fails, since points[0] equals target, and from 1
                                                                // passes, since 1 is below 5.
                                                                if (InterpolationSearch.phase != Phase.PENDING
                                                                        || !(SampleTable.points[from]
                                                                        < target)) {
                                                                    state = 4;
                                                                    continue;
                                                                }
                                                                // The expression is 1; it marks the window for a
                                                                // ranged wrap call followed by a jump of from past
                                                                // to.
                                                                index = 0xffff8002 ^ 0xffff8003;
                                                                state = 5;
                                                                continue;
                                                            }
                                                            continue dispatch;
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
                                        // 0x2000 clear, 0x80 and 8 set, 0x40 clear, 0x8000000 set
                                        // and 0x40000000 clear lead this case to setting index 0
                                        // and moving to state 5.
                                        case 4:
                                            if ((flow & 0x2000) != 0) {
                                                flow &= 0x14037925;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flow & 0x80) != 0) {
                                                if ((flow & 8) != 0) {
                                                    if ((flow & 0x10000000) == 0) {
                                                        if ((flow & 0x40) != 0) {
                                                            flow &= 0x6c0681;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flow & 0x7fffffff) != 0) {
                                                            if ((flow & 0x8000000) == 0) {
                                                                flow &= 0xb75b0965;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if ((flow & 0x40000000) == 0) {
                                                                if ((flow & 0x40000000) != 0) {
                                                                    flow &= 0x83af630f;
                                                                    continue dispatch;
                                                                }
                                                                flow &= 0x59deebd8;
                                                                // The expression is 0, so state 5 chooses the
                                                                // single-value call unless the phase is ACTIVE.
                                                                index = 0x4699 & ~0x4699;
                                                                state = 5;
                                                                continue;
                                                            }
                                                            state = 0;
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
                                        // 0x100 and 0x4000 clear with 0x200, 0x8000000, 8,
                                        // 0x100000 and 0x800 set bring this case to the choice
                                        // between the ranged and the single-value call.
                                        case 5:
                                            if ((flow & 0x100) == 0) {
                                                if ((flow & 0x4000) == 0) {
                                                    if ((flow & 0x200) != 0) {
                                                        if ((flow & 0x8000000) == 0) {
                                                            flow &= 0x831556f4;
                                                            state = 4;
                                                            continue;
                                                        }
                                                        if ((flow & 8) == 0) {
                                                            flow &= 0xc37699ad;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flow & 0x100000) != 0) {
                                                            if ((flow & 8) == 0) {
                                                                flow &= 0x2c2c22cf;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if ((flow & 0x800) == 0) {
                                                                flow &= 0x80190a0d;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flow & 0x4000) != 0) {
                                                                flow &= 0xf496f224;
                                                                continue dispatch;
                                                            }
                                                            flow &= 0x3bf3affa;
                                                            // Phase.ACTIVE or index 1 selects state 6, the
                                                            // ranged call with from and to; otherwise state 7
                                                            // makes the single-value call.
                                                            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                                state = 6;
                                                                continue;
                                                            }
                                                            state = 7;
                                                            continue;
                                                        }
                                                        state = 2;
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
                                        // 0x10, 0x100000, 0x8000000 and 0x1000000 set with
                                        // 0x10000000 and 0x100 clear bring this case to the ranged
                                        // wrap call.
                                        case 6:
                                            if ((flow & 0x10) != 0) {
                                                if ((flow & 0x100000) != 0) {
                                                    if ((flow & 0x10) == 0) {
                                                        flow &= 0x722f228d;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if ((flow & 0x8000000) != 0) {
                                                        if ((flow & 0x1000000) == 0) {
                                                            flow &= 0xc8c51d2e;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flow & 0x10000000) != 0) {
                                                            flow &= 0xc3b92208;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if ((flow & 0x100000) != 0) {
                                                            if ((flow & 0x10000000) != 0) {
                                                                flow &= 0x9660fb29;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flow & 0x100) == 0) {
                                                                flow &= 0xdfd1ceb8;
                                                                // Passes the caller's sampler with the window's
                                                                // value and both bounds, from first then to.
                                                                InterpolationSearch.wrap(sampler,
                                                                        value, from, to);
                                                                break;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        // 0x400000, 0x8000000, 0x80, 0x10 and 0x200 set with
                                        // 0x40000000 clear bring this case to the single-value
                                        // call.
                                        case 7:
                                            if ((flow & 0x400000) == 0) {
                                                flow &= 0xd2312daa;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flow & 0x8000000) != 0) {
                                                if ((flow & 0x400000) != 0) {
                                                    if ((flow & 0x80) != 0) {
                                                        if ((flow & 0x10) == 0) {
                                                            flow &= 0xd43a36b9;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flow & 0x200) != 0) {
                                                            if ((flow & 0x7fffffff) != 0) {
                                                                if ((flow & 0x40000000) != 0) {
                                                                    flow &= 0xae5eaee9;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if ((flow & 0x8000000) != 0) {
                                                                    flow &= 0xe9d1fe9f;
                                                                    // Uses CurveSampler.current() rather than the
                                                                    // caller's sampler, and passes 0.0 instead of a
                                                                    // range. After this call from moves one sample on.
                                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                                            value, 0.0);
                                                                    break;
                                                                }
                                                                continue dispatch;
                                                            }
                                                            state = 1;
                                                            continue;
                                                        }
                                                        state = 2;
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
                                        // State 8: 0x10, 0x8000000, 0x200 and 0x8000 set with
                                        // 0x100, 0x40000000 and 0x4000 clear reach the nextFrom
                                        // assignment, one of two ways out of the step loop; the
                                        // other is the break after the switch when index is 0.
                                        default:
                                            if ((flow & 0x10) != 0) {
                                                if ((flow & 0x100) != 0) {
                                                    flow &= 0x846838a8;
                                                    state = 6;
                                                    continue;
                                                }
                                                if ((flow & 0x8000000) == 0) {
                                                    flow &= 0x44dd9f3;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flow & 0x200) == 0) {
                                                    flow &= 0xa39dfb85;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((flow & 0x40000000) != 0) {
                                                    flow &= 0xd4cb7fd9;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((flow & 0x8000000) == 0) {
                                                    flow &= 0x6bc497e1;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((flow & 0x4000) == 0) {
                                                    if ((flow & 0x8000) != 0) {
                                                        if ((flow & 0x10) == 0) {
                                                            flow &= 0xada8a6c1;
                                                            continue dispatch;
                                                        }
                                                        flow &= 0xadd6aadd;
                                                        // 0x4051 & 9 is 1, so the next window starts right
                                                        // after to. Phase.ACTIVE passes always end here, as
                                                        // do scanning passes that made a ranged call with
                                                        // index 1.
                                                        nextFrom = to + (0x4051 & 9);
                                                        break step;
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
                                    // Reached after states 0, 6 and 7. Phase.ACTIVE always
                                    // continues at state 8, so an ACTIVE pass always takes its
                                    // next start from to + 1.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        state = 8;
                                        continue;
                                    }
                                    nextFrom = from + 1;
                                    // Outside the indexed phase, index 0 sets nextFrom to from + 1.
                                    // index 1 falls through to state 8 and advances past to.
                                    if (index == 0) {
                                        break;
                                    }
                                    state = 8;
                                }
                                // This mask keeps every bit the states test, so the next pass
                                // meets the same routes.
                                flow &= 0x7bd7cada;
                                from = nextFrom;
                                // The subtracted constant is 1, so the walk goes on while from is
                                // at most count - 1. In the scan example with Phase.PENDING
                                // throughout, windows start at 0, 1, 3 and 4; starts 0 and 3 fail
                                // the PENDING test and make single-value calls, starts 1 and 4
                                // make ranged calls (1 to 2, 4 to 4), and from then reaches 5,
                                // ending the walk.
                                if (nextFrom <= count - (0x2005 & 0x23b)) {
                                    break;
                                }
                                // Setting exit sends control back to the search loop, which
                                // returns because bit 0x100000 is still set; no wrap call follows
                                // the last window.
                                exit = 1;
                                continue search;
                            }
                        }
                    }
                    exit = 1;
                }
            }
        }
    }
}
