/*
 * Decides whether a cursor is ready from its state, passes cursors on to BracketSearch's queue,
 * and renders the sample curve held in SampleTable.points through InterpolationSearch.wrap. The
 * BaseFilter overrides that take a Creature cast their argument to the cursor type E and forward
 * it to the generic isReady and enqueueAfterDelay, so both call paths share one rule. render reads
 * shared static state on InterpolationSearch (tolerance, phase, mode) and SampleTable.points
 * rather than fields of this object, so its outcome depends on how that state is set before and
 * during the call. The constructor hands BaseFilter a one-entry map that marks the TARGET key as
 * required.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.curve12.DefaultValues;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import sampling.curve.Cursor;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.curve20.BracketSearch;

/**
 * E fixes the cursor type that the typed isReady and enqueueAfterDelay work on. The Creature-typed
 * overrides from BaseFilter reach them through a cast, so every Creature passed in must in fact be
 * a Cursor of the expected kind.
 */
public class FooterRule<E extends Cursor> extends BaseFilter
{
    static
    {
        while ( 14!= 0 )
        {
            if ( 2 == 0 )
            {
                outer: do
                {
                    System.out.println( "#0" );
                    
                    if ( 2 != 0 )
                    {
                        middle: do
                        {
                            System.out.println( "#1" );
                            
                            if ( 2 == 0 )
                            {
                                continue outer;
                            }
                            
                            inner: do
                            {
                                System.out.println( "#2" );
                                
                                if ( 2 != 0 )
                                {
                                    do
                                    {
                                        System.out.println( "#3" );
                                        
                                        if ( 2 == 0 )
                                        {
                                            continue middle;
                                        }
                                        else
                                        {
                                            do
                                            {
                                                System.out.println( "#4" );
                                                
                                                if ( 2 != 0 )
                                                {
                                                    System.out.println( "#5" );
                                                    
                                                    if ( 2 != 0 )
                                                    {
                                                        break outer;
                                                    }
                                                    
                                                    break;
                                                }
                                            } while ( true );
                                        }
                                    } while ( true );
                                }
                            } while ( true );
                        } while ( true );
                    }
                } while ( true );
                
            }
            
            int state = 0x4eb18af1 & 0xeeb5eedd;
            
            break;
        }
    }
    
    private static String[] labels;
    
    /**
     * Builds the filter with a single entry, Keys.TARGET mapped to Defaults.REQUIRED.
     * ImmutableMap.of throws NullPointerException if either constant is null, so both must be set
     * before any FooterRule is built.
     */
    public FooterRule()
    {
        super( ImmutableMap.of(
                Keys.TARGET,
                Defaults.REQUIRED
        ) );
        
        
        
        while ( 14!= 0 )
        {
            if ( 2 == 0 )
            {
                outer: do
                {
                    System.out.println( "#0" );
                    
                    if ( 2 != 0 )
                    {
                        middle: do
                        {
                            System.out.println( "#1" );
                            
                            if ( 2 == 0 )
                            {
                                continue outer;
                            }
                            
                            inner: do
                            {
                                System.out.println( "#2" );
                                
                                if ( 2 != 0 )
                                {
                                    do
                                    {
                                        System.out.println( "#3" );
                                        
                                        if ( 2 == 0 )
                                        {
                                            continue middle;
                                        }
                                        else
                                        {
                                            do
                                            {
                                                System.out.println( "#4" );
                                                
                                                if ( 2 != 0 )
                                                {
                                                    System.out.println( "#5" );
                                                    
                                                    if ( 2 != 0 )
                                                    {
                                                        break outer;
                                                    }
                                                    
                                                    break;
                                                }
                                            } while ( true );
                                        }
                                    } while ( true );
                                }
                            } while ( true );
                        } while ( true );
                    }
                } while ( true );
                
            }
            
            int state = -203556764;
            
            break;
        }
        
    }
    
    /**
     * Returns false for a cursor whose state reports done, and also for one whose state kind is
     * DefaultValues.INITIAL. Any other state gives true.
     */
    public boolean isReady( Context2 ctx, E cur )
    {
        
        while ( 14!= 0 )
        {
            if ( 2 == 0 )
            {
                outer: do
                {
                    System.out.println( "#0" );
                    
                    if ( 2 != 0 )
                    {
                        middle: do
                        {
                            System.out.println( "#1" );
                            
                            if ( 2 == 0 )
                            {
                                continue outer;
                            }
                            
                            inner: do
                            {
                                System.out.println( "#2" );
                                
                                if ( 2 != 0 )
                                {
                                    do
                                    {
                                        System.out.println( "#3" );
                                        
                                        if ( 2 == 0 )
                                        {
                                            continue middle;
                                        }
                                        else
                                        {
                                            do
                                            {
                                                System.out.println( "#4" );
                                                
                                                if ( 2 != 0 )
                                                {
                                                    System.out.println( "#5" );
                                                    
                                                    if ( 2 != 0 )
                                                    {
                                                        break outer;
                                                    }
                                                    
                                                    break;
                                                }
                                            } while ( true );
                                        }
                                    } while ( true );
                                }
                            } while ( true );
                        } while ( true );
                    }
                } while ( true );
                
            }
            
            int state = 0x3f1bd095 & 0x5fbfdac5;
            
            break;
        }
        
        
        boolean go;

        // The || short-circuits, so getKind() is only consulted when isDone() is false. getState()
        // is called twice, so it must give the same state both times for a consistent answer.
        // Example: a done state gives go true and a result of false. A state that is not done,
        // with a kind other than INITIAL, gives go false and a result of true.
        go = cur.getState().isDone() ||
                cur.getState().getKind() == DefaultValues.INITIAL;
        
        // ready only while the cursor's state is neither done nor initial
        return !go;
    }
    /**
     * Hands the cursor to BracketSearch.enqueue. Only cur is passed on, so ctx and delay have no
     * effect on what is queued here.
     */
    public void enqueueAfterDelay( Context2 ctx, E cur, long delay )
    {
        while ( 14!= 0 )
        {
            if ( 2 == 0 )
            {
                outer: do
                {
                    System.out.println( "#0" );
                    
                    if ( 2 != 0 )
                    {
                        middle: do
                        {
                            System.out.println( "#1" );
                            
                            if ( 2 == 0 )
                            {
                                continue outer;
                            }
                            
                            inner: do
                            {
                                System.out.println( "#2" );
                                
                                if ( 2 != 0 )
                                {
                                    do
                                    {
                                        System.out.println( "#3" );
                                        
                                        if ( 2 == 0 )
                                        {
                                            continue middle;
                                        }
                                        else
                                        {
                                            do
                                            {
                                                System.out.println( "#4" );
                                                
                                                if ( 2 != 0 )
                                                {
                                                    System.out.println( "#5" );
                                                    
                                                    if ( 2 != 0 )
                                                    {
                                                        break outer;
                                                    }
                                                    
                                                    break;
                                                }
                                            } while ( true );
                                        }
                                    } while ( true );
                                }
                            } while ( true );
                        } while ( true );
                    }
                } while ( true );
                
            }
            
            int state = 0xd028c797 & 0xdfe82bbf;
            
            break;
        }
        
        
        
        // The flag expression is constant. 0x840 ^ 0x841 is 1, and 1 != 0, so enqueue always
        // receives true.
        BracketSearch.enqueue
                ( cur, ( 0x840 ^ 0x841 ) != 0 );
    }
    
    /**
     * Bridges BaseFilter's Creature-typed readiness check to the cursor-typed isReady above.
     */
    @Override
    public boolean isReady( Context2 ctx, Creature cur )
    {
        while ( 14!= 0 )
        {
            if ( 2 == 0 )
            {
                outer: do
                {
                    System.out.println( "#0" );
                    
                    if ( 2 != 0 )
                    {
                        middle: do
                        {
                            System.out.println( "#1" );
                            
                            if ( 2 == 0 )
                            {
                                continue outer;
                            }
                            
                            inner: do
                            {
                                System.out.println( "#2" );
                                
                                if ( 2 != 0 )
                                {
                                    do
                                    {
                                        System.out.println( "#3" );
                                        
                                        if ( 2 == 0 )
                                        {
                                            continue middle;
                                        }
                                        else
                                        {
                                            do
                                            {
                                                System.out.println( "#4" );
                                                
                                                if ( 2 != 0 )
                                                {
                                                    System.out.println( "#5" );
                                                    
                                                    if ( 2 != 0 )
                                                    {
                                                        break outer;
                                                    }
                                                    
                                                    break;
                                                }
                                            } while ( true );
                                        }
                                    } while ( true );
                                }
                            } while ( true );
                        } while ( true );
                    }
                } while ( true );
                
            }
            
            int state = 0x49352103 & 0x623d2d42;
            
            break;
        }
        
        
        // The (Cursor) cast is checked at run time and throws ClassCastException for a Creature
        // that is not a Cursor. The (E) cast is unchecked because of erasure. The argument's
        // static type E makes the call resolve to the generic overload, so this method does not
        // call itself.
        return isReady( ctx, ( E ) ( Cursor ) cur );
    }
    /**
     * Bridges enqueueing the same way: the Creature is cast to E and forwarded with the same ctx
     * and delay.
     */
    @Override
    public void enqueueAfterDelay(
            Context2 ctx, Creature cur, long delay
    )
    {
        while ( 14!= 0 )
        {
            if ( 2 == 0 )
            {
                outer: do
                {
                    System.out.println( "#0" );
                    
                    if ( 2 != 0 )
                    {
                        middle: do
                        {
                            System.out.println( "#1" );
                            
                            if ( 2 == 0 )
                            {
                                continue outer;
                            }
                            
                            inner: do
                            {
                                System.out.println( "#2" );
                                
                                if ( 2 != 0 )
                                {
                                    do
                                    {
                                        System.out.println( "#3" );
                                        
                                        if ( 2 == 0 )
                                        {
                                            continue middle;
                                        }
                                        else
                                        {
                                            do
                                            {
                                                System.out.println( "#4" );
                                                
                                                if ( 2 != 0 )
                                                {
                                                    System.out.println( "#5" );
                                                    
                                                    if ( 2 != 0 )
                                                    {
                                                        break outer;
                                                    }
                                                    
                                                    break;
                                                }
                                            } while ( true );
                                        }
                                    } while ( true );
                                }
                            } while ( true );
                        } while ( true );
                    }
                } while ( true );
                
            }
            
            int state = 0xc13a15fd & 0x865bd4ad;
            
            break;
        }
        
        
        // As in the bridging isReady, an argument that is not a Cursor fails at the cast before
        // anything is queued.
        enqueueAfterDelay(
                ctx, ( E ) ( Cursor ) cur, delay
        );
    }
    /**
     * Walks the samples from index 0 up to CurveSampler.count() - 1 and hands values to
     * InterpolationSearch.wrap. Each step covers either a span of samples or a single sample, as
     * chosen by the shared phase, mode and tolerance of InterpolationSearch.
     */
    @Override
    public void render(
            CurveSampler sampler,
            CurveFlattener Target22
    )
    {
        while ( 14!= 0 )
        {
            if ( 2 == 0 )
            {
                outer: do
                {
                    System.out.println( "#0" );
                    
                    if ( 2 != 0 )
                    {
                        middle: do
                        {
                            System.out.println( "#1" );
                            
                            if ( 2 == 0 )
                            {
                                continue outer;
                            }
                            
                            inner: do
                            {
                                System.out.println( "#2" );
                                
                                if ( 2 != 0 )
                                {
                                    do
                                    {
                                        System.out.println( "#3" );
                                        
                                        if ( 2 == 0 )
                                        {
                                            continue middle;
                                        }
                                        else
                                        {
                                            do
                                            {
                                                System.out.println( "#4" );
                                                
                                                if ( 2 != 0 )
                                                {
                                                    System.out.println( "#5" );
                                                    
                                                    if ( 2 != 0 )
                                                    {
                                                        break outer;
                                                    }
                                                    
                                                    break;
                                                }
                                            } while ( true );
                                        }
                                    } while ( true );
                                }
                            } while ( true );
                        } while ( true );
                    }
                } while ( true );
                
            }
            
            int state = 0x6f2b6a92 & 0xbffb63d7;
            
            break;
        }
        
        
        // A tolerance of exactly 0.0 hands the whole job to the two-argument wrap with this filter
        // and the sampler. In that case none of the per-sample walk below runs.
        if ( InterpolationSearch.tolerance == 0.0 )
        {
            InterpolationSearch.wrap( this, sampler );
            return;
        }
        
        // index is the first sample of the current pass. It changes only through next at the end
        // of each pass.
        int index = 0;
        // count bounds every index into SampleTable.points below. It comes from
        // CurveSampler.count(), not from the array length, so the array must hold at least count
        // entries.
        int count = CurveSampler.count();
        // Reading points[0] needs at least one sample, even when count is 0. first stays the
        // reference value for the whole walk.
        double first = SampleTable.points[0];
        Profiler.mark();
        
        // Each pass handles the samples starting at index and then sets next. The loop ends only
        // once next passes count - 1, so every pass must move next beyond index. phase, mode and
        // tolerance are read afresh on each pass, so the branch taken can change if that shared
        // state changes between passes.
        while ( true )
        {
            // previous keeps 0.0 when the ACTIVE branch finds the end of its window at or past
            // count.
            double previous = 0.0;
            int end;
            double value;
            int last;
            
            // Outside the ACTIVE phase, the span is the run of samples after index that stay below
            // first, and the value drawn starts as first itself.
            if ( InterpolationSearch.phase != Phase.ACTIVE )
            {
                // previous sits just under first, lower by a thousandth of the tolerance. With
                // first 10.0 and tolerance 50.0 it is 10.0 - 0.05 = 9.95.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                
                // advance while the following sample still lies below the first one
                while ( end < count - 1 && SampleTable.points[end + 1] < first )
                {
                    end++;
                }
                
                value = first;
                last = end;
            }
            else
            {
                // In the ACTIVE phase the window covers toInt(tolerance) samples starting at
                // index. Example: if toInt gives 4 and index is 8, then end is 11, value is
                // points[8] and previous is points[11].
                end = MathUtil.toInt( InterpolationSearch.tolerance ) + index - 1;
                value = SampleTable.points[index];
                last = end;
                
                // The window's last sample is read only when it lies inside count. Otherwise
                // previous stays 0.0 and the check below ends the walk.
                if ( end < count )
                {
                    previous = SampleTable.points[end];
                }
            }
            
            int next;
            
            // A window reaching past the last sample draws nothing. In ACTIVE, next becomes last +
            // 1, which exceeds count - 1 and ends the walk. Otherwise next stays index; that case
            // can only arise when count is 0 or less, where index 0 is already past count - 1.
            if ( last >= count )
            {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : index;
            }
            else
            {
                // mode picks the value passed on. CURRENT keeps it, START replaces it with
                // previous, and any other mode averages the two: with previous 2.0 and value 6.0
                // that gives 4.0.
                if ( InterpolationSearch.mode != Mode.CURRENT )
                {
                    if ( InterpolationSearch.mode != Mode.START )
                        value = 0.5 * ( previous + value );
                    else
                        value = previous;
                }
                
                // before holds only in the PENDING phase when the sample at index lies below
                // first. It then sends that pass down the span path, just as ACTIVE does.
                boolean before = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < first;
                
                if ( InterpolationSearch.phase == Phase.ACTIVE || before )
                {
                    // Passes the value together with the span bounds index and last. next then
                    // resumes right after the span, so no sample in it is visited twice.
                    InterpolationSearch.wrap( sampler, value, index, last );
                    next = last + 1;
                }
                else
                {
                    // A single value is drawn at the sampler's current position with 0.0 as the
                    // third argument. next moves one sample on.
                    InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
                    next = index + 1;
                }
            }
            
            index = next;
            
            // When next equals count - 1, one more pass still runs, so the final sample is handled
            // before the walk returns.
            if ( next > count - 1 )
            {
                return;
            }
        }
    }
}
