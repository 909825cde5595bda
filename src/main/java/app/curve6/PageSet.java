/*
 * Keeps a fixed-size array of Particle pages built from a Resource factory, a list copy of those
 * pages in index order, and a routine that splits SampleTable.points into segments and passes them
 * to InterpolationSearch.wrap overloads. The constructor fills pages through
 * factory.createParticle(source) and then calls rebuild, which clears list and re-adds every pages
 * slot, so list matches pages after construction and after each later rebuild. arrange depends on
 * shared static state: InterpolationSearch.tolerance, phase and mode, plus SampleTable.points and
 * CurveSampler.count(). With a zero tolerance it hands this object to wrap once; otherwise it
 * walks segment starts from index 0 while they stay at or below count() minus one, choosing per
 * segment a value d5, an end index i5 and which wrap overload, if any, to call.
 */
package app.curve6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.ArrayList;

import app.curve.Particle;

import app.curve15.Resource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * pages and list are public and mutable, and list holds the references pages had when rebuild last
 * ran, so a slot replaced in pages is not seen through list until rebuild is called again.
 */
public class PageSet
{

    private static String[] names;
    /**
     * Its length is the constructor's size argument and nothing here changes it; the slots are
     * filled by one factory.createParticle(source) call each, in index order from 0.
     */
    public Particle[] pages;
    /**
     * Raw ArrayList, so elements come back as Object and need a cast to Particle; rebuild clears
     * it before copying, so repeated rebuild calls never leave duplicate entries.
     */
    public ArrayList list;
    /**
     * Assigned once in the constructor before any page is created; a null factory only fails when
     * the size argument is above zero, at the first createParticle call.
     */
    public final Resource factory;

    /**
     * Class initialization runs the loop below once and leaves through its break without assigning
     * any field.
     */
    static
    {
        while( true ) {
            if( 14 != 0 ) {
                // bool is true here, so the guarded block that follows is skipped and control goes
                // straight to the statements after it; each method below opens with the same
                // pattern.
                boolean bool = 2 != 0;
                if( !bool ) {
                    l1:
                    while( true ) {
                        System.out.println( "#0" );

                        if( 2 != 0 ) {
                            l2:
                            while( true ) {
                                System.out.println( "#1" );

                                if( 2 == 0 ) {
                                    break;
                                }

                                while( true ) {
                                    System.out.println( "#2" );

                                    if( 2 != 0 ) {
                                        while( true ) {
                                            System.out.println( "#3" );

                                            if( 2 == 0 ) {
                                                continue l2;
                                            }

                                            while( true ) {
                                                System.out.println( "#4" );

                                                if( 2 != 0 ) {
                                                    System.out.println( "#5" );

                                                    if( 2 != 0 ) {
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

                int i = 0x5c4145b & 0xbce89ffb;
                break;
            }
        }
    }

    /**
     * Builds pages of length i and then list: a negative i throws NegativeArraySizeException at
     * the array creation, and an i of 0 leaves both pages and list empty without calling the
     * factory. The same source is passed to every createParticle call.
     */
    public PageSet( Resource factory, Resource source, int i )
    {
        // The outer loop body always ends in return, so it runs exactly once; the block guarded by
        // !bool is skipped because bool is true.
        while( true ) {
            if( 14 != 0 ) {
                boolean bool = 2 != 0;
                if( !bool ) {
                    l1:
                    while( true ) {
                        System.out.println( "#0" );

                        if( 2 != 0 ) {
                            l2:
                            while( true ) {
                                System.out.println( "#1" );

                                if( 2 == 0 ) {
                                    break;
                                }

                                while( true ) {
                                    System.out.println( "#2" );

                                    if( 2 != 0 ) {
                                        while( true ) {
                                            System.out.println( "#3" );

                                            if( 2 == 0 ) {
                                                continue l2;
                                            }

                                            while( true ) {
                                                System.out.println( "#4" );

                                                if( 2 != 0 ) {
                                                    System.out.println( "#5" );

                                                    if( 2 != 0 ) {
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

                int i2 = -838161283;

                // factory and list are set before the fill loop and before rebuild, because
                // rebuild calls list.clear() and would throw NullPointerException if list were
                // still null.
                this.factory = factory;
                // The array is created before filling, so the loop bound pages.length is exactly
                // i.
                pages = new Particle[i];
                list = new ArrayList();
                // The mask expression evaluates to 0, so filling starts at pages[0].
                int i3 = ~0x7f88 & 0x6588;
                while( true ) {
                    // Once every slot is filled, rebuild copies pages into list; this return is
                    // the constructor's only exit from both loops.
                    if( i3 >= pages.length ) {
                        rebuild( source );

                        return;
                    }
                    else {
                        // Slot order follows call order: the k-th createParticle result is stored
                        // at index k.
                        pages[i3] = factory.createParticle( source );
                    }
                    i3++;
                }
            }
        }
    }

    /**
     * Resets list to the current pages contents in index order, in time linear in pages.length;
     * null slots become null elements, since ArrayList accepts null.
     */
    public void rebuild( Resource source )
    {
        // Runs once: the body ends in return, and bool is true so the guarded block is skipped.
        while( true ) {
            if( 14 != 0 ) {
                boolean bool = 2 != 0;
                if( !bool ) {
                    l1:
                    while( true ) {
                        System.out.println( "#0" );

                        if( 2 != 0 ) {
                            l2:
                            while( true ) {
                                System.out.println( "#1" );

                                if( 2 == 0 ) {
                                    break;
                                }

                                while( true ) {
                                    System.out.println( "#2" );

                                    if( 2 != 0 ) {
                                        while( true ) {
                                            System.out.println( "#3" );

                                            if( 2 == 0 ) {
                                                continue l2;
                                            }

                                            while( true ) {
                                                System.out.println( "#4" );

                                                if( 2 != 0 ) {
                                                    System.out.println( "#5" );

                                                    if( 2 != 0 ) {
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

                int i = 0x33aee388 & 0xf407dede;

                // Clearing first makes list a copy rather than an accumulation; without it each
                // call would append another full set of pages after the old ones.
                list.clear();
                // The mask expression evaluates to 0, so copying starts at index 0 and covers
                // every slot up to pages.length - 1.
                int i2 = ~0x658e & 0x4506;
                while( true ) {
                    i &= 0xde56d2ce;
                    if( i2 >= pages.length ) {
                        break;
                    }
                    else {
                        // Example: with pages holding p0, p1, p2, list ends as [p0, p1, p2]
                        // whatever it held before the call.
                        list.add( pages[i2] );
                    }
                    i2++;
                }
                int i3 = i & 0x6b967299;
                return;
            }
        }
    }

    // Flag-driven state machine that walks the sample table and forwards the chosen ranges to InterpolationSearch.
    public void arrange( CurveSampler sampler, CurveFlattener flattener )
    {
        // Runs once per call: the only exit below is a return, and bool is true so the guarded
        // block is skipped.
        while( true ) {
            if( 14 != 0 ) {
                boolean bool = 2 != 0;
                if( !bool ) {
                    l1:
                    while( true ) {
                        System.out.println( "#0" );

                        if( 2 != 0 ) {
                            l2:
                            while( true ) {
                                System.out.println( "#1" );

                                if( 2 == 0 ) {
                                    break;
                                }

                                while( true ) {
                                    System.out.println( "#2" );

                                    if( 2 != 0 ) {
                                        while( true ) {
                                            System.out.println( "#3" );

                                            if( 2 == 0 ) {
                                                continue l2;
                                            }

                                            while( true ) {
                                                System.out.println( "#4" );

                                                if( 2 != 0 ) {
                                                    System.out.println( "#5" );

                                                    if( 2 != 0 ) {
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

                // i is a set of flag bits that steers the state machine below; it only ever
                // changes by AND with a mask or by being assigned an AND of itself, so bits can be
                // cleared but never set again. From the first state choice on, the bits the switch
                // tests keep the same values for the rest of the call, so the path through the
                // states depends only on phase, mode, the sample comparisons and i5 against i4.
                int i = 0x4511281e & 0x85fba37f;
                boolean bool2;

                // A tolerance of exactly 0.0 takes the short path and returns without reading
                // SampleTable; any other value, NaN included since NaN != 0.0 is true, goes
                // through the segment loop.
                if( InterpolationSearch.tolerance != 0.0D ) {
                    bool2 = false;
                }
                else {
                    // wrap receives this object and the sampler; setting bool2 makes the l4 loop
                    // return on its first check.
                    InterpolationSearch.wrap( this, sampler );
                    bool2 = true;
                }

                // bool2 marks that the work is done; each time this loop sees it set, the method
                // returns.
                l4:
                while( true ) {
                    if( bool2 ) {
                        // Bit 0x400000 is clear in the starting value of i and no later step can
                        // set it, so this test leads to the return.
                        if( ( i & 0x400000 ) == 0 ) {
                            int i2 = i & 0x87f6e8da;
                            return;
                        }
                        else {
                            bool2 = false;
                            continue;
                        }
                    }

                    // Bit 0x10 is set in the starting value of i, so a nonzero tolerance always
                    // enters the segment loop.
                    if( ( i & 0x10 ) != 0 ) {
                        i &= 0xf7029d6;
                        // i3 is the start index of the current segment and begins at 0, since the
                        // mask expression evaluates to 0; i4 is read once, so segments stop at the
                        // count seen here even if CurveSampler.count() later changes.
                        int i3 = ~0x64fe & 0x443a;
                        int i4 = CurveSampler.count();
                        // The index expression evaluates to 0, so d is points[0]; it is read once
                        // and is the reference value for every segment, and points must hold at
                        // least one element or this throws ArrayIndexOutOfBoundsException.
                        double d = SampleTable.points[0x4840 &~ 0x4840];
                        // Profiler.mark is called once per call, after the setup reads and before
                        // the first segment.
                        Profiler.mark();

                        // Each pass handles one segment starting at i3 and produces d5 (the value
                        // handed to wrap), i5 (the segment end) and i6 (first an end index, later
                        // reused as a 0 or 1 marker); d4 is reset to 0.0 so a value from the
                        // previous segment cannot carry into this one.
                        while( true ) {
                            double d4 = 0.0D;
                            int i6;
                            double d5;
                            int i5;

                            // Outside ACTIVE the segment end is found by scanning the samples; in
                            // ACTIVE it is computed from the tolerance instead.
                            if( InterpolationSearch.phase != Phase.ACTIVE ) {
                                int i9 = i & 0x95736612;
                                // d4 sits below d by tolerance thousandths: d = 1.0 and tolerance
                                // 2.0 give d4 = 0.998. START mode uses it as d5, and modes other
                                // than START and CURRENT average it with d5.
                                d4 = d - InterpolationSearch.tolerance * 0.001D;
                                // The scan begins at the segment's own start, so each segment only
                                // searches forward from i3.
                                i6 = i3;
                                while( true ) {
                                    // The scan advances while the next sample is below d and i6 is
                                    // under i4 - 1 (the xor evaluates to 1). Testing the index
                                    // first means points is read at most up to index i4 - 1, so
                                    // points must hold at least CurveSampler.count() entries. A
                                    // NaN sample also stops it, because NaN < d is false. Example:
                                    // points 1.0, 0.5, 0.8, 1.2 with i3 = 0 stop at i6 = 2, since
                                    // points[3] is not below 1.0.
                                    if( i6 >= i4 - ( 0xb4 ^ 0xb5 )
                                        || !( SampleTable.points[i6 + ( 0x2c08 ^ 0x2c09 )] < d ) ) {
                                        i = i9 & 0xc75f7fb3;
                                        // d5 starts as the fixed d, and i5 is the index just
                                        // before the first later sample that reaches d, or the
                                        // index where the cap stopped the scan.
                                        d5 = d;
                                        i5 = i6;
                                        break;
                                    }

                                    i6++;
                                }
                            }
                            else {
                                // In ACTIVE the end index is MathUtil.floor(tolerance) + i3 - 1
                                // (the mask evaluates to 1), so each segment spans as many samples
                                // as that floor value. Example: if it returns 3 for a tolerance of
                                // 3.7 and i3 is 0, then i6 = i5 = 2.
                                i6 = MathUtil.floor( InterpolationSearch.tolerance ) + i3 - ( 0x803 & 0x2049 );
                                // d5 starts as the segment's first sample rather than the fixed d
                                // used outside ACTIVE.
                                double d3 = SampleTable.points[i3];
                                d5 = d3;
                                i5 = i6;

                                // d4 takes the end sample only when the end lies below the count;
                                // otherwise it stays 0.0, and that case starts in state 0, which
                                // in ACTIVE ends the call without a wrap.
                                if( i6 < i4 ) {
                                    d4 = SampleTable.points[i6];
                                    i5 = i6;
                                    d5 = d3;
                                }
                            }

                            // l6 picks the first state; any state that jumps back here redoes that
                            // choice from i.
                            l6:
                            while( true ) {
                                int i7;

                                // With the bits i holds here on either phase path, the nested
                                // tests fall through to the final else, which reduces the choice
                                // to: state 0 when i5 >= i4, state 1 when mode is not CURRENT,
                                // otherwise state 3.
                                if( ( i & 0x40 ) == 0 ) {
                                    if( ( i & 2 ) == 0 ) {
                                        i &= 0x9c0d48aa;
                                        i7 = 7;
                                    }
                                    else if( ( i & 0x800000 ) == 0 ) {
                                        if( ( i & 0x20000 ) == 0 ) {
                                            if( ( i & 0x10 ) != 0 ) {
                                                if( ( i & 0x7fffffff ) == 0 ) {
                                                    i &= 0xba6ff486;
                                                    i7 = 3;
                                                }
                                                else if( ( i & 0x2000 ) == 0 ) {
                                                    i &= 0x572c7404;
                                                    i7 = 2;
                                                }
                                                else if( ( i & 0x7fffffff ) == 0 ) {
                                                    i &= ~0x87d985;
                                                    i7 = 1;
                                                }
                                                else if( ( i & 0x20 ) != 0 ) {
                                                    i &= 0x315b2d20;
                                                    i7 = 0;
                                                }
                                                else {
                                                    i &= 0x2c7c7172;
                                                    // An end index at or past the count means the
                                                    // segment runs off the samples; state 0 then issues
                                                    // no wrap and only moves the start on.
                                                    if( i5 >= i4 ) {
                                                        i7 = 0;
                                                    }
                                                    else if( InterpolationSearch.mode != Mode.CURRENT ) {
                                                        i7 = 1;
                                                    }
                                                    else {
                                                        i7 = 3;
                                                    }
                                                }
                                            }
                                            else {
                                                i7 = 4;
                                            }
                                        }
                                        else {
                                            i7 = 5;
                                        }
                                    }
                                    else {
                                        i7 = 6;
                                    }
                                }
                                else {
                                    i7 = 8;
                                }

                                int i8;

                                // l7 runs the state machine: a case sets i7 and continues to move
                                // to another state, a plain break leaves the switch for the step
                                // that picks the next start, break l7 leaves with i8 already
                                // chosen, and continue l6 redoes the first choice.
                                l7:
                                while( true ) {
                                    switch( i7 ) {
                                        // State 0 handles an end index past the count: with the
                                        // bits of i it sets i6 to 0 (the mask expression evaluates
                                        // to 0) and breaks, so outside ACTIVE the next start is i3
                                        // + 1, while in ACTIVE the default state moves it to i5 +
                                        // 1, which is past the count and ends the call.
                                        case 0:
                                            if( ( i & 0x40 ) == 0 ) {
                                                if( ( i & 0x800000 ) == 0 ) {
                                                    if( ( i & 2 ) == 0 ) {
                                                        i &= 0x8498dd52;
                                                        i7 = 6;
                                                        continue;
                                                    }
                                                    if( ( i & 1 ) != 0 ) {
                                                        i &= 0x95e95212;
                                                        i7 = 5;
                                                        continue;
                                                    }
                                                    if( ( i & 0x400000 ) != 0 ) {
                                                        i &= 0xac1ea9c0;
                                                        i7 = 4;
                                                        continue;
                                                    }
                                                    if( ( i & 0x200 ) == 0 ) {
                                                        if( ( i & 0x2000 ) == 0 ) {
                                                            i &= 0xbe281365;
                                                            i7 = 2;
                                                            continue;
                                                        }
                                                        if( ( i & 0x400 ) == 0 ) {
                                                            if( ( i & 0x40000 ) == 0 ) {
                                                                i &= 0xef3461da;
                                                                i6 = ~0x34b & 0x34b;
                                                                break;
                                                            }
                                                            continue l6;
                                                        }
                                                        i7 = 1;
                                                        continue;
                                                    }
                                                    i7 = 3;
                                                    continue;
                                                }
                                                i7 = 7;
                                                continue;
                                            }
                                            i7 = 8;
                                            continue;
                                        // State 1 is reached when mode is not CURRENT: START
                                        // replaces d5 with d4 and goes to state 3, and any other
                                        // mode goes to state 2 for the midpoint.
                                        case 1:
                                            if( ( i & 0x1000 ) == 0 ) {
                                                if( ( i & 0x20000 ) == 0 ) {
                                                    if( ( i & 0x800000 ) != 0 ) {
                                                        i &= 0xb1e894f8;
                                                        i7 = 6;
                                                        continue;
                                                    }
                                                    if( ( i & 0x80000 ) != 0 ) {
                                                        i &= 0xf1416a74;
                                                        i7 = 5;
                                                        continue;
                                                    }
                                                    if( ( i & 0x20000 ) == 0 ) {
                                                        if( ( i & 0x800000 ) == 0 ) {
                                                            if( ( i & 0x400000 ) != 0 ) {
                                                                i &= 0x4fa84d77;
                                                                i7 = 2;
                                                                continue;
                                                            }
                                                            if( ( i & 0x10 ) == 0 ) {
                                                                i &= 0x551d20d6;
                                                                i7 = 0;
                                                                continue;
                                                            }
                                                            if( ( i & 0x7fffffff ) == 0 ) {
                                                                i &= 0x1295bee;
                                                                continue l6;
                                                            }
                                                            i &= 0x85906c5b;
                                                            if( InterpolationSearch.mode != Mode.START ) {
                                                                i7 = 2;
                                                                continue;
                                                            }
                                                            // Example: outside ACTIVE with d = 1.0 and tolerance
                                                            // 2.0, START makes d5 = 0.998.
                                                            d5 = d4;
                                                            i7 = 3;
                                                            continue;
                                                        }
                                                        i7 = 3;
                                                        continue;
                                                    }
                                                    i7 = 4;
                                                    continue;
                                                }
                                                i7 = 7;
                                                continue;
                                            }
                                            i7 = 8;
                                            continue;
                                        // State 2 averages d4 and d5 and then goes on to state 3.
                                        case 2:
                                            if( ( i & 0x1000 ) != 0 ) {
                                                i &= 0x40a70df;
                                                i7 = 8;
                                                continue;
                                            }
                                            if( ( i & 0x7fffffff ) == 0 ) {
                                                i &= 0xf7c62ae1;
                                                i7 = 7;
                                                continue;
                                            }
                                            if( ( i & 0x400 ) == 0 ) {
                                                if( ( i & 0x400 ) != 0 ) {
                                                    i &= 0xf5bac332;
                                                    i7 = 5;
                                                    continue;
                                                }
                                                if( ( i & 0x800000 ) == 0 ) {
                                                    if( ( i & 0x100000 ) != 0 ) {
                                                        if( ( i & 0x7fffffff ) != 0 ) {
                                                            if( ( i & 0x20 ) != 0 ) {
                                                                i &= 0x58ee13a9;
                                                                i7 = 0;
                                                                continue;
                                                            }
                                                            if( ( i & 0x1000 ) == 0 ) {
                                                                i &= 0x37b4e57a;
                                                                // Example: d5 = 1.0 and d4 = 0.998 give 0.999. An
                                                                // ACTIVE segment whose end is past the count, where
                                                                // d4 stays 0.0, does not reach this average, because
                                                                // it starts in state 0.
                                                                d5 = 0.5D * ( d4 + d5 );
                                                                i7 = 3;
                                                                continue;
                                                            }
                                                            continue l6;
                                                        }
                                                        i7 = 1;
                                                        continue;
                                                    }
                                                    i7 = 3;
                                                    continue;
                                                }
                                                i7 = 4;
                                                continue;
                                            }
                                            i7 = 6;
                                            continue;
                                        // State 3 sets the marker: in phase PENDING with the
                                        // segment's first sample below d, i6 becomes 1 and the
                                        // path goes through state 5 to the ranged wrap; otherwise
                                        // state 4 clears i6.
                                        case 3:
                                            if( ( i & 0x7fffffff ) == 0 ) {
                                                i &= 0xc0e7ef5d;
                                                i7 = 8;
                                                continue;
                                            }
                                            if( ( i & 0x2000 ) == 0 ) {
                                                i &= 0xd42d5238;
                                                i7 = 7;
                                                continue;
                                            }
                                            if( ( i & 0x8000000 ) != 0 ) {
                                                i &= 0x97d5e4b1;
                                                i7 = 6;
                                                continue;
                                            }
                                            if( ( i & 2 ) != 0 ) {
                                                if( ( i & 0x80 ) == 0 ) {
                                                    if( ( i & 0x40 ) == 0 ) {
                                                        if( ( i & 0x1000 ) == 0 ) {
                                                            if( ( i & 0x80 ) == 0 ) {
                                                                if( ( i & 0x10 ) == 0 ) {
                                                                    i &= 0xfc045ccd;
                                                                    continue l6;
                                                                }
                                                                i &= 0x6f343992;
                                                                if( InterpolationSearch.phase != Phase.PENDING
                                                                    || !( SampleTable.points[i3] < d ) ) {
                                                                    i7 = 4;
                                                                    continue;
                                                                }
                                                                // The mask expression evaluates to 1, which is the
                                                                // marker value tested after the switch.
                                                                i6 = 0x1071 & 0x2501;
                                                                i7 = 5;
                                                                continue;
                                                            }
                                                            i7 = 0;
                                                            continue;
                                                        }
                                                        i7 = 1;
                                                        continue;
                                                    }
                                                    i7 = 2;
                                                    continue;
                                                }
                                                i7 = 4;
                                                continue;
                                            }
                                            i7 = 5;
                                            continue;
                                        // State 4 clears i6 (the mask expression evaluates to 0)
                                        // and moves on to state 5.
                                        case 4:
                                            if( ( i & 0x40 ) != 0 ) {
                                                i &= 0x113676f;
                                                i7 = 8;
                                                continue;
                                            }
                                            if( ( i & 2 ) != 0 ) {
                                                if( ( i & 2 ) == 0 ) {
                                                    i &= 0xe9fbed28;
                                                    i7 = 6;
                                                    continue;
                                                }
                                                if( ( i & 0x80000 ) == 0 ) {
                                                    if( ( i & 0x4000000 ) == 0 ) {
                                                        i &= 0x85194e44;
                                                        i7 = 3;
                                                        continue;
                                                    }
                                                    if( ( i & 0x1000 ) == 0 ) {
                                                        if( ( i & 0x7fffffff ) != 0 ) {
                                                            if( ( i & 0x8000000 ) != 0 ) {
                                                                i &= 0xc64037f2;
                                                                i7 = 0;
                                                                continue;
                                                            }
                                                            if( ( i & 0x40 ) == 0 ) {
                                                                i &= 0x755d7533;
                                                                i6 = 0x5503 & ~0x5507;
                                                                i7 = 5;
                                                                continue;
                                                            }
                                                            continue l6;
                                                        }
                                                        i7 = 1;
                                                        continue;
                                                    }
                                                    i7 = 2;
                                                    continue;
                                                }
                                                i7 = 5;
                                                continue;
                                            }
                                            i7 = 7;
                                            continue;
                                        // State 5 picks the wrap overload: ACTIVE or a set marker
                                        // goes to state 6, which passes the range i3 to i5;
                                        // otherwise state 7 passes only d5.
                                        case 5:
                                            if( ( i & 0x400 ) == 0 ) {
                                                if( ( i & 0x40 ) != 0 ) {
                                                    i &= 0xf9acea40;
                                                    i7 = 7;
                                                    continue;
                                                }
                                                if( ( i & 0x400 ) != 0 ) {
                                                    i &= 0x2db02616;
                                                    i7 = 6;
                                                    continue;
                                                }
                                                if( ( i & 1 ) != 0 ) {
                                                    i &= 0x32470fda;
                                                    i7 = 4;
                                                    continue;
                                                }
                                                if( ( i & 0x100000 ) == 0 ) {
                                                    i &= 0xd8d5d0d3;
                                                    i7 = 3;
                                                    continue;
                                                }
                                                if( ( i & 0x20000 ) != 0 ) {
                                                    i &= 0x890eb15d;
                                                    i7 = 2;
                                                    continue;
                                                }
                                                if( ( i & 0x10 ) != 0 ) {
                                                    if( ( i & 0x80000 ) != 0 ) {
                                                        i &= 0x7adfbcc;
                                                        i7 = 0;
                                                        continue;
                                                    }
                                                    if( ( i & 0x4000000 ) == 0 ) {
                                                        i &= 0x9072d44f;
                                                        continue l6;
                                                    }
                                                    i &= 0x67d770d2;
                                                    if( InterpolationSearch.phase == Phase.ACTIVE || i6 != 0 ) {
                                                        i7 = 6;
                                                        continue;
                                                    }
                                                    i7 = 7;
                                                    continue;
                                                }
                                                i7 = 1;
                                                continue;
                                            }
                                            i7 = 8;
                                            continue;
                                        // State 6 calls the ranged wrap and breaks to the
                                        // start-selection step after the switch.
                                        case 6:
                                            if( ( i & 0x20000 ) != 0 ) {
                                                i &= 0xbf54deb4;
                                                i7 = 8;
                                                continue;
                                            }
                                            if( ( i & 0x80 ) != 0 ) {
                                                i &= 0xad3140fe;
                                                i7 = 7;
                                                continue;
                                            }
                                            if( ( i & 0x80000 ) != 0 ) {
                                                i &= 0xc37edc67;
                                                i7 = 5;
                                                continue;
                                            }
                                            if( ( i & 0x100000 ) == 0 ) {
                                                i &= 0x840c8803;
                                                i7 = 4;
                                                continue;
                                            }
                                            if( ( i & 0x100000 ) != 0 ) {
                                                if( ( i & 2 ) != 0 ) {
                                                    if( ( i & 0x4000000 ) != 0 ) {
                                                        if( ( i & 0x10 ) == 0 ) {
                                                            i &= 0x1905159b;
                                                            i7 = 0;
                                                            continue;
                                                        }
                                                        if( ( i & 0x40000 ) != 0 ) {
                                                            i &= 0xee438aa0;
                                                            continue l6;
                                                        }
                                                        i &= 0x8419f73f;
                                                        // Example with points 1.0, 0.5, 0.8, 1.2, count 4,
                                                        // mode CURRENT and phase PENDING: at i3 = 1 the scan
                                                        // gives i5 = 2 and points[1] = 0.5 is below 1.0, so
                                                        // this call gets (sampler, 1.0, 1, 2) and the marker
                                                        // then moves the next start to 3.
                                                        InterpolationSearch.wrap( sampler, d5, i3, i5 );
                                                        break;
                                                    }
                                                    i7 = 1;
                                                    continue;
                                                }
                                                i7 = 2;
                                                continue;
                                            }
                                            i7 = 3;
                                            continue;
                                        // State 7 is the path outside ACTIVE with the marker
                                        // clear; it calls the wrap overload that takes the sampler
                                        // from CurveSampler.current() and a fixed 0.0 third
                                        // argument.
                                        case 7:
                                            if( ( i & 0x80 ) == 0 ) {
                                                if( ( i & 0x8000000 ) == 0 ) {
                                                    if( ( i & 0x1000 ) != 0 ) {
                                                        i &= 0xc4bbdc1d;
                                                        i7 = 5;
                                                        continue;
                                                    }
                                                    if( ( i & 0x7fffffff ) != 0 ) {
                                                        if( ( i & 0x4000000 ) == 0 ) {
                                                            i &= 0xfdaba279;
                                                            i7 = 3;
                                                            continue;
                                                        }
                                                        if( ( i & 0x20000 ) != 0 ) {
                                                            i &= 0xf303a099;
                                                            i7 = 2;
                                                            continue;
                                                        }
                                                        if( ( i & 0x400 ) != 0 ) {
                                                            i &= 0xe5160041;
                                                            i7 = 1;
                                                            continue;
                                                        }
                                                        if( ( i & 0x1000 ) != 0 ) {
                                                            i &= 0x1624f6d7;
                                                            i7 = 0;
                                                            continue;
                                                        }
                                                        if( ( i & 0x200 ) == 0 ) {
                                                            i &= 0x7d7c6453;
                                                            // Example with the same points, count, mode and
                                                            // phase as state 6: at i3 = 0, points[0] is not
                                                            // below d = 1.0, so this call gets d5 = 1.0 and the
                                                            // next start is 1.
                                                            InterpolationSearch.wrap( CurveSampler.current(), d5, 0.0D );
                                                            break;
                                                        }
                                                        continue l6;
                                                    }
                                                    i7 = 4;
                                                    continue;
                                                }
                                                i7 = 6;
                                                continue;
                                            }
                                            i7 = 8;
                                            continue;
                                        // State 8, the default, moves the next start past the
                                        // segment end: i8 = i5 + 1, the mask expression evaluating
                                        // to 1, then leaves l7 directly.
                                        default:
                                            if( ( i & 0x2000 ) != 0 ) {
                                                if( ( i & 0x10 ) != 0 ) {
                                                    if( ( i & 1 ) == 0 ) {
                                                        if( ( i & 0x10 ) != 0 ) {
                                                            if( ( i & 0x7fffffff ) == 0 ) {
                                                                i &= 0x6dfb03af;
                                                                i7 = 3;
                                                                continue;
                                                            }
                                                            if( ( i & 0x80000 ) != 0 ) {
                                                                i &= 0xd09dcfd1;
                                                                i7 = 2;
                                                                continue;
                                                            }
                                                            if( ( i & 0x1000 ) == 0 ) {
                                                                if( ( i & 0x100000 ) == 0 ) {
                                                                    i &= 0xa81e9e5a;
                                                                    i7 = 0;
                                                                    continue;
                                                                }
                                                                if( ( i & 0x80 ) == 0 ) {
                                                                    i &= 0xbd75b63b;
                                                                    i8 = i5 + ( 0x241d & 0x1343 );
                                                                    break l7;
                                                                }
                                                                continue l6;
                                                            }
                                                            i7 = 1;
                                                            continue;
                                                        }
                                                        i7 = 4;
                                                        continue;
                                                    }
                                                    i7 = 5;
                                                    continue;
                                                }
                                                i7 = 6;
                                                continue;
                                            }
                                            i7 = 7;
                                            continue;
                                    }

                                    // In ACTIVE every state that reaches here hands off to state
                                    // 8, so each next start is one past the current segment's end.
                                    if( InterpolationSearch.phase == Phase.ACTIVE ) {
                                        i7 = 8;
                                        continue;
                                    }

                                    // Outside ACTIVE with the flag clear, the start index moves to
                                    // i3 + 1. With the flag set, the default state moves it past
                                    // i5.
                                    i8 = i3 + 1;
                                    // Outside ACTIVE, i6 is 0 or 1 here: states 0 and 4 set it to
                                    // 0 and only state 3 sets it to 1, so the scan index it held
                                    // earlier is not what this tests.
                                    if( i6 == 0 ) {
                                        break;
                                    }

                                    // A set marker sends control to state 8, which replaces i8
                                    // with i5 + 1.
                                    i7 = 8;
                                }

                                // The mask keeps every bit the states test, so the next segment
                                // follows the same state rules.
                                i &= 0xedf4fe3f;
                                // The chosen start becomes i3 for the next pass, while d stays
                                // points[0] throughout.
                                i3 = i8;
                                // The loop continues while the new start is at most i4 - 1 (the
                                // mask expression evaluates to 1). In the example with count 4,
                                // the segment at i3 = 3 goes through state 7 and yields start 4,
                                // which is past 3, so the call finishes.
                                if( i8 <= i4 - ( 0x409 & 0x1267 ) ) {
                                    break;
                                }

                                // Setting bool2 and returning to l4 is how the segment loop ends;
                                // the check there then returns.
                                bool2 = true;
                                continue l4;
                            }
                        }
                    }

                    bool2 = true;
                }
            }
        }
    }

}
