package ai.patrol;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.search.FlagWriter;

import app.codec.Curve2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Holds one boolean flag behind setFlag and getFlag. seekSegment walks FrameTable.points in
 * windows and hands each window to InterpolationSearch.
 */
public class FlagHolder implements Curve2, FlagWriter {

    private static String[] labels;
    public boolean flag;

    static {
        go:
        while (14 != 0) {
            int rows = 0x2d1dacdc & 0xc715feed;
            break go;
        }
    }

    /**
     * The flag starts false: 0x40a4 & ~0x40a4 is 0, so the comparison is false.
     */
    public FlagHolder() {
        go:
        while (14 != 0) {
            int rows = 231864943;
            {
                this.flag = (0x40a4 & ~0x40a4) != 0;
            }
            break go;
        }
    }

    @Override
    public boolean setFlag(boolean b) {
        go:
        while (14 != 0) {
            int rows = 0x9863a3b7 & 0xfeb62b37;
            {
                this.flag = b;
            }
            return b;
        }
    }

    @Override
    public boolean getFlag() {
        while (14 != 0) {
            int rows = 0x71fb814a & 0xddbfe26a;
            return this.flag;
        }
    }

    /**
     * Walks FrameTable.points from index 0 in windows [b, inc]. Each window goes to
     * InterpolationSearch.find, or InterpolationSearch.wrap is called with the current value. With
     * zero tolerance the points are never read, and the method only registers this holder and the
     * sampler.
     */
    public void seekSegment(final CurveSampler sampler,
            final CurveFlattener flat) {
        while (14 != 0) {
            // rows starts as 0x983e3b25, the AND of the two constants. Every later update is &=,
            // so bits are only ever cleared. A bit test that fails once keeps failing, and rows
            // never grows back.
            int rows = 0xda3e7b27 & 0xb87f3b6d;
            boolean done;
            // On zero tolerance, done is true and rows is nonzero, so the loop below returns at
            // once after register.
            if (InterpolationSearch.tolerance != 0.0) {
                done = false;
            } else {
                InterpolationSearch.wrap(this, sampler);
                done = true;
            }
            // control flow is driven by the bits of rows
            topping:
            while (true) {
                if (done) {
                    if ((rows & 0x7fffffff) == 0) {
                        rows &= 0xc5d02967;
                        done = false;
                        continue;
                    }
                    rows &= 0xd8bebde6;
                    return;
                }
                // Bit 0x800 is set in the starting value, so a nonzero tolerance always goes on to
                // the scan.
                if ((rows & 0x800) == 0) {
                    rows &= 0xbdaa5fcd;
                    done = true;
                    continue;
                }
                rows &= 0xddfc3bb8;
                // The mask clears every bit, so b starts at 0. b is the first index of the current
                // window, and after each window passed to find it moves to inc + 1.
                int b = ~0x658a & 0x650a;
                // size is read once per call. Points added to FrameTable after this line are not
                // visited by this call.
                int size = CurveSampler.count();
                // The index expression is 0, so val is points[0]. It is read once and stays the
                // reference value for every window in the call.
                double val = SampleTable.points[0x2895 & ~0x6897];
                Profiler.mark();
                while (true) {
                    double target = 0.0;
                    int rh;
                    double value;
                    int inc;
                    // Outside the ACTIVE phase, the window end is found by scanning for values
                    // below val. In the ACTIVE phase, it is a fixed count taken from the
                    // tolerance.
                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        int masked = rows & 0xf9f599ef;
                        // Example: a tolerance of 2.0 gives target = val - 0.002.
                        target = val - InterpolationSearch.tolerance * 0.001;
                        rh = b;
                        while (true) {
                            // 0x820 ^ 0x821 and 0x204b & 0x501 are both 1. The scan stops at size
                            // - 1 or before the first following point that is not below val.
                            // Example: points {5, 3, 4, 6} with val 5 and b 0 gives inc 2. When
                            // size is 0 the bound is -1, so the scan stops at once with inc 0,
                            // which is not below size.
                            if (rh >= size - (0x820 ^ 0x821)
                                    || !(SampleTable.points[rh + (0x204b & 0x501)] < val)) {
                                rows = masked & 0x9dfddd7e;
                                value = val;
                                inc = rh;
                                break;
                            }
                            rh++;
                        }
                    } else {
                        // 0x841 & 0x203 is 1, so the window holds toIndex(tolerance) points, from
                        // b to b + n - 1. Example: n = 4 and b = 0 give inc 3, and the next window
                        // starts at 4.
                        rh = MathUtil.toInt(InterpolationSearch.tolerance) + b - (0x841 & 0x203);
                        double first = SampleTable.points[b];
                        value = first;
                        inc = rh;
                        // When the window runs past the end, target stays 0.0 and points[rh] is
                        // not read. That path goes to step 0 and ends the call.
                        if (rh < size) {
                            target = SampleTable.points[rh];
                            inc = rh;
                            value = first;
                        }
                    }
                    go3:
                    while (true) {
                        int step;
                        // With the bits rows holds when it reaches this line, the tests choose
                        // step 0 when inc >= size. Otherwise they choose step 1 when mode is not
                        // START, and step 3 when it is.
                        if ((rows & 0x800) != 0) {
                            if ((rows & 0x1000) != 0) {
                                if ((rows & 0x7fffffff) == 0) {
                                    rows &= 0x343f8743;
                                    step = 6;
                                } else if ((rows & 0x10000000) == 0) {
                                    rows &= 0x392a3684;
                                    step = 5;
                                } else if ((rows & 0x800000) != 0) {
                                    rows &= 0x2ef0aed5;
                                    step = 4;
                                } else if ((rows & 0x100) != 0) {
                                    if ((rows & 0x200000) != 0) {
                                        if ((rows & 0x100) != 0) {
                                            if ((rows & 0x1000000) != 0) {
                                                rows &= 0xfec63aca;
                                                step = 0;
                                            } else {
                                                rows &= 0xbb373b35;
                                                // A window end at or beyond size leads through step
                                                // 0 to next = b or inc + 1. Either way the end test
                                                // below fails and the call returns.
                                                if (inc >= size) {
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
                                        step = 2;
                                    }
                                } else {
                                    step = 3;
                                }
                            } else {
                                step = 7;
                            }
                        } else {
                            step = 8;
                        }
                        int next;
                        go0:
                        while (true) {
                            // Each case tests bits of rows and then moves to another step,
                            // re-enters go3, or leaves the switch. On the paths the starting bits
                            // allow, step 1 sets the value for END and passes to step 2 or 3. Step
                            // 2 averages. Step 3 picks step 4 or 5. Step 5 picks find (step 6) or
                            // wrap (step 7). After find, step 8 computes the next window start.
                            switch (step) {
                                case 0:
                                    if ((rows & 0x200000) != 0) {
                                        if ((rows & 0x7fffffff) == 0) {
                                            rows &= 0x85774019;
                                            step = 7;
                                            continue;
                                        }
                                        if ((rows & 0x800) == 0) {
                                            rows &= 0x5e24a4f0;
                                            step = 6;
                                            continue;
                                        }
                                        if ((rows & 0x800000) == 0) {
                                            if ((rows & 0x7fffffff) != 0) {
                                                if ((rows & 0x20) == 0) {
                                                    rows &= 0xe756ec20;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((rows & 0x20) != 0) {
                                                    if ((rows & 0x200000) == 0) {
                                                        rows &= 0xc9715590;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((rows & 0x10000000) == 0) {
                                                        rows &= 0x820e4ee9;
                                                        continue go3;
                                                    }
                                                    rows &= 0xdab4dbe2;
                                                    // The mask clears every bit, so rh becomes 0.
                                                    // Outside ACTIVE, the code after the switch then
                                                    // keeps next = b.
                                                    rh = 0x5d23 & ~0x5f23;
                                                    break;
                                                }
                                                step = 2;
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
                                case 1:
                                    if ((rows & 0x40000) != 0) {
                                        if ((rows & 0x1000000) == 0) {
                                            if ((rows & 0x8000000) != 0) {
                                                if ((rows & 0x40000) != 0) {
                                                    if ((rows & 0x40000) == 0) {
                                                        rows &= 0x54b96b86;
                                                        step = 4;
                                                        continue;
                                                    }
                                                    if ((rows & 0x200000) == 0) {
                                                        rows &= 0x46059673;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if ((rows & 0x40) != 0) {
                                                        rows &= 0x9f31b9d0;
                                                        step = 2;
                                                        continue;
                                                    }
                                                    if ((rows & 8) == 0) {
                                                        if ((rows & 0x7fffffff) == 0) {
                                                            rows &= 0x39415027;
                                                            continue go3;
                                                        }
                                                        rows &= 0x9f7dfff5;
                                                        // With mode END the window is probed at target
                                                        // itself. Any other mode goes to step 2, which uses
                                                        // the midpoint.
                                                        if (InterpolationSearch.mode != Mode.START) {
                                                            step = 2;
                                                            continue;
                                                        }
                                                        value = target;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    step = 0;
                                                    continue;
                                                }
                                                step = 5;
                                                continue;
                                            }
                                            step = 6;
                                            continue;
                                        }
                                        step = 7;
                                        continue;
                                    }
                                    step = 8;
                                    continue;
                                case 2:
                                    if ((rows & 0x100) != 0) {
                                        if ((rows & 0x40000) == 0) {
                                            rows &= 0xadfe0d78;
                                            step = 7;
                                            continue;
                                        }
                                        if ((rows & 0x800) == 0) {
                                            rows &= 0xef8b4686;
                                            step = 6;
                                            continue;
                                        }
                                        if ((rows & 0x400000) == 0) {
                                            if ((rows & 0x800000) == 0) {
                                                if ((rows & 0x8000000) != 0) {
                                                    if ((rows & 0x40) == 0) {
                                                        if ((rows & 0x100000) == 0) {
                                                            rows &= 0x7d83a9b5;
                                                            step = 0;
                                                            continue;
                                                        }
                                                        if ((rows & 0x100) == 0) {
                                                            rows &= 0xf4411a68;
                                                            continue go3;
                                                        }
                                                        rows &= 0xd8343ff7;
                                                        // Midpoint of target and the current value. Example:
                                                        // target 4.0 and value 6.0 give 5.0.
                                                        value = 0.5 * (target + value);
                                                        step = 3;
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
                                    }
                                    step = 8;
                                    continue;
                                case 3:
                                    if ((rows & 0x8000000) == 0) {
                                        rows &= 0x8d561853;
                                        step = 8;
                                        continue;
                                    }
                                    if ((rows & 8) == 0) {
                                        if ((rows & 0x40000) != 0) {
                                            if ((rows & 8) == 0) {
                                                if ((rows & 0x100000) != 0) {
                                                    if ((rows & 0x800) != 0) {
                                                        if ((rows & 0x8000000) == 0) {
                                                            rows &= 0xb7fd5e12;
                                                            step = 1;
                                                            continue;
                                                        }
                                                        if ((rows & 0x800000) == 0) {
                                                            if ((rows & 0x200000) != 0) {
                                                                rows &= 0x9af6bb21;
                                                                // rh = 1 marks the window for find, and step 4 sets
                                                                // rh to 0, which leads to wrap. PENDING is not
                                                                // ACTIVE, so in the ACTIVE phase this test always
                                                                // goes to step 4. Step 5 still chooses find there
                                                                // because it checks the phase first.
                                                                if (InterpolationSearch.phase != Phase.PENDING
                                                                        || !(SampleTable.points[b] < val)) {
                                                                    step = 4;
                                                                    continue;
                                                                }
                                                                // 0x64b1 & 0x301 is 1, a nonzero marker.
                                                                rh = 0x64b1 & 0x301;
                                                                step = 5;
                                                                continue;
                                                            }
                                                            continue go3;
                                                        }
                                                        step = 0;
                                                        continue;
                                                    }
                                                    step = 2;
                                                    continue;
                                                }
                                                step = 4;
                                                continue;
                                            }
                                            step = 5;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    }
                                    step = 7;
                                    continue;
                                case 4:
                                    if ((rows & 0x40) != 0) {
                                        rows &= 0x2a56725;
                                        step = 8;
                                        continue;
                                    }
                                    if ((rows & 0x800) == 0) {
                                        rows &= 0x9b0d3acd;
                                        step = 7;
                                        continue;
                                    }
                                    if ((rows & 0x1000) == 0) {
                                        rows &= 0xfece4530;
                                        step = 6;
                                        continue;
                                    }
                                    if ((rows & 0x7fffffff) == 0) {
                                        rows &= 0x3c9e849e;
                                        step = 5;
                                        continue;
                                    }
                                    if ((rows & 0x8000000) != 0) {
                                        if ((rows & 0x800000) == 0) {
                                            if ((rows & 0x1000000) != 0) {
                                                rows &= 0x79ba2e9e;
                                                step = 1;
                                                continue;
                                            }
                                            if ((rows & 0x40) != 0) {
                                                rows &= 0x33328b11;
                                                step = 0;
                                                continue;
                                            }
                                            if ((rows & 8) != 0) {
                                                rows &= 0x760a4213;
                                                continue go3;
                                            }
                                            rows &= 0xfdfcbb35;
                                            // 0x7d0 & ~0x27d4 is 0, so the window is not marked
                                            // for find unless the phase is ACTIVE.
                                            rh = 0x7d0 & ~0x27d4;
                                            step = 5;
                                            continue;
                                        }
                                        step = 2;
                                        continue;
                                    }
                                    step = 3;
                                    continue;
                                case 5:
                                    if ((rows & 0x1000) == 0) {
                                        rows &= 0xadbb52ab;
                                        step = 8;
                                        continue;
                                    }
                                    if ((rows & 0x7fffffff) != 0) {
                                        if ((rows & 0x40) == 0) {
                                            if ((rows & 0x1000) == 0) {
                                                rows &= 0x18a93e46;
                                                step = 4;
                                                continue;
                                            }
                                            if ((rows & 0x40000) == 0) {
                                                rows &= 0x735aab39;
                                                step = 3;
                                                continue;
                                            }
                                            if ((rows & 0x800000) == 0) {
                                                if ((rows & 0x20) == 0) {
                                                    rows &= 0xad2b6174;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((rows & 0x7fffffff) == 0) {
                                                    rows &= 0x6bef1725;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((rows & 0x10000000) == 0) {
                                                    rows &= 0xce65d75e;
                                                    continue go3;
                                                }
                                                rows &= 0x9dfe5d32;
                                                // The window is searched when the phase is ACTIVE or
                                                // it was marked above. Otherwise only wrap is
                                                // called.
                                                if (InterpolationSearch.phase == Phase.ACTIVE || rh != 0) {
                                                    step = 6;
                                                    continue;
                                                }
                                                step = 7;
                                                continue;
                                            }
                                            step = 2;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    }
                                    step = 7;
                                    continue;
                                case 6:
                                    if ((rows & 0x800) != 0) {
                                        if ((rows & 8) != 0) {
                                            rows &= 0x6da7f573;
                                            step = 7;
                                            continue;
                                        }
                                        if ((rows & 0x400000) == 0) {
                                            if ((rows & 0x20) != 0) {
                                                if ((rows & 0x800000) != 0) {
                                                    rows &= 0xda1470e3;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((rows & 0x400000) != 0) {
                                                    rows &= 0x80d235ec;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((rows & 8) != 0) {
                                                    rows &= 0x45e5ea0e;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((rows & 0x10000000) != 0) {
                                                    if ((rows & 0x400000) != 0) {
                                                        rows &= 0xa8c35351;
                                                        continue go3;
                                                    }
                                                    rows &= ~0xc2e4d5;
                                                    // find receives the chosen value and the inclusive
                                                    // window [b, inc]. Afterwards rh is nonzero or the
                                                    // phase is ACTIVE, so the code after the switch
                                                    // sends control to step 8, which advances b.
                                                    InterpolationSearch.wrap(sampler, value, b, inc);
                                                    break;
                                                }
                                                step = 0;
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
                                case 7:
                                    if ((rows & 0x1000000) == 0) {
                                        if ((rows & 0x7fffffff) != 0) {
                                            if ((rows & 0x20) == 0) {
                                                rows &= 0x122a5e76;
                                                step = 5;
                                                continue;
                                            }
                                            if ((rows & 0x7fffffff) == 0) {
                                                rows &= 0xb27a69ce;
                                                step = 4;
                                                continue;
                                            }
                                            if ((rows & 0x8000000) == 0) {
                                                rows &= 0x51282794;
                                                step = 3;
                                                continue;
                                            }
                                            if ((rows & 0x1000000) == 0) {
                                                if ((rows & 0x100000) == 0) {
                                                    rows &= 0x7f16ad0d;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((rows & 0x200000) == 0) {
                                                    rows &= 0xab522594;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((rows & 0x400000) == 0) {
                                                    rows &= 0xd9b5fdfa;
                                                    // wrap receives the sampler readiness, the value,
                                                    // and 0.0. With rh at 0 outside ACTIVE, next is b + 1,
                                                    // so the window start moves one sample on this path.
                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                            value, 0.0);
                                                    break;
                                                }
                                                continue go3;
                                            }
                                            step = 2;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    }
                                    step = 8;
                                    continue;
                                default:
                                    if ((rows & 0x20) == 0) {
                                        rows &= 0x43abf11e;
                                        step = 7;
                                        continue;
                                    }
                                    if ((rows & 0x100000) == 0) {
                                        rows &= 0xaf4837d9;
                                        step = 6;
                                        continue;
                                    }
                                    if ((rows & 8) == 0) {
                                        if ((rows & 0x100000) != 0) {
                                            if ((rows & 0x40000) == 0) {
                                                rows &= 0xeb56e11b;
                                                step = 3;
                                                continue;
                                            }
                                            if ((rows & 0x10000000) != 0) {
                                                if ((rows & 0x1000000) != 0) {
                                                    rows &= 0xfa94fff9;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((rows & 0x1000000) != 0) {
                                                    rows &= 0xab3527bc;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((rows & 0x400000) != 0) {
                                                    rows &= 0x319df0fd;
                                                    continue go3;
                                                }
                                                rows &= 0x9bfc7dee;
                                                // 0x461 & 0x19d is 1, so the next window starts
                                                // right after inc and no point is visited twice.
                                                next = inc + (0x461 & 0x19d);
                                                break go0;
                                            }
                                            step = 2;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                    }
                                    step = 5;
                                    continue;
                            }
                            // In the ACTIVE phase every window ends through step 8, so b always
                            // moves to inc + 1.
                            if (InterpolationSearch.phase == Phase.ACTIVE) {
                                step = 8;
                                continue;
                            }
                            next = b + 1;
                            // rh is 0 only on the wrap path or a window past the end. Then next
                            // is b + 1. Otherwise step 8 runs to advance.
                            if (rh == 0) {
                                break;
                            }
                            step = 8;
                        }
                        rows &= 0x9eb55f3e;
                        b = next;
                        // 0x231 ^ 0x230 is 1, so another window is taken while next <= size - 1.
                        // Past the last point, done is set, and the outer loop returns because
                        // rows is still nonzero.
                        if (next <= size - (0x231 ^ 0x230)) {
                            break;
                        }
                        // With done set and rows nonzero, the topping loop reaches its return.
                        // This is the only way out once a scan has started.
                        done = true;
                        continue topping;
                    }
                }
            }
        }
    }
}
