package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.BaseRenderer;

import curve.RenderContext;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Renderer that keeps one label string per instance and, in render, walks SampleTable.points in
 * segments, handing each segment to InterpolationSearch.
 */
public class LabelRenderer extends BaseRenderer {

    private String text;
    /**
     * Static, so it is shared by every LabelRenderer rather than held per instance.
     */
    private static String[] labels;

    /**
     * Returns the stored reference as is. It stays null until setText stores something, because
     * the constructor here never assigns text.
     */
    public String getText() {
        while (true) {
            if (9 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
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
                int key = 0x93a52281 & 0xb7ed6ec9;
                return text;
            }
        }
    }
    /**
     * Only hands the context to BaseRenderer. The label text is not set here, so getText returns
     * null until setText is called.
     */
    public LabelRenderer(RenderContext context) {
        super(context);
        while (true) {
            if (9 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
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
                int key = -337077396;
                return;
            }
        }
    }

    static {
        while (true) {
            if (9 != 0) {
                if (2 == 0) {
                    l2: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l3: while (true) {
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
                                                continue l3;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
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
                int key = 0xc45dbcba & 0x96ddfc38;
                break;
            }
        }
    }

    /**
     * Stores the reference without checking or copying it. A null argument is accepted and later
     * comes back from getText.
     */
    public void setText(String text) {
        while (true) {
            if (9 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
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
                int key = 0x6df0d60 & 0xeff2bf7a;
                this.text = text;
                return;
            }
        }
    }

    /**
     * Walks SampleTable.points from index 0 in consecutive segments and emits each one through
     * InterpolationSearch. When tolerance is exactly zero it goes through InterpolationSearch.wrap
     * instead of searching.
     */
    @Override
    public void render(CurveSampler sampler, CurveFlattener target) {
        while (true) {
            if (9 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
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
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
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
                // key is only ever narrowed after this point, by "&=" or by an AND of itself. A
                // bit cleared once stays cleared for the rest of the call, so every branch test
                // that depends on a cleared bit keeps its outcome from then on.
                int key = 0xe8db6c81 & 0xf9faecba;
                int done;
                // The comparison is exact. Both 0.0 and -0.0 take the wrap path, while NaN or any
                // tiny non-zero tolerance takes the search path.
                if (InterpolationSearch.tolerance != 0.0) {
                    done = 0;
                } else {
                    // With done set to 1, the loop below heads for the return unless bit 8 of key
                    // sends it back into the search.
                    InterpolationSearch.wrap(this, sampler);
                    done = 1;
                }
                // This loop is left only through the return below. That return needs done to be
                // non-zero and bit 8 of key to be clear.
                l4: while (true) {
                    if (done != 0) {
                        // Bit 8 set means one more search pass runs even after done was raised.
                        // done is reset to 0 and the loop goes round again.
                        if ((key & 8) != 0) {
                            key &= 0xe3db10c8;
                            done = 0;
                            continue;
                        }
                        int last = key & 0xfd5a7ff6;
                        return;
                    }
                    // With this bit of key clear, no scan runs. key is narrowed and done is
                    // raised, so the next round returns.
                    if ((key & 0x20000) == 0) {
                        key &= 0x9c89a611;
                        done = 1;
                        continue;
                    }
                    key &= 0xf8de5cb6;
                    // Evaluates to 0, so every call starts its walk at the first sample.
                    int start = 0x60c1 & ~0x60c1;
                    // count is read once per pass of this loop. A change to CurveSampler.count()
                    // during the segment loop below is not seen until the loop starts again.
                    int count = CurveSampler.count();
                    // The index evaluates to 0, so base is the first sample. SampleTable.points
                    // must hold at least one entry, or this read throws.
                    double base = SampleTable.points[0x94b & ~0x194b];
                    Profiler.mark();
                    // Each round of this loop handles one segment that starts at start. It repeats
                    // while start stays within count - 1 and gives way to the exit path once start
                    // runs past it.
                    while (true) {
                        double upper = 0.0;
                        int index;
                        double value;
                        int end;
                        // Outside the ACTIVE phase, the segment end is found by a linear scan. In
                        // the ACTIVE phase, it is computed directly from the tolerance.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int masked = key & 0xfcdfbd9b;
                            // Example: base 2.0 and tolerance 500 give upper = 2.0 - 0.5 = 1.5.
                            upper = base - InterpolationSearch.tolerance * 0.001;
                            index = start;
                            while (true) {
                                // The limit is count - 1 because the test reads index + 1.
                                // Example: with count 10, index stops at 9 at most and the highest
                                // read is points[9]. If start is already at or past count - 1, no
                                // sample is read and end is start.
                                if (index >= count - (0xffff8004 ^ 0xffff8005)
                                        || !(SampleTable.points[index + (0x410 ^ 0x411)]
                                        < base)) {
                                    key = masked & 0xed7f2f85;
                                    value = base;
                                    end = index;
                                    break;
                                }
                                // Only advances while the next sample is still below base, so end
                                // ends up at the last index before a sample reaches base.
                                index++;
                            }
                        } else {
                            // Offset is MathUtil.floor(tolerance) + start - 1. Example: if floor
                            // gives 3 and start is 0, index is 2. Only the upper bound is checked
                            // below, so floor(tolerance) + start must be at least 1 for
                            // points[index] to be a valid read.
                            index = MathUtil.floor(InterpolationSearch.tolerance) + start - (1 & 0x4317);
                            // points[start] is read without a bound check. start is 0 on the first
                            // round and is kept at or below count - 1 for later rounds by the test
                            // at the end of the segment loop.
                            double first = SampleTable.points[start];
                            value = first;
                            end = index;
                            // When index is at or past count, upper stays 0.0 and end still holds
                            // the out-of-range index.
                            if (index < count) {
                                upper = SampleTable.points[index];
                                end = index;
                                value = first;
                            }
                        }
                        // State machine steered by the bits of key; the real work is in the calls below.
                        l6: while (true) {
                            // The first branch is chosen from the current bits of key. Later
                            // transitions can pass through several cases before anything is
                            // emitted.
                            int branch;
                            if ((key & 0x8000000) != 0) {
                                if ((key & 0x20) != 0) {
                                    key &= 0xcf5f8205;
                                    branch = 7;
                                } else if ((key & 0x80) == 0) {
                                    key &= 0x1e8fe6ad;
                                    branch = 6;
                                } else if ((key & 0x2000000) == 0) {
                                    if ((key & 0x100000) != 0) {
                                        if ((key & 0x20000000) == 0) {
                                            key &= 0x838a7909;
                                            branch = 3;
                                        } else if ((key & 0x10000000) == 0) {
                                            if ((key & 0x400) != 0) {
                                                if ((key & 0x10) != 0) {
                                                    key &= 0x60eb51d0;
                                                    branch = 0;
                                                } else {
                                                    key &= 0xfa5e8efc;
                                                    // An end at or past count sends control to case 0.
                                                    // Otherwise the mode decides between case 1 and case
                                                    // 3.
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
                                            branch = 2;
                                        }
                                    } else {
                                        branch = 4;
                                    }
                                } else {
                                    branch = 5;
                                }
                            } else {
                                branch = 8;
                            }
                            int next;
                            // Dispatch loop over branch. It is left through "break l7" in the
                            // default case, with next set to end + 1, or through the plain break
                            // after the switch, with next set to start.
                            l7: while (true) {
                                switch (branch) {
                                    case 0:
                                        if ((key & 0x7fffffff) == 0) {
                                            key &= 0x223c09d;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((key & 0x200) != 0) {
                                            key &= 0xd8ed58ef;
                                            branch = 7;
                                            continue;
                                        }
                                        if ((key & 0x10) != 0) {
                                            key &= 0x8715443d;
                                            branch = 6;
                                            continue;
                                        }
                                        if ((key & 0x20000) != 0) {
                                            if ((key & 0x80) == 0) {
                                                key &= 0x81b7cf1f;
                                                branch = 4;
                                                continue;
                                            }
                                            if ((key & 0x40000000) != 0) {
                                                if ((key & 0x20000000) == 0) {
                                                    key &= 0x5cbd0451;
                                                    branch = 2;
                                                    continue;
                                                }
                                                if ((key & 0x40) == 0) {
                                                    if ((key & 0x800) == 0) {
                                                        key &= 0x365f7e71;
                                                        continue l6;
                                                    }
                                                    key &= 0xf9fa7c99;
                                                    // Evaluates to 0. The break that follows lands after
                                                    // the switch, where index 0 ends the dispatch loop
                                                    // with next equal to start outside the ACTIVE phase.
                                                    index = ~0x28ec & 0x28ec;
                                                    break;
                                                }
                                                branch = 1;
                                                continue;
                                            }
                                            branch = 3;
                                            continue;
                                        }
                                        branch = 5;
                                        continue;
                                    case 1:
                                        if ((key & 0x400) == 0) {
                                            key &= 0xaf5665ff;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((key & 0x800) != 0) {
                                            if ((key & 0x400) == 0) {
                                                key &= 0xbe942718;
                                                branch = 6;
                                                continue;
                                            }
                                            if ((key & 0x200) == 0) {
                                                if ((key & 0x8000000) != 0) {
                                                    if ((key & 0x800) == 0) {
                                                        key &= 0x3c386702;
                                                        branch = 3;
                                                        continue;
                                                    }
                                                    if ((key & 0x20000) != 0) {
                                                        if ((key & 0x100000) == 0) {
                                                            key &= 0xd8c83431;
                                                            branch = 0;
                                                            continue;
                                                        }
                                                        if ((key & 0x10) == 0) {
                                                            key &= 0xfc5afeff;
                                                            // In CURRENT mode, value takes the lower bound
                                                            // computed before the segment loop instead of the
                                                            // segment's first sample.
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                branch = 2;
                                                                continue;
                                                            }
                                                            // upper may still be 0.0 here if the ACTIVE
                                                            // computation found index at or past count.
                                                            value = upper;
                                                            branch = 3;
                                                            continue;
                                                        }
                                                        continue l6;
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
                                        branch = 7;
                                        continue;
                                    case 2:
                                        if ((key & 0x7fffffff) == 0) {
                                            key &= 0x20facdfa;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((key & 0x200) != 0) {
                                            key &= 0x5d7ac5d9;
                                            branch = 7;
                                            continue;
                                        }
                                        if ((key & 0x7fffffff) != 0) {
                                            if ((key & 0x20000000) == 0) {
                                                key &= 0x14215a26;
                                                branch = 5;
                                                continue;
                                            }
                                            if ((key & 0x10000000) == 0) {
                                                if ((key & 0x100000) == 0) {
                                                    key &= 0xb4d6eb0f;
                                                    branch = 3;
                                                    continue;
                                                }
                                                if ((key & 0x800) == 0) {
                                                    key &= 0x5ef54e94;
                                                    branch = 1;
                                                    continue;
                                                }
                                                if ((key & 0x80) != 0) {
                                                    if ((key & 0x10000000) != 0) {
                                                        key &= 0xeceb5ad0;
                                                        continue l6;
                                                    }
                                                    key &= 0xfc5b0ceb;
                                                    // Midpoint of the two bounds. Example: upper 1.5 and
                                                    // value 2.0 give 1.75.
                                                    value = 0.5 * (upper + value);
                                                    branch = 3;
                                                    continue;
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            branch = 4;
                                            continue;
                                        }
                                        branch = 6;
                                        continue;
                                    case 3:
                                        if ((key & 8) != 0) {
                                            key &= 0x777a5986;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((key & 0x20000) != 0) {
                                            if ((key & 0x20000) == 0) {
                                                key &= 0xe38457df;
                                                branch = 6;
                                                continue;
                                            }
                                            if ((key & 0x40) == 0) {
                                                if ((key & 0x8000000) != 0) {
                                                    if ((key & 0x800) == 0) {
                                                        key &= 0xf079dabf;
                                                        branch = 2;
                                                        continue;
                                                    }
                                                    if ((key & 0x2000000) == 0) {
                                                        if ((key & 0x20) == 0) {
                                                            if ((key & 0x10000000) != 0) {
                                                                key &= 0x1cbeb647;
                                                                continue l6;
                                                            }
                                                            key &= 0xfefe7ede;
                                                            // Case 4 is taken unless the phase is IDLE and the
                                                            // sample at start is still below base. Only that
                                                            // combination sets index to 1 and moves on to case
                                                            // 5.
                                                            if (InterpolationSearch.phase != Phase.PENDING
                                                                    || !(SampleTable.points[start]
                                                                    < base)) {
                                                                branch = 4;
                                                                continue;
                                                            }
                                                            // Evaluates to 1, so the check in case 5 sees a
                                                            // non-zero index.
                                                            index = 0x225 & 0x40c9;
                                                            branch = 5;
                                                            continue;
                                                        }
                                                        branch = 0;
                                                        continue;
                                                    }
                                                    branch = 1;
                                                    continue;
                                                }
                                                branch = 4;
                                                continue;
                                            }
                                            branch = 5;
                                            continue;
                                        }
                                        branch = 7;
                                        continue;
                                    case 4:
                                        if ((key & 0x1000000) == 0) {
                                            if ((key & 0x10) == 0) {
                                                if ((key & 0x7fffffff) == 0) {
                                                    key &= 0x9928fbda;
                                                    branch = 6;
                                                    continue;
                                                }
                                                if ((key & 0x20000) != 0) {
                                                    if ((key & 0x10) == 0) {
                                                        if ((key & 0x200) != 0) {
                                                            key &= 0xc207cda0;
                                                            branch = 2;
                                                            continue;
                                                        }
                                                        if ((key & 0x10000000) != 0) {
                                                            key &= 0x380695a;
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        if ((key & 0x80) != 0) {
                                                            if ((key & 0x40000000) == 0) {
                                                                key &= 0x33b434cf;
                                                                continue l6;
                                                            }
                                                            key &= 0xfede3e99;
                                                            // Evaluates to 0, which lets case 5 reach case 7
                                                            // when the phase is not ACTIVE.
                                                            index = 0x2322 & ~0x2322;
                                                            branch = 5;
                                                            continue;
                                                        }
                                                        branch = 0;
                                                        continue;
                                                    }
                                                    branch = 3;
                                                    continue;
                                                }
                                                branch = 5;
                                                continue;
                                            }
                                            branch = 7;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    case 5:
                                        if ((key & 0x2000000) == 0) {
                                            if ((key & 0x800) != 0) {
                                                if ((key & 0x7fffffff) != 0) {
                                                    if ((key & 0x10) != 0) {
                                                        key &= 0x2502d7c2;
                                                        branch = 4;
                                                        continue;
                                                    }
                                                    if ((key & 0x20) == 0) {
                                                        if ((key & 0x2000000) == 0) {
                                                            if ((key & 0x20000000) == 0) {
                                                                key &= 0x6e04abf3;
                                                                branch = 1;
                                                                continue;
                                                            }
                                                            if ((key & 8) != 0) {
                                                                key &= 0x60fb6b91;
                                                                branch = 0;
                                                                continue;
                                                            }
                                                            if ((key & 0x800) != 0) {
                                                                key &= 0xeb5f5df9;
                                                                // A zero index outside the ACTIVE phase leads to
                                                                // case 7, which emits a single value. Any other
                                                                // combination leads to case 6, which emits a range.
                                                                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                                    branch = 6;
                                                                    continue;
                                                                }
                                                                branch = 7;
                                                                continue;
                                                            }
                                                            continue l6;
                                                        }
                                                        branch = 2;
                                                        continue;
                                                    }
                                                    branch = 3;
                                                    continue;
                                                }
                                                branch = 6;
                                                continue;
                                            }
                                            branch = 7;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    case 6:
                                        if ((key & 0x10000000) != 0) {
                                            key &= 0xeb34039c;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((key & 2) == 0) {
                                            if ((key & 2) == 0) {
                                                if ((key & 0x10) == 0) {
                                                    if ((key & 0x200) == 0) {
                                                        if ((key & 0x20000000) != 0) {
                                                            if ((key & 0x200) == 0) {
                                                                if ((key & 0x20000000) != 0) {
                                                                    if ((key & 0x80000) == 0) {
                                                                        key &= 0xc00b36ec;
                                                                        continue l6;
                                                                    }
                                                                    key &= 0xf8fb3cd1;
                                                                    // Emits value over start..end. The break then falls
                                                                    // through to the handling after the switch rather
                                                                    // than advancing through the default case.
                                                                    InterpolationSearch.wrap(sampler,
                                                                            value, start, end);
                                                                    break;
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
                                                    branch = 3;
                                                    continue;
                                                }
                                                branch = 4;
                                                continue;
                                            }
                                            branch = 5;
                                            continue;
                                        }
                                        branch = 7;
                                        continue;
                                    case 7:
                                        if ((key & 0x100000) != 0) {
                                            if ((key & 0x800) != 0) {
                                                if ((key & 8) == 0) {
                                                    if ((key & 0x80000) != 0) {
                                                        if ((key & 0x1000000) == 0) {
                                                            if ((key & 0x20000) == 0) {
                                                                key &= 0x9c43adf4;
                                                                branch = 2;
                                                                continue;
                                                            }
                                                            if ((key & 0x8000000) != 0) {
                                                                if ((key & 0x1000000) != 0) {
                                                                    key &= 0x5f0c569;
                                                                    branch = 0;
                                                                    continue;
                                                                }
                                                                if ((key & 0x40000000) != 0) {
                                                                    key &= 0xf87a3dbb;
                                                                    // Emits a single value paired with 0.0. As with the
                                                                    // range emit, the break lands in the handling after
                                                                    // the switch.
                                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                                            value, 0.0);
                                                                    break;
                                                                }
                                                                continue l6;
                                                            }
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        branch = 3;
                                                        continue;
                                                    }
                                                    branch = 4;
                                                    continue;
                                                }
                                                branch = 5;
                                                continue;
                                            }
                                            branch = 6;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    default:
                                        if ((key & 0x100000) != 0) {
                                            if ((key & 0x2000000) != 0) {
                                                key &= 0x5cd097b;
                                                branch = 6;
                                                continue;
                                            }
                                            if ((key & 2) == 0) {
                                                if ((key & 0x7fffffff) != 0) {
                                                    if ((key & 0x80000) == 0) {
                                                        key &= 0xc9d581b2;
                                                        branch = 3;
                                                        continue;
                                                    }
                                                    if ((key & 0x20000) == 0) {
                                                        key &= 0xb847b7ae;
                                                        branch = 2;
                                                        continue;
                                                    }
                                                    if ((key & 0x800) == 0) {
                                                        key &= 0x141247c0;
                                                        branch = 1;
                                                        continue;
                                                    }
                                                    if ((key & 0x20000) != 0) {
                                                        if ((key & 2) != 0) {
                                                            key &= 0xfa5ebf0e;
                                                            continue l6;
                                                        }
                                                        key &= 0xfede6f81;
                                                        // The next segment begins right after this one.
                                                        // Example: end 4 gives next 5.
                                                        next = end + (0x410 ^ 0x411);
                                                        break l7;
                                                    }
                                                    branch = 0;
                                                    continue;
                                                }
                                                branch = 4;
                                                continue;
                                            }
                                            branch = 5;
                                            continue;
                                        }
                                        branch = 7;
                                        continue;
                                }
                                // Reached only by a break out of the switch. In the ACTIVE phase
                                // control always goes on to the default case, which is what sets
                                // next to end + 1.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    branch = 8;
                                    continue;
                                }
                                next = start + 1;
                                // Outside the ACTIVE phase with index 0, the segment loop restarts
                                // one sample on.
                                if (index == 0) {
                                    break;
                                }
                                branch = 8;
                            }
                            // These bits are cleared once per segment, so branch tests on them
                            // take their "clear" path from the second segment on.
                            key &= ~0x21e207;
                            start = next;
                            // The limit is count - 1, matching the scan bound. Example: with count
                            // 10, start may be at most 9 before the walk ends.
                            if (next <= count - (0x2814 ^ 0x2815)) {
                                break;
                            }
                            // Past the last index, done is raised and control returns to the outer
                            // loop. There it either returns or, if bit 8 of key is still set,
                            // starts another pass from index 0.
                            done = 1;
                            continue l4;
                        }
                    }
                }
            }
        }
    }
}
