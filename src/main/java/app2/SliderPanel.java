/*
 * Decides when an animatable should idle in place and fits runs of sampled points into curve
 * segments. computeActive allows the goal only when the context has no target, is stationary,
 * mounted, held or blocked, and has a PathFollower as navigator. update then passes that
 * PathFollower a random value that is redrawn on a countdown. fitSegment walks SampleTable.points
 * from index 0. For each run it uses the static tolerance, phase and mode on InterpolationSearch
 * to pick where the run ends and which value stands for it, then hands the run to
 * InterpolationSearch.wrap.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.audio.resample.MoveState;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.PathFollower;
import app.geom.CurveFlattener;

import app6.Animatable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SliderPanel extends BaseCurveFitter {
    /**
     * The animatable whose target, movement state, navigator and random source every method here
     * reads; it is set once in the constructor.
     */
    private final Animatable context;
    private static String[] labels;
    /**
     * The random value in 0..359 that update passes to the PathFollower on every call; it changes
     * only when delay runs out.
     */
    private float jitter;
    /**
     * The number of update calls left before jitter is redrawn; it starts at 0, so the first
     * update draws a value at once.
     */
    private int delay;

    static {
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
                break;
            }
        }
    }

    public SliderPanel(final Animatable context) {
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
                break;
            }
        }
        // The context must be stored before any other method runs, because computeActive and
        // update dereference it without a null check.
        this.context = context;
        // The goal is tagged only with MOVE, so it claims only movement.
        this.setFlags(EnumSet.of(GoalFlag.MOVE));
    }

    /**
     * The goal is active only when both checks hold. First, the context has no target and is
     * stationary, mounted, held or in the BLOCKED move state. Second, its navigator is a
     * PathFollower. The second check is what makes the cast in update succeed.
     */
    @Override
    public boolean computeActive() {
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
                break;
            }
        }
        final boolean eligible = this.context.getTarget() == null
                && (this.context.stationary || this.context.isMounted() || this.context.isHeld()
                || this.context.hasState(MoveState.BLOCKED));
        // When the first check fails, the && skips the instanceof test and the result is false.
        return eligible && this.context.getNavigator() instanceof PathFollower;
    }

    /**
     * Each call counts delay down once and pushes the current jitter to the PathFollower, so a
     * value is resent on every call until it is redrawn. The navigator is cast without a check, so
     * this relies on the PathFollower condition that computeActive tests.
     */
    @Override
    public void update() {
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
                break;
            }
        }
        // The counter drops before the test, so a delay of 1 triggers a redraw on this same call.
        --this.delay;
        if (this.delay <= 0) {
            // 0x28 is 40 and 0x3C is 60, so if nextInt(n) yields 0 to n-1 as java.util.Random
            // does, the next redraw comes after 40 to 99 calls.
            this.delay = 0x28 + this.context.getRandom().nextInt(0x3C);
            // The whole-number draw is widened to float before it is stored.
            this.jitter = (float)this.context.getRandom().nextInt(360);
        }
        ((PathFollower)this.context.getNavigator()).configure(this.jitter, false);
    }

    /**
     * With a tolerance of exactly zero, the whole job goes to the single wrap(this, curveSampler)
     * call and no runs are built. Otherwise the samples are cut into runs, one per loop pass,
     * until start passes the last index.
     */
    @Override
    public void fitSegment(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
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
                break;
            }
        }
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        // start is the first index of the current run, and each pass moves it forward.
        int start = 0;
        // Every index test below is bounded by this count, taken once before the loop.
        final int size = CurveSampler.count();
        // Outside the active phase, the first sample is the reference value: runs are measured
        // against it, and it is the value those runs report.
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            // Outside the active phase, a run starts at start and grows over each next sample that
            // is lower than the first sample. next is set just below the first sample by
            // tolerance/1000; for example, first 5.0 and tolerance 2.0 give 4.998.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // skip the following samples that lie below the first one
                while (end < size - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase each run spans toInt(tolerance) samples from start. If toInt
                // gives 3 and start is 4, end is 6 and next is points[6].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When the run would reach past the count, next keeps its value of 0.0 and the end
                // < size test below skips the run.
                if (end < size) {
                    next = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A run that overruns the count adds no segment, and advance stays false.
            if (end < size) {
                // Mode CURRENT keeps value as it is, START takes next, and any other mode takes
                // the midpoint; value 2.0 and next 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // In the pending phase, a run whose starting sample is below the first one is
                // emitted as a ranged segment, as in the active phase.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    // Ranged runs pass their index bounds start and end.
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    // Other runs are wrapped around the sampler's current state with an offset of
                    // 0.0 and carry no index range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // outside the active phase the start moves past a segment that was added, otherwise
            // one sample on
            start = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? end + 1 : start + 1;
            // The loop ends once start passes the last index. In the active phase, an overrunning
            // run has end at or past size, so start = end + 1 ends the loop too.
            if (start > size - 1) {
                return;
            }
        }
    }
}
