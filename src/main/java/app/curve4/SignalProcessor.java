package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app2.DoubleTableFactory;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Processes the samples of a CurveSampler in consecutive windows [lo, last] and hands each window,
 * or a single value, to InterpolationSearch. The two static tables are built once, when the class
 * loads.
 */
public class SignalProcessor {
    private static final double[] values, table;
    static private String[] sampleNames;
    private SignalProcessor() {}
    static {
        int mask = 0xe6bdbe93 & 0x95afffd7;
        // Built once at class initialisation. Every caller of the getters below shares these same
        // arrays.
        values = DoubleTableFactory.createValues();
        table = DoubleTableFactory.createTable();
    }
    /**
     * Returns the field itself, so a change one caller makes to the array is seen by every other
     * caller.
     */
    public static double[] getValues() {
        int mask = 0x49a35d15 & 0x71747eea;
        return values;
    }
    /**
     * Same sharing as getValues: the array returned is the one held in the static field.
     */
    public static double[] getTable() {
        int mask = 0xfd6263ff & 0xfca42277;
        return table;
    }
    /**
     * Walks the samples from index 0 up to CurveSampler.count() - 1. With a zero tolerance the
     * whole job goes to InterpolationSearch.wrap and nothing else runs.
     */
    public void process(CurveSampler sampler, CurveFlattener target) {
        // The mask only ever shrinks through &=, so a bit that is clear here stays clear for the
        // whole call. It starts as 0x80c07009 and is 0x00c05009 by the first dispatch; every later
        // &= leaves that value unchanged. Bits 0x2, 0x4, 0x20, 0x200, 0x8000, 0x20000, 0x40000,
        // 0x200000, 0x4000000, 0x8000000 and 0x40000000 therefore always read as zero, and the
        // branches below follow one fixed route.
        int mask = 0xa0c07019 & 0xcefc7bc9;
        boolean done;
        // A non-zero tolerance selects the windowed walk below. A zero tolerance hands the sampler
        // over whole and returns.
        if (InterpolationSearch.tolerance != 0.0D) {
            done = false;
        } else {
            InterpolationSearch.wrap(this, sampler);
            done = true;
        }
        run:
        while (true) {
            if (done) {
                // Never taken, because bit 0x40000 is clear from the start, so reaching done
                // always ends the call.
                if ((mask & 0x40000) != 0) {
                    mask &= 0xa52313c5;
                    done = false;
                    continue;
                }
                int rest = mask & 0x68cb5ddf;
                return;
            }
            // Bit 0x40000000 is never set either, so the walk always starts.
            if ((mask & 0x40000000) != 0) {
                mask &= 0x6baa2746;
                done = true;
                continue;
            }
            // Only the top bit is dropped here, which leaves 0x00c07009.
            mask &= 0x5bcc7e0b;
            // lo starts at 0. hi is a count, so the last valid index is hi - 1.
            int lo = 0x1a06 & ~0x1a26, hi = CurveSampler.count();
            // x is read once from index 0 and stays fixed for every window, so each window is
            // compared against the first sample.
            double x = SampleTable.points[~0x42dd & 0x42dd];
            Profiler.mark();
            while (true) {
                double rb = 0.0D;
                int i;
                double mid;
                int last;
                // Outside phase ACTIVE the window end is found by scanning. In ACTIVE it is a
                // fixed width taken from the tolerance.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    int saved = mask & 0x22dd7eeb;
                    // This lower bound sits a thousandth of the tolerance below x; for example, x
                    // = 10.0 and a tolerance of 250 give 9.75.
                    rb = x - InterpolationSearch.tolerance * 1e-3;
                    i = lo;
                    while (true) {
                        // The scan stops at hi - 1, so that i + 1 stays inside the count, or at
                        // the first following sample that is not below x. For example, points 5,
                        // 3, 4, 6 with lo 0 and hi 4 give last 2.
                        if (i >= hi - (0x3801 & 0x141)
                                || !(SampleTable.points[i + (0xb41 & 1)] < x)) {
                            // Clears bit 0x2000, giving 0x00c05009, the value the rest of the call
                            // keeps.
                            mask = saved & 0x4de9d3fd;
                            mid = x;
                            last = i;
                            break;
                        }
                        i++;
                    }
                } else {
                    // The window covers round(tolerance) samples starting at lo. With lo 4 and a
                    // rounded tolerance of 3, last is 6 and the next pass starts at 7.
                    i = MathUtil.round(InterpolationSearch.tolerance) + lo - (0x2013 & 0x10c1);
                    double first = SampleTable.points[lo];
                    mid = first;
                    last = i;
                    // When the window runs past the end, rb keeps 0.0. That window is never handed
                    // on: the last >= hi check below routes it to case 0.
                    if (i < hi) {
                        rb = SampleTable.points[i];
                    }
                }
                // state machine driven by the bits of mask
                dispatch:
                while (true) {
                    int cv;
                    // Every test ahead of the last >= hi check resolves the same way for the
                    // settled mask. The case is therefore chosen only by the checks on last and
                    // mode: 0 when last >= hi, 3 for mode PREVIOUS, and 1 otherwise.
                    if ((mask & 0x7fffffff) != 0) {
                        if ((mask & 0x200) == 0) {
                            if ((mask & 0x200) != 0) {
                                // Leaves the mask unchanged; the ACTIVE path arrives here with
                                // 0x00c07009 and has bit 0x2000 cleared at this point, so both
                                // paths continue with 0x00c05009.
                                mask &= 0x4d867603;
                                cv = 6;
                            } else if ((mask & 0x8000000) == 0) {
                                if ((mask & 4) != 0) {
                                    mask &= 0x8705bbfe;
                                    cv = 4;
                                } else if ((mask & 2) == 0) {
                                    if ((mask & 0x200) == 0) {
                                        if ((mask & 0x4000) != 0) {
                                            if ((mask & 0x800000) == 0) {
                                                mask &= 0xdae306b5;
                                                cv = 0;
                                            } else {
                                                mask &= 0x87fcd86d;
                                                // A window ending at or past hi is not handed on,
                                                // and in either phase the walk ends after this pass.
                                                // Outside ACTIVE this can only happen once lo itself
                                                // has reached hi.
                                                if (last >= hi) {
                                                    cv = 0;
                                                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                    cv = 1;
                                                } else {
                                                    cv = 3;
                                                }
                                            }
                                        } else {
                                            cv = 1;
                                        }
                                    } else {
                                        cv = 2;
                                    }
                                } else {
                                    cv = 3;
                                }
                            } else {
                                cv = 5;
                            }
                        } else {
                            cv = 7;
                        }
                    } else {
                        cv = 8;
                    }
                    int next;
                    process:
                    while (true) {
                        switch (cv) {
                            case 0:
                                if ((mask & 0x400000) != 0) {
                                    if ((mask & 0x200) != 0) {
                                        mask &= 0xba67cd60;
                                        cv = 7;
                                        continue;
                                    }
                                    if ((mask & 2) == 0) {
                                        if ((mask & 0x200000) == 0) {
                                            if ((mask & 0x20000) != 0) {
                                                mask &= 0xdbefa56e;
                                                cv = 4;
                                                continue;
                                            }
                                            if ((mask & 0x8000000) != 0) {
                                                mask &= 0x493132cc;
                                                cv = 3;
                                                continue;
                                            }
                                            if ((mask & 0x4000000) != 0) {
                                                mask &= 0xc8ad36b7;
                                                cv = 2;
                                                continue;
                                            }
                                            if ((mask & 0x800000) == 0) {
                                                mask &= 0xf0a1beec;
                                                cv = 1;
                                                continue;
                                            }
                                            // For the settled mask this is the only way out of
                                            // case 0. It clears i, so that outside phase ACTIVE
                                            // the pass takes lo + 1 as next.
                                            if ((mask & 8) != 0) {
                                                mask &= 0x30e2d1fd;
                                                i = ~0x42d & 0x42d;
                                                break;
                                            }
                                            continue dispatch;
                                        }
                                        cv = 5;
                                        continue;
                                    }
                                    cv = 6;
                                    continue;
                                }
                                cv = 8;
                                continue;
                            case 1:
                                if ((mask & 8) == 0) {
                                    mask &= 0xa0b4903c;
                                    cv = 8;
                                    continue;
                                }
                                if ((mask & 0x4000) == 0) {
                                    mask &= 0xb9219b0f;
                                    cv = 7;
                                    continue;
                                }
                                if ((mask & 8) != 0) {
                                    if ((mask & 0x400000) != 0) {
                                        if ((mask & 0x8000) == 0) {
                                            if ((mask & 0x20000) == 0) {
                                                if ((mask & 0x4000) != 0) {
                                                    if ((mask & 0x4000) != 0) {
                                                        if ((mask & 0x200000) == 0) {
                                                            mask &= 0xf9fe7cdb;
                                                            // Mode CURRENT uses rb as the reported position. Any
                                                            // mode other than CURRENT or PREVIOUS averages rb
                                                            // with mid in case 2, while PREVIOUS keeps mid as it
                                                            // is.
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                cv = 2;
                                                                continue;
                                                            }
                                                            mid = rb;
                                                            cv = 3;
                                                            continue;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    cv = 0;
                                                    continue;
                                                }
                                                cv = 2;
                                                continue;
                                            }
                                            cv = 3;
                                            continue;
                                        }
                                        cv = 4;
                                        continue;
                                    }
                                    cv = 5;
                                    continue;
                                }
                                cv = 6;
                                continue;
                            case 2:
                                if ((mask & 0x7fffffff) != 0) {
                                    if ((mask & 1) != 0) {
                                        if ((mask & 4) != 0) {
                                            mask &= 0x707bd2e1;
                                            cv = 6;
                                            continue;
                                        }
                                        if ((mask & 0x4000000) == 0) {
                                            if ((mask & 8) != 0) {
                                                if ((mask & 1) != 0) {
                                                    if ((mask & 0x200000) == 0) {
                                                        if ((mask & 0x4000) != 0) {
                                                            if ((mask & 0x8000000) == 0) {
                                                                mask &= 0x74ca5d9d;
                                                                // This is the midpoint of the lower bound and mid;
                                                                // for example, rb 9.75 and mid 10.0 give 9.875.
                                                                mid = 0.5 * (rb + mid);
                                                                cv = 3;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        cv = 0;
                                                        continue;
                                                    }
                                                    cv = 1;
                                                    continue;
                                                }
                                                cv = 3;
                                                continue;
                                            }
                                            cv = 4;
                                            continue;
                                        }
                                        cv = 5;
                                        continue;
                                    }
                                    cv = 7;
                                    continue;
                                }
                                cv = 8;
                                continue;
                            case 3:
                                if ((mask & 0x40000) == 0) {
                                    if ((mask & 0x40000000) != 0) {
                                        mask &= 0x5d48f501;
                                        cv = 7;
                                        continue;
                                    }
                                    if ((mask & 0x200) != 0) {
                                        mask &= 0x86761bce;
                                        cv = 6;
                                        continue;
                                    }
                                    if ((mask & 2) == 0) {
                                        if ((mask & 0x7fffffff) == 0) {
                                            mask &= 0x2e409ec;
                                            cv = 4;
                                            continue;
                                        }
                                        if ((mask & 1) == 0) {
                                            mask &= 0xf5534ce9;
                                            cv = 2;
                                            continue;
                                        }
                                        if ((mask & 0x20000) != 0) {
                                            mask &= 0x214998bb;
                                            cv = 1;
                                            continue;
                                        }
                                        if ((mask & 0x4000000) == 0) {
                                            if ((mask & 0x1000) != 0) {
                                                mask &= 0x62eafccb;
                                                // From here i works as a flag. It becomes 1 when the
                                                // phase is PENDING and the sample at lo is below x;
                                                // otherwise case 4 sets it to 0.
                                                if (InterpolationSearch.phase != Phase.PENDING
                                                        || !(SampleTable.points[lo] < x)) {
                                                    cv = 4;
                                                    continue;
                                                }
                                                i = 0x2800 ^ 0x2801;
                                                cv = 5;
                                                continue;
                                            }
                                            continue dispatch;
                                        }
                                        cv = 0;
                                        continue;
                                    }
                                    cv = 5;
                                    continue;
                                }
                                cv = 8;
                                continue;
                            case 4:
                                if ((mask & 0x800000) != 0) {
                                    if ((mask & 0x20) != 0) {
                                        mask &= 0x3b5b67c4;
                                        cv = 7;
                                        continue;
                                    }
                                    if ((mask & 0x40000000) != 0) {
                                        mask &= 0x2dfd889f;
                                        cv = 6;
                                        continue;
                                    }
                                    if ((mask & 0x40000) == 0) {
                                        if ((mask & 0x8000000) == 0) {
                                            if ((mask & 0x400000) == 0) {
                                                mask &= 0x25d1fce9;
                                                cv = 2;
                                                continue;
                                            }
                                            if ((mask & 0x4000) != 0) {
                                                if ((mask & 1) != 0) {
                                                    if ((mask & 0x20000) != 0) {
                                                        mask &= 0xe010286e;
                                                        continue dispatch;
                                                    }
                                                    mask &= 0x2ae55bfb;
                                                    // The flag is cleared for the phase and comparison
                                                    // tested in case 3.
                                                    i = 0x372a & ~0x772e;
                                                    cv = 5;
                                                    continue;
                                                }
                                                cv = 0;
                                                continue;
                                            }
                                            cv = 1;
                                            continue;
                                        }
                                        cv = 3;
                                        continue;
                                    }
                                    cv = 5;
                                    continue;
                                }
                                cv = 8;
                                continue;
                            case 5:
                                if ((mask & 0x7fffffff) == 0) {
                                    mask &= 0x4ac0a6e6;
                                    cv = 8;
                                    continue;
                                }
                                if ((mask & 0x1000) == 0) {
                                    mask &= 0x15e4d7eb;
                                    cv = 7;
                                    continue;
                                }
                                if ((mask & 0x200) != 0) {
                                    mask &= 0x67b3d7c;
                                    cv = 6;
                                    continue;
                                }
                                if ((mask & 0x4000) == 0) {
                                    mask &= 0x44ec5e72;
                                    cv = 4;
                                    continue;
                                }
                                if ((mask & 0x400000) != 0) {
                                    if ((mask & 0x20000) == 0) {
                                        if ((mask & 0x4000000) == 0) {
                                            if ((mask & 0x4000) == 0) {
                                                mask &= 0x161d5d99;
                                                cv = 0;
                                                continue;
                                            }
                                            if ((mask & 0x4000000) != 0) {
                                                mask &= 0x22c039ba;
                                                continue dispatch;
                                            }
                                            mask &= 0x40f0de8f;
                                            // Phase ACTIVE, or a set flag, hands the whole window
                                            // on. Otherwise only the single value mid is reported.
                                            if (InterpolationSearch.phase == Phase.ACTIVE || i != 0) {
                                                cv = 6;
                                                continue;
                                            }
                                            cv = 7;
                                            continue;
                                        }
                                        cv = 1;
                                        continue;
                                    }
                                    cv = 2;
                                    continue;
                                }
                                cv = 3;
                                continue;
                            case 6:
                                if ((mask & 0x200) != 0) {
                                    mask &= 0x7e460a1f;
                                    cv = 8;
                                    continue;
                                }
                                if ((mask & 0x1000) == 0) {
                                    mask &= 0x77f3cbf3;
                                    cv = 7;
                                    continue;
                                }
                                if ((mask & 0x20000) == 0) {
                                    if ((mask & 0x20) == 0) {
                                        if ((mask & 0x400000) != 0) {
                                            if ((mask & 0x8000000) != 0) {
                                                mask &= 0xdec6cb36;
                                                cv = 2;
                                                continue;
                                            }
                                            if ((mask & 0x20) == 0) {
                                                if ((mask & 1) != 0) {
                                                    if ((mask & 0x800000) == 0) {
                                                        mask &= 0x6d0711cb;
                                                        continue dispatch;
                                                    }
                                                    mask &= 0x3efafb4d;
                                                    // Hands the window [lo, last] on together with its
                                                    // chosen position. The next pass then starts at last
                                                    // + 1, by way of the default case.
                                                    InterpolationSearch.wrap(sampler, mid, lo, last);
                                                    break;
                                                }
                                                cv = 0;
                                                continue;
                                            }
                                            cv = 1;
                                            continue;
                                        }
                                        cv = 3;
                                        continue;
                                    }
                                    cv = 4;
                                    continue;
                                }
                                cv = 5;
                                continue;
                            case 7:
                                if ((mask & 0x4000) == 0) {
                                    mask &= 0x4d69c96f;
                                    cv = 8;
                                    continue;
                                }
                                if ((mask & 0x800000) != 0) {
                                    if ((mask & 0x4000000) == 0) {
                                        if ((mask & 0x20) != 0) {
                                            mask &= 0x114b578;
                                            cv = 4;
                                            continue;
                                        }
                                        if ((mask & 0x400000) != 0) {
                                            if ((mask & 8) == 0) {
                                                mask &= 0x8d670ee6;
                                                cv = 2;
                                                continue;
                                            }
                                            if ((mask & 1) != 0) {
                                                if ((mask & 1) != 0) {
                                                    if ((mask & 0x7fffffff) != 0) {
                                                        mask &= 0xe1e5738b;
                                                        // Reports mid alone, with 0.0. On this path next is
                                                        // left at lo.
                                                        InterpolationSearch.wrap(CurveSampler.current(), mid, 0.0);
                                                        break;
                                                    }
                                                    continue dispatch;
                                                }
                                                cv = 0;
                                                continue;
                                            }
                                            cv = 1;
                                            continue;
                                        }
                                        cv = 3;
                                        continue;
                                    }
                                    cv = 5;
                                    continue;
                                }
                                cv = 6;
                                continue;
                            default:
                                if ((mask & 0x400000) != 0) {
                                    if ((mask & 0x200000) == 0) {
                                        if ((mask & 0x4000) == 0) {
                                            mask &= 0xcfad93de;
                                            cv = 5;
                                            continue;
                                        }
                                        if ((mask & 0x400000) != 0) {
                                            if ((mask & 0x40000000) != 0) {
                                                mask &= 0xe38d7908;
                                                cv = 3;
                                                continue;
                                            }
                                            if ((mask & 0x200) == 0) {
                                                if ((mask & 0x40000000) == 0) {
                                                    if ((mask & 0x400000) == 0) {
                                                        mask &= 0x898f87e6;
                                                        cv = 0;
                                                        continue;
                                                    }
                                                    if ((mask & 0x4000000) != 0) {
                                                        mask &= 0x8358cbbf;
                                                        continue dispatch;
                                                    }
                                                    mask &= 0x42ce57dd;
                                                    // Moves past the window just handled.
                                                    next = last + (0x5840 ^ 0x5841);
                                                    break process;
                                                }
                                                cv = 1;
                                                continue;
                                            }
                                            cv = 2;
                                            continue;
                                        }
                                        cv = 4;
                                        continue;
                                    }
                                    cv = 6;
                                    continue;
                                }
                                cv = 7;
                                continue;
                        }
                        // In phase ACTIVE the next start is always last + 1, which the default
                        // case supplies.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            cv = 8;
                            continue;
                        }
                        // Outside ACTIVE, a cleared flag moves lo one sample on for the next pass.
                        // A set flag goes through the default case to last + 1.
                        next = lo + 1;
                        if (i == 0) {
                            break;
                        }
                        cv = 8;
                    }
                    // Leaves the settled mask 0x00c05009 unchanged.
                    mask &= 0xd0cc745f;
                    lo = next;
                    // Another pass runs while next is still a valid index, that is, at most hi -
                    // 1. Otherwise done is set, and the call returns through the done branch.
                    if (next <= hi - (0xffffa802 ^ 0xffffa803)) {
                        break;
                    }
                    done = true;
                    continue run;
                }
            }
        }
    }
}
