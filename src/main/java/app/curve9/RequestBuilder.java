/*
 * Collects request settings in fields and hands them all to a new Callback5 in build(). The
 * constructor gives most fields a DEFAULT value, and chained setters overwrite them on the same
 * instance. Setters that share a field overwrite one another, so the last call wins: setType,
 * setTypes and setBase all write base, and setLocation and setLocation2 both write location.
 * sample walks the static SampleTable.points array, comparing each point against its first value,
 * and reports each chosen candidate to InterpolationSearch.wrap. Its behaviour depends on the
 * static tolerance, phase and mode of InterpolationSearch and on CurveSampler.count(), not on the
 * builder's fields.
 */
package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import curve4.RetryPolicy;

import curve11.Url;

import security.codec.Auth;

import app.curve13.Spline;

import app.search2.EntityType;
import search2.Callback5;

import app4.SampleTable;
import app4.Base;

import app.geom.CurveFlattener;
import spectrum.Proxy2;
import aac.spectrum.ResourceLocation;
import spectrum.net.options.Options4;
import spectrum.net.Method2;

import app6.ItemSet;

import app.curve18.CurveSampler;
import sampling.curve18.Body;

import app.math.InterpolationSearch;

/**
 * One instance gathers every setting across chained calls. Each build() call makes a new Callback5
 * from the current field values, so the builder can be changed and built again.
 */
public class RequestBuilder {
    /**
     * Written by setType, setTypes and setBase; whichever of the three runs last decides what
     * build() passes as the first Callback5 argument.
     */
    private Base base;

    private Url url;

    private Method2 method;

    private Body body;

    private Options4 options;

    private RetryPolicy retryPolicy;

    private Spline spline;

    private Auth auth;

    /**
     * The constructor gives this field no default, so it stays null until setLocation or
     * setLocation2 runs, and build() passes it on as it is.
     */
    private ResourceLocation location;

    private Proxy2 proxy;

    /**
     * callback and errorCallback start as the same Callback5.DEFAULT reference, and setCallback
     * and setErrorCallback replace them independently.
     */
    private Callback5 callback;

    private Callback5 errorCallback;

    /**
     * Left null unless setTag is called; build() passes it just before location.
     */
    private String tag;

    private static String[] labels;

    // Control flow is driven by the bit mask in var; the sampled value is handed to InterpolationSearch.
    public void sample(CurveSampler path,
                       CurveFlattener segment) {

        // var starts as 0x8f5480b0, the AND of the two constants. Every later update only ANDs in
        // another mask, so bits can only be cleared, and each branch below reads which bits
        // remain.
        int var = 0xbf5690b1 & 0x8fd586be;
        // flag 1 means the walk is over or skipped, and 0 means the walk runs; loop B reads it
        // before anything else.
        int flag;
        // A tolerance of exactly 0.0 skips the walk: wrap receives this builder and the path, flag
        // becomes 1, and the first pass of loop B returns.
        if (InterpolationSearch.tolerance != 0.0) {
            flag = 0;
        } else {
            InterpolationSearch.wrap(this, path);
            flag = 1;
        }
        // Loop B is re-entered only through continue B, which happens once the walk has moved past
        // the last index.
        B: while (true) {
            // With flag 1, bit 0x400 decides the branch; it is clear in 0x8f5480b0 and an AND mask
            // cannot set it, so control reaches the return below.
            if (flag != 0) {
                if ((var & 0x400) != 0) {
                    var &= 0xad7362d8;
                    flag = 0;
                    continue;
                }
                var &= 0xdf6fb9b1;
                return;
            }
            if ((var & 0x400) != 0) {
                var &= 0xcabe5200;
                flag = 1;
                continue;
            }
            // Reached with flag 0, that is, a nonzero tolerance; this mask leaves var at
            // 0x87448030 before the walk starts.
            var &= 0x97ce8070;
            // i starts at 0, a value ANDed with its own complement, and holds the start index of
            // the current step.
            int i = 0x4a7 & ~0x4a7;
            // length bounds both the scan and the exit test. Outside the ACTIVE phase, a count of
            // 0 leaves index at 0, which is not below length, so the first step finishes and the
            // method returns.
            int length = CurveSampler.count();
            // This index also reduces to 0, so val is the first point. It stays fixed for the
            // whole walk, and every "below val" test compares against it.
            double val = SampleTable.points[0x3d5 & ~0x3f5];
            // Called once per walk, after val is read and before the first step.
            Profiler.mark();
            // Each pass handles one step starting at i and rebuilds lowerCandidate, j, candidate
            // and index from scratch.
            while (true) {
                // Reset on every step, so an ACTIVE step with j >= length carries 0.0 here rather
                // than a value left from the previous step.
                double lowerCandidate = 0.0;
                int j;
                double candidate;
                int index;
                // Outside the ACTIVE phase this is a linear scan. Both XOR pairs give 1, so j
                // moves up from i while points[j + 1] is still below val and j < length - 1. That
                // bound keeps j + 1 at most length - 1. The lowerCandidate is val -
                // tolerance * 0.001; for example, val 2.0 and tolerance 50 give 1.95.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // After both masks, var is 0x86408010 on this branch, and applying them again
                    // on later steps gives the same value, so each step makes the same bit
                    // choices.
                    int masked = var & 0xde75e1d0;
                    lowerCandidate = val - InterpolationSearch.tolerance * 0.001;
                    j = i;
                    while (true) {
                        if (j >= length - (0x4010 ^ 0x4011)
                                || !(SampleTable.points[j + (0xffff8484 ^ 0xffff8485)] < val)) {
                            var = masked & 0xa6d0bd31;
                            candidate = val;
                            index = j;
                            break;
                        }
                        j++;
                    }
                } else {
                    // In the ACTIVE phase the index jumps by the tolerance instead of scanning.
                    // 0xac1 & 0x211b is 1, so j = floor(tolerance) + i - 1; for example, tolerance
                    // 3.7 and i 4 give j = 6. When j >= length, lowerCandidate stays 0.0 and index is
                    // left at or past the end. The state selection below checks for that case.
                    j = MathUtil.floor(InterpolationSearch.tolerance) + i - (0xac1 & 0x211b);
                    // In ACTIVE the candidate starts as points[i], not val. The exit test at the
                    // bottom keeps i at most length - 1 whenever a new step begins.
                    double first = SampleTable.points[i];
                    candidate = first;
                    index = j;
                    if (j < length) {
                        lowerCandidate = SampleTable.points[j];
                        index = j;
                        candidate = first;
                    }
                }
                // Loop D runs once per step along the path that var's bits select; the break at
                // the bottom leaves it with i already set to next.
                D: while (true) {
                    int state;
                    // With the bits var holds on entry, 0x2, 0x800, 0x40 and 0x40000000 are clear
                    // and 0x10 is set, so the chain reaches the last else. Its mask keeps every
                    // tested bit, so the real choice depends only on index and mode.
                    if ((var & 0x2) == 0) {
                        if ((var & 0x800) != 0) {
                            var &= 0xcf75eae5;
                            state = 7;
                        } else if ((var & 0x10) == 0) {
                            var &= 0xc5ab0c9b;
                            state = 6;
                        } else if ((var & 0x7fffffff) != 0) {
                            if ((var & 0x40000000) != 0) {
                                var &= 0xdac36dfd;
                                state = 4;
                            } else if ((var & 0x2) == 0) {
                                if ((var & 0x40) != 0) {
                                    var &= 0x9536dccb;
                                    state = 2;
                                } else if ((var & 0x800) != 0) {
                                    var &= 0xbbc74d6a;
                                    state = 1;
                                } else if ((var & 0x40000000) != 0) {
                                    var &= 0xd123c55e;
                                    state = 0;
                                } else {
                                    var &= 0x86ccc153;
                                    // index >= length means there is no point to use: state 0 sets
                                    // j to 0 and next goes past the last index, so the method
                                    // returns. Example: in ACTIVE with length 5, i 3 and tolerance
                                    // 4, j = index = 6, so next becomes 7 and 7 <= 4 fails.
                                    if (index >= length) {
                                        state = 0;
                                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                        state = 1;
                                    } else {
                                        state = 3;
                                    }
                                }
                            } else {
                                state = 3;
                            }
                        } else {
                            state = 5;
                        }
                    } else {
                        state = 8;
                    }
                    // Set to i + 1 or index + 1 before E is left, and then copied into i.
                    int next;
                    E: while (true) {
                        // With the bits var holds here, the states run 1 (mode adjustment), 3
                        // (phase test), 4 or straight to 5, then 6 or 7 (the wrap call), then 8
                        // (next = index + 1). Example outside ACTIVE in PENDING with points {2.0,
                        // 1.0, 3.0} and mode CURRENT: i 0 calls wrap(current, 2.0, 0.0); i 1 calls
                        // wrap(path, 2.0, 1, 1); i 2 calls wrap(current, 2.0, 0.0) and the walk
                        // ends.
                        switch (state) {
                            case 0:
                                if ((var & 0x400) == 0) {
                                    if ((var & 0x400) != 0) {
                                        var &= 0xdde3b1df;
                                        state = 7;
                                        continue;
                                    }
                                    if ((var & 0x2000) == 0) {
                                        if ((var & 0x8000) != 0) {
                                            if ((var & 0x200) == 0) {
                                                if ((var & 0x7fffffff) != 0) {
                                                    if ((var & 0x200000) == 0) {
                                                        if ((var & 0x10) != 0) {
                                                            if ((var & 0x2000) != 0) {
                                                                var &= 0x2850cfed;
                                                                continue D;
                                                            }
                                                            var &= 0xeef3d0f6;
                                                            // j becomes 0 because 0x2592 has no bits outside
                                                            // 0x2796. After the switch, phases other than ACTIVE
                                                            // therefore leave E with next = i + 1, while ACTIVE
                                                            // goes to the default state.
                                                            j = ~0x2796 & 0x2592;
                                                            break;
                                                        }
                                                        state = 1;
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
                                        state = 5;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 1:
                                if ((var & 0x8) == 0) {
                                    if ((var & 0x7fffffff) != 0) {
                                        if ((var & 0x4000000) == 0) {
                                            var &= 0x75e95d4b;
                                            state = 6;
                                            continue;
                                        }
                                        if ((var & 0x2000) != 0) {
                                            var &= 0xafd5827f;
                                            state = 5;
                                            continue;
                                        }
                                        if ((var & 0x400) != 0) {
                                            var &= 0x3a79f336;
                                            state = 4;
                                            continue;
                                        }
                                        if ((var & 0x200) != 0) {
                                            var &= 0xfc6807;
                                            state = 3;
                                            continue;
                                        }
                                        if ((var & 0x10) == 0) {
                                            var &= 0xb05d7f9f;
                                            state = 2;
                                            continue;
                                        }
                                        if ((var & 0x8) != 0) {
                                            var &= 0x21874e50;
                                            state = 0;
                                            continue;
                                        }
                                        if ((var & 0x400) == 0) {
                                            var &= 0xbf5fdd16;
                                            // Only in CURRENT mode does the lower candidate
                                            // lowerCandidate replace candidate before moving to state
                                            // 3.
                                            if (InterpolationSearch.mode != Mode.START) {
                                                // Any mode that is neither START nor CURRENT goes to
                                                // state 2, where candidate is averaged with
                                                // lowerCandidate.
                                                state = 2;
                                                continue;
                                            }
                                            // In START mode candidate takes lowerCandidate: val -
                                            // tolerance * 0.001 outside ACTIVE, or points[j] in
                                            // ACTIVE when j < length, else 0.0.
                                            candidate = lowerCandidate;
                                            state = 3;
                                            continue;
                                        }
                                        continue D;
                                    }
                                    state = 7;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 2:
                                if ((var & 0x8) != 0) {
                                    var &= 0x46895bb3;
                                    state = 8;
                                    continue;
                                }
                                if ((var & 0x400) == 0) {
                                    if ((var & 0x2) != 0) {
                                        var &= 0xef5956ec;
                                        state = 6;
                                        continue;
                                    }
                                    if ((var & 0x80000) != 0) {
                                        var &= 0x3a0958aa;
                                        state = 5;
                                        continue;
                                    }
                                    if ((var & 0x800) != 0) {
                                        var &= 0x9c3ec944;
                                        state = 4;
                                        continue;
                                    }
                                    if ((var & 0x8) == 0) {
                                        if ((var & 0x10) != 0) {
                                            if ((var & 0x200) != 0) {
                                                var &= 0x4a1d43d3;
                                                state = 0;
                                                continue;
                                            }
                                            if ((var & 0x2000000) == 0) {
                                                var &= 0xc6dc0e6a;
                                                continue D;
                                            }
                                            var &= 0xde4cfe16;
                                            // Example outside ACTIVE with val 2.0 and tolerance
                                            // 50: lowerCandidate is 1.95, so candidate becomes 0.5
                                            // * (1.95 + 2.0) = 1.975.
                                            candidate = 0.5 * (lowerCandidate + candidate);
                                            state = 3;
                                            continue;
                                        }
                                        state = 1;
                                        continue;
                                    }
                                    state = 3;
                                    continue;
                                }
                                state = 7;
                                continue;
                            case 3:
                                if ((var & 0x40000000) == 0) {
                                    if ((var & 0x2000) != 0) {
                                        var &= 0x5ecc57ad;
                                        state = 7;
                                        continue;
                                    }
                                    if ((var & 0x7fffffff) == 0) {
                                        var &= 0x1efc03d4;
                                        state = 6;
                                        continue;
                                    }
                                    if ((var & 0x400) != 0) {
                                        var &= 0xa246f40b;
                                        state = 5;
                                        continue;
                                    }
                                    if ((var & 0x2000) != 0) {
                                        var &= 0x8bcd5dd3;
                                        state = 4;
                                        continue;
                                    }
                                    if ((var & 0x7fffffff) == 0) {
                                        var &= 0x37adeeec;
                                        state = 2;
                                        continue;
                                    }
                                    if ((var & 0x400000) == 0) {
                                        var &= 0x70ef1c61;
                                        state = 1;
                                        continue;
                                    }
                                    if ((var & 0x400000) != 0) {
                                        if ((var & 0x200) == 0) {
                                            var &= 0xf7e9f153;
                                            // Only the PENDING phase with points[i] below val sets
                                            // j to 1 and jumps to state 5. ACTIVE and every other
                                            // case go through state 4, which sets j to 0. At i 0
                                            // the test points[0] < val is false, because val is
                                            // points[0].
                                            if (InterpolationSearch.phase != Phase.PENDING
                                                    || !(SampleTable.points[i] < val)) {
                                                state = 4;
                                                continue;
                                            }
                                            j = 0x4004 ^ 0x4005;
                                            state = 5;
                                            continue;
                                        }
                                        continue D;
                                    }
                                    state = 0;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 4:
                                if ((var & 0x2000000) != 0) {
                                    if ((var & 0x2000000) == 0) {
                                        var &= 0xf16ddade;
                                        state = 7;
                                        continue;
                                    }
                                    if ((var & 0x2000000) == 0) {
                                        var &= 0x8c15e671;
                                        state = 6;
                                        continue;
                                    }
                                    if ((var & 0x10) == 0) {
                                        var &= 0xe5465cba;
                                        state = 5;
                                        continue;
                                    }
                                    if ((var & 0x40) == 0) {
                                        if ((var & 0x800) == 0) {
                                            if ((var & 0x8000) != 0) {
                                                if ((var & 0x2000) != 0) {
                                                    var &= 0x2f4e2c5;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((var & 0x2000) == 0) {
                                                    var &= 0xcfddf3f7;
                                                    // j becomes 0, so state 5 chooses state 7 unless the
                                                    // phase is ACTIVE.
                                                    j = ~0x1708 & 0x1708;
                                                    state = 5;
                                                    continue;
                                                }
                                                continue D;
                                            }
                                            state = 1;
                                            continue;
                                        }
                                        state = 2;
                                        continue;
                                    }
                                    state = 3;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 5:
                                if ((var & 0x8) == 0) {
                                    if ((var & 0x7fffffff) != 0) {
                                        if ((var & 0x8000) == 0) {
                                            var &= 0x34bb3d74;
                                            state = 6;
                                            continue;
                                        }
                                        if ((var & 0x8) == 0) {
                                            if ((var & 0x2000) == 0) {
                                                if ((var & 0x400000) != 0) {
                                                    if ((var & 0x800) != 0) {
                                                        var &= 0xa4616e1;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((var & 0x400) != 0) {
                                                        var &= 0xb1a5324b;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((var & 0x2) != 0) {
                                                        var &= 0xcfe75130;
                                                        continue D;
                                                    }
                                                    var &= 0xd7dbb5bf;
                                                    // ACTIVE, or j 1 from the PENDING test, leads to the
                                                    // four-argument wrap in state 6; any other step
                                                    // leads to state 7, which calls wrap with the
                                                    // current sampler and 0.0.
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
                                                        state = 6;
                                                        continue;
                                                    }
                                                    state = 7;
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
                                    state = 7;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                if ((var & 0x800) == 0) {
                                    if ((var & 0x40) != 0) {
                                        var &= 0xa2ace405;
                                        state = 7;
                                        continue;
                                    }
                                    if ((var & 0x200) != 0) {
                                        var &= 0x16e265b1;
                                        state = 5;
                                        continue;
                                    }
                                    if ((var & 0x10) == 0) {
                                        var &= 0x98d4769a;
                                        state = 4;
                                        continue;
                                    }
                                    if ((var & 0x40) == 0) {
                                        if ((var & 0x2000) != 0) {
                                            var &= 0x297446f3;
                                            state = 2;
                                            continue;
                                        }
                                        if ((var & 0x10) == 0) {
                                            var &= 0xef66c21e;
                                            state = 1;
                                            continue;
                                        }
                                        if ((var & 0x400000) != 0) {
                                            if ((var & 0x2000) == 0) {
                                                var &= 0xb679c373;
                                                // Passes the step's start i and end index along with
                                                // candidate. Outside ACTIVE, index is the last j
                                                // reached by the scan; in ACTIVE it is
                                                // floor(tolerance) + i - 1.
                                                InterpolationSearch.wrap(path, candidate, i, index);
                                                break;
                                            }
                                            continue D;
                                        }
                                        state = 0;
                                        continue;
                                    }
                                    state = 3;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 7:
                                if ((var & 0x40) == 0) {
                                    if ((var & 0x200) != 0) {
                                        var &= 0xe4baf729;
                                        state = 6;
                                        continue;
                                    }
                                    if ((var & 0x8) == 0) {
                                        if ((var & 0x400000) == 0) {
                                            var &= 0x39469fbc;
                                            state = 4;
                                            continue;
                                        }
                                        if ((var & 0x7fffffff) != 0) {
                                            if ((var & 0x8) == 0) {
                                                if ((var & 0x8) == 0) {
                                                    if ((var & 0x80000) != 0) {
                                                        var &= 0x61bab911;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((var & 0x200) == 0) {
                                                        var &= 0xbf59e2b8;
                                                        // This call passes CurveSampler.current() instead of
                                                        // the path argument and gives 0.0 in place of i and
                                                        // index.
                                                        InterpolationSearch.wrap(CurveSampler.current(),
                                                                candidate, 0.0);
                                                        break;
                                                    }
                                                    continue D;
                                                }
                                                state = 1;
                                                continue;
                                            }
                                            state = 2;
                                            continue;
                                        }
                                        state = 3;
                                        continue;
                                    }
                                    state = 5;
                                    continue;
                                }
                                state = 8;
                                continue;
                            default:
                                if ((var & 0x8000) != 0) {
                                    if ((var & 0x40000000) != 0) {
                                        var &= 0xcf6ee3e;
                                        state = 6;
                                        continue;
                                    }
                                    if ((var & 0x10) == 0) {
                                        var &= 0x3d551a0d;
                                        state = 5;
                                        continue;
                                    }
                                    if ((var & 0x7fffffff) != 0) {
                                        if ((var & 0x200000) == 0) {
                                            if ((var & 0x4000000) != 0) {
                                                if ((var & 0x2000000) == 0) {
                                                    var &= 0x6eba4b63;
                                                    state = 1;
                                                    continue;
                                                }
                                                if ((var & 0x400000) == 0) {
                                                    var &= 0x1c04989e;
                                                    state = 0;
                                                    continue;
                                                }
                                                if ((var & 0x800) != 0) {
                                                    var &= 0xab586b65;
                                                    continue D;
                                                }
                                                var &= 0xa7e2f2bc;
                                                // next is one past index, so the following step
                                                // starts after the span this step covered; for
                                                // example index 6 gives next 7.
                                                next = index + (0x44 ^ 0x45);
                                                break E;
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
                                state = 7;
                                continue;
                        }
                        // After an action, the ACTIVE phase goes on to the default state to
                        // compute next. In other phases next is i + 1, and E is left at once only when
                        // j is 0.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            state = 8;
                            continue;
                        }
                        next = i + 1;
                        if (j == 0) {
                            break;
                        }
                        // Outside ACTIVE with j 1, from the PENDING path, control goes to the
                        // default state, so next is replaced by index + 1.
                        state = 8;
                    }
                    // This mask keeps every bit that the tests read, so the next step makes the
                    // same branch choices.
                    var &= 0xce72bdfe;
                    i = next;
                    // 0x8d1 & 0x1403 is 1, so the walk continues while next is a valid index: with
                    // length 5 it continues at next 4 and stops at 5. Stopping sets flag to 1, so
                    // loop B returns.
                    if (next <= length - (0x8d1 & 0x1403)) {
                        break;
                    }
                    flag = 1;
                    continue B;
                }
            }
        }
    }

    /**
     Default Constructor

     **/
    public RequestBuilder() {

        // Every field except location and tag gets a DEFAULT constant; those two stay null until
        // their setters run.
        base = Base.DEFAULT;

        url = Url.DEFAULT;

        method = Method2.DEFAULT;

        body = Body.DEFAULT;

        options = Options4.DEFAULT;

        retryPolicy = RetryPolicy.DEFAULT;

        spline = Spline.DEFAULT;

        auth = Auth.DEFAULT;

        proxy = Proxy2.DEFAULT;

        callback = Callback5.DEFAULT;

        // The same Callback5.DEFAULT reference as callback, until either setter replaces one of
        // them.
        errorCallback = Callback5.DEFAULT;
    }

    /**
     Create a new builder

     @return a new builder

     **/
    public static RequestBuilder create() {

        // Same as calling the constructor; each call gives a separate builder with its own fields.
        return new RequestBuilder();
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setType(EntityType<?> type) {

        // Overwrites any base stored by setTypes or setBase, because all three write the same
        // field.
        this.base = Base.of(type);

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setTypes(ItemSet<EntityType<?>> types) {

        // Overwrites base just as setType does; only the last of setType, setTypes and setBase
        // takes effect.
        this.base = Base.ofList(types);

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setLocation(ResourceLocation location) {

        // Writes the same field as setLocation2, so the later of the two calls wins.
        this.location = location;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setBase(Base base) {

        // Replaces a base built by setType or setTypes with the given one as it is.
        this.base = base;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setUrl(Url url) {

        this.url = url;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setMethod(Method2 method) {

        this.method = method;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setBody(Body body) {

        this.body = body;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setOptions(Options4 options) {

        this.options = options;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {

        this.retryPolicy = retryPolicy;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setSpline(Spline spline) {

        this.spline = spline;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setAuth(Auth auth) {

        this.auth = auth;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setProxy(Proxy2 proxy) {

        this.proxy = proxy;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setCallback(Callback5 callback) {

        this.callback = callback;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setErrorCallback(Callback5 errorCallback) {

        this.errorCallback = errorCallback;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setTag(String tag) {

        // Passing null leaves the builder as if setTag had never been called, since tag starts
        // null.
        this.tag = tag;

        return this;
    }

    /**

     @return this builder, so calls can be chained

     **/
    public RequestBuilder setLocation2(ResourceLocation location) {

        // Identical to setLocation; either one replaces the other's value.
        this.location = location;

        return this;
    }

    /**

     @return a new Callback5 with the settings specified in this builder

     **/
    public Callback5 build() {

        // Arguments follow field declaration order except location, which comes after tag, and a
        // null fills the last slot. A new Callback5 is made on every call.
        return new Callback5(base, url, method, body, options, retryPolicy, spline, auth, proxy, callback, errorCallback, tag, location, null);
    }
}
