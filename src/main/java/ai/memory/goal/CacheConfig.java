/*
 * Holds an enabled flag, a Context and an options map for a BaseLayout, and in evaluate walks
 * SampleTable.points window by window, handing each window or single sample to
 * InterpolationSearch.wrap. evaluate reads the static InterpolationSearch.tolerance, phase and
 * mode as it goes. A tolerance of exactly 0.0 gives one wrap(this, curve) call and an immediate
 * return; otherwise the first sample becomes a reference value x and the walk runs from index 0
 * towards CurveSampler.count() - 1. A local bit word, state, is narrowed by AND masks and selects
 * numbered steps in a switch; on the values it takes here, the route through those steps is set by
 * phase, mode and the window bounds. Each window yields next, the start of the following window,
 * and the walk stops once next passes count - 1.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Map;

import app4.SampleTable;

import app.curve20.Link;

import app.geom.CurveFlattener;

import core.geometry2.Context;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.codec2.Token2;
import app8.BaseLayout;

/**
 * Layout holding an enabled flag, a Context and an options map beside the two links it passes to
 * BaseLayout. It matches only the Token2.TYPE token and hands sample windows from SampleTable to
 * InterpolationSearch.
 */
public final class CacheConfig extends BaseLayout {
    /**
     * Fixed at construction and reported by isEnabled; evaluate does not read it, so the walk runs
     * the same whether it is true or false.
     */
    private final boolean m_enabled;
    /**
     * Stored as passed, with no null check, and handed out unchanged by getContext.
     */
    private final Context m_context;
    /**
     * Kept by reference: the constructor stores the caller's map itself, so later changes the
     * caller makes show through getOptions, which returns that same map.
     */
    private final Map<String,String> m_options;

    static {
        // Runs once when the class is initialized and leaves through the break on its first pass,
        // since 14 != 0 holds; it sets no field.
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
                int seed = 0x9197348a & 0xfedf35ef;
                break;
            }
        }
    }
    
    
    /**
     * Passes test and domain to the BaseLayout constructor first, as a super call must come first,
     * then stores the other three arguments unchecked, so null is accepted for context and
     * options.
     */
    public
    CacheConfig( final Link test,
                 final Link domain,
                 final boolean enabled,
                 final Context context,
                 final Map<String,String> options ) {
        super( test, domain );
        
        m_enabled = enabled;
        m_context = context;
        m_options = options;
    }
    
    /**
     * Returns the flag given to the constructor on the first pass of its loop, since 14 != 0
     * holds.
     */
    public
    boolean isEnabled() {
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
                int seed = 0x9fda42b8 & 0xfefa62dc;
                return m_enabled;
            }
        }
    }
    
    /**
     * Returns the Context given to the constructor on the first pass of its loop; it may be null,
     * because the constructor does not check it.
     */
    public
    Context getContext() {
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
                int seed = 0x572aa95a & 0x975fb51a;
                return m_context;
            }
        }
    }
    
    /**
     * Returns the very map given to the constructor, not a copy, so a caller that changes it
     * changes what every later getOptions call sees.
     */
    public
    Map<String,String> getOptions() {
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
                int seed = 0xe4a3759c & 0xac7b99d8;
                return m_options;
            }
        }
    }
    
    
    private static String[] names;

    
    /**
     * Matches by reference identity against the static Token2.TYPE, not by equals. Any other
     * Token2 instance gives false, even an equal one. A null argument gives false unless
     * Token2.TYPE is itself null.
     */
    @Override
    public 
    boolean matches( final Token2 type ) {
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
                int seed = 0xdb1ea925 & 0xbb1b9a73;
                return Token2.TYPE == type;
            }
        }
    }
    
    
    /**
     * Walks SampleTable.points from index 0 in windows and hands each window or single point to
     * InterpolationSearch.wrap, after one Profiler.mark call. When InterpolationSearch.tolerance
     * is exactly 0.0, it returns without touching the table, and wrap(this, curve) is the only
     * call made. Phase and mode are read afresh at each check, so the route below holds for as
     * long as they read the same.
     */
    @Override
    public
    void evaluate(final CurveSampler curve, CurveFlattener flattener ) {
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

                // the bits left in state pick each next step of the search
                int state = 0x7ad9cd87 & 0x68c91dbc;
                // With seek set, the search loop tests the 8 bit of state and returns when it is
                // clear; with seek clear, it goes on to set up the walk.
                boolean seek;

                // The comparison with 0.0 is exact, so any nonzero tolerance, even a tiny or
                // negative one, starts the walk. With 0.0 the layout and curve go to wrap, and the
                // search loop returns on its first pass. state starts as 0x7ad9cd87 & 0x68c91dbc =
                // 0x68c90d84, and the 8 bit of that is clear.
                if( InterpolationSearch.tolerance != 0.0 ) {
                    seek = false;
                } else {
                    InterpolationSearch.wrap( this, curve );
                    seek = true;
                }

                // With a nonzero tolerance this is entered with seek false, and the 8 bit of
                // 0x68c90d84 is clear, so neither test at the top fires and control falls to the
                // setup. It is entered again with seek true only after the walk passes count - 1,
                // and then it returns.
                search: while( true ) {
                    if( seek ) {
                        if( (state & 8) == 0 ) {
                            int masked = state & 0x59eb1d85;
                            return;
                        }
                        seek = false;
                        continue;
                    }
                    if( (state & 8) != 0 ) {
                        state &= 0x7d8d48d3;
                        seek = true;
                        continue;
                    }

                    // Narrows state to 0x68c90c84 before the first window. index starts at 0,
                    // since 0x490 & ~0x490 is 0.
                    state &= 0xe9ef3eb6;
                    int index = 0x490 & ~0x490;
                    // Read once per walk; every later bound test uses this value.
                    int count = CurveSampler.count();
                    // 0x4964 & ~0x497c is 0, so x is points[0], fixed for the whole walk. Each
                    // scan outside ACTIVE compares later samples with this first sample, not with
                    // the start of its own window.
                    double x = SampleTable.points[ 0x4964 & ~0x497c ];

                    // Called once per walk, after the setup and before the first window; a zero
                    // tolerance returns before reaching it.
                    Profiler.mark();

                    // Each pass handles one window starting at index, and a new pass starts while
                    // the updated index stays at or below count - 1.
                    while( true ) {
                        // xi keeps 0.0 only in ACTIVE with pos >= count. That window's end is past
                        // count - 1, and it takes the step-0 route, which never reads xi.
                        double xi = 0.0;
                        int pos;
                        double target;
                        int endIndex;

                        // Outside ACTIVE the window end is found by scanning. target is x and xi
                        // sits just below x at x - tolerance * 0.001; with x = 5.0 and tolerance
                        // 2.0, xi is 4.998.
                        if( InterpolationSearch.phase != Phase.ACTIVE ) {
                            int masked = state & 0xf8ebbee5;
                            xi = x - InterpolationSearch.tolerance * 0.001;
                            pos = index;
                            // Extends pos while the following sample is below x, stopping at count
                            // - 1 (0x6204 ^ 0x6205 and 0x1400 ^ 0x1401 are both 1). The bound is
                            // tested first, so points[pos + 1] is read only up to count - 1.
                            // Example with points 5.0, 2.0, 3.0, 7.0 and index 1: 3.0 < 5.0 moves
                            // pos to 2, 7.0 stops it, and endIndex is 2.
                            while( true ) {
                                if( pos >= count - (0x6204 ^ 0x6205)
                                        || !(SampleTable.points[ pos + (0x1400 ^ 0x1401) ] < x) ) {
                                    // On the first window state becomes 0x68c90c04. On later
                                    // windows it comes in as 0x48490c04 or 0x48490c84, and these
                                    // two masks leave 0x48490c04.
                                    state = masked & 0x7edb7e74;
                                    target = x;
                                    endIndex = pos;
                                    break;
                                }
                                pos++;
                            }
                        } else {
                            // In ACTIVE the window length comes from the rounded tolerance: 0x401
                            // & 0x2941 is 1, so the end is round(tolerance) + index - 1. If the
                            // rounding gives 3, the window from index 0 ends at 2 and the next
                            // starts at 3. target is the window's first sample, and state is not
                            // changed on this branch.
                            pos = MathUtil.round( InterpolationSearch.tolerance ) + index - (0x401 & 0x2941);
                            double startX = SampleTable.points[ index ];
                            target = startX;
                            endIndex = pos;
                            // xi takes the sample at the window end only when that end lies inside
                            // the table; otherwise the window goes to step 0.
                            if( pos < count ) {
                                xi = SampleTable.points[ pos ];
                                endIndex = pos;
                                target = startX;
                            }
                        }

                        // Every state value reached here (0x68c90c04, 0x68c90c84, 0x48490c04,
                        // 0x48490c84) has the 0x800, 0x40000000, 0x80000 and 4 bits set and the
                        // 0x2000, 0x20000, 0x10 and 0x20 bits clear. So this chain reaches the
                        // innermost branch, where only endIndex and mode choose the step.
                        dispatch: while( true ) {
                            int step;
                            if( (state & 0x800) == 0 ) {
                                state &= 0x1eea7bc6;
                                step = 8;
                            } else if( (state & 0x2000) != 0 ) {
                                state &= 0xd04b2ce6;
                                step = 7;
                            } else if( (state & 0x20000) == 0 ) {
                                if( (state & 0x40000000) == 0 ) {
                                    state &= 0x4f8b0691;
                                    step = 5;
                                } else if( (state & 0x80000) == 0 ) {
                                    state &= 0x502e7962;
                                    step = 4;
                                } else if( (state & 0x10) != 0 ) {
                                    state &= 0x445c8c7f;
                                    step = 3;
                                } else if( (state & 0x20) == 0 ) {
                                    if( (state & 0x800) != 0 ) {
                                        if( (state & 4) != 0 ) {
                                            // This mask turns 0x68c9... into 0x48c9... and leaves
                                            // later values as they are; the 0x20000000 bit it
                                            // clears is tested nowhere below.
                                            state &= 0x58df8d9d;
                                            // A window whose end is at or past count goes to step
                                            // 0, which sets pos to 0 and calls nothing. In the
                                            // ACTIVE phase the default step then gives next =
                                            // endIndex + 1. Otherwise next = index + 1, and index is
                                            // already at least count here. In both cases next is
                                            // past count - 1 and the walk ends.
                                            if( endIndex >= count ) {
                                                step = 0;
                                            } else if( InterpolationSearch.mode != Mode.CURRENT ) {
                                                // A window inside the table goes to step 1 unless
                                                // mode is CURRENT, which goes straight to step 3 and
                                                // keeps target as set above.
                                                step = 1;
                                            } else {
                                                step = 3;
                                            }
                                        } else {
                                            step = 0;
                                        }
                                    } else {
                                        step = 1;
                                    }
                                } else {
                                    step = 2;
                                }
                            } else {
                                step = 6;
                            }

                            int next;
                            // step names the next case, and continue re-enters the switch with it.
                            // A plain break inside the switch falls to the check after it. The
                            // loop is left with next set either by break steps in the default case
                            // or by the break after that check.
                            steps: while( true ) {
                                switch( step ) {
                                    // Reached for windows whose end is past count - 1. On the
                                    // traced state values it passes every test down to the branch
                                    // that sets pos to 0 (0x54f & ~0xd4f is 0) and clears the
                                    // 0x800000 bit, giving 0x48490c04 or 0x48490c84. No wrap call
                                    // is made for such a window.
                                    case 0:
                                        if( (state & 0x10) == 0 ) {
                                            if( (state & 8) != 0 ) {
                                                state &= 0x1440e570;
                                                step = 7;
                                                continue;
                                            }
                                            if( (state & 0x20) == 0 ) {
                                                if( (state & 0x40000000) != 0 ) {
                                                    if( (state & 8) != 0 ) {
                                                        state &= 0x9d61b9ca;
                                                        step = 4;
                                                        continue;
                                                    }
                                                    if( (state & 0x4000000) != 0 ) {
                                                        state &= 0x21c8aa95;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if( (state & 0x20000) == 0 ) {
                                                        if( (state & 0x10) == 0 ) {
                                                            if( (state & 0x40000000) != 0 ) {
                                                                state &= 0xef7f2cbf;
                                                                pos = 0x54f & ~0xd4f;
                                                                break;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        step = 1;
                                                        continue;
                                                    }
                                                    step = 2;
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
                                    // Entered from the dispatch when mode is not CURRENT. On these
                                    // state values it goes through to the mode test below with
                                    // 0x400000, 0x80000 and 0x10000 set, and its mask changes
                                    // nothing.
                                    case 1:
                                        if( (state & 0x400000) != 0 ) {
                                            if( (state & 0x2000) == 0 ) {
                                                if( (state & 4) == 0 ) {
                                                    state &= 0x60b19e5c;
                                                    step = 6;
                                                    continue;
                                                }
                                                if( (state & 0x80000) != 0 ) {
                                                    if( (state & 0x20000) != 0 ) {
                                                        state &= 0x4229e4a3;
                                                        step = 4;
                                                        continue;
                                                    }
                                                    if( (state & 0x10000) != 0 ) {
                                                        if( (state & 0x7fffffff) == 0 ) {
                                                            state &= 0x8f19ea9d;
                                                            step = 2;
                                                            continue;
                                                        }
                                                        if( (state & 8) == 0 ) {
                                                            if( (state & 0x2000) == 0 ) {
                                                                state &= 0xddedfcec;
                                                                // START takes xi as the target. A window outside
                                                                // ACTIVE then aims at x - tolerance * 0.001, and an
                                                                // ACTIVE window at the sample at its end; any other
                                                                // mode goes to step 2 to average.
                                                                if( InterpolationSearch.mode != Mode.START ) {
                                                                    step = 2;
                                                                    continue;
                                                                }
                                                                target = xi;
                                                                step = 3;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        step = 0;
                                                        continue;
                                                    }
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 5;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // Reached from step 1 for a mode other than START or CURRENT.
                                    // The 0x8000000, 0x40000000 and 0x80000 bits being set carry
                                    // it to the averaging branch, and its mask leaves state
                                    // unchanged.
                                    case 2:
                                        if( (state & 0x2000) == 0 ) {
                                            if( (state & 0x2000) == 0 ) {
                                                if( (state & 0x7fffffff) == 0 ) {
                                                    state &= 0x2367f856;
                                                    step = 6;
                                                    continue;
                                                }
                                                if( (state & 0x8000000) == 0 ) {
                                                    state &= 0xd2a68172;
                                                    step = 5;
                                                    continue;
                                                }
                                                if( (state & 0x8000000) != 0 ) {
                                                    if( (state & 0x2000) == 0 ) {
                                                        if( (state & 0x40000000) != 0 ) {
                                                            if( (state & 0x80000) == 0 ) {
                                                                state &= 0x1b400294;
                                                                step = 0;
                                                                continue;
                                                            }
                                                            if( (state & 0x7fffffff) == 0 ) {
                                                                state &= 0x7c1e2b5d;
                                                                continue dispatch;
                                                            }
                                                            state &= 0xc8cf4d8f;
                                                            // Midpoint of xi and the current target. Outside
                                                            // ACTIVE, with x = 5.0 and tolerance 2.0, that is
                                                            // 0.5 * (4.998 + 5.0) = 4.999. In ACTIVE, with 1.0
                                                            // at the window start and 4.0 at its end, it is 2.5.
                                                            target = 0.5 * (xi + target);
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
                                            step = 7;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // Reached from the dispatch, step 1 or step 2 once target is
                                    // final. It narrows 0x48c9... to 0x4849... by clearing the
                                    // 0x800000 bit, then decides whether the window is wrapped as
                                    // a range.
                                    case 3:
                                        if( (state & 0x800) != 0 ) {
                                            if( (state & 0x7fffffff) == 0 ) {
                                                state &= 0x5a83f563;
                                                step = 7;
                                                continue;
                                            }
                                            if( (state & 0x4000000) == 0 ) {
                                                if( (state & 0x20000) == 0 ) {
                                                    if( (state & 0x40000000) != 0 ) {
                                                        if( (state & 8) == 0 ) {
                                                            if( (state & 0x10000) == 0 ) {
                                                                state &= 0xf66f7bc8;
                                                                step = 1;
                                                                continue;
                                                            }
                                                            if( (state & 0x400000) == 0 ) {
                                                                state &= 0x9b254189;
                                                                step = 0;
                                                                continue;
                                                            }
                                                            if( (state & 0x800) != 0 ) {
                                                                state &= 0x5e7bbc9c;
                                                                // pos becomes 1 (0x4581 & 0x2045) only in the
                                                                // PENDING phase when the window's first sample is
                                                                // below x; every other case goes to step 4, which
                                                                // sets pos to 0. Because x is points[0], index 0
                                                                // never passes this test. With points 5.0, 2.0, 3.0,
                                                                // 7.0 in PENDING, index 1 has 2.0 < 5.0 and gets pos
                                                                // 1.
                                                                if( InterpolationSearch.phase != Phase.PENDING
                                                                        || !(SampleTable.points[ index ] < x) ) {
                                                                    step = 4;
                                                                    continue;
                                                                }
                                                                pos = 0x4581 & 0x2045;
                                                                step = 5;
                                                                continue;
                                                            }
                                                            continue dispatch;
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
                                        step = 8;
                                        continue;
                                    // Reached from step 3 here. Its tests lead to the branch that
                                    // sets pos to 0 (~0x4f10 & 0x4f10) and goes to step 5, so the
                                    // scan end held in pos is dropped while endIndex keeps it.
                                    case 4:
                                        if( (state & 0x400000) != 0 ) {
                                            if( (state & 0x4000000) == 0 ) {
                                                if( (state & 0x10) != 0 ) {
                                                    state &= 0xdbd1a338;
                                                    step = 6;
                                                    continue;
                                                }
                                                if( (state & 8) == 0 ) {
                                                    if( (state & 0x8000000) == 0 ) {
                                                        state &= 0x737d590a;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if( (state & 8) == 0 ) {
                                                        if( (state & 0x8000000) == 0 ) {
                                                            state &= 0xcceb7851;
                                                            step = 1;
                                                            continue;
                                                        }
                                                        if( (state & 0x20000) == 0 ) {
                                                            if( (state & 0x10000) == 0 ) {
                                                                state &= 0x7e2fb286;
                                                                continue dispatch;
                                                            }
                                                            state &= 0x4f69aecd;
                                                            pos = ~0x4f10 & 0x4f10;
                                                            step = 5;
                                                            continue;
                                                        }
                                                        step = 0;
                                                        continue;
                                                    }
                                                    step = 2;
                                                    continue;
                                                }
                                                step = 5;
                                                continue;
                                            }
                                            step = 7;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // Picks the form of the wrap call. ACTIVE, or a nonzero pos,
                                    // gives the range form in step 6; a zero pos outside ACTIVE
                                    // gives the single-point form in step 7. The mask here turns a
                                    // 0x84 low byte into 0x04, so state is 0x48490c04 after it.
                                    case 5:
                                        if( (state & 0x4000000) == 0 ) {
                                            if( (state & 0x4000000) == 0 ) {
                                                if( (state & 0x80000) == 0 ) {
                                                    state &= 0x808259fc;
                                                    step = 6;
                                                    continue;
                                                }
                                                if( (state & 4) == 0 ) {
                                                    state &= 0x97c24443;
                                                    step = 4;
                                                    continue;
                                                }
                                                if( (state & 0x1000000) == 0 ) {
                                                    if( (state & 0x4000000) == 0 ) {
                                                        if( (state & 0x800) != 0 ) {
                                                            if( (state & 0x20) != 0 ) {
                                                                state &= 0xa3f013f6;
                                                                step = 0;
                                                                continue;
                                                            }
                                                            if( (state & 0x8000000) != 0 ) {
                                                                state &= 0x6a5b1c0d;
                                                                // pos is nonzero here only when step 3 set it to 1
                                                                // in PENDING, because step 4 sets pos to 0 before
                                                                // coming here.
                                                                if( InterpolationSearch.phase == Phase.ACTIVE || pos != 0 ) {
                                                                    step = 6;
                                                                    continue;
                                                                }
                                                                step = 7;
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
                                            step = 7;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // On 0x48490c04, with the 0x80000, 0x400000 and 4 bits set,
                                    // this reaches the range call, and its mask leaves state
                                    // unchanged.
                                    case 6:
                                        if( (state & 0x10) == 0 ) {
                                            if( (state & 8) == 0 ) {
                                                if( (state & 0x10) == 0 ) {
                                                    if( (state & 0x80000) != 0 ) {
                                                        if( (state & 0x400000) == 0 ) {
                                                            state &= 0xeed7b239;
                                                            step = 3;
                                                            continue;
                                                        }
                                                        if( (state & 8) == 0 ) {
                                                            if( (state & 0x80000) == 0 ) {
                                                                state &= 0xd62b3082;
                                                                step = 1;
                                                                continue;
                                                            }
                                                            if( (state & 0x400000) != 0 ) {
                                                                if( (state & 4) != 0 ) {
                                                                    state &= 0xefdd7da6;
                                                                    // Example in PENDING with points 5.0, 2.0, 3.0, 7.0:
                                                                    // index 1 and endIndex 2 give wrap(curve, target, 1,
                                                                    // 2), and the default step then starts the next
                                                                    // window at 3.
                                                                    InterpolationSearch.wrap( curve, target, index, endIndex );
                                                                    break;
                                                                }
                                                                continue dispatch;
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
                                            step = 7;
                                            continue;
                                        }
                                        step = 8;
                                        continue;
                                    // Reached from step 5 outside ACTIVE with pos 0. On
                                    // 0x48490c04, with 0x400000 and 0x10000 set and 0x4000000
                                    // clear, it reaches the single-point call, and its mask leaves
                                    // state unchanged.
                                    case 7:
                                        if( (state & 0x2000) != 0 ) {
                                            state &= 0x2d4bb4b1;
                                            step = 8;
                                            continue;
                                        }
                                        if( (state & 4) == 0 ) {
                                            state &= 0x7ac175a2;
                                            step = 6;
                                            continue;
                                        }
                                        if( (state & 0x80000) == 0 ) {
                                            state &= 0x13731c60;
                                            step = 5;
                                            continue;
                                        }
                                        if( (state & 0x10) == 0 ) {
                                            if( (state & 4) == 0 ) {
                                                state &= 0x64ca195a;
                                                step = 3;
                                                continue;
                                            }
                                            if( (state & 0x1000000) == 0 ) {
                                                if( (state & 0x400000) == 0 ) {
                                                    state &= 0x5ff809e5;
                                                    step = 1;
                                                    continue;
                                                }
                                                if( (state & 0x10000) == 0 ) {
                                                    state &= 0xd20882a4;
                                                    step = 0;
                                                    continue;
                                                }
                                                if( (state & 0x4000000) != 0 ) {
                                                    state &= 0x32ea2f86;
                                                    continue dispatch;
                                                }
                                                state &= 0xcf69cf0f;
                                                // The single point gets the chosen target with 0.0
                                                // as its last argument. pos is 0 on this route, so
                                                // the check after the switch sets next to index + 1.
                                                InterpolationSearch.wrap( curve.current(), target, 0.0d );
                                                break;
                                            }
                                            step = 2;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                    // Step 8 ends a window covered by a range call, or any ACTIVE
                                    // window. On the traced state values it reaches the assignment
                                    // of next and leaves the steps loop, and its mask leaves state
                                    // unchanged.
                                    default:
                                        if( (state & 0x40000000) == 0 ) {
                                            state &= 0x45451764;
                                            step = 7;
                                            continue;
                                        }
                                        if( (state & 0x20) == 0 ) {
                                            if( (state & 0x20) != 0 ) {
                                                state &= 0xf86072d1;
                                                step = 5;
                                                continue;
                                            }
                                            if( (state & 0x8000000) != 0 ) {
                                                if( (state & 0x10) != 0 ) {
                                                    state &= 0x27795971;
                                                    step = 3;
                                                    continue;
                                                }
                                                if( (state & 0x80000) != 0 ) {
                                                    if( (state & 4) == 0 ) {
                                                        state &= 0x94622bbc;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if( (state & 0x8000000) != 0 ) {
                                                        if( (state & 0x80000) == 0 ) {
                                                            state &= 0x4b8c7415;
                                                            continue dispatch;
                                                        }
                                                        state &= 0xcffbeeae;
                                                        // 0x1a08 ^ 0x1a09 is 1, so next is endIndex + 1. An
                                                        // ACTIVE window from 0 to 2 continues at 3, and a
                                                        // window ending past count - 1 gives a next that
                                                        // ends the walk.
                                                        next = endIndex + (0x1a08 ^ 0x1a09);
                                                        break steps;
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
                                } // switch

                                // After a wrap call, an ACTIVE window always goes on to the
                                // default step and next = endIndex + 1. Outside ACTIVE, only a
                                // nonzero pos (the range route) does. A zero pos sets next to
                                // index + 1.
                                if( InterpolationSearch.phase == Phase.ACTIVE ) {
                                    step = 8;
                                    continue;
                                }
                                next = index + 1;
                                if( pos == 0 ) {
                                    // On the single-point route the walk moves on by one sample
                                    // even when the scan found a longer run: index 0 with endIndex
                                    // 2 goes on to index 1.
                                    break;
                                }
                                step = 8;
                            }

                            // Leaves state at 0x48490c04, or 0x48490c84 after an ACTIVE step-0
                            // window. The only bits that differ between these values, 0x80 and
                            // 0x800000, are tested nowhere, so each window repeats the route while
                            // phase and mode read the same.
                            state &= 0x697d8ef4;
                            index = next;
                            // 0x4019 & 0x3ca5 is 1, so the walk goes on while next <= count - 1.
                            // With count 4, a next of 3 gives another window and a next of 4 ends
                            // it.
                            if( next <= count - (0x4019 & 0x3ca5) ) {
                                break;
                            }
                            // With seek set and the 8 bit of state clear, the search loop returns
                            // on its next pass; this is how evaluate ends once the walk has passed
                            // the last sample.
                            seek = true;
                            continue search;
                        }
                    }
                }
            }
        }
    }
}
