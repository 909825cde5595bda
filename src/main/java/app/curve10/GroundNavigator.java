/*
 * Implements a Goal for the entity passed in as a SamplerConfig, using that entity's target,
 * position, context and resultCache in every method. canUpdatePath and tick both look up the
 * resultCache with the entity's current target: canUpdatePath decides from the cached
 * TrackedResult whether the path may change and clears the target once that result is complete,
 * while tick forwards each tick to the same result. moveAlongPath reads static state shared
 * through InterpolationSearch (tolerance, phase, mode) and SampleTable.points. It splits the
 * samples into runs, picks a value for each run according to mode, and hands each run to an
 * InterpolationSearch.wrap overload. A tolerance of exactly zero skips the run logic and hands the
 * whole move to a single wrap call.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import chunk.ChunkResult;

import curve4.SamplerConfig;

import ai.memory.goal.TrackedResult;

import app4.SampleTable;
import context.WorldContext;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import ai.memory.goal.Goal;

public class GroundNavigator extends Goal {

    private static String[] strings;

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
    /**
     * The entity this goal acts on; the same object is given to Goal's constructor, and every
     * method reads its target, position, context or resultCache from it.
     */
    public final SamplerConfig entity;

    /**
     * Passes the entity to Goal with null as the second argument and keeps its own final reference
     * for the subclass methods; being private, it is reached only through the public constructor.
     */
    private GroundNavigator(SamplerConfig entity) {
        super(entity, null);
        this.entity = entity;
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

    /**
     * Returns true only when the entity is active, has a target that isWithin 2.0 of its position,
     * and the cache entry for that target is a TrackedResult that is not yet complete. A complete
     * TrackedResult clears the target and yields false, so the next call fails the hasTarget test.
     * A cache entry of any other type, or null, also yields false but leaves the target in place.
     */
    @Override
    public boolean canUpdatePath() {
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
        // The && order matters: hasTarget is tested before getTarget is used for isWithin, and
        // isWithin runs only for an active entity.
        if (this.entity.isActive() && SamplerConfig.hasTarget(this.entity) && SamplerConfig.getTarget(this.entity).isWithin(this.entity.getPosition(), 2.0D)) {
            ChunkResult chunkResult = this.entity.resultCache.lookup(SamplerConfig.getTarget(this.entity));
            if (chunkResult instanceof TrackedResult) {
                TrackedResult tracked = (TrackedResult) chunkResult;
                if (tracked.isComplete()) {
                    // After clearing, control falls out of the if blocks to the final return
                    // false, so a finished result never permits a path update.
                    SamplerConfig.setTarget(this.entity, null);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false on every call: the loop's first test holds and its nested branch is skipped,
     * so control goes straight to return false.
     */
    @Override
    public boolean canSwim() {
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
                return false;
            }
        }
    }

    /**
     * Forwards the update to the TrackedResult cached for the current target, passing the entity
     * and the context taken from the entity. Unlike canUpdatePath it makes no hasTarget, activity
     * or distance check, and any cache entry that is not a TrackedResult is ignored.
     */
    @Override
    public void tick() {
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
        ChunkResult chunkResult = this.entity.resultCache.lookup(SamplerConfig.getTarget(this.entity));
        if (chunkResult instanceof TrackedResult) {
            TrackedResult tracked = (TrackedResult) chunkResult;
            tracked.update(this.entity, this.entity.getContext());
        }
    }

    /**
     * Delegates all setup to the private constructor with the given entity; tick takes its context
     * from entity.getContext() rather than from this constructor.
     */
    public GroundNavigator(SamplerConfig entity, WorldContext context) {
        this(entity);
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

    /**
     * Walks sample indices from 0 to count - 1 in runs. Each pass sets an end index and a value,
     * picks a wrap overload from the phase, and moves start past what it handled until start
     * passes the last index.
     */
    @Override
    public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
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
        // Exactly zero bypasses the run splitting below; the overload taking this goal and the
        // sampler does the whole move.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        // count comes from CurveSampler, not from points.length, so points must hold at least
        // count entries, and points[0] must exist because it is read before any bounds check.
        int count = CurveSampler.count();
        // first stays fixed for the whole call and is the reference that every non-ACTIVE pass
        // compares against and writes.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            // other keeps 0.0 when an ACTIVE window runs past the table, but that case takes the
            // end >= count branch and never reaches the mode blend.
            double other = 0.0;
            int end;
            double value;
            // Outside the ACTIVE phase, value is first and other sits a thousandth of tolerance
            // below it: with first 10.0 and tolerance 500.0, other is 10.0 - 0.5 = 9.5.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                other = first - InterpolationSearch.tolerance * 0.001;
                // Extend the run while the following samples stay below the first one
                end = start;
                // The test is always against first, not points[start], and it stops at count - 1
                // so points[end + 1] stays in bounds.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window covers toInt(tolerance) samples starting at
                // start. If toInt(3.0) gives 3 and start is 4, end is 3 + 4 - 1 = 6, value is
                // points[4] and other is points[6].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }

            int next;
            // A window that reaches past the last index is not written. In the ACTIVE phase next
            // becomes end + 1, which is above count - 1. In any other phase end can only reach
            // count when count is zero, and then next stays 0 and 0 > -1. Either way the exit test
            // below ends the method.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // Pick the value written for the run according to the mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // Mode START takes other alone, and any mode besides CURRENT and START
                    // averages the two: other 9.5 and value 10.0 give 9.75. CURRENT keeps value
                    // unchanged.
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                // PENDING takes the range branch only when the sample at start lies below first.
                // At start 0 this compares points[0] with itself, so the first PENDING pass always
                // takes the single-step branch.
                boolean advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    // Runs the range overload over start through end and resumes right after end,
                    // so runs never overlap. Outside the ACTIVE phase end is at least start, so
                    // next moves forward by at least one.
                    InterpolationSearch.wrap(sampler, value, start, end);
                    next = end + 1;
                } else {
                    // This path moves start one sample on, so the next pass begins at the
                    // following index. It writes value to every point from
                    // CurveSampler.getPoints() through assignAll, with 0.0 as the second argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    // Reached in every phase other than ACTIVE when advance is false, including
                    // PENDING at a sample that is not below first.
                    next = start + 1;
                }
            }

            // start is always the next unhandled index. The method ends once it passes count - 1,
            // so with count 1 exactly one pass runs.
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
