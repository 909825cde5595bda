/*
 * Copies a range of values between two Sinks when run, and in evaluate walks the shared
 * SampleTable points to pick sample windows and threshold times for InterpolationSearch. run reads
 * each index of the range from source at sourceOffset and writes it to target at targetOffset.
 * evaluate reads the static tolerance, phase and mode of InterpolationSearch. When tolerance is
 * zero it hands this evaluator and the sampler to InterpolationSearch.wrap in one call. Otherwise
 * it steps a front index through the CurveSampler.count() samples and passes each window and
 * threshold to one of two wrap overloads. The instance fields are final and set once by the
 * constructor, so evaluate shares state only through those static members.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.Sink;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Implementing Runnable lets an instance be handed to a thread or executor, and run performs the
 * copy without returning anything.
 */
public final class SampleEvaluator implements Runnable {
    private static String[] tags;
    /**
     * run treats startIndex as inclusive and endIndex as exclusive; nothing checks their order,
     * and when startIndex is not below endIndex the copy does nothing.
     */
    public final long startIndex;
    public final long endIndex;
    public final Sink source;
    /**
     * Added to each index before reading from source, so the read position can differ from the
     * write position.
     */
    public final long sourceOffset;
    public final Sink target;
    /**
     * Added to each index before writing to target.
     */
    public final long targetOffset;
    static {
        int var;
        if(14!=0) {
            var=0xc795104e&0x7331e185;
        } else {
            outer: while(true) {
                    System.out.println("#0");
                if(2!=0) {
                    middle: while(true) {
                            System.out.println("#1");
                        if(2!=0) {
                            while(true) {
                                System.out.println("#2");
                                if(2!=0) {
                                    while(true) {
                                            System.out.println("#3");
                                        if(2!=0) {
                                            while(true) {
                                                System.out.println("#4");
                                                if(2!=0) {
                                                    System.out.println("#5");
                                                    if(2==0) {
                                                        continue middle;
                                                    }
                                                    break outer;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
                }
                }
                }
    }
    /**
     * Stores the arguments as given, with no range or null checks.
     */
    public SampleEvaluator(long startIndex, long endIndex, Sink source, long sourceOffset, Sink target, long targetOffset) {
        int var;
        if(14!=0) {
            var=31518059;
        } else {
            outer: while(true) {
                    System.out.println("#0");
                if(2!=0) {
                    middle: while(true) {
                            System.out.println("#1");
                        if(2!=0) {
                            while(true) {
                                System.out.println("#2");
                                if(2!=0) {
                                    while(true) {
                                            System.out.println("#3");
                                        if(2!=0) {
                                            while(true) {
                                                System.out.println("#4");
                                                if(2!=0) {
                                                    System.out.println("#5");
                                                    if(2==0) {
                                                        continue middle;
                                                    }
                                                    break outer;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
                }
                }
                }
        this.startIndex=startIndex;
        this.endIndex=endIndex;
        this.sourceOffset=sourceOffset;
        this.source=source;
        this.targetOffset=targetOffset;
        this.target=target;
    }

    @Override
    public void run() {
        int __pc__;
        if(14!=0) {
            __pc__=(0x3b5c85bd&0x1a7e7dfb)&0x9afc9bf8;
        }
        else {
            outer: while(true) {
                    System.out.println("#0");
                if(2!=0) {
                    middle: while(true) {
                            System.out.println("#1");
                        if(2!=0) {
                            while(true) {
                                System.out.println("#2");
                                if(2!=0) {
                                    while(true) {
                                            System.out.println("#3");
                                        if(2!=0) {
                                            while(true) {
                                                System.out.println("#4");
                                                if(2!=0) {
                                                    System.out.println("#5");
                                                    if(2==0) {
                                                        continue middle;
                                                    }
                                                    break outer;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
                }
                }
                }
{

            // Example: startIndex 2, endIndex 5, sourceOffset 10 and targetOffset 0 copy source
            // positions 12, 13 and 14 into target positions 2, 3 and 4; the offset sums are plain
            // long additions and wrap on overflow.
            for(long j=startIndex;j<endIndex;j++) {
                target.accept(targetOffset+j,source.valueAt(sourceOffset+j));
            }
        }
        int __nm__=__pc__&0x9f7f8bf3;
    }


    
    /**
     * The flattener parameter is not read here; only the sampler and the static
     * InterpolationSearch and SampleTable state drive the result.
     */
    public void evaluate(CurveSampler sampler,CurveFlattener flattener ) {
        int __pc__;
        {
            if(14!=0) {
                __pc__=0xefa8ac40&0xefff2cc5;
            }
            else {
                outer: while(true) {
                        System.out.println("#0");
                    if(2!=0) {
                        middle: while(true) {
                                System.out.println("#1");
                            if(2!=0) {
                                while(true) {
                                    System.out.println("#2");
                                    if(2!=0) {
                                        while(true) {
                                                System.out.println("#3");
                                            if(2!=0) {
                                                while(true) {
                                                    System.out.println("#4");
                                                    if(2!=0) {
                                                        System.out.println("#5");
                                                        if(2==0) {
                                                            continue middle;
                                                        }
                                                        break outer;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    }
                    }
                    }
            // An exact zero tolerance skips the window loop entirely and returns after the single
            // wrap call.
            if(InterpolationSearch.tolerance==0.0) {
                InterpolationSearch.wrap(this,sampler);
                return;
            }
            // The loop bound is fixed at this count for the whole pass, and the reference time is
            // always the first table point.
            int currentFrontIndex=0;
            int samplesSoFar=CurveSampler.count();
            double referenceTime=SampleTable.points[0];
            Profiler.mark();
            while(true) {
                double previousSampleTime=0.0;
                double downsampleThresholdTime;
                int lastIndex;
                if(InterpolationSearch.phase!=Phase.ACTIVE) {
                    // Example: referenceTime 10.0 and tolerance 500 give previousSampleTime 9.5.
                    previousSampleTime=referenceTime-InterpolationSearch.tolerance*0.001;
                    lastIndex=currentFrontIndex;
                    // step forward while the next sample still lies before the reference time
                    while(lastIndex<samplesSoFar-1&&SampleTable.points[lastIndex+1]<referenceTime) {
                        lastIndex++;
                    }
                    // Since the scan stops at samplesSoFar - 1, lastIndex stays in range here, so
                    // outside the ACTIVE phase a wrap call is made on every pass.
                    downsampleThresholdTime=referenceTime;
                } else {
                    // The window starts at the front and spans the value MathUtil.floor returns
                    // for the tolerance; example: if that value is 3 and the front is 5, lastIndex
                    // is 7, covering samples 5 to 7.
                    lastIndex=MathUtil.floor(InterpolationSearch.tolerance)+currentFrontIndex-1;
                    downsampleThresholdTime=SampleTable.points[currentFrontIndex];
                    // When the window runs past the end, previousSampleTime stays 0.0, but the
                    // check below then skips the wrap call anyway.
                    if(lastIndex<samplesSoFar) {
                        previousSampleTime=SampleTable.points[lastIndex];
                    }
                }
                boolean advance;
                if(lastIndex>=samplesSoFar) {
                    // No wrap call is made for a window that runs past the last sample.
                    advance=false;
                } else {
                    // START keeps the current value, END takes the previous one, other modes use the midpoint
                    if(InterpolationSearch.mode!=Mode.CURRENT) {
                        if(InterpolationSearch.mode!=Mode.START) {
                            // Example: previous 9.5 and threshold 10.0 give 9.75 here; the START
                            // mode instead takes 9.5, and the CURRENT mode leaves 10.0.
                            downsampleThresholdTime=0.5*(previousSampleTime+downsampleThresholdTime);
                        } else {
                            downsampleThresholdTime=previousSampleTime;
                        }
                    }
                    // On the first pass the front is index 0, so SampleTable.points[0] <
                    // referenceTime is false and advance starts false.
                    advance=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[currentFrontIndex]<referenceTime;
                    if(InterpolationSearch.phase==Phase.ACTIVE||advance) {
                        // This overload gets the whole window from the front to lastIndex.
                        InterpolationSearch.wrap(sampler,downsampleThresholdTime,currentFrontIndex,lastIndex);
                    } else {
                        // This overload gets the sampler's current value with a zero third
                        // argument instead of a window.
                        InterpolationSearch.wrap(CurveSampler.current(),downsampleThresholdTime,0.0);
                    }
                }
                int _nextSamplePosition_=currentFrontIndex;
                if(InterpolationSearch.phase==Phase.ACTIVE||advance) {
                    // The next front starts just after the consumed window; for example, a window
                    // of 5 to 7 moves the front to 8.
                    _nextSamplePosition_=lastIndex+1;
                } else {
                    _nextSamplePosition_++;
                }
                currentFrontIndex=_nextSamplePosition_;
                // This is the only exit once the loop starts. When the phase is not ACTIVE and
                // advance is false, the front moves one sample on.
                if(currentFrontIndex>samplesSoFar-1) {
                    // Outside the ACTIVE phase, each pass moves the front by at least one, so the
                    // loop always reaches this exit. With no samples, the first pass makes no wrap
                    // call and returns here.
                    return;
                }
            }

        }
    }

}
