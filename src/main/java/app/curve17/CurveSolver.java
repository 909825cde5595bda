package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve.Options;

import app.curve2.Feature;

import structure.layout.Layout;

import app11.Settings4;

import ai.patrol.FeatureConfig3;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.LayoutMode2;

import app.codec2.BaseRenderer;

/**
 * Lays out a curve from a feature config and walks SampleTable.points through InterpolationSearch.
 * Both buildCurve overloads end up in the Options version.
 */
public class CurveSolver extends BaseRenderer {

    static {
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
                int state = 0xb58fc1bc & 0xf923dbb8;
                break;
            }
        }
    }

    /**
     * Passes every argument to BaseRenderer unchanged and sets nothing of its own.
     */
    public CurveSolver(Feature feature, int strip, int distance, BlockSetter blockSetter, int layout, long context) {
        super(feature, strip, distance, blockSetter, layout, context);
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
                int state = 65806552;
                break;
            }
        }
    }

    /**
     * Seeds one Layout from base and upper and registers it. It then either puts every registered
     * layout on a common size (CHAIN) or fills up to the config size.
     */
    public void buildCurve(FeatureConfig3 config, Settings4 settings, int base, int upper, BaseFeature structure, Options weights) {
        // Since 14 != 0 always holds, the outer loop makes a single pass, and every way out of
        // that pass is a return.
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
                int state = 0xfb4dde13 & 0x4b7d7e3b;
                // Both bounds are scaled the same way: shifted left by 4 (0x3823 ^ 0x3827 and
                // 0x1d14 & 0x2c6 are both 4), then increased by 2. For example, base 3 and upper 7
                // become 50 and 114. The first argument evaluates to 0. Because the shift wraps,
                // values from 2^27 up overflow int.
                Layout layout = new Layout(~0x4bf9 & 0x4a99, this.random, (base << (0x3823 ^ 0x3827)) + (0xffff8207 ^ 0xffff8205),
                        (upper << (0x1d14 & 0x2c6)) + (0x42e & 0x4a42), weights.mode);
                // The layout goes into the list before tick runs, so the list that tick receives
                // already contains this layout.
                this.layouts.add(layout);
                layout.tick(layout, this.layouts, this.random);
                // prepare() runs after the first tick and before helper is read for the CHAIN size
                // below.
                prepare();
                // Only CHAIN repositions the layouts. Every other mode falls through to fill.
                if (weights.mode == LayoutMode2.CHAIN) {
                    int offset = -5;
                    // Example: getSize 100, helper.base 60, span 11. That gives 40 + 11 / 2 (0x442
                    // & 0x4032 is 2; integer division gives 5) + 5 (offset is -5 and is
                    // subtracted), so size is 50.
                    int size = (config.getSize() - this.helper.base) + (this.helper.span() / (0x442 & 0x4032)) - offset;
                    // Both outer arguments evaluate to 0, so this call is apply(0, size, 0).
                    this.helper.apply(0x4ef2 & ~0x4ef2, size, ~0x74f8 & 0x7498);
                    Iterator iterator = this.layouts.iterator();
                    while (true) {
                        state &= 0xe7ddfe57;
                        // Every element of layouts receives scheduleAt(0, size, 0), because both
                        // masked constants evaluate to 0. The iterator is raw, so an element that
                        // is not an AbstractLayoutEngine throws ClassCastException when it is
                        // cast.
                        if (!iterator.hasNext()) {
                            int masked = state & 0x5f4fde5f;
                            return;
                        }
                        ((AbstractLayoutEngine) iterator.next()).scheduleAt(~0x5df & 0x5cc, size, 0x9ef & ~0xbef);
                    }
                }
                int delta = state & 0xc375feb7;
                // In non-CHAIN modes the size comes straight from the config, with no helper
                // offset, and the same random source that tick received is used.
                fill(config.getSize(), this.random, 10);
                return;
            }
        }
    }

    /**
     * Bridges the inherited signature. At runtime options must be an Options, otherwise the cast
     * throws ClassCastException. A null options gets through the cast and only fails when
     * weights.mode is read.
     */
    @Override
    public void buildCurve(FeatureConfig3 config, Settings4 settings, int base, int upper, BaseFeature structure, ConfigHolder options) {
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
                int threshold = 0xefba866a & 0x6dbe4564;
                // The cast gives the argument the static type Options, so this call goes to the
                // overload above and does not recurse into this method.
                buildCurve(config, settings, base, upper, structure, (Options) options);
                return;
            }
        }
    }

    /**
     * Walks SampleTable.points from position 0. For each window it picks a value according to
     * InterpolationSearch.phase and mode, then passes it either to InterpolationSearch.emit or to
     * applyValue. A zero tolerance only initializes InterpolationSearch and returns without
     * walking. flattener is not read.
     */
    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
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
                // attrs evaluates to 0xc3080000. The first dispatch mask, 0xb36aa924, reduces it
                // to 0x83080000. Every mask on the path actually taken keeps bits 0x2000000,
                // 0x1000000 and 0x80000 and leaves the other single tested bits clear. As a
                // result, the routing below depends only on phase, mode, end, count and cursor.
                int attrs = 0xd38880d2 & 0xef1d5225;
                int done;
                // A non-zero tolerance starts the walk directly. A zero tolerance initializes and
                // then leaves at the done check, since bit 0x40000 of attrs is clear.
                if (InterpolationSearch.tolerance != 0.0) {
                    done = 0;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    done = 1;
                }
                search:
                while (true) {
                    // done becomes 1 once index passes count - 1 (or after initialization). From
                    // then on this check returns, because attrs never carries 0x40000 here.
                    if (done != 0) {
                        if ((attrs & 0x40000) != 0) {
                            attrs &= 0xaea3cb87;
                            done = 0;
                            continue;
                        }
                        int masked = attrs & 0xd37b6d9c;
                        return;
                    }
                    if ((attrs & 0x8000000) == 0) {
                        attrs &= 0xe3beeaec;
                        // index evaluates to 0, so the walk begins at the first sample.
                        int index = ~0x7d5e & 0x494a;
                        int count = CurveSampler.count();
                        // The slot evaluates to 0, so target is points[0], and it is not updated
                        // inside the walk. If points is empty, this read throws
                        // ArrayIndexOutOfBoundsException before count is looked at.
                        double target = SampleTable.points[~0x7bf5 & 0x39d1];
                        Profiler.mark();
                        while (true) {
                            double next = 0.0;
                            int cursor;
                            double value;
                            int end;
                            // Outside ACTIVE, cursor is scanned forward from index while the
                            // following sample is below target. For example, points {4, 2, 3, 5},
                            // count 4, index 0: 2 and 3 are below 4 and 5 is not, so end is 2.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                int scanAttrs = attrs & 0x9bde78a9;
                                // next is target lowered by a thousandth of tolerance. For
                                // example, target 2.0 and tolerance 50 give 1.95.
                                next = target - InterpolationSearch.tolerance * 0.001;
                                cursor = index;
                                while (true) {
                                    // The bound count - 1 (0x2002 ^ 0x2003 is 1) keeps cursor + 1
                                    // below count. With count 0 or 1 the scan stops at once and
                                    // end equals index.
                                    if (cursor >= count - (0x2002 ^ 0x2003)
                                            || !(SampleTable.points[cursor + (0x6261 & 0x1009)] < target)) {
                                        attrs = scanAttrs & 0xe7eee29d;
                                        value = target;
                                        end = cursor;
                                        break;
                                    }
                                    cursor++;
                                }
                            } else {
                                // In ACTIVE, the window reaches toIndex(tolerance) positions past
                                // index, minus 1 (0x1c91 & 0x21 is 1). For example, index 4 with
                                // toIndex 3 gives cursor 6.
                                cursor = MathUtil.toInt(InterpolationSearch.tolerance) + index - (0x1c91 & 0x21);
                                double first = SampleTable.points[index];
                                value = first;
                                end = cursor;
                                // next is read only while cursor is inside count. Otherwise it
                                // stays 0.0 and value keeps points[index].
                                if (cursor < count) {
                                    next = SampleTable.points[cursor];
                                    end = cursor;
                                    value = first;
                                }
                            }
                            // Pick the value from the neighbouring samples according to the search mode, then emit it.
                            dispatch:
                            while (true) {
                                int step;
                                if ((attrs & 0x20) == 0) {
                                    if ((attrs & 0x40000) != 0) {
                                        attrs &= 0xb19eb1f1;
                                        step = 7;
                                    } else if ((attrs & 0x20000000) == 0) {
                                        if ((attrs & 0x20000000) != 0) {
                                            attrs &= 0xe18b2e59;
                                            step = 5;
                                        } else if ((attrs & 0x20000000) == 0) {
                                            if ((attrs & 0x200) == 0) {
                                                if ((attrs & 0x7fffffff) != 0) {
                                                    if ((attrs & 0x80000) != 0) {
                                                        if ((attrs & 0x80000) == 0) {
                                                            attrs &= 0xd82cf64c;
                                                            step = 0;
                                                        } else {
                                                            attrs &= 0xb36aa924;
                                                            // This is where each pass is routed: a window past
                                                            // the table (end >= count) goes to case 0, LOWER
                                                            // goes to case 3 keeping value as is, and any other
                                                            // mode goes to case 1.
                                                            if (end >= count) {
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
                                            step = 4;
                                        }
                                    } else {
                                        step = 6;
                                    }
                                } else {
                                    step = 8;
                                }
                                int following;
                                route:
                                while (true) {
                                    switch (step) {
                                        // For a window past the table, the tests here end at the
                                        // 0x1000000 branch below, which zeroes cursor and emits
                                        // nothing.
                                        case 0:
                                            if ((attrs & 0x40000) != 0) {
                                                attrs &= 0x46341bf8;
                                                step = 8;
                                                continue;
                                            }
                                            if ((attrs & 0x2000000) != 0) {
                                                if ((attrs & 0x7fffffff) == 0) {
                                                    attrs &= 0x677c58b4;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((attrs & 0x200) == 0) {
                                                    if ((attrs & 0x1000000) == 0) {
                                                        attrs &= 0xcff6d930;
                                                        step = 4;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x8000000) == 0) {
                                                        if ((attrs & 0x100) != 0) {
                                                            attrs &= 0x54e687a9;
                                                            step = 2;
                                                            continue;
                                                        }
                                                        if ((attrs & 0x40000) != 0) {
                                                            attrs &= 0x7005ea0e;
                                                            step = 1;
                                                            continue;
                                                        }
                                                        if ((attrs & 0x1000000) != 0) {
                                                            attrs &= 0xe71e07f4;
                                                            // 0x2152 & ~0x3372 is 0. With a zero cursor, a
                                                            // non-ACTIVE pass moves index one sample on, while an ACTIVE pass
                                                            // still moves to end + 1.
                                                            cursor = 0x2152 & ~0x3372;
                                                            break;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 5;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                        case 1:
                                            if ((attrs & 0x40000) != 0) {
                                                attrs &= 0x22545d61;
                                                step = 8;
                                                continue;
                                            }
                                            if ((attrs & 0x200) == 0) {
                                                if ((attrs & 0x200) != 0) {
                                                    attrs &= 0xcde9aa2a;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((attrs & 0x8000000) != 0) {
                                                    attrs &= 0x74857053;
                                                    step = 5;
                                                    continue;
                                                }
                                                if ((attrs & 0x80000) != 0) {
                                                    if ((attrs & 0x200000) == 0) {
                                                        if ((attrs & 0x2000000) != 0) {
                                                            if ((attrs & 0x100) == 0) {
                                                                if ((attrs & 0x80000) != 0) {
                                                                    attrs &= 0xcb0eb9ef;
                                                                    // UPPER takes next as the value: the far sample in
                                                                    // ACTIVE, or the lowered target otherwise. Any other
                                                                    // non-LOWER mode goes to case 2 to average.
                                                                    if (InterpolationSearch.mode != Mode.START) {
                                                                        step = 2;
                                                                        continue;
                                                                    }
                                                                    value = next;
                                                                    step = 3;
                                                                    continue;
                                                                }
                                                                continue dispatch;
                                                            }
                                                            step = 0;
                                                            continue;
                                                        }
                                                        step = 2;
                                                        continue;
                                                    }
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 4;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                        case 2:
                                            if ((attrs & 0x8000000) != 0) {
                                                attrs &= 0x1669107f;
                                                step = 8;
                                                continue;
                                            }
                                            if ((attrs & 0x200000) == 0) {
                                                if ((attrs & 0x200) != 0) {
                                                    attrs &= 0xd09904e;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((attrs & 0x200000) == 0) {
                                                    if ((attrs & 0x8000000) == 0) {
                                                        if ((attrs & 0x20) != 0) {
                                                            attrs &= 0x558b8862;
                                                            step = 3;
                                                            continue;
                                                        }
                                                        if ((attrs & 0x20) != 0) {
                                                            attrs &= 0x1e92cddf;
                                                            step = 1;
                                                            continue;
                                                        }
                                                        if ((attrs & 0x40000) == 0) {
                                                            if ((attrs & 0x2000000) != 0) {
                                                                attrs &= 0x972d283d;
                                                                // Midpoint of the two candidates: value 2.0 and next
                                                                // 3.0 give 2.5. Outside ACTIVE this equals target
                                                                // minus half a thousandth of tolerance.
                                                                value = 0.5 * (next + value);
                                                                step = 3;
                                                                continue;
                                                            }
                                                            continue dispatch;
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
                                            step = 7;
                                            continue;
                                        case 3:
                                            if ((attrs & 0x1000000) == 0) {
                                                attrs &= 0xbcac422;
                                                step = 8;
                                                continue;
                                            }
                                            if ((attrs & 0x2000000) == 0) {
                                                attrs &= 0x91ba38bf;
                                                step = 7;
                                                continue;
                                            }
                                            if ((attrs & 0x100) != 0) {
                                                attrs &= 0xe9775c5a;
                                                step = 6;
                                                continue;
                                            }
                                            if ((attrs & 0x100) == 0) {
                                                if ((attrs & 0x20) != 0) {
                                                    attrs &= 0x2a7e682c;
                                                    step = 4;
                                                    continue;
                                                }
                                                if ((attrs & 0x200) != 0) {
                                                    attrs &= 0x13343d00;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((attrs & 0x100) == 0) {
                                                    if ((attrs & 0x1000000) != 0) {
                                                        if ((attrs & 0x200000) != 0) {
                                                            attrs &= 0xac35aaa9;
                                                            continue dispatch;
                                                        }
                                                        attrs &= 0x970a3657;
                                                        // cursor is set to 1 (0x251 ^ 0x250) only in SCAN
                                                        // phase when points[index] is below target.
                                                        // Otherwise case 4 sets it to 0. This cursor
                                                        // decides, in case 5, how the value is delivered.
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[index] < target)) {
                                                            step = 4;
                                                            continue;
                                                        }
                                                        cursor = 0x251 ^ 0x250;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    step = 0;
                                                    continue;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            step = 5;
                                            continue;
                                        case 4:
                                            if ((attrs & 0x20) == 0) {
                                                if ((attrs & 0x1000000) == 0) {
                                                    attrs &= 0xbb3f9add;
                                                    step = 7;
                                                    continue;
                                                }
                                                if ((attrs & 0x40000) != 0) {
                                                    attrs &= 0xac43d7a7;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((attrs & 0x200000) == 0) {
                                                    if ((attrs & 0x1000000) != 0) {
                                                        if ((attrs & 0x80000) != 0) {
                                                            if ((attrs & 0x200000) == 0) {
                                                                if ((attrs & 0x40000) != 0) {
                                                                    attrs &= 0x1f9e2933;
                                                                    step = 0;
                                                                    continue;
                                                                }
                                                                if ((attrs & 0x7fffffff) != 0) {
                                                                    attrs &= 0xfb4bcdc7;
                                                                    // 0x644a & ~0x7c4f is 0.
                                                                    cursor = 0x644a & ~0x7c4f;
                                                                    step = 5;
                                                                    continue;
                                                                }
                                                                continue dispatch;
                                                            }
                                                            step = 1;
                                                            continue;
                                                        }
                                                        step = 2;
                                                        continue;
                                                    }
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 5;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        case 5:
                                            if ((attrs & 0x200) == 0) {
                                                if ((attrs & 0x100) != 0) {
                                                    attrs &= 0x152cb3dd;
                                                    step = 7;
                                                    continue;
                                                }
                                                if ((attrs & 0x2000000) == 0) {
                                                    attrs &= 0xbf9572f;
                                                    step = 6;
                                                    continue;
                                                }
                                                if ((attrs & 0x200000) != 0) {
                                                    attrs &= 0x8ca62f9;
                                                    step = 4;
                                                    continue;
                                                }
                                                if ((attrs & 0x100) == 0) {
                                                    if ((attrs & 0x2000000) == 0) {
                                                        attrs &= 0x4df8f5d0;
                                                        step = 2;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x2000000) != 0) {
                                                        if ((attrs & 0x1000000) != 0) {
                                                            if ((attrs & 0x80000) == 0) {
                                                                attrs &= 0xc2ff7d18;
                                                                continue dispatch;
                                                            }
                                                            attrs &= 0xf7ac4c87;
                                                            // ACTIVE always emits. Outside ACTIVE, only a cursor
                                                            // of 1 from case 3 emits, and a cursor of 0 sends
                                                            // the value to applyValue in case 7.
                                                            if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                                                step = 6;
                                                                continue;
                                                            }
                                                            step = 7;
                                                            continue;
                                                        }
                                                        step = 0;
                                                        continue;
                                                    }
                                                    step = 1;
                                                    continue;
                                                }
                                                step = 3;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        case 6:
                                            if ((attrs & 0x200) == 0) {
                                                if ((attrs & 0x7fffffff) != 0) {
                                                    if ((attrs & 0x8000000) != 0) {
                                                        attrs &= 0xbecaceec;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x80000) == 0) {
                                                        attrs &= 0xe11149c5;
                                                        step = 4;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x80000) != 0) {
                                                        if ((attrs & 0x1000000) != 0) {
                                                            if ((attrs & 0x200000) != 0) {
                                                                attrs &= 0xc7472f90;
                                                                step = 1;
                                                                continue;
                                                            }
                                                            if ((attrs & 0x100) != 0) {
                                                                attrs &= 0x8579d3be;
                                                                step = 0;
                                                                continue;
                                                            }
                                                            if ((attrs & 0x8000000) != 0) {
                                                                attrs &= 0x63c0025c;
                                                                continue dispatch;
                                                            }
                                                            attrs &= 0xa38c62b3;
                                                            // The break leaves only the switch. The code after
                                                            // the switch then chooses the next index.
                                                            InterpolationSearch.wrap(sampler, value, index, end);
                                                            break;
                                                        }
                                                        step = 2;
                                                        continue;
                                                    }
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 7;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        case 7:
                                            if ((attrs & 0x2000000) != 0) {
                                                if ((attrs & 0x100) == 0) {
                                                    if ((attrs & 0x80000) == 0) {
                                                        attrs &= 0x867c2d56;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x100) == 0) {
                                                        if ((attrs & 0x20000000) == 0) {
                                                            if ((attrs & 0x80000) != 0) {
                                                                if ((attrs & 0x200) != 0) {
                                                                    attrs &= 0x6fbab7dc;
                                                                    step = 1;
                                                                    continue;
                                                                }
                                                                if ((attrs & 0x8000000) == 0) {
                                                                    if ((attrs & 0x2000000) == 0) {
                                                                        attrs &= 0xbac54476;
                                                                        continue dispatch;
                                                                    }
                                                                    attrs &= 0xcb5a7e00;
                                                                    // This path hands value to CurveSampler.getOutput()
                                                                    // with 0.0 as the last argument, and emits nothing
                                                                    // for this window.
                                                                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                                    break;
                                                                }
                                                                step = 0;
                                                                continue;
                                                            }
                                                            step = 2;
                                                            continue;
                                                        }
                                                        step = 3;
                                                        continue;
                                                    }
                                                    step = 4;
                                                    continue;
                                                }
                                                step = 6;
                                                continue;
                                            }
                                            step = 8;
                                            continue;
                                        default:
                                            if ((attrs & 0x20000000) == 0) {
                                                if ((attrs & 0x200) == 0) {
                                                    if ((attrs & 0x200000) != 0) {
                                                        attrs &= 0x516b7fb9;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x40000) != 0) {
                                                        attrs &= 0x3ee2e15b;
                                                        step = 4;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x20) != 0) {
                                                        attrs &= 0x8a9c6136;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x7fffffff) == 0) {
                                                        attrs &= 0x772ea1ee;
                                                        step = 2;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x8000000) != 0) {
                                                        attrs &= 0xb54537ed;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((attrs & 0x80000) != 0) {
                                                        if ((attrs & 0x20000000) == 0) {
                                                            attrs &= 0xe70b999f;
                                                            // 0x2043 & 0x815 is 1, so the next pass starts one
                                                            // past the window end.
                                                            following = end + (0x2043 & 0x815);
                                                            break route;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    step = 0;
                                                    continue;
                                                }
                                                step = 6;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                    }
                                    // ACTIVE always moves on to end + 1 through the default case.
                                    // Otherwise a cursor of 0 moves index one sample on, and a
                                    // cursor of 1 moves on to end + 1.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        step = 8;
                                        continue;
                                    }
                                    following = index + 1;
                                    if (cursor == 0) {
                                        break;
                                    }
                                    step = 8;
                                }
                                attrs &= 0xe3bfa83a;
                                index = following;
                                // 0x5005 & 0x901 is 1, so the walk goes on while index <= count -
                                // 1. Once index passes that, done is set and the search loop
                                // returns.
                                if (following <= count - (0x5005 & 0x901)) {
                                    break;
                                }
                                done = 1;
                                continue search;
                            }
                        }
                    }
                    done = 1;
                }
            }
        }
    }
}
