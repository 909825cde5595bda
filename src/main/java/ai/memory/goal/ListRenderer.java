package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;
import app.pathing.PageCache;

import app.curve3.Measurable;

import app.curve6.Anchor;

import app.search2.Copyable;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.AbstractToggleRenderer;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Toggle renderer with two overrides. populate sets the anchor of the first ready, unlocked
 * Copyable creature around the player, shrinks the stack by one and enables the renderer.
 * fillColumn walks SampleTable.points and hands ranges or single values to
 * InterpolationSearch.wrap, steered by InterpolationSearch's tolerance, phase and mode.
 */
public final class ListRenderer extends AbstractToggleRenderer
{

    private static String[] cachedNames;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l2:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l3:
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
                int previousOffset543543512 = (0x72fd2172 & 0xe2fc21bf);
                break;
            }
        }
    }

    /**
     * The constructor does no more than the superclass constructor; no state of this class is set
     * up here.
     */
    public ListRenderer()
    {
        super();
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2:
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
                int previousOffset634525 = 1231078315;
                return;
            }
        }
    }

    /**
     * Returns the same stepSize object the caller passed in, shrunk by one, when at least one
     * qualifying creature is in the box around the player. Otherwise the whole call goes to the
     * superclass and stepSize is not touched here. The callback's settings, state and entities are
     * dereferenced before any check.
     */
    @Override
    public ItemStack populate(final Measurable callback, final ItemStack stepSize)
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2:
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
                int previousOffset = (0Xfb74def5 & 0x77f3d6d5);

                // The player position is the settings' offset of the state's block at
                // PageCache.KEY_PAGE. The search box below is built from this single position.
                final PackedVec3i player = callback.getSettings()
                        .offsetLong(callback.getState().getBlock(PageCache.KEY_PAGE));

                // Only copyables that are not locked and are ready qualify
                final List closest = callback.getEntities().findAll(Creature.class, new BoundingBox(player), creature -> {
                    while (true) {
                        if (14 != 0) {
                            if (2 == 0) {
                                l4:
                                while (true) {
                                    System.out.println("#0");
                                    if (2 != 0) {
                                        l5:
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
                                                            continue l5;
                                                        }
                                                        while (true) {
                                                            System.out.println("#4");
                                                            if (2 != 0) {
                                                                System.out.println("#5");
                                                                if (2 != 0) {
                                                                    break l4;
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
                            int filterOffset = (0x4c092581 & ~0x75c208);

                            if (creature instanceof Copyable) {
                                int previousOffset630590331 = filterOffset & 0xcd9f33eb;

                                final Copyable copyable = (Copyable) creature;

                                int previousOffset631643980;
                                // Worked values for the result flag: the rejecting branch gives
                                // 0x79c1 & ~0x79d5 = 0, because every bit of 0x79c1 is also in
                                // 0x79d5. The accepting branch gives 0xa01 & 0x41a5 = 1, so the
                                // comparison below is true only on that branch.
                                if (copyable.isLocked() || !copyable.isReady()) {
                                    previousOffset630590331 &= 0xef9ca1bf;
                                    previousOffset631643980 = 0x79c1 & ~0x79d5;
                                } else {
                                    previousOffset631643980 = 0xa01 & 0x41a5;
                                }
                                int maskedOffset = previousOffset630590331 & 0x4d8a2c0f;
                                return previousOffset631643980 != 0;
                            }
                            // Non-Copyable creatures are always rejected: 0x534c has no bit
                            // outside 0x536c, so ~0x536c & 0x534c is 0 and this returns false.
                            return (~0x536c & 0x534c) != 0;
                        }
                    }
                });

                // With no match, the superclass decides the result. Nothing is anchored, stepSize
                // is not shrunk here, and the enabled state is whatever the superclass leaves.
                if (closest.isEmpty()) {
                    int previousOffset383964413 = previousOffset & 0xf7cfdcdd;
                    return super.populate(callback, stepSize);
                }

                ((Copyable) closest.get(~0xa93 & 0xa93)).setAnchor(Anchor.DEFAULT);

                // The anchored creature is the list's first element (~0xa93 & 0xa93 = 0); any
                // further matches are left as they are. The stack shrinks by exactly one, since
                // 0xffffc018 ^ 0xffffc019 = 1.
                stepSize.shrink(0xffffc018 ^ 0xffffc019);

                // 0x4193 & 0x801 = 1, so a populate that finds a creature always leaves the
                // renderer enabled.
                int previousOffset384429016 = 0x4193 & 0x801;

                setEnabled(previousOffset384429016 != 0);

                return stepSize;
            }
        }
    }

    /**
     * With InterpolationSearch.tolerance equal to 0.0, this only calls
     * InterpolationSearch.wrap(this, sampler) and returns. Otherwise it scans SampleTable.points
     * from index 0, with points[0] as the origin, and passes each window to
     * InterpolationSearch.wrap. It returns once the next start index passes sampleCount - 1.
     */
    @Override
    public void fillColumn(final CurveSampler sampler, final CurveFlattener flattener)
    {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2:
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
                // Starting mask: 0x7c6779e1 & 0xfc3fbcc3 = 0x7c2738c1. Along the paths the scan
                // takes, the later masks only clear bits 12, 13 and 17, and no test reads those
                // bits. So every bit test below has one outcome, and the real choices come from
                // tolerance, phase, mode, index and match.
                int previousOffset = (0x7c6779e1 & 0xfc3fbcc3);

                int previousOffset394202205;
                // A zero tolerance takes the short path: wrap(this, sampler), then the loop below
                // returns at once because the mask has bit 0x40000 set. Any non-zero tolerance
                // goes to the sample scan instead.
                if (InterpolationSearch.tolerance != 0.0) {
                    previousOffset394202205 = 0;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    previousOffset394202205 = 1;
                }

                l4:
                while (true) {
                    // A set flag means the work is done. The mask keeps bit 0x40000 throughout, so
                    // this branch returns.
                    if (previousOffset394202205 != 0) {
                        if ((previousOffset & 0x40000) == 0) {
                            previousOffset &= 0xd369d58b;
                            previousOffset394202205 = 0;
                            continue;
                        }
                        int exitOffset = previousOffset & 0x7cef7dc1;
                        return;
                    }
                    // The flag is clear only when coming from the tolerance check. Bit 0 of the
                    // mask is set, so control falls through to the scan setup.
                    if ((previousOffset & 1) == 0) {
                        previousOffset &= 0xd04e6dab;
                        previousOffset394202205 = 1;
                        continue;
                    }
                    previousOffset &= 0x7c7fbbd5;
                    // Both index constants reduce to 0, because 0x24c9 and 0x2f18 have no bit
                    // outside 0x24dd and 0x2f38. The scan therefore starts at index 0 and origin
                    // is points[0]. origin is read once and stays fixed for the whole scan while
                    // startIndex moves on.
                    int startIndex = ~0x24dd & 0x24c9;
                    int sampleCount = CurveSampler.count();
                    double origin = SampleTable.points[~0x2f38 & 0x2f18];
                    Profiler.mark();
                    while (true) {
                        double nextValue = 0.0;
                        int match;
                        double middle;
                        int index;
                        // Outside Phase.INDEX the window end is found by scanning. In Phase.INDEX
                        // its length comes straight from the tolerance.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int searchOffset = previousOffset & 0xfe7d18ef;
                            // Worked example: origin 10.0 and tolerance 500 give nextValue 9.5.
                            // middle stays at the origin until the mode adjusts it.
                            nextValue = origin - InterpolationSearch.tolerance * 0.001;
                            match = startIndex;
                            // Step forward while the following sample is still below the origin
                            while (true) {
                                // Scanning stops at sampleCount - 1 (0x4052 ^ 0x4053 = 1), so the
                                // read of points[match + 1] (0x1001 & 0x127 = 1) stays below
                                // sampleCount. Example: points {5, 3, 4, 6} from start 0: 3 and 4
                                // are below the origin 5 and 6 is not, so the scan stops with
                                // index 2.
                                if (match >= sampleCount - (0x4052 ^ 0x4053)
                                        || !(SampleTable.points[match + (0x1001 & 0x127)] < origin)) {
                                    previousOffset = searchOffset & 0x7ea78ad5;
                                    middle = origin;
                                    index = match;
                                    break;
                                }
                                match++;
                            }
                        } else {
                            // The window ends floor(tolerance) - 1 samples after startIndex. For
                            // example, tolerance 3.7 at startIndex 0 gives match 2, middle
                            // points[0] and nextValue points[2]. If match reaches sampleCount,
                            // nextValue stays 0.0 and this pass makes no wrap call.
                            match = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - (0x12 ^ 0x13);
                            double startValue = SampleTable.points[startIndex];
                            middle = startValue;
                            index = match;
                            if (match < sampleCount) {
                                nextValue = SampleTable.points[match];
                                index = match;
                                middle = startValue;
                            }
                        }
                        l6:
                        while (true) {
                            int branch;
                            // For the masks used here, the choice reduces to the final
                            // else-branch. It picks branch 0 when index is at or past sampleCount,
                            // branch 1 for any mode other than Mode.START, and branch 3 for
                            // Mode.START.
                            if ((previousOffset & 1) != 0) {
                                if ((previousOffset & 0x80) == 0) {
                                    previousOffset &= 0x78008c2f;
                                    branch = 7;
                                } else if ((previousOffset & 1) != 0) {
                                    if ((previousOffset & 0x100000) != 0) {
                                        previousOffset &= 0x76fd00f5;
                                        branch = 5;
                                    } else if ((previousOffset & 0x100000) != 0) {
                                        previousOffset &= 0xb4a857c5;
                                        branch = 4;
                                    } else if ((previousOffset & 0x8000000) == 0) {
                                        previousOffset &= 0x1b349fc7;
                                        branch = 3;
                                    } else if ((previousOffset & 0x10000) == 0) {
                                        previousOffset &= 0x26f4f333;
                                        branch = 2;
                                    } else if ((previousOffset & 0x40000) == 0) {
                                        previousOffset &= 0xddf81705;
                                        branch = 1;
                                    } else if ((previousOffset & 4) != 0) {
                                        previousOffset &= 0x3fc48ee8;
                                        branch = 0;
                                    } else {
                                        previousOffset &= 0x7e75eef3;
                                        // Whenever index is at or past sampleCount, this pass
                                        // makes no wrap call and the method then returns.
                                        if (index >= sampleCount) {
                                            branch = 0;
                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                            branch = 1;
                                        } else {
                                            branch = 3;
                                        }
                                    }
                                } else {
                                    branch = 6;
                                }
                            } else {
                                branch = 8;
                            }
                            int nextStart;
                            l7:
                            while (true) {
                                // State machine over the branch numbers, as reached with these
                                // masks. Case 1 adjusts middle by mode, and case 3 chooses between
                                // a range and a single value. Cases 4 and 5 route on match, cases
                                // 6 and 7 call wrap, and the default case moves startIndex to
                                // index + 1. Case 0 only sets match to 0.
                                switch (branch) {
                                    case 0:
                                        if ((previousOffset & 0x40000) == 0) {
                                            previousOffset &= 0x96fcec0f;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((previousOffset & 4) != 0) {
                                            previousOffset &= 0x81f4444d;
                                            branch = 7;
                                            continue;
                                        }
                                        if ((previousOffset & 0x40000) != 0) {
                                            if ((previousOffset & 0x40000000) != 0) {
                                                if ((previousOffset & 0x80000) == 0) {
                                                    if ((previousOffset & 2) == 0) {
                                                        if ((previousOffset & 0x40000) == 0) {
                                                            previousOffset &= 0x15c994da;
                                                            branch = 2;
                                                            continue;
                                                        }
                                                        if ((previousOffset & 0x2000000) == 0) {
                                                            if ((previousOffset & 0x7fffffff) != 0) {
                                                                previousOffset &= 0xfdbfcbf5;
                                                                match = 0x2cd4 & ~0x2cd4;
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
                                    // Mode.END replaces middle with nextValue. Any other mode
                                    // except Mode.START goes on to case 2, which averages the two.
                                    // Example with origin 10.0 and tolerance 500: END gives 9.5,
                                    // and the averaging modes give 9.75.
                                    case 1:
                                        if ((previousOffset & 2) == 0) {
                                            if ((previousOffset & 0x4000000) != 0) {
                                                if ((previousOffset & 0x2000000) != 0) {
                                                    previousOffset &= 0x66ff6ae;
                                                    branch = 6;
                                                    continue;
                                                }
                                                if ((previousOffset & 0x2000000) != 0) {
                                                    previousOffset &= 0x6b4d4ff0;
                                                    branch = 5;
                                                    continue;
                                                }
                                                if ((previousOffset & 1) == 0) {
                                                    previousOffset &= 0x871d99bf;
                                                    branch = 4;
                                                    continue;
                                                }
                                                if ((previousOffset & 0x100000) == 0) {
                                                    if ((previousOffset & 0x7fffffff) != 0) {
                                                        if ((previousOffset & 0x80) != 0) {
                                                            if ((previousOffset & 1) != 0) {
                                                                previousOffset &= 0x7cbf3ce9;
                                                                if (InterpolationSearch.mode != Mode.START) {
                                                                    branch = 2;
                                                                    continue;
                                                                }
                                                                middle = nextValue;
                                                                branch = 3;
                                                                continue;
                                                            }
                                                            continue l6;
                                                        }
                                                        branch = 0;
                                                        continue;
                                                    }
                                                    branch = 2;
                                                    continue;
                                                }
                                                branch = 3;
                                                continue;
                                            }
                                            branch = 7;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    case 2:
                                        if ((previousOffset & 0x100000) != 0) {
                                            previousOffset &= 0xad36f44f;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((previousOffset & 0x80) == 0) {
                                            previousOffset &= 0xf9be231f;
                                            branch = 7;
                                            continue;
                                        }
                                        if ((previousOffset & 0x800) == 0) {
                                            previousOffset &= 0xe962f3d6;
                                            branch = 6;
                                            continue;
                                        }
                                        if ((previousOffset & 0x10000000) != 0) {
                                            if ((previousOffset & 1) == 0) {
                                                previousOffset &= 0x6d585e82;
                                                branch = 4;
                                                continue;
                                            }
                                            if ((previousOffset & 0x7fffffff) == 0) {
                                                previousOffset &= 0x3f37df9b;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((previousOffset & 0x80) == 0) {
                                                previousOffset &= 0xa9f66d0a;
                                                branch = 1;
                                                continue;
                                            }
                                            if ((previousOffset & 0x4000000) == 0) {
                                                previousOffset &= 0x2efd25b1;
                                                branch = 0;
                                                continue;
                                            }
                                            if ((previousOffset & 0x40000000) == 0) {
                                                previousOffset &= 0x4c45286c;
                                                continue l6;
                                            }
                                            previousOffset &= 0xfeb7cfdd;
                                            // Midpoint between the two neighbouring samples
                                            middle = 0.5 * (nextValue + middle);
                                            branch = 3;
                                            continue;
                                        }
                                        branch = 5;
                                        continue;
                                    case 3:
                                        if ((previousOffset & 0x4000000) != 0) {
                                            if ((previousOffset & 0x4000000) != 0) {
                                                if ((previousOffset & 0x40000000) == 0) {
                                                    previousOffset &= 0xcedaaefc;
                                                    branch = 6;
                                                    continue;
                                                }
                                                if ((previousOffset & 0x20000000) != 0) {
                                                    if ((previousOffset & 0x100000) == 0) {
                                                        if ((previousOffset & 0x10000000) != 0) {
                                                            if ((previousOffset & 2) == 0) {
                                                                if ((previousOffset & 0x800) == 0) {
                                                                    previousOffset &= 0x51ced6ed;
                                                                    branch = 0;
                                                                    continue;
                                                                }
                                                                if ((previousOffset & 0x4000000) == 0) {
                                                                    previousOffset &= 0x46e25ee1;
                                                                    continue l6;
                                                                }
                                                                previousOffset &= 0xfced18f5;
                                                                // Outside Phase.INDEX, a range is taken only when
                                                                // the phase is Phase.OFFSET and the sample at
                                                                // startIndex is below the origin. match then becomes
                                                                // 1 (0xaa0 ^ 0xaa1). In every other case,
                                                                // Phase.INDEX included, case 4 sets match to 0.
                                                                if (InterpolationSearch.phase != Phase.PENDING
                                                                        || !(SampleTable.points[startIndex]
                                                                        < origin)) {
                                                                    branch = 4;
                                                                    continue;
                                                                }
                                                                match = 0xaa0 ^ 0xaa1;
                                                                branch = 5;
                                                                continue;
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
                                                branch = 5;
                                                continue;
                                            }
                                            branch = 7;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    case 4:
                                        if ((previousOffset & 0x8000000) == 0) {
                                            previousOffset &= 0xa932dfc1;
                                            branch = 8;
                                            continue;
                                        }
                                        if ((previousOffset & 0x800) != 0) {
                                            if ((previousOffset & 0x40) == 0) {
                                                previousOffset &= 0xbadbc027;
                                                branch = 6;
                                                continue;
                                            }
                                            if ((previousOffset & 0x2000000) == 0) {
                                                if ((previousOffset & 0x20000000) != 0) {
                                                    if ((previousOffset & 0x200) == 0) {
                                                        if ((previousOffset & 0x200) != 0) {
                                                            previousOffset &= 0x5d788466;
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        if ((previousOffset & 0x200000) != 0) {
                                                            if ((previousOffset & 0x2000000) != 0) {
                                                                previousOffset &= 0x72905a40;
                                                                continue l6;
                                                            }
                                                            previousOffset &= 0xfe352ee1;
                                                            match = 0x412 & ~0x412;
                                                            branch = 5;
                                                            continue;
                                                        }
                                                        branch = 0;
                                                        continue;
                                                    }
                                                    branch = 2;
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
                                    case 5:
                                        if ((previousOffset & 0x80) != 0) {
                                            if ((previousOffset & 2) == 0) {
                                                if ((previousOffset & 0x4000000) != 0) {
                                                    if ((previousOffset & 0x2000000) != 0) {
                                                        previousOffset &= 0x125da661;
                                                        branch = 4;
                                                        continue;
                                                    }
                                                    if ((previousOffset & 0x40) != 0) {
                                                        if ((previousOffset & 0x40000) == 0) {
                                                            previousOffset &= 0x697a3ddb;
                                                            branch = 2;
                                                            continue;
                                                        }
                                                        if ((previousOffset & 0x40000) == 0) {
                                                            previousOffset &= 0x1adb7db4;
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        if ((previousOffset & 4) != 0) {
                                                            previousOffset &= 0x245a096f;
                                                            branch = 0;
                                                            continue;
                                                        }
                                                        if ((previousOffset & 4) != 0) {
                                                            previousOffset &= 0x15a18273;
                                                            continue l6;
                                                        }
                                                        previousOffset &= 0xfdb53bef;
                                                        // Phase.INDEX always goes to case 6, which wraps the
                                                        // window. Outside it, match picks case 6 (range,
                                                        // match 1) or case 7 (single value, match 0).
                                                        if (InterpolationSearch.phase == Phase.ACTIVE || match != 0) {
                                                            branch = 6;
                                                            continue;
                                                        }
                                                        branch = 7;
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
                                        if ((previousOffset & 0x80) != 0) {
                                            if ((previousOffset & 0x8000000) == 0) {
                                                previousOffset &= 0x7d6bcadb;
                                                branch = 7;
                                                continue;
                                            }
                                            if ((previousOffset & 0x40000) == 0) {
                                                previousOffset &= 0xe9b0381;
                                                branch = 5;
                                                continue;
                                            }
                                            if ((previousOffset & 0x40000) != 0) {
                                                if ((previousOffset & 0x7fffffff) != 0) {
                                                    if ((previousOffset & 0x10000000) != 0) {
                                                        if ((previousOffset & 2) != 0) {
                                                            previousOffset &= 0x3f9ed11;
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        if ((previousOffset & 1) != 0) {
                                                            if ((previousOffset & 0x10000) != 0) {
                                                                previousOffset &= 0xfefdcfef;
                                                                // Passes the window from startIndex to index with
                                                                // the adjusted middle. Afterwards the default case
                                                                // moves startIndex to index + 1, so consecutive
                                                                // windows do not overlap.
                                                                InterpolationSearch.wrap(sampler,
                                                                        middle, startIndex, index);
                                                                break;
                                                            }
                                                            continue l6;
                                                        }
                                                        branch = 0;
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
                                        branch = 8;
                                        continue;
                                    case 7:
                                        if ((previousOffset & 0x10000000) != 0) {
                                            if ((previousOffset & 0x40000) == 0) {
                                                previousOffset &= 0x633666ab;
                                                branch = 6;
                                                continue;
                                            }
                                            if ((previousOffset & 0x40) == 0) {
                                                previousOffset &= 0x315591f9;
                                                branch = 5;
                                                continue;
                                            }
                                            if ((previousOffset & 2) == 0) {
                                                if ((previousOffset & 0x100000) != 0) {
                                                    previousOffset &= 0xde6293b5;
                                                    branch = 3;
                                                    continue;
                                                }
                                                if ((previousOffset & 0x10000000) != 0) {
                                                    if ((previousOffset & 0x80) == 0) {
                                                        previousOffset &= 0x55187a4b;
                                                        branch = 1;
                                                        continue;
                                                    }
                                                    if ((previousOffset & 0x80000) != 0) {
                                                        previousOffset &= 0xddd2b3d9;
                                                        branch = 0;
                                                        continue;
                                                    }
                                                    if ((previousOffset & 0x80) == 0) {
                                                        previousOffset &= 0x50ae5526;
                                                        continue l6;
                                                    }
                                                    previousOffset &= 0x7eaf5de3;
                                                    // Single-value call on the current sampler, with 0.0
                                                    // as third argument. After it nextStart is
                                                    // startIndex + 1, so the next pass starts one sample on.
                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                            middle, 0.0);
                                                    break;
                                                }
                                                branch = 2;
                                                continue;
                                            }
                                            branch = 4;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    default:
                                        if ((previousOffset & 0x10000000) != 0) {
                                            if ((previousOffset & 0x200000) != 0) {
                                                if ((previousOffset & 0x8000000) != 0) {
                                                    if ((previousOffset & 0x10000000) != 0) {
                                                        if ((previousOffset & 0x200) == 0) {
                                                            if ((previousOffset & 0x40) != 0) {
                                                                if ((previousOffset & 0x40000000) != 0) {
                                                                    if ((previousOffset & 0x7fffffff) != 0) {
                                                                        if ((previousOffset & 0x8000000) != 0) {
                                                                            previousOffset &= 0xfc256adf;
                                                                            // 0xffff8002 ^ 0xffff8003 = 1, so the next window
                                                                            // starts right after the last sample of this one.
                                                                            nextStart = index + (0xffff8002 ^ 0xffff8003);
                                                                            break l7;
                                                                        }
                                                                        continue l6;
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
                                            branch = 6;
                                            continue;
                                        }
                                        branch = 7;
                                        continue;
                                }
                                // Reached after case 0, 6 or 7 leaves the switch. In Phase.INDEX
                                // the start always moves to index + 1 through the default case.
                                // Otherwise it moves one sample on when match is 0 and past the range
                                // when match is 1.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    branch = 8;
                                    continue;
                                }
                                nextStart = startIndex + 1;
                                if (match == 0) {
                                    break;
                                }
                                branch = 8;
                            }
                            previousOffset &= 0xfe754df5;
                            startIndex = nextStart;
                            // 0x11b & 0x821 = 1, so passes continue while the new start is at most
                            // sampleCount - 1. Past that the flag is set, and the outer loop
                            // returns because the mask still has bit 0x40000.
                            if (nextStart <= sampleCount - (0x11b & 0x821)) {
                                break;
                            }
                            previousOffset394202205 = 1;
                            continue l4;
                        }
                    }
                }
            }
        }
    }

}
