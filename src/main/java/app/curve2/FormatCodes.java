package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Holds the section-sign formatting codes. drawSegment walks SampleTable.points in windows and
 * passes each one to InterpolationSearch.
 */
public class FormatCodes {

    private static String[] legacyCodes;

    // Section-sign formatting codes: colours, then styles and reset.
    public static final String BLACK = "\u00a70";
    /**
     * Each constant is the section sign U+00A7 followed by one character. Colours run 0-9 then
     * a-f, so each colour's code is its hex digit.
     */
    public static final String DARK_BLUE = "\u00a71";
    public static final String DARK_GREEN = "\u00a72";
    public static final String DARK_AQUA = "\u00a73";
    public static final String DARK_RED = "\u00a74";
    public static final String DARK_PURPLE = "\u00a75";
    public static final String GOLD = "\u00a76";
    public static final String GRAY = "\u00a77";
    public static final String DARK_GRAY = "\u00a78";
    public static final String BLUE = "\u00a79";
    public static final String GREEN = "\u00a7a";
    public static final String AQUA = "\u00a7b";
    public static final String RED = "\u00a7c";
    public static final String LIGHT_PURPLE = "\u00a7d";
    public static final String YELLOW = "\u00a7e";
    public static final String WHITE = "\u00a7f";
    /**
     * Style codes use k to o and reset uses r, all outside the hex digits used by the colours.
     */
    public static final String OBFUSCATED = "\u00a7k";
    public static final String BOLD = "\u00a7l";
    public static final String STRIKETHROUGH = "\u00a7m";
    public static final String UNDERLINE = "\u00a7n";
    public static final String ITALIC = "\u00a7o";
    public static final String RESET = "\u00a7r";

    static {
        // 14 != 0 always holds and 2 == 0 never does, so this block leaves at the break on its
        // first pass and prints nothing.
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
                int flags = 0xde2c4501 & 0x9eefaa1d;
                break;
            }
        }
    }

    public FormatCodes() {
        // Returns on its first pass; the 2 == 0 test never holds, so nothing is printed.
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
                int flags = 1149082483;
                return;
            }
        }
    }

    /**
     * Walks SampleTable.points from index 0 in windows running from from to pos. For each window
     * it calls either InterpolationSearch.sampleRange or InterpolationSearch.emit, depending on
     * phase, mode and whether points[from] is below target.
     */
    public void drawSegment(CurveSampler sampler, CurveFlattener flattener) {
        while (true) {
            // The same constant tests hold here, so control goes straight to the flag setup below.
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
                // 0xf4b4246c & 0x14fd8c74 = 0x14b40464, with bit 0x4000000 set and bit 0x200
                // clear. Those two bits decide the tests at the head of the outer loop below.
                int flags = 0xf4b4246c & 0x14fd8c74;
                int again;
                // A tolerance equal to 0.0 calls wrap, and the outer loop then returns on its
                // first pass without sampling. -0.0 compares equal to 0.0 and takes that path too;
                // NaN compares unequal and takes the search path.
                if (InterpolationSearch.tolerance != 0.0) {
                    again = 0;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    again = 1;
                }
                outer:
                while (true) {
                    // With again set and bit 0x200 clear, the method returns here. This is the
                    // only exit, both after wrap and after a pass whose resume reaches end.
                    if (again != 0) {
                        if ((flags & 0x200) != 0) {
                            flags &= 0xcd94f4da;
                            again = 0;
                            continue;
                        }
                        int from = flags & 0x24fe0a64;
                        return;
                    }
                    // 0x14b40464 & 0xcce548f7 = 0x04a40064. Every mask applied after this keeps
                    // bits 0x4000000, 0x200000, 0x40000, 0x40, 0x20 and 0x4 set. It keeps 0x200,
                    // 0x80, 0x100, 0x800, 0x10000, 0x20000, 0x80000, 0x400000, 0x1000000,
                    // 0x2000000 and 0x8000000 clear. The dispatch below depends on that exact
                    // pattern, so changing any mask constant reroutes it.
                    if ((flags & 0x4000000) != 0) {
                        flags &= 0xcce548f7;
                        // 0x3bd0 has no bit outside 0x3bf8, so the first window starts at index 0.
                        int from = 0x3bd0 & ~0x3bf8;
                        // count() is read once per call, so later changes to it do not move the
                        // scan bound.
                        int end = CurveSampler.count();
                        // 0xa16 & ~0x2a16 = 0, so target is points[0]. It is read once per call
                        // and is not refreshed as from advances.
                        double target = SampleTable.points[~0x2a16 & 0xa16];
                        Profiler.mark();
                        // Each pass handles the window starting at from. from is reassigned only
                        // from resume at the bottom of the pass.
                        while (true) {
                            double lo = 0;
                            int idx;
                            double hi;
                            int pos;
                            // Outside ACTIVE the window end is found by a linear scan. In ACTIVE
                            // it is placed stride(tolerance) samples past from.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                int saved = flags & 0x85b6be6c;
                                // lo sits tolerance thousandths below target: target 5.0 and
                                // tolerance 20 give 4.98.
                                lo = target - InterpolationSearch.tolerance * 0.001;
                                idx = from;
                                while (true) {
                                    // Both masked constants are 1, so the scan stops at the first
                                    // idx whose successor is not below target, or at end - 1,
                                    // which keeps idx + 1 below end. With points 4, 1, 2, 6, end 4
                                    // and from 0, the values 1 and 2 are below 4 but 6 is not, so
                                    // pos = 2. A NaN successor also stops the scan because the
                                    // comparison is false. With end 0 the scan stops at once and
                                    // pos 0 is not below end.
                                    if (idx >= end - (0xffff8c40 ^ 0xffff8c41) || !(SampleTable.points[idx + (0x4601 & 0x1011)] < target)) {
                                        flags = saved & 0xb5bf577c;
                                        hi = target;
                                        pos = idx;
                                        break;
                                    }
                                    idx++;
                                }
                            } else {
                                // 0x5208 ^ 0x5209 = 1, so idx is the last index of a window of
                                // stride(tolerance) samples starting at from. For example, stride
                                // 4 and from 10 give 13.
                                idx = MathUtil.toInt(InterpolationSearch.tolerance) + from - (0x5208 ^ 0x5209);
                                double sample = SampleTable.points[from];
                                hi = sample;
                                pos = idx;
                                // When that window runs past end, lo keeps 0 and pos is not below
                                // end, which sends the dispatch to state 0.
                                if (idx < end) {
                                    lo = SampleTable.points[idx];
                                    pos = idx;
                                    hi = sample;
                                }
                            }
                            inner:
                            while (true) {
                                int next;
                                if ((flags & 0x10000) != 0) {
                                    flags &= 0xaeafdfa6;
                                    next = 8;
                                } else if ((flags & 0x200) == 0) {
                                    if ((flags & 0x200000) == 0) {
                                        flags &= 0xc3e5fce9;
                                        next = 6;
                                    } else if ((flags & 0x400000) == 0) {
                                        if ((flags & 0x8000000) != 0) {
                                            flags &= 0xcb552423;
                                            next = 4;
                                        } else if ((flags & 0x400000) != 0) {
                                            flags &= 0x331e4e6c;
                                            next = 3;
                                        } else if ((flags & 0x20) != 0) {
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x20) != 0) {
                                                    flags &= 0xdca6f06c;
                                                    // Entry routing with the flag pattern above: pos at
                                                    // or past end goes to state 0, mode START goes
                                                    // straight to state 3, and any other mode goes
                                                    // through state 1.
                                                    if (pos >= end) {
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
                                                next = 1;
                                            }
                                        } else {
                                            next = 2;
                                        }
                                    } else {
                                        next = 5;
                                    }
                                } else {
                                    next = 7;
                                }
                                int resume;
                                dispatch:
                                while (true) {
                                    switch (next) {
                                        case 0:
                                            if ((flags & 0x80) == 0) {
                                                if ((flags & 0x100) == 0) {
                                                    if ((flags & 0x200) != 0) {
                                                        flags &= 0xa5ecb658;
                                                        next = 6;
                                                        continue;
                                                    }
                                                    if ((flags & 0x8000000) == 0) {
                                                        if ((flags & 0x4000000) == 0) {
                                                            flags &= 0xdeffde15;
                                                            next = 4;
                                                            continue;
                                                        }
                                                        if ((flags & 0x7fffffff) == 0) {
                                                            flags &= 0x55870f0b;
                                                            next = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x20) != 0) {
                                                            if ((flags & 0x80000) != 0) {
                                                                flags &= 0x8dd0a114;
                                                                next = 1;
                                                                continue;
                                                            }
                                                            if ((flags & 0x2000000) == 0) {
                                                                flags &= 0x7ef647ed;
                                                                // State 0 (pos at or past end) clears idx and leaves
                                                                // only the switch. The checks after it then stop at
                                                                // resume = from, or in ACTIVE go through state 8 to
                                                                // pos + 1.
                                                                idx = 0x1464 & ~0x1464;
                                                                break;
                                                            }
                                                            continue inner;
                                                        }
                                                        next = 2;
                                                        continue;
                                                    }
                                                    next = 5;
                                                    continue;
                                                }
                                                next = 7;
                                                continue;
                                            }
                                            next = 8;
                                            continue;
                                        case 1:
                                            if ((flags & 0x7fffffff) != 0) {
                                                if ((flags & 0x40000) != 0) {
                                                    if ((flags & 0x8000000) == 0) {
                                                        if ((flags & 0x8000000) == 0) {
                                                            if ((flags & 0x4000000) == 0) {
                                                                flags &= 0x76a783a5;
                                                                next = 4;
                                                                continue;
                                                            }
                                                            if ((flags & 0x1000000) != 0) {
                                                                flags &= 0xeb8d6923;
                                                                next = 3;
                                                                continue;
                                                            }
                                                            if ((flags & 0x40000) == 0) {
                                                                flags &= 0x5e3bf46c;
                                                                next = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 0x20) == 0) {
                                                                flags &= 0x8c0c3825;
                                                                next = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x20000) == 0) {
                                                                flags &= 0x6de5b47e;
                                                                // State 1 copies lo into hi for CURRENT mode before
                                                                // state 3. Every other mode reaching here goes to
                                                                // state 2.
                                                                if (InterpolationSearch.mode != Mode.START) {
                                                                    next = 2;
                                                                    continue;
                                                                }
                                                                hi = lo;
                                                                next = 3;
                                                                continue;
                                                            }
                                                            continue inner;
                                                        }
                                                        next = 5;
                                                        continue;
                                                    }
                                                    next = 6;
                                                    continue;
                                                }
                                                next = 7;
                                                continue;
                                            }
                                            next = 8;
                                            continue;
                                        case 2:
                                            if ((flags & 0x8000000) != 0) {
                                                flags &= 0x8fd6134b;
                                                next = 8;
                                                continue;
                                            }
                                            if ((flags & 0x80000) != 0) {
                                                flags &= 0x3bb9a910;
                                                next = 7;
                                                continue;
                                            }
                                            if ((flags & 0x400000) == 0) {
                                                if ((flags & 0x20000) == 0) {
                                                    if ((flags & 4) == 0) {
                                                        flags &= 0xb9fba4a5;
                                                        next = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 4) == 0) {
                                                        flags &= 0x7fa96903;
                                                        next = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x800) != 0) {
                                                        flags &= 0xbb2e9fb0;
                                                        next = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 4) == 0) {
                                                        flags &= 0x3794f9c1;
                                                        next = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x400000) == 0) {
                                                        flags &= 0x7536d26f;
                                                        // Midpoint of the window bounds: lo 4.98 and hi 5.0
                                                        // give 4.99.
                                                        hi = 0.5 * (lo + hi);
                                                        next = 3;
                                                        continue;
                                                    }
                                                    continue inner;
                                                }
                                                next = 5;
                                                continue;
                                            }
                                            next = 6;
                                            continue;
                                        case 3:
                                            if ((flags & 0x200000) == 0) {
                                                flags &= 0xc711adfc;
                                                next = 8;
                                                continue;
                                            }
                                            if ((flags & 0x80) == 0) {
                                                if ((flags & 0x80) == 0) {
                                                    if ((flags & 0x20000) != 0) {
                                                        flags &= 0x89c08b02;
                                                        next = 5;
                                                        continue;
                                                    }
                                                    if ((flags & 0x4000000) != 0) {
                                                        if ((flags & 0x200000) == 0) {
                                                            flags &= 0xa59e3851;
                                                            next = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x800) != 0) {
                                                            flags &= 0x4c0fe24;
                                                            next = 1;
                                                            continue;
                                                        }
                                                        if ((flags & 0x100) == 0) {
                                                            if ((flags & 0x100) != 0) {
                                                                flags &= 0x4621e41b;
                                                                continue inner;
                                                            }
                                                            flags &= 0xfd34c37f;
                                                            // idx is reused as a marker here. 0x18 ^ 0x19 = 1 is
                                                            // set only in the PENDING phase while points[from]
                                                            // is below target; otherwise state 4 sets idx to 0
                                                            // (0x9a1 & ~0x9a1).
                                                            if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[from] < target)) {
                                                                next = 4;
                                                                continue;
                                                            }
                                                            idx = 0x18 ^ 0x19;
                                                            next = 5;
                                                            continue;
                                                        }
                                                        next = 0;
                                                        continue;
                                                    }
                                                    next = 4;
                                                    continue;
                                                }
                                                next = 6;
                                                continue;
                                            }
                                            next = 7;
                                            continue;
                                        case 4:
                                            if ((flags & 0x10000) != 0) {
                                                flags &= 0x56f1fb86;
                                                next = 8;
                                                continue;
                                            }
                                            if ((flags & 0x200000) == 0) {
                                                flags &= 0x11bb9ec4;
                                                next = 7;
                                                continue;
                                            }
                                            if ((flags & 0x40) != 0) {
                                                if ((flags & 0x40000) == 0) {
                                                    flags &= 0xfb8a6402;
                                                    next = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x800) != 0) {
                                                    flags &= 0x7ca5d7cb;
                                                    next = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x2000000) != 0) {
                                                    flags &= 0x988fb064;
                                                    next = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x200000) != 0) {
                                                    if ((flags & 0x20) != 0) {
                                                        if ((flags & 0x1000000) != 0) {
                                                            flags &= 0x5db11e5a;
                                                            continue inner;
                                                        }
                                                        flags &= 0x24271875;
                                                        idx = 0x9a1 & ~0x9a1;
                                                        next = 5;
                                                        continue;
                                                    }
                                                    next = 0;
                                                    continue;
                                                }
                                                next = 1;
                                                continue;
                                            }
                                            next = 6;
                                            continue;
                                        case 5:
                                            if ((flags & 0x400000) == 0) {
                                                if ((flags & 0x8000000) == 0) {
                                                    if ((flags & 0x200000) == 0) {
                                                        flags &= 0x5fdf91a4;
                                                        next = 6;
                                                        continue;
                                                    }
                                                    if ((flags & 0x10000) == 0) {
                                                        if ((flags & 0x7fffffff) != 0) {
                                                            if ((flags & 0x400000) != 0) {
                                                                flags &= 0xcaf97f3f;
                                                                next = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 0x4000000) != 0) {
                                                                if ((flags & 0x20000) == 0) {
                                                                    if ((flags & 0x20) == 0) {
                                                                        flags &= 0x1563b0e0;
                                                                        continue inner;
                                                                    }
                                                                    flags &= 0xe56d9eec;
                                                                    // ACTIVE, or a marker of 1, samples the window in
                                                                    // state 6. Marker 0 outside ACTIVE emits hi in state
                                                                    // 7.
                                                                    if (InterpolationSearch.phase == Phase.ACTIVE || idx != 0) {
                                                                        next = 6;
                                                                        continue;
                                                                    }
                                                                    next = 7;
                                                                    continue;
                                                                }
                                                                next = 0;
                                                                continue;
                                                            }
                                                            next = 1;
                                                            continue;
                                                        }
                                                        next = 3;
                                                        continue;
                                                    }
                                                    next = 4;
                                                    continue;
                                                }
                                                next = 7;
                                                continue;
                                            }
                                            next = 8;
                                            continue;
                                        case 6:
                                            if ((flags & 0x20000) == 0) {
                                                if ((flags & 0x80) == 0) {
                                                    if ((flags & 0x4000000) == 0) {
                                                        flags &= 0xebad542b;
                                                        next = 5;
                                                        continue;
                                                    }
                                                    if ((flags & 0x7fffffff) != 0) {
                                                        if ((flags & 0x10000) != 0) {
                                                            flags &= 0x2eabbf2b;
                                                            next = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x200) != 0) {
                                                            flags &= 0xc1551bfa;
                                                            next = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x800) != 0) {
                                                            flags &= 0x71abc35a;
                                                            next = 1;
                                                            continue;
                                                        }
                                                        if ((flags & 0x20) != 0) {
                                                            if ((flags & 0x80000) != 0) {
                                                                flags &= 0xa94e5b53;
                                                                continue inner;
                                                            }
                                                            flags &= 0xcbc3bfc;
                                                            InterpolationSearch.wrap(sampler, hi, from, pos);
                                                            // This break leaves only the switch. The checks
                                                            // after it choose where the next pass starts.
                                                            break;
                                                        }
                                                        next = 0;
                                                        continue;
                                                    }
                                                    next = 4;
                                                    continue;
                                                }
                                                next = 7;
                                                continue;
                                            }
                                            next = 8;
                                            continue;
                                        case 7:
                                            if ((flags & 0x80000) == 0) {
                                                if ((flags & 0x10000) == 0) {
                                                    if ((flags & 0x100) == 0) {
                                                        if ((flags & 0x80000) == 0) {
                                                            if ((flags & 0x200000) == 0) {
                                                                flags &= 0xef32a2aa;
                                                                next = 3;
                                                                continue;
                                                            }
                                                            if ((flags & 0x80) != 0) {
                                                                flags &= 0x4734781c;
                                                                next = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 4) != 0) {
                                                                if ((flags & 0x400000) == 0) {
                                                                    if ((flags & 0x10000) != 0) {
                                                                        flags &= 0x532c6a87;
                                                                        continue inner;
                                                                    }
                                                                    flags &= 0xfee757e7;
                                                                    // This path runs only with idx 0 outside ACTIVE, so
                                                                    // the code after the switch sets resume = from + 1 and
                                                                    // the next pass starts one sample on.
                                                                    InterpolationSearch.wrap(CurveSampler.current(), hi, 0.0);
                                                                    break;
                                                                }
                                                                next = 0;
                                                                continue;
                                                            }
                                                            next = 1;
                                                            continue;
                                                        }
                                                        next = 4;
                                                        continue;
                                                    }
                                                    next = 5;
                                                    continue;
                                                }
                                                next = 6;
                                                continue;
                                            }
                                            next = 8;
                                            continue;
                                        default:
                                            if ((flags & 0x2000000) != 0) {
                                                flags &= 0x6b31c54;
                                                next = 7;
                                                continue;
                                            }
                                            if ((flags & 0x2000000) == 0) {
                                                if ((flags & 0x1000000) == 0) {
                                                    if ((flags & 0x40) != 0) {
                                                        if ((flags & 1) == 0) {
                                                            if ((flags & 0x400000) != 0) {
                                                                flags &= 0x664b53b5;
                                                                next = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 0x800) == 0) {
                                                                if ((flags & 0x4000000) != 0) {
                                                                    if ((flags & 0x20) != 0) {
                                                                        flags &= 0x4674dd74;
                                                                        // 0x3c3 & 1 = 1, so the next pass starts just after
                                                                        // pos.
                                                                        resume = pos + (0x3c3 & 1);
                                                                        break dispatch;
                                                                    }
                                                                    continue inner;
                                                                }
                                                                next = 0;
                                                                continue;
                                                            }
                                                            next = 1;
                                                            continue;
                                                        }
                                                        next = 3;
                                                        continue;
                                                    }
                                                    next = 4;
                                                    continue;
                                                }
                                                next = 5;
                                                continue;
                                            }
                                            next = 6;
                                            continue;
                                    }
                                    // In ACTIVE the next start is always pos + 1, via state 8.
                                    // Otherwise a zero idx sets resume to from + 1, and a nonzero
                                    // idx also moves on to pos + 1.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        next = 8;
                                        continue;
                                    }
                                    resume = from + 1;
                                    if (idx == 0) {
                                        break;
                                    }
                                    next = 8;
                                }
                                // None of the bits cleared here are set at this point, so the flag
                                // pattern carries unchanged into the next pass.
                                flags &= ~0x49bf80;
                                from = resume;
                                // 0x401 ^ 0x400 = 1, so another pass runs while resume is below
                                // end. With end 4 and pos 3, resume 4 sets again and returns
                                // through the exit above.
                                if (resume <= end - (0x401 ^ 0x400)) {
                                    break;
                                }
                                again = 1;
                                continue outer;
                            }
                        }
                    }
                    again = 1;
                }
            }
        }
    }
}
