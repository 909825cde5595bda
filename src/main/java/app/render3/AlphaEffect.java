/*
 * Defines an alpha-test effect as a subclass of AbstractTexture. The constructor passes "alpha"
 * and two actions to the base class: the first turns GlStateManager's alpha test on with the
 * stored amount as reference when the amount is positive and turns it off otherwise, and the
 * second turns it off and resets GL state. equals, hashCode and toString all use the base class's
 * view of the object plus the amount, so two effects match only when both parts agree. apply walks
 * SampleTable.points under the static tolerance, phase and mode of InterpolationSearch, picks one
 * value per run of samples and hands it to a wrap overload. It keeps going until the next start
 * index passes count() - 1, or it returns at once when the tolerance is exactly 0.0.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Objects;

import app.curve13.AbstractTexture;

import app.curve14.GlStateManager;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Each instance carries one float fixed at construction, and its GL setup action is built from
 * that float inside the constructor. A different threshold therefore needs a new instance; nothing
 * here changes the actions afterwards.
 */
public class AlphaEffect extends AbstractTexture {

    /**
     * Reference value for the alpha test, read by equals, hashCode and toString. The setup action
     * captures the constructor parameter rather than this field, but both hold the same number
     * because the field is final and assigned once from that parameter.
     */
    private final float amount;

    /**
     * Both actions are built as arguments to super, before this object's fields can be used, so
     * the lambdas must read the parameter amount; the language forbids referring to this.amount
     * there. Any float is accepted: zero, negative and NaN amounts all make the setup action turn
     * alpha testing off instead of on.
     */
    public AlphaEffect(float amount) {
        // First action: decides between enabling and disabling the alpha test from the captured
        // amount. It runs to completion on its first pass of the loop and returns, touching only
        // GlStateManager.
        super("alpha", () -> {
            while (true) {
                if (14 != 0) {
                    if (2 == 0) {
                        l4: while (true) {
                            System.out.println("#0");
                            if (2 != 0) {
                                l5: while (true) {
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
                    int state = 0x8B824B3E;
                    state &= 0x9EAE58FD;

                    // The negated comparison sends NaN to the disable branch as well as zero and
                    // negatives, because every comparison with NaN is false. Example: amount 0.5F
                    // enables the test with reference 0.5; amount 0F, -1F or NaN disables it.
                    if (!(amount > 0.0F)) {
                        state &= 0xBEDA6DBC;
                        GlStateManager.disableAlpha();
                    } else {
                        // Enabling comes before alphaFunc so the comparison set next belongs to an
                        // active test. The amount is forwarded unchanged, with no clamping in this
                        // code, so a value above 1 reaches alphaFunc as is.
                        GlStateManager.enableAlpha();
                        // 0x204 is GL_GREATER
                        GlStateManager.alphaFunc(0x475 ^ 0x671, amount);
                    }
                    int bits = state & 0xDFDE7FFD;
                    return;
                }
            }
        }, () -> {
            // Second action: independent of amount, it always turns alpha testing off and then
            // calls resetState, so every instance shares the same behaviour here.
            while (true) {
                if (14 != 0) {
                    if (2 == 0) {
                        l4: while (true) {
                            System.out.println("#0");
                            if (2 != 0) {
                                l5: while (true) {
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
                    int state = 0xCBD9FC6C;
                    state &= 0x8AB8FDF6;

                    // disableAlpha runs before resetState; swapping them would turn alpha off
                    // after the reset instead of before it.
                    GlStateManager.disableAlpha();
                    GlStateManager.resetState();
                    return;
                }
            }
        });
        // Assigned only after super has returned. The two actions already exist at that point, but
        // they captured the parameter, so neither depends on this assignment.
        this.amount = amount;
        while (true) {
            if (14 != 0) {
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
                int state = 1967001790;
                return;
            }
        }
    }

    /**
     * Result: true for the same reference; false for null, for an object of another runtime class,
     * or when the base class's equals says no; otherwise true exactly when the two amounts are
     * equal under primitive float comparison. The int state steers a small switch whose every path
     * is traced in the comments below.
     */
    @Override
    public boolean equals(Object other) {
        while (true) {
            if (14 != 0) {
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
                // state becomes 0x65A1CEF9 & 0x46F1AFBA = 0x44A18EB8. In that value bit 0x20000 is
                // clear and bit 0x800 is set, so the class check just below is always the first
                // test reached for a different reference.
                int state = 0x65A1CEF9;
                state &= 0x46F1AFBA;

                // A reference to itself skips straight to the final return, so x.equals(x) is true
                // without comparing amounts; that also makes an instance with a NaN amount equal
                // to itself.
                if (this != other) {
                    l4: while (true) {
                        int next;
                        if ((state & 0x20000) == 0) {
                            if ((state & 0x800) != 0) {
                                if ((state & 0x800) != 0) {
                                    // After this mask state is 0x40A10EB8, the value every case of
                                    // the switch below tests; no later mask changes the bits those
                                    // tests read.
                                    state &= 0x42AF7EFF;
                                    // getClass equality rather than instanceof means an instance
                                    // of a subclass never equals a plain AlphaEffect in either
                                    // direction, which keeps the relation symmetric. null and
                                    // foreign classes go to case 0, which returns false.
                                    if (other == null || this.getClass() != other.getClass()) {
                                        next = 0;
                                    } else {
                                        // A false base-class equality returns at once: 0x2A65 &
                                        // ~0x3B67 is 0, so the result is false. Only when the base
                                        // agrees does case 1 compare amounts.
                                        if (!super.equals(other)) {
                                            return (0x2A65 & ~0x3B67) != 0;
                                        }
                                        next = 1;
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
                        while (true) {
                            int result;
                            // With state 0x40A10EB8 each case takes one fixed route: case 0
                            // reaches the bit-0x800000 test and returns false, case 1 compares
                            // amounts and returns 1 on a match, and the default case, entered when
                            // the amounts differ, reaches the bit-0x200 test and returns 0.
                            switch (next) {
                                case 0:
                                    if ((state & 0x10000000) != 0) {
                                        state &= 0x8CFD3B4;
                                        next = 2;
                                        continue;
                                    }
                                    if ((state & 0x8000000) == 0) {
                                        if ((state & 0x800000) != 0) {
                                            int bits = state & 0xD2CF0FF7;
                                            // 0x3B06 & ~0x3B0E is 0, so null or a different class
                                            // yields false here.
                                            return (0x3B06 & ~0x3B0E) != 0;
                                        }
                                        continue l4;
                                    }
                                    next = 1;
                                    continue;
                                case 1:
                                    if ((state & 0x800) != 0) {
                                        if ((state & 0x7FFFFFFF) != 0) {
                                            if ((state & 0x10000) != 0) {
                                                state &= 0x53B97FBC;
                                                // The cast cannot fail because case 1 is entered
                                                // only after the getClass check matched. Primitive
                                                // float != means two NaN amounts never match, while
                                                // 0.0F and -0.0F do match.
                                                if (this.amount != ((AlphaEffect) other).amount) {
                                                    next = 2;
                                                    continue;
                                                }
                                                // 0xAA0 ^ 0xAA1 is 1, so equal amounts end as true.
                                                result = (0xAA0 ^ 0xAA1);
                                                break;
                                            }
                                            continue l4;
                                        }
                                        next = 0;
                                        continue;
                                    }
                                    next = 2;
                                    continue;
                                default:
                                    if ((state & 0x20000) != 0) {
                                        state &= 0x3680D921;
                                        next = 1;
                                        continue;
                                    }
                                    if ((state & 0x40000000) == 0) {
                                        state &= 0xEB59D578;
                                        next = 0;
                                        continue;
                                    }
                                    if ((state & 0x200) != 0) {
                                        state &= 0x6FB9FFB2;
                                        // ~0x74CE & 0x50C8 is 0, since 0x50C8 has no bits outside
                                        // 0x74CE, so differing amounts end as false.
                                        result = (~0x74CE & 0x50C8);
                                        break;
                                    }
                                    continue l4;
                            }
                            int bits = state & 0x67E1CFFB;
                            // The int result is turned into the boolean answer; nonzero means
                            // equal.
                            return result != 0;
                        }
                    }
                }
                // Reached only when this and other are the same reference; 0xC06 ^ 0xC07 is 1,
                // giving true.
                return (0xC06 ^ 0xC07) != 0;
            }
        }
    }

    /**
     * Hashes the pair of base-class hash and amount, the same two parts equals compares, so
     * objects that equals accepts produce the same hash. The float is boxed to Float, so its
     * contribution is Float.hashCode of the amount.
     */
    @Override
    public int hashCode() {
        while (true) {
            if (14 != 0) {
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
                int state = 0x45A9CD05;
                state &= 0x546BF527;
                // Array length is 0x929 ^ 0x92B = 2, one slot per hashed part.
                Object[] arr = new Object[(0x929 ^ 0x92B)];
                // Slot 0x3DC & ~0x1BDC = 0 holds the base-class hash, boxed to Integer.
                arr[(0x3DC & ~0x1BDC)] = (super.hashCode());
                // Slot 0xFFFF8068 ^ 0xFFFF8069 = 1 holds the amount. The order of the two slots
                // matters, because the combined hash weights the earlier element by 31; swapping
                // them would change every hash value.
                arr[(0xFFFF8068 ^ 0xFFFF8069)] = (this.amount);
                // An Object[] given to the varargs Objects.hash is used as the argument array
                // itself, so the result equals Arrays.hashCode of the two elements: 31 * (31 +
                // baseHash) + Float.hashCode(amount).
                return Objects.hash(arr);
            }
        }
    }

    /**
     * Builds the inherited name, then the amount in square brackets, using Float's string form.
     * Example: amount 0.5F prints the name followed by [0.5], and a NaN amount prints [NaN].
     */
    @Override
    public String toString() {
        while (true) {
            if (14 != 0) {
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
                int state = 0xC21EC53E;
                state &= 0x631FC5FF;
                return this.name + '[' + this.amount + ']';
            }
        }
    }

    /**
     * Two outcomes depend on InterpolationSearch.tolerance. At exactly 0.0 the method passes this
     * effect and the sampler to wrap and returns. Otherwise it walks the table starting at lo = 0
     * with t fixed to points[0]. For each run it selects a value by phase and mode, calls one wrap
     * overload, moves lo past the run or one sample on, and stops once lo exceeds count() - 1.
     */
    @Override
    public void apply(
        final CurveSampler sampler,
        final CurveFlattener flattener) {
        while (true) {
            if (14 != 0) {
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
                // state starts at 0x868EFC3F. The masks applied along the walk bring it to
                // 0x0686381F at the first dispatch and to 0x0686381B after the first mode or index
                // step, and it stays there. Each bit test therefore resolves the same way on every
                // pass, and the route taken depends only on phase, mode, end, n and the sample
                // values.
                int state = 0xDE8EFC3F;
                state &= 0xA7CFFF3F;
                int next;
                // Only a tolerance of exactly 0.0 takes the shortcut; any other value enters the
                // walk, including negatives and NaN, since NaN != 0.0 is true.
                if (InterpolationSearch.tolerance != 0.0) {
                    next = 0;
                } else {
                    // next = 1 makes the loop below return on its first check, because bit
                    // 0x800000 is set in state; no sample is visited in this case.
                    InterpolationSearch.wrap(this, sampler);
                    next = 1;
                }
                l4: while (true) {
                    // next is nonzero after the tolerance shortcut and after lo runs past n - 1.
                    // Both cases return here, since bit 0x800000 stays set in state for the whole
                    // method.
                    if (next != 0) {
                        if ((state & 0x800000) != 0) {
                            int bits = state & 0x2ECF7C9F;
                            return;
                        }
                        next = 0;
                        continue;
                    }
                    // Bit 0x80 is clear in state, so the walk setup below always runs on entry.
                    if ((state & 0x80) != 0) {
                        state &= 0x6AD5B5EA;
                        next = 1;
                        continue;
                    }
                    state &= 0xC79E3A1F;
                    // lo evaluates to 0, because 0x5460 has no bits outside 0x5C70, so the walk
                    // starts at the first sample.
                    int lo = ~0x5C70 & 0x5460;
                    // n is read once into a local, so the walk uses the count as it stood at this
                    // point for its bounds.
                    int n = CurveSampler.count();
                    // t is points[0], since 0x264D & ~0x264D is 0, and it stays fixed for the
                    // whole walk; every run outside ACTIVE is measured against this first point.
                    double t = SampleTable.points[0x264D & ~0x264D];
                    // Called once per walk, after n and t are read and before the first wrap call.
                    Profiler.mark();
                    // Walks the sample table from lo and draws the selected samples.
                    while (true) {
                        // sample is reset on every pass and stays 0.0 when ACTIVE computes an end
                        // index at or beyond n.
                        double sample = 0.0;
                        int index;
                        double value;
                        int end;
                        // Outside ACTIVE a run starts at lo and extends while the following point
                        // is below t. In ACTIVE its end is computed from the tolerance instead of
                        // from the points.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int mask = state & 0xBF863F9F;
                            // Example: t = 2.0 with tolerance 100 gives sample 2.0 - 0.1 = 1.9.
                            sample = t - InterpolationSearch.tolerance * 0.001;
                            index = lo;
                            while (true) {
                                // The bound n - 1 (0x47 & 0x6499 is 1) keeps index + 1 inside the
                                // first n points; because || short-circuits, points[index + 1] is
                                // read only when index < n - 1. A NaN point fails the < test and
                                // ends the run. Example: lo 0, t 5, points 1, 3, 7 with n 3: index
                                // 0 continues because 3 < 5, index 1 stops because 7 is not below
                                // 5, so end = 1.
                                if (index >= n - (0x47 & 0x6499)
                                        || !(SampleTable.points[index + (0x100D ^ 0x100C)] < t)) {
                                    // On the first pass this leaves state at 0x0686381F for the
                                    // dispatch below. value starts as t for every run outside
                                    // ACTIVE.
                                    state = mask & 0x17CE3DDF;
                                    value = t;
                                    end = index;
                                    break;
                                }
                                index++;
                            }
                        } else {
                            // The end index is floor(tolerance) + lo - 1, so each run spans
                            // floor(tolerance) samples from lo. Example: tolerance 3.7 and lo 2
                            // give index 4; with lo 0 the runs are 0..2, then 3..5, and so on.
                            index = MathUtil.floor(InterpolationSearch.tolerance) + lo - (0x2C04 ^ 0x2C05);
                            // value starts at the run's first point. sample becomes the point at
                            // the end index only when that index is below n.
                            double first = SampleTable.points[lo];
                            value = first;
                            end = index;
                            // Only the upper bound is checked. When index is n or more, end still
                            // equals it, and the dispatch below then treats the run as lying past
                            // the table.
                            if (index < n) {
                                sample = SampleTable.points[index];
                                end = index;
                                value = first;
                            }
                        }
                        // l6 picks the first step from end, n and mode: end at or beyond n gives
                        // step 0, a mode other than CURRENT gives step 1, and CURRENT gives step
                        // 3. With the state values this method produces, the bit tests before that
                        // always reach the branch holding this choice.
                        l6: while (true) {
                            int step;
                            if ((state & 0x200000) == 0) {
                                if ((state & 0x2) == 0) {
                                    state &= 0x9C7393CB;
                                    step = 7;
                                } else if ((state & 0x800) == 0) {
                                    state &= 0x30505DE9;
                                    step = 6;
                                } else if ((state & 0x40000) == 0) {
                                    state &= 0xEBC61D6E;
                                    step = 5;
                                } else if ((state & 0x40) != 0) {
                                    state &= 0x1EBBCD7;
                                    step = 4;
                                } else if ((state & 0x1000) != 0) {
                                    if ((state & 0x1000000) == 0) {
                                        if ((state & 0x2000000) == 0) {
                                            state &= 0x380AC5FD;
                                            step = 1;
                                        } else if ((state & 0x40000) == 0) {
                                            state &= 0x961BD2C5;
                                            step = 0;
                                        } else {
                                            // Reached on every pass: bits 0x1000, 0x2000000 and
                                            // 0x40000 are set in state, while 0x200000, 0x40 and
                                            // 0x1000000 are clear, and this mask leaves the bits
                                            // tested later unchanged.
                                            state &= 0x6E97BC7F;
                                            // end >= n means nothing is passed to wrap. In ACTIVE,
                                            // lo still moves to end + 1; otherwise lo moves
                                            // one sample on.
                                            if (end >= n) {
                                                step = 0;
                                            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                step = 1;
                                            } else {
                                                step = 3;
                                            }
                                        }
                                    } else {
                                        step = 2;
                                    }
                                } else {
                                    step = 3;
                                }
                            } else {
                                step = 8;
                            }
                            int nextLo;
                            // With state fixed as traced, each step takes one route. Step 0 ends
                            // the run with no wrap call, step 1 applies START, step 2 averages,
                            // and step 3 sets the index flag. Step 4 clears that flag, step 5
                            // chooses the overload, steps 6 and 7 call wrap, and step 8 sets the
                            // next start to end + 1.
                            l7: while (true) {
                                switch (step) {
                                    case 0:
                                        // Entered only when end is at or beyond n. Outside ACTIVE
                                        // that happens only on the first pass with n at most 0:
                                        // end is 0, lo becomes 1, and the bound check returns
                                        // without any wrap call.
                                        if ((state & 0x40) == 0) {
                                            if ((state & 0x20000000) != 0) {
                                                state &= 0x1359EF45;
                                                step = 7;
                                                continue;
                                            }
                                            if ((state & 0x200000) == 0) {
                                                if ((state & 0x7FFFFFFF) != 0) {
                                                    if ((state & 0x2) != 0) {
                                                        if ((state & 0x20000000) == 0) {
                                                            if ((state & 0x40000) != 0) {
                                                                if ((state & 0x40000) == 0) {
                                                                    state &= 0x9F8E8EB1;
                                                                    step = 1;
                                                                    continue;
                                                                }
                                                                if ((state & 0x2000) == 0) {
                                                                    state &= 0xC330E1E7;
                                                                    continue l6;
                                                                }
                                                                state &= 0x6F96797F;
                                                                // index 0 marks that no run was passed with bounds,
                                                                // which moves lo one sample on outside ACTIVE.
                                                                index = ~0x4960 & 0x4960;
                                                                break;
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
                                                step = 5;
                                                continue;
                                            }
                                            step = 6;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    case 1:
                                        // Entered when mode is not CURRENT. START replaces value
                                        // with the run's sample, and every other mode continues to
                                        // step 2 for averaging.
                                        if ((state & 0x800) != 0) {
                                            if ((state & 0x1000) != 0) {
                                                if ((state & 0x40) == 0) {
                                                    if ((state & 0x80) != 0) {
                                                        state &= 0x844730EE;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    if ((state & 0x1000) != 0) {
                                                        if ((state & 0x10) == 0) {
                                                            state &= 0xB35CCB1B;
                                                            step = 3;
                                                            continue;
                                                        }
                                                        if ((state & 0x7FFFFFFF) != 0) {
                                                            if ((state & 0x7FFFFFFF) != 0) {
                                                                if ((state & 0x20000000) != 0) {
                                                                    state &= 0x413F66AA;
                                                                    continue l6;
                                                                }
                                                                // This mask clears bit 0x4, turning state into
                                                                // 0x0686381B, the value it then keeps for the rest
                                                                // of the walk.
                                                                state &= 0xE7D7FA9B;
                                                                if (InterpolationSearch.mode != Mode.START) {
                                                                    step = 2;
                                                                    continue;
                                                                }
                                                                // Outside ACTIVE this is t - tolerance * 0.001; in
                                                                // ACTIVE it is points[end] because end < n here.
                                                                // Example: t 2.0 and tolerance 100 make value 1.9.
                                                                value = sample;
                                                                step = 3;
                                                                continue;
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
                                                step = 6;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    case 2:
                                        // Step 2 is reached from step 1 with state 0x0686381B,
                                        // whose bits lead past the redirects to the averaging
                                        // branch.
                                        if ((state & 0x40000) == 0) {
                                            state &= 0xE45306BB;
                                            step = 8;
                                            continue;
                                        }
                                        if ((state & 0x2000000) != 0) {
                                            if ((state & 0x2000) == 0) {
                                                state &= 0xEB9421CF;
                                                step = 6;
                                                continue;
                                            }
                                            if ((state & 0x8) == 0) {
                                                state &= 0x8754B19B;
                                                step = 5;
                                                continue;
                                            }
                                            if ((state & 0x40000) == 0) {
                                                state &= 0x582E498D;
                                                step = 4;
                                                continue;
                                            }
                                            if ((state & 0x200000) == 0) {
                                                if ((state & 0x40000) != 0) {
                                                    if ((state & 0x40) != 0) {
                                                        state &= 0xC322FE53;
                                                        step = 0;
                                                        continue;
                                                    }
                                                    if ((state & 0x2000) == 0) {
                                                        state &= 0x5D1B66FA;
                                                        continue l6;
                                                    }
                                                    state &= 0x6F97F97B;
                                                    // Midpoint of sample and the current value. Outside
                                                    // ACTIVE with t 2.0 and tolerance 100 this gives
                                                    // (1.9 + 2.0) / 2 = 1.95; in ACTIVE with points[lo]
                                                    // 1.0 and points[end] 3.0 it gives 2.0.
                                                    value = 0.5 * (sample + value);
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        }
                                        step = 7;
                                        continue;
                                    case 3:
                                        // Sets the flag in index that step 5 and the code after
                                        // the switch read. It is 1 when phase is PENDING and
                                        // points[lo] is below t, and 0 in every other case,
                                        // through step 4.
                                        if ((state & 0x8) == 0) {
                                            state &= 0xFAD2CEC8;
                                            step = 8;
                                            continue;
                                        }
                                        if ((state & 0x10) == 0) {
                                            state &= 0x4E3DA024;
                                            step = 7;
                                            continue;
                                        }
                                        if ((state & 0x20000) == 0) {
                                            state &= 0xC5436030;
                                            step = 6;
                                            continue;
                                        }
                                        if ((state & 0x1000000) != 0) {
                                            state &= 0x4BEB1204;
                                            step = 5;
                                            continue;
                                        }
                                        if ((state & 0x80) == 0) {
                                            if ((state & 0x1000000) != 0) {
                                                state &= 0xB09A923B;
                                                step = 2;
                                                continue;
                                            }
                                            if ((state & 0x1000) != 0) {
                                                if ((state & 0x40) != 0) {
                                                    state &= 0x21E2282C;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((state & 0x400000) == 0) {
                                                    state &= 0x96F7F97B;
                                                    // In ACTIVE this test always holds, since ACTIVE is
                                                    // not PENDING, so index becomes 0. Under PENDING the
                                                    // first pass also gets 0, because lo is 0 and
                                                    // points[0] < t is false when t is points[0] itself.
                                                    if (InterpolationSearch.phase != Phase.PENDING
                                                            || !(SampleTable.points[lo] < t)) {
                                                        step = 4;
                                                        continue;
                                                    }
                                                    // 0x21 & 0x2513 is 1, the flag value that later
                                                    // makes the walk jump past the run.
                                                    index = 0x21 & 0x2513;
                                                    step = 5;
                                                    continue;
                                                }
                                                continue l6;
                                            }
                                            step = 1;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                    case 4:
                                        // Step 4 sets index to 0, since 0x64C1 has no bits outside
                                        // 0x64C3, and moves on to step 5.
                                        if ((state & 0x2) == 0) {
                                            state &= 0xAE231EC9;
                                            step = 8;
                                            continue;
                                        }
                                        if ((state & 0x20000) == 0) {
                                            state &= 0x580D10F9;
                                            step = 7;
                                            continue;
                                        }
                                        if ((state & 0x100000) == 0) {
                                            if ((state & 0x100000) == 0) {
                                                if ((state & 0x8) != 0) {
                                                    if ((state & 0x200000) != 0) {
                                                        state &= 0xDA231DA2;
                                                        step = 2;
                                                        continue;
                                                    }
                                                    if ((state & 0x800) != 0) {
                                                        if ((state & 0x1000) != 0) {
                                                            if ((state & 0x10) == 0) {
                                                                state &= 0x314532B9;
                                                                continue l6;
                                                            }
                                                            state &= 0x7EF6381F;
                                                            index = ~0x64C3 & 0x64C1;
                                                            step = 5;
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
                                            step = 5;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    case 5:
                                        // Chooses the wrap overload: ACTIVE, or a flag of 1, goes
                                        // to step 6, which passes the run's bounds; anything else
                                        // goes to step 7, which passes only the value.
                                        if ((state & 0x20000000) != 0) {
                                            state &= 0x5160D267;
                                            step = 8;
                                            continue;
                                        }
                                        if ((state & 0x2) == 0) {
                                            state &= 0x161423E9;
                                            step = 7;
                                            continue;
                                        }
                                        if ((state & 0x8) != 0) {
                                            if ((state & 0x1) != 0) {
                                                if ((state & 0x80) != 0) {
                                                    state &= 0x90A7C191;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((state & 0x40000) == 0) {
                                                    state &= 0x7E72777C;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((state & 0x100000) != 0) {
                                                    state &= 0x8BE09E6A;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((state & 0x1) == 0) {
                                                    state &= 0xC561A59;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((state & 0x2000) != 0) {
                                                    state &= 0x2FD67D3B;
                                                    // Outside ACTIVE a flag of 0 sends the run to step
                                                    // 7. That covers every phase except PENDING, and
                                                    // PENDING runs whose first point is not below t.
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                        step = 6;
                                                        continue;
                                                    }
                                                    step = 7;
                                                    continue;
                                                }
                                                continue l6;
                                            }
                                            step = 4;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    case 6:
                                        // Step 6 is reached from step 5 with state 0x0686381B,
                                        // whose bits lead through every redirect to the bounded
                                        // wrap call.
                                        if ((state & 0x20000000) == 0) {
                                            if ((state & 0x400000) != 0) {
                                                state &= 0x84A77EC3;
                                                step = 7;
                                                continue;
                                            }
                                            if ((state & 0x1) == 0) {
                                                state &= 0x36F75844;
                                                step = 5;
                                                continue;
                                            }
                                            if ((state & 0x2000) == 0) {
                                                state &= 0x883F3516;
                                                step = 4;
                                                continue;
                                            }
                                            if ((state & 0x4000000) == 0) {
                                                state &= 0xCF20CCC8;
                                                step = 3;
                                                continue;
                                            }
                                            if ((state & 0x8) == 0) {
                                                state &= 0x8B7C4D0;
                                                step = 2;
                                                continue;
                                            }
                                            if ((state & 0x1000000) != 0) {
                                                state &= 0xA9FA0841;
                                                step = 1;
                                                continue;
                                            }
                                            if ((state & 0x200000) == 0) {
                                                if ((state & 0x800000) != 0) {
                                                    state &= 0x269E787B;
                                                    // Hands the sampler parameter to wrap together with
                                                    // the chosen value and the run's first and last
                                                    // indexes. Outside ACTIVE the last index is the
                                                    // final one before a point that is not below t.
                                                    InterpolationSearch.wrap(sampler, value, lo, end);
                                                    break;
                                                }
                                                continue l6;
                                            }
                                            step = 0;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    case 7:
                                        // Step 7 is reached only outside ACTIVE with a flag of 0,
                                        // again with state 0x0686381B, which leads to the
                                        // value-only wrap call.
                                        if ((state & 0x800) == 0) {
                                            state &= 0x23E227BC;
                                            step = 8;
                                            continue;
                                        }
                                        if ((state & 0x100000) == 0) {
                                            if ((state & 0x8) != 0) {
                                                if ((state & 0x2000000) != 0) {
                                                    if ((state & 0x200000) != 0) {
                                                        state &= 0x8DAB3795;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if ((state & 0x400000) == 0) {
                                                        if ((state & 0x1000) == 0) {
                                                            state &= 0x16622FD0;
                                                            step = 1;
                                                            continue;
                                                        }
                                                        if ((state & 0x100000) == 0) {
                                                            if ((state & 0x800) == 0) {
                                                                state &= 0xE39EC322;
                                                                continue l6;
                                                            }
                                                            state &= 0xC7D67D9F;
                                                            // Uses the sampler from CurveSampler.current()
                                                            // rather than the parameter, with 0.0 as the third
                                                            // argument, and no run bounds.
                                                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                            break;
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
                                    // Step 8 moves the start just past the current run: nextLo
                                    // becomes end + 1, since 0xFFFFC081 ^ 0xFFFFC080 is 1.
                                    // Example: a run of 0..2 makes the next pass start at 3.
                                    default:
                                        if ((state & 0x1000) != 0) {
                                            if ((state & 0x200000) != 0) {
                                                state &= 0x3A41F514;
                                                step = 6;
                                                continue;
                                            }
                                            if ((state & 0x20000) != 0) {
                                                if ((state & 0x400000) == 0) {
                                                    if ((state & 0x2000000) != 0) {
                                                        if ((state & 0x100000) == 0) {
                                                            if ((state & 0x80) == 0) {
                                                                if ((state & 0x200000) != 0) {
                                                                    state &= 0xD99B06C2;
                                                                    step = 0;
                                                                    continue;
                                                                }
                                                                if ((state & 0x7FFFFFFF) != 0) {
                                                                    state &= ~0x4624;
                                                                    nextLo = end + (0xFFFFC081 ^ 0xFFFFC080);
                                                                    break l7;
                                                                }
                                                                continue l6;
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
                                                step = 4;
                                                continue;
                                            }
                                            step = 5;
                                            continue;
                                        }
                                        step = 7;
                                        continue;
                                }
                                // After a wrap call, ACTIVE always advances through step 8.
                                // Outside ACTIVE, only index 1 advances, while index 0 moves lo
                                // one sample on.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    step = 8;
                                    continue;
                                }
                                // Outside ACTIVE the start first defaults to one sample on. With a
                                // flag of 1 the loop instead continues into step 8, which replaces
                                // this with end + 1.
                                nextLo = lo + 1;
                                if (index == 0) {
                                    break;
                                }
                                step = 8;
                            }
                            state &= 0x6FFE7E9F;
                            lo = nextLo;
                            // The walk goes on while nextLo is at most n - 1 (0x3B01 & 0xD is 1).
                            // Breaking here leaves l6 and starts the next run from the new lo.
                            // Example: n 10 and a run ending at 9 give nextLo 10, which is above
                            // 9, so the method returns. An ACTIVE run with end at or beyond n
                            // always ends the walk this way, because end + 1 exceeds n - 1.
                            if (nextLo <= n - (0x3B01 & 0xD)) {
                                break;
                            }
                            // next = 1 sends control back to the check at the top of l4, which
                            // returns because bit 0x800000 is still set in state.
                            next = 1;
                            continue l4;
                        }
                    }
                }
            }
        }
    }
}
