/*
 * Searches the shared sample array SampleTable.points in segments and passes each result to
 * InterpolationSearch.wrap, inside a BaseHandler over Creature whose constructor, static
 * initializer and apply do no work and whose getDependencies reports none. searchRange reads
 * static state it doesn't own: InterpolationSearch.tolerance, phase and mode, SampleTable.points
 * and CurveSampler.count(). A tolerance of 0.0 makes it call wrap(this, s) once and return.
 * Otherwise it compares samples against points[0]. Outside ACTIVE it walks from each start to the
 * last index before a sample at or above that value, and in ACTIVE it steps by floor(tolerance). A
 * local bit set, flags, steers a nine-way case loop that picks the value passed to wrap and the
 * next start.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import app.audio.resample.Creature;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.BaseHandler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

/**
 * Plugs into the BaseHandler contract for Creature; among its overrides, only searchRange reads
 * anything or calls anything beyond returning.
 */
public class SearchStage
        extends BaseHandler<Creature> {
    private static String[] strings;
static {
        // Class loading finishes on the first pass: 14 != 0 holds, the block under 2 == 0 never
        // runs, and the break leaves the loop, so nothing is printed and strings stays null.
        while (true) {
            if (14 != 0) {
                if (2 == 0) { outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) { middle:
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
                int mask = 0x3d354be3 & 0xb9a5fdd3;
                break;
            }
        }
    }

    /**
     * Construction sets no fields and prints nothing: the block under 2 == 0 is skipped, and the
     * return ends the loop on its first pass.
     */
    public SearchStage() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) { outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) { middle:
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
                int mask = 2136078645;
                return;
            }
        }
    }

    /**
     * Leaves context and creature untouched: the first pass reaches the return, so calling apply
     * changes neither argument and prints nothing.
     */
    @Override
    public void apply(Context2 context, Creature creature) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) { outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) { middle:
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
                int mask = 0x29298af5 & 0x7c2d4e14;
                return;
            }
        }
    }

    /**
     * Reports no dependencies. The result is Guava's empty ImmutableSet, so any attempt by a
     * caller to add to it throws UnsupportedOperationException.
     */
    @Override
    public Set<Keys<?>> getDependencies() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) { outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) { middle:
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
                int mask = 0x88faa236 & 0xbcd5c7ba;
                return ImmutableSet.of();
            }
        }
    }

    /**
     * The labelled loops split the work: search does setup and the final exit, the unlabelled
     * inner loop handles one segment per pass, search_end picks a starting case, and step
     * dispatches cases until one leaves the switch or breaks out with the next start.
     */
    @Override
    public void searchRange(CurveSampler s, CurveFlattener p) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) { outer:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) { middle:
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
                // flags starts at 0xae99298c. Every branch below tests its bits and each &=
                // narrows it, but the bits that are tested settle, so routes depend only on phase,
                // mode, index and the samples. Changing any mask here or below can reroute the
                // whole search.
                int flags = 0xae99299c & 0xfefbb98d;
                int again;
                // A tolerance of exactly 0.0 takes the short path: wrap(this, s) runs, again
                // becomes 1, and the search loop returns on entry without calling Profiler.mark()
                // or reading any sample.
                if (InterpolationSearch.tolerance != 0.0) {
                    again = 0;
                } else {
                    InterpolationSearch.wrap(this, s);
                    again = 1;
                }
                search:
                while (true) {
                    // Reached with again set either from the short path or after a pass moves
                    // start past the end. Bit 0x20000 is clear in every value flags takes here, so
                    // the method returns and the clear-and-retry branch is not taken.
                    if (again != 0) {
                        if ((flags & 0x20000) != 0) {
                            flags &= 0xdd5898b6;

                            again = 0;

                            continue;
                        }

                        int kept = flags & 0xef4f1e5e;

                        return;
                    }

                    // Bit 0x4000000 is set in the starting value, so this test fails and setup
                    // runs once; the mask below then leaves flags at 0xae89280c.
                    if ((flags & 0x4000000) == 0) {
                        flags &= 0x56f485d8;

                        again = 1;

                        continue;
                    }

                    flags &= 0xfecb2e1f;

                    // Every bit of 0x40f4 also occurs in 0x71f4, so start is 0 and the first pass
                    // begins at the first sample.
                    int start = 0x40f4 & ~0x71f4;

                    // end is the sample count. Scan indices stay below it, and once start passes
                    // end - 1 the search stops.
                    int end = CurveSampler.count();

                    // The index is 0, a value masked by its own complement, so target is the first
                    // sample. It is read once per call, so later passes still compare against
                    // points[0] rather than points[start].
                    double target = SampleTable.points[0x436d & ~0x436d];

                    // Called once per scanning call, after setup and before the first segment; the
                    // tolerance-0.0 path never reaches it.
                    Profiler.mark();

                    // Each pass handles one segment beginning at start, with index and last reset.
                    // It ends by looping again with the new start or by leaving through the search
                    // loop.
                    while (true) {
                        int index = 0;

                        double last = 0.0;

                        double current;
                        int limit;

                        // Any phase other than ACTIVE scans forward one sample at a time; ACTIVE
                        // instead takes a window whose width comes from tolerance.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            // These two masks set flags to 0xae09080c. It differs from the ACTIVE
                            // value only in bits 0x2000 and 0x800000, which no test reads, so both
                            // phases take the same route through every bit test.
                            int saved = flags & 0xee6b5bff;

                            // last sits below target by a thousandth of the tolerance. Example:
                            // target 10 and tolerance 2 give 9.998. START mode hands this value to
                            // wrap, and case 2 averages it with current.
                            last = target - InterpolationSearch.tolerance * 0.001;

                            // advance while the next sample is still below the target
                            for (index = start; index < end - (0xffffc140 ^ 0xffffc141) && SampleTable.points[index + (0x1214 ^ 0x1215)] < target; index++) ;

                            flags = saved & 0xefab1d4d;

                            // Outside ACTIVE, the value for wrap starts as target itself; CURRENT
                            // mode keeps it unchanged.
                            current = target;

                            // limit is the last index whose next sample is below target, capped at
                            // end - 1. Example: points {5, 1, 2, 7, 3}, start 0, end 5. points[1]
                            // and points[2] are below 5 but points[3] is not, so limit is 2. If
                            // start is already at or past end - 1, the loop body never runs and
                            // limit equals start.
                            limit = index;
                        } else {
                            // 0x1c1 & 0x1429 is 1, so index is start + floor(tolerance) - 1, the
                            // last index of a window floor(tolerance) samples wide. Example: start
                            // 0 and tolerance 3.7 give index 2.
                            index = start + MathUtil.floor(InterpolationSearch.tolerance) - (0x1c1 & 0x1429);

                            // In ACTIVE, the value for wrap starts as the sample at start rather
                            // than target.
                            double closest = SampleTable.points[start];

                            current = closest;

                            limit = index;

                            // When the window ends inside the array, last becomes its far sample,
                            // which START mode and case 2 use. If it runs past the end, last stays
                            // 0.0 and limit >= end, so case 0 is chosen; in ACTIVE that leads to
                            // case 8 and the search ends without a wrap for that window.
                            if (index < end) {
                                last = SampleTable.points[index];

                                limit = index;
                                current = closest;
                            }
                        }

                        int caseId;

                        search_end:
                        while (true) {
                            // For the flags values this method holds, none of these nine tests
                            // match, so the final else decides every time: limit >= end gives case
                            // 0, a mode other than CURRENT gives case 1, and CURRENT gives case 3.
                            // The other cases are reached only by chaining.
                            if ((flags & 0x200000) != 0) {
                                caseId = 8;
                            } else if ((flags & 0x40) != 0) {
                                flags &= 0x29865ec1;

                                caseId = 7;
                            } else if ((flags & 0x8000) != 0) {
                                flags &= 0x8aeef76c;

                                caseId = 6;
                            } else if ((flags & 0x200000) != 0) {
                                caseId = 5;
                            } else if ((flags & 0x4000000) == 0) {
                                flags &= 0x774a5baa;

                                caseId = 4;
                            } else if ((flags & 0x200) != 0) {
                                flags &= 0xace8d152;

                                caseId = 3;
                            } else if ((flags & 0x1000) != 0) {
                                caseId = 2;
                            } else if ((flags & 2) != 0) {
                                caseId = 1;
                            } else if ((flags & 0x8000) != 0) {
                                flags &= 0x860ec27c;

                                caseId = 0;
                            } else {
                                // This mask clears only bit 0x2000 of the ACTIVE value and leaves
                                // the non-ACTIVE value unchanged, so no tested bit moves.
                                flags &= 0xbebb5c8d;

                                if (limit >= end) {
                                    caseId = 0;
                                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                    caseId = 1;
                                } else {
                                    caseId = 3;
                                }
                            }

                            int current_limit;

                            step:
                            while (true) {
                                // With the flags values reached here, the cases chain as follows.
                                // Case 1 goes to case 2, or sets current to last and goes to case
                                // 3 in START mode. Case 2 averages and goes to case 3. Case 3 goes
                                // to case 5 with index 1 only in PENDING when points[start] <
                                // target, and to case 4 otherwise. Case 4 zeroes index and goes to
                                // case 5. Case 5 picks case 6 or case 7. Cases 6 and 7 call wrap
                                // and leave the switch. Case 8 sets the next start to limit + 1.
                                switch (caseId) {
                                    case 0:
                                        // Bits 0x2000000, 0x20000000 and 0x800 are set and
                                        // 0x200000, 0x400000, 0x40 and 0x8000 are clear, so every
                                        // redirect in this case is passed over and control reaches
                                        // the index reset.
                                        if ((flags & 0x2000000) != 0) {
                                            if ((flags & 0x20000000) != 0) {
                                                if ((flags & 0x200000) != 0) {
                                                    flags &= 0xc6aba3d5;

                                                    caseId = 6;

                                                    continue;
                                                }

                                                if ((flags & 0x400000) == 0) {
                                                    if ((flags & 0x800) == 0) {
                                                        flags &= 0x32c29699;

                                                        caseId = 4;

                                                        continue;
                                                    }

                                                    if ((flags & 0x40) != 0) {
                                                        flags &= 0xf0df318f;

                                                        caseId = 3;

                                                        continue;
                                                    }

                                                    if ((flags & 0x20000000) == 0) {
                                                        flags &= 0x9be2a7b3;

                                                        caseId = 2;

                                                        continue;
                                                    }

                                                    if ((flags & 0x8000) != 0) {
                                                        flags &= 0xcc80b1b2;

                                                        caseId = 1;

                                                        continue;
                                                    }

                                                    if ((flags & 0x2000000) == 0) {
                                                        flags &= 0xcab12657;

                                                        continue search_end;
                                                    }

                                                    flags &= 0xaf4d3f3c;

                                                    // Case 0 clears index so that, outside ACTIVE, start
                                                    // moves one sample on. Case 0 is chosen only when
                                                    // limit >= end, and outside ACTIVE that implies
                                                    // start >= end, so the end check below then finishes
                                                    // the search.
                                                    index = 0x320e & ~0x3a4e;

                                                    break;
                                                }

                                                caseId = 5;

                                                continue;
                                            }

                                            caseId = 7;

                                            continue;
                                        }

                                        caseId = 8;

                                        continue;
                                    case 1:
                                        // Bit 0x8000 is clear, bits 0x20000000, 0x80000,
                                        // 0x4000000, 0x8000000 and 0x10000 are set, and 0x400000
                                        // and 0x200 are clear, so control falls through to the
                                        // mode test.
                                        if ((flags & 0x8000) == 0) {
                                            if ((flags & 0x20000000) != 0) {
                                                if ((flags & 0x80000) == 0) {
                                                    flags &= 0xc7327555;

                                                    caseId = 6;

                                                    continue;
                                                }

                                                if ((flags & 0x400000) == 0) {
                                                    if ((flags & 0x8000) != 0) {
                                                        flags &= 0xe4523a82;

                                                        caseId = 4;

                                                        continue;
                                                    }

                                                    if ((flags & 0x4000000) == 0) {
                                                        flags &= 0x2f0a2a5c;

                                                        caseId = 3;

                                                        continue;
                                                    }

                                                    if ((flags & 0x8000000) != 0) {
                                                        if ((flags & 0x10000) == 0) {
                                                            flags &= 0x3bd450e4;

                                                            caseId = 0;

                                                            continue;
                                                        }

                                                        if ((flags & 0x200) == 0) {
                                                            flags &= 0xafbb6bfc;

                                                            // START sets current to last and goes to case 3.
                                                            // Outside ACTIVE, last is just below target; in
                                                            // ACTIVE, it is the window's far sample. Any other
                                                            // mode arriving here goes to case 2 to average.
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                caseId = 2;

                                                                continue;
                                                            }

                                                            current = last;

                                                            caseId = 3;

                                                            continue;
                                                        }

                                                        continue search_end;
                                                    }

                                                    caseId = 2;

                                                    continue;
                                                }

                                                caseId = 5;

                                                continue;
                                            }

                                            caseId = 7;

                                            continue;
                                        }

                                        caseId = 8;

                                        continue;
                                    case 2:
                                        // Bit 0x400000 is clear, bits 0x800, 0x4000000, 0x8000000
                                        // and 0x80000 are set, and 0x8000 is clear, so only the
                                        // averaging step is reached.
                                        if ((flags & 0x400000) != 0) {
                                            flags &= 0xe42af6f6;

                                            caseId = 8;

                                            continue;
                                        }

                                        if ((flags & 0x800) != 0) {
                                            if ((flags & 0x8000) == 0) {
                                                if ((flags & 0x4000000) != 0) {
                                                    if ((flags & 0x8000000) != 0) {
                                                        if ((flags & 0x80000) != 0) {
                                                            if ((flags & 0x4000000) == 0) {
                                                                flags &= 0x777f7f61;

                                                                caseId = 1;

                                                                continue;
                                                            }

                                                            if ((flags & 0x80000) != 0) {
                                                                if ((flags & 0x8000) == 0) {
                                                                    flags &= ~0x44c622;

                                                                    // Example outside ACTIVE with target 10 and
                                                                    // tolerance 2: (9.998 + 10) / 2 = 9.999. In ACTIVE,
                                                                    // with points[start] = 4 and a far sample of 8, the
                                                                    // result is 6.
                                                                    current = 0.5 * (last + current);

                                                                    caseId = 3;

                                                                    continue;
                                                                }

                                                                continue search_end;
                                                            }

                                                            caseId = 0;

                                                            continue;
                                                        }

                                                        caseId = 3;

                                                        continue;
                                                    }

                                                    caseId = 4;

                                                    continue;
                                                }

                                                caseId = 5;

                                                continue;
                                            }

                                            caseId = 6;

                                            continue;
                                        }

                                        caseId = 7;

                                        continue;
                                    case 3:
                                        // Bit 4 is set, so both opening tests fail. Bits
                                        // 0x20000000, 0x80000 and 0x8000000 are set and 0x8000 is
                                        // clear, which leads to the phase test.
                                        if ((flags & 4) == 0) {
                                            flags &= 0x8345c89f;

                                            caseId = 8;

                                            continue;
                                        }

                                        if ((flags & 4) == 0) {
                                            flags &= 0xe60b1c63;

                                            caseId = 7;

                                            continue;
                                        }

                                        if ((flags & 0x20000000) != 0) {
                                            if ((flags & 0x7fffffff) != 0) {
                                                if ((flags & 0x80000) == 0) {
                                                    flags &= 0x31613b1d;

                                                    caseId = 4;

                                                    continue;
                                                }

                                                if ((flags & 0x8000) == 0) {
                                                    if ((flags & 4) == 0) {
                                                        flags &= 0x87a1c0f6;

                                                        caseId = 1;

                                                        continue;
                                                    }

                                                    if ((flags & 0x80000) == 0) {
                                                        flags &= 0xd6982071;

                                                        caseId = 0;

                                                        continue;
                                                    }

                                                    if ((flags & 0x8000000) != 0) {
                                                        flags &= 0xbe7f9d4d;

                                                        // Only PENDING with points[start] below target takes
                                                        // index 1; any other phase, ACTIVE included, goes to
                                                        // case 4. On the first pass, start is 0 and target
                                                        // is points[0], so the comparison is false and case
                                                        // 4 follows.
                                                        if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target)) {
                                                            caseId = 4;

                                                            continue;
                                                        }

                                                        // 0xffff8904 ^ 0xffff8905 is 1. Case 5 then routes
                                                        // to case 6, and after the switch a nonzero index
                                                        // sends control to case 8, so start jumps to limit +
                                                        // 1.
                                                        index = 0xffff8904 ^ 0xffff8905;

                                                        caseId = 5;

                                                        continue;
                                                    }

                                                    continue search_end;
                                                }

                                                caseId = 2;

                                                continue;
                                            }

                                            caseId = 5;

                                            continue;
                                        }

                                        caseId = 6;

                                        continue;
                                    case 4:
                                        // Bits 0x200000, 0x8000 and 2 are clear and bits
                                        // 0x8000000, 0x20000000, 0x800 and 0x80000 are set, so
                                        // this case always resets index and moves to case 5.
                                        if ((flags & 0x200000) == 0) {
                                            if ((flags & 0x200000) != 0) {
                                                flags &= 0x986c1524;

                                                caseId = 7;

                                                continue;
                                            }

                                            if ((flags & 0x8000) == 0) {
                                                if ((flags & 0x8000000) == 0) {
                                                    flags &= 0xb3172bf0;

                                                    caseId = 5;

                                                    continue;
                                                }

                                                if ((flags & 0x20000000) != 0) {
                                                    if ((flags & 2) == 0) {
                                                        if ((flags & 0x800) == 0) {
                                                            flags &= 0x60b0dd82;

                                                            caseId = 1;

                                                            continue;
                                                        }

                                                        if ((flags & 0x200000) == 0) {
                                                            if ((flags & 0x80000) == 0) {
                                                                flags &= 0x1d892ef;

                                                                continue search_end;
                                                            }

                                                            flags &= 0xbf2b3adf;

                                                            // Zeroing index discards the scan position, so case
                                                            // 5 routes by phase alone: ACTIVE to case 6, any
                                                            // other phase to case 7.
                                                            index = 0x2798 & ~0x2798;

                                                            caseId = 5;

                                                            continue;
                                                        }

                                                        caseId = 0;

                                                        continue;
                                                    }

                                                    caseId = 2;

                                                    continue;
                                                }

                                                caseId = 3;

                                                continue;
                                            }

                                            caseId = 6;

                                            continue;
                                        }

                                        caseId = 8;

                                        continue;
                                    case 5:
                                        // Bit 8 is set, bits 2, 0x8000 and 0x1000 are clear, and
                                        // bits 0x80000, 0x8000000, 0x2000000 and 4 are set, so
                                        // control reaches the phase and index test.
                                        if ((flags & 8) == 0) {
                                            flags &= 0x6bfedfcd;

                                            caseId = 8;

                                            continue;
                                        }

                                        if ((flags & 2) == 0) {
                                            if ((flags & 0x8000) == 0) {
                                                if ((flags & 0x80000) == 0) {
                                                    flags &= 0x3acd49bb;

                                                    caseId = 4;

                                                    continue;
                                                }

                                                if ((flags & 0x8000000) != 0) {
                                                    if ((flags & 0x2000000) != 0) {
                                                        if ((flags & 0x1000) == 0) {
                                                            if ((flags & 4) != 0) {
                                                                if ((flags & 0x2000000) == 0) {
                                                                    flags &= 0x77af889d;

                                                                    continue search_end;
                                                                }

                                                                flags &= 0xfe8f986f;

                                                                // ACTIVE, or index 1 from case 3, leads to the
                                                                // segment wrap in case 6. Index 0 outside ACTIVE
                                                                // leads to case 7.
                                                                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                                    caseId = 6;

                                                                    continue;
                                                                }

                                                                caseId = 7;

                                                                continue;
                                                            }

                                                            caseId = 0;

                                                            continue;
                                                        }

                                                        caseId = 1;

                                                        continue;
                                                    }

                                                    caseId = 2;

                                                    continue;
                                                }

                                                caseId = 3;

                                                continue;
                                            }

                                            caseId = 6;

                                            continue;
                                        }

                                        caseId = 7;

                                        continue;
                                    case 6:
                                        // Bits 0x40 and 0x20000 are clear, bits 4 and 0x4000000
                                        // are set, and flags is nonzero, so this case always
                                        // reaches the wrap call.
                                        if ((flags & 0x40) == 0) {
                                            if ((flags & 4) == 0) {
                                                flags &= 0x50cfaada;

                                                caseId = 7;

                                                continue;
                                            }

                                            if ((flags & 0x20000) == 0) {
                                                if ((flags & 4) == 0) {
                                                    flags &= 0x766b329e;

                                                    caseId = 4;

                                                    continue;
                                                }

                                                if ((flags & 0x20000) == 0) {
                                                    if ((flags & 0x4000000) != 0) {
                                                        if ((flags & 0x40) == 0) {
                                                            if ((flags & 0x7fffffff) != 0) {
                                                                if ((flags & 0x40) == 0) {
                                                                    flags &= 0xee29992f;

                                                                    // Example: points {5, 1, 2, 7, 3}, CURRENT mode,
                                                                    // PENDING, start 1. The scan gives limit 2, and
                                                                    // points[1] = 1 is below 5, so the call is wrap(s,
                                                                    // 5.0, 1, 2) and the next start becomes 3.
                                                                    InterpolationSearch.wrap(s, current, start, limit);

                                                                    // Leaves only the switch; the code after it chooses
                                                                    // the next start.
                                                                    break;
                                                                }

                                                                continue search_end;
                                                            }

                                                            caseId = 0;

                                                            continue;
                                                        }

                                                        caseId = 1;

                                                        continue;
                                                    }

                                                    caseId = 2;

                                                    continue;
                                                }

                                                caseId = 3;

                                                continue;
                                            }

                                            caseId = 5;

                                            continue;
                                        }

                                        caseId = 8;

                                        continue;
                                    case 7:
                                        // Bits 8, 0x800, 0x2000000, 0x80000 and 0x8000000 are set
                                        // and bits 0x8000, 0x20000 and 0x200000 are clear, so this
                                        // case always reaches the wrap call.
                                        if ((flags & 8) == 0) {
                                            flags &= 0x50d27976;

                                            caseId = 8;

                                            continue;
                                        }

                                        if ((flags & 0x800) != 0) {
                                            if ((flags & 0x2000000) == 0) {
                                                flags &= 0x2dc43cfe;

                                                caseId = 5;

                                                continue;
                                            }

                                            if ((flags & 0x80000) == 0) {
                                                flags &= 0x6dbef9a7;

                                                caseId = 4;

                                                continue;
                                            }

                                            if ((flags & 0x8000) == 0) {
                                                if ((flags & 0x8000000) == 0) {
                                                    flags &= ~0x9323ac;

                                                    caseId = 2;

                                                    continue;
                                                }

                                                if ((flags & 0x20000) == 0) {
                                                    if ((flags & 0x8000) == 0) {
                                                        if ((flags & 0x200000) != 0) {
                                                            flags &= 0x33aa9d3;

                                                            continue search_end;
                                                        }

                                                        flags &= 0xfe0f39fc;

                                                        // Passes the sampler's current value and 0.0 instead
                                                        // of segment bounds. Index is 0 here, so start then
                                                        // moves one sample on. Example: with points {5, 1,
                                                        // 2, 7, 3}, the first pass outside ACTIVE lands here
                                                        // because points[0] < points[0] is false.
                                                        InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);

                                                        break;
                                                    }

                                                    caseId = 0;

                                                    continue;
                                                }

                                                caseId = 1;

                                                continue;
                                            }

                                            caseId = 3;

                                            continue;
                                        }

                                        caseId = 6;

                                        continue;
                                    default:
                                        // Bits 0x1000, 0x200000, 2 and 0x200 are clear and bits
                                        // 0x4000000 and 0x2000000 are set, so this case always
                                        // computes the next start and leaves the step loop.
                                        if ((flags & 0x1000) == 0) {
                                            if ((flags & 0x200000) != 0) {
                                                flags &= 0x46774477;

                                                caseId = 6;

                                                continue;
                                            }

                                            if ((flags & 2) != 0) {
                                                flags &= 0xbd0d582e;

                                                caseId = 5;

                                                continue;
                                            }

                                            if ((flags & 0x4000000) != 0) {
                                                if ((flags & 0x200) == 0) {
                                                    if ((flags & 0x200) != 0) {
                                                        flags &= 0x36f2ef2e;

                                                        caseId = 2;

                                                        continue;
                                                    }

                                                    if ((flags & 0x200) != 0) {
                                                        flags &= 0xe45b57a9;

                                                        caseId = 1;

                                                        continue;
                                                    }

                                                    if ((flags & 0x2000000) != 0) {
                                                        if ((flags & 0x200) == 0) {
                                                            flags &= 0xae7f6dff;

                                                            // 0xffffa042 ^ 0xffffa043 is 1. Example: in ACTIVE
                                                            // with start 0 and tolerance 3.7, limit is 2, so the
                                                            // next pass starts at 3, which is start +
                                                            // floor(tolerance). After the PENDING segment [1,
                                                            // 2], the next start is also 3.
                                                            current_limit = limit + (0xffffa042 ^ 0xffffa043);

                                                            break step;
                                                        }

                                                        continue search_end;
                                                    }

                                                    caseId = 0;

                                                    continue;
                                                }

                                                caseId = 3;

                                                continue;
                                            }

                                            caseId = 4;

                                            continue;
                                        }

                                        caseId = 7;

                                        continue;
                                }

                                // In ACTIVE, every path through the switch ends in case 8, so the
                                // next start is limit + 1 whether or not wrap ran.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    caseId = 8;

                                    continue;
                                }

                                // Outside ACTIVE the default next start is one sample on. The
                                // index check below can move it past limit.
                                current_limit = start + 1;

                                // Outside ACTIVE, index 0 (set by case 0 or case 4) moves start
                                // one sample on for the next pass. Index 1 (set by case 3) goes to
                                // case 8 and moves start past limit.
                                if (index == 0) {
                                    break;
                                }

                                caseId = 8;
                            }

                            // This mask leaves every tested bit as it was, so the next pass routes
                            // through the cases exactly as this one did.
                            flags &= 0xefcbfddc;

                            // The new start always comes from case 8 (limit + 1) or from the
                            // non-ACTIVE step (start + 1).
                            start = current_limit;

                            // 0x6221 & 0x1483 is 1, so another pass runs while start still names a
                            // sample. Example with end 5: start 4 runs once more, and start 5 ends
                            // the search.
                            if (current_limit <= end - (0x6221 & 0x1483)) {
                                break;
                            }

                            // Setting again sends control to the top of the search loop, which
                            // returns because bit 0x20000 is clear.
                            again = 1;

                            continue search;
                        }
                    }
                }
            }
        }
    }
}
