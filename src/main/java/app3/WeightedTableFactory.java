/*
 * Builds fixed, immutable lists that pair integers with filter objects from a TableKind and a
 * float speed, and walks a shared sample array in blocks to hand interpolated values to
 * InterpolationSearch. The static builders construct new filter instances on every call. Several
 * nest a RuleList whose own entries pair a filter with an integer. Every builder except the first
 * includes one of the two shared tail entries made by the private helpers. The instance method
 * reads its mode, phase and tolerance from static fields of InterpolationSearch and its samples
 * from SampleTable.points, so those must be set before it is called.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import app3.goals.ResampleTask;
import app.audio.resample.Creature;
import app.audio.resample.PathFinder2;
import app.audio.resample.RouteSolver;

import app.pathing.SizeRange;
import app.pathing.PathFollower;

import app.curve.RuleList;
import app.curve.ExpiringCache;

import app.search.PageCache;
import app.search.SearchBuilder;

import app.curve5.TimelineKind;

import app.curve6.TargetSelector;

import app.render.RenderSampler;

import app.curve7.RangeLimit;
import app.curve7.ScalingPolicy;
import app.curve7.SpawnRule;

import app.curve8.DefaultCurve;
import app.curve8.speed.SpeedCurve;

import app.geometry.BaseFilter;
import app.geometry.Defaults;
import app.geometry.IdleFilter;

import app.curve10.EdgeRule;
import app.curve10.Gradient;
import app.audio.resample2.Grid;
import app.curve10.grid.SquareGrid;

import app.curve11.AgeableCreature;

import app.codec.ActionCooldownRule;

import app.curve12.ScaleRule;

import app3.goals.SpeedScaledRule;
import app3.goals.memory.DelayedGoal;

import app.curve14.Guard;

import app.ai.goal.PickUpItemGoal;
import app.ai.goal.NavOptions;
import app.ai.goal.PathWalker2;

import app.search2.PageCacheLoader;
import app.search2.EntityType;

import ai.patrol.PatrolBehavior;
import ai.patrol.TableKind;
import ai.patrol.PatrolRoute;
import ai.patrol.ProportionRule;

import app.path.Sampler;
import app.path.SpanRange;

import app.curve15.Fallback;
import app.curve15.PathDelay;

import app4.SampleTable;
import app4.RunMode;
import app4.tasks.BasicTask;
import app.curve16.SlotKind;

import app5.StaticCurve;
import app.geom.CurveFlattener;
import app5.geom.PathSmoother;
import app.geom.SpeedModifier;
import app3.goals.PathNavigator;
import aac.spectrum.ScoredQuery;

import app6.Herd;
import app6.Livestock;

import app7.ItemFilter;
import app7.WeightRule;
import app.curve18.CurveSampler;
import app7.sampling.PaintRule;

import app.math.InterpolationSearch;
import app.math.Keys;

import pathing.TargetRule;

import app.render4.FloatThresholdRule;

import app.curve20.HeaderRule;

import app8.SpawnGoal;

public class WeightedTableFactory {
    private static String[] stringTable;

    /**
     * Returns the only list with no shared tail entry. tableKind supplies the variant for both
     * Guard entries and the first TargetRule, while speed reaches ScalingPolicy, ScalingTask,
     * FloatThresholdRule and SpeedModifier. The outer integers appear in non-decreasing order from
     * 0 to 10.
     */
    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildFirstWeightedList(TableKind tableKind, float speed) {
        return ImmutableList.of(Pair.of(0, new WeightRule(0.8f)), Pair.of(0, new HeaderRule()),
                Pair.of(0, new SizeRange(45, 90)), Pair.of(0, new BasicTask()), Pair.of(0, new SquareGrid()),
                Pair.of(0, new StaticCurve()), Pair.of(0, new Sampler()),
                Pair.of(0, new Guard(tableKind.variant(), Keys.KEY_A)),
                Pair.of(0, new Guard(tableKind.variant(), Keys.KEY_B)), Pair.of(1, new PageCache(200)),
                Pair.of(2, new RouteSolver(tableKind)), Pair.of(3, new ScalingPolicy(speed)),
                Pair.of(5, new ScalingTask<>(speed, false, 4)),
                Pair.of(6, new TargetRule(tableKind.variant(), Keys.KEY_A, Keys.KEY_B, true)),
                Pair.of(7, new FloatThresholdRule(speed)), Pair.of(8, new SpeedModifier(speed)),
                Pair.of(10, new TargetRule(NavOptions.NAV_A, Keys.KEY_C, false)),
                Pair.of(10, new TargetRule(NavOptions.NAV_B, Keys.KEY_D, true)), Pair.of(10, new PaintRule()),
                Pair.of(10, new Gradient()));
    }

    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildSecondWeightedList(TableKind tableKind, float speed) {
        PathNavigator navigator;
        // The table kind picks the navigator, and Fallback can be stored in this variable only
        // because it is a PathNavigator subtype.
        if (tableKind == TableKind.TABLE_A) {
            navigator = new Fallback();
        } else {
            navigator = new PathNavigator();
        }
        // For TABLE_A the nested PatrolBehavior and IdleFilter entries get 2 and 4 instead of 5
        // and 7, while the navigator keeps 7 either way. The outer integers are not sorted here:
        // the tail entry's 5 comes first and the closing PassThrough carries 99.
        return ImmutableList.of(buildTailPairB(),
                Pair.of(5, new RuleList<>(ImmutableList.of(Pair.of(navigator, 7),
                        Pair.of(new ProportionRule(Keys.KEY_A, 4), 2),
                        Pair.of(new SpawnGoal(Keys.KEY_A, 1, 10), 5),
                        Pair.of(new RenderSampler(Keys.KEY_H, speed, 1, 6, Keys.KEY_A), 5),
                        Pair.of(new PatrolBehavior(), tableKind != TableKind.TABLE_A ? 5 : 2),
                        Pair.of(new IdleFilter(), tableKind != TableKind.TABLE_A ? 7 : 4)))),
                Pair.of(10, new PathWalker2(400, 1600)), Pair.of(10, new ItemFilter(EntityType.TYPE_A, 4)),
                Pair.of(2, new PathSmoother(Keys.KEY_A, speed, 9, 100, 1200)), Pair.of(3, new DelayedGoal(100)),
                Pair.of(99, new PassThrough()));
    }

    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildThirdWeightedList(float speed) {
        // Unlike the first two builders, the nested RuleList here also takes a map from KEY_F to
        // DEFAULT_A next to its entries. Both WeightedRule.create calls share every argument
        // except the entity type, and their nested integers are 2 and 1.
        return ImmutableList.of(Pair.of(0, new PageCache(100)), buildTailPairA(), Pair.of(5, new TargetSelector()),
                Pair.of(5, new RuleList<>(ImmutableMap.of(Keys.KEY_F, Defaults.DEFAULT_A),
                        ImmutableList.of(Pair.of(WeightedRule.create(EntityType.TYPE_B, 8, Keys.KEY_E, speed, 2), 2),
                                Pair.of(WeightedRule.create(EntityType.TYPE_C, 8, Keys.KEY_E, speed, 2), 1),
                                Pair.of(new EdgeRule(speed), 1), Pair.of(new PathDelay(speed, 2), 1),
                                Pair.of(new ScaleRule(speed), 2), Pair.of(new SpanRange(20, 40), 2)))),
                Pair.of(99, new PassThrough()));
    }

    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildFourthWeightedList(TableKind tableKind, float speed) {
        // Both the opening smoother and the NAV_A guard use KEY_C, and the nested RuleList's map
        // is keyed by KEY_C as well. The shared B tail sits just before the closing PassThrough at
        // 99.
        return ImmutableList.of(Pair.of(2, new PathSmoother(Keys.KEY_C, speed, 1, 150, 1200)),
                Pair.of(3, new Guard(NavOptions.NAV_A, Keys.KEY_C)), Pair.of(3, new ActionCooldownRule()),
                Pair.of(5, new RuleList<>(ImmutableMap.of(Keys.KEY_C, Defaults.DEFAULT_A),
                        ImmutableList.of(Pair.of(new ExpiringCache(speed), 1), Pair.of(new Livestock(speed), 4),
                                Pair.of(new PathFinder2(speed, 4), 2), Pair.of(new SpanRange(20, 40), 2)))),
                buildTailPairB(), Pair.of(99, new PassThrough()));
    }

    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildFifthWeightedList(TableKind tableKind, float speed) {
        // Mirrors the second list's PathWalker2, ItemFilter, PathSmoother and DelayedGoal entries
        // with the same outer integers, but keyed on KEY_D. The SpawnRule gets an empty map, the
        // single key KEY_E, TIMELINE_A, RUN_ONE and a one-entry list holding a PageCacheLoader.
        return ImmutableList.of(
                Pair.of(2, new RuleList<>(ImmutableList.of(Pair.of(new ProportionRule(Keys.KEY_D, 40), 2),
                        Pair.of(new ExtraRule(), 2)))),
                Pair.of(10, new PathWalker2(400, 1600)), Pair.of(10, new ItemFilter(EntityType.TYPE_A, 4)),
                Pair.of(2, new PathSmoother(Keys.KEY_D, speed, 6, 100, 200)), Pair.of(3, new DelayedGoal(100)),
                Pair.of(3, new Guard(NavOptions.NAV_B, Keys.KEY_D)),
                Pair.of(3, new SpawnRule<>(ImmutableMap.of(), ImmutableSet.of(Keys.KEY_E), TimelineKind.TIMELINE_A,
                        RunMode.RUN_ONE, ImmutableList.of(Pair.of(new PageCacheLoader(), 1)))),
                buildTailPairA(), Pair.of(99, new PassThrough()));
    }

    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildSixthWeightedList(TableKind tableKind, float speed) {
        // The nested list holds two TYPE_B rules: one built by create with KEY_E, one built
        // directly with AgeableCreature::isEligible passed twice and KEY_G. The two SpawnRules
        // differ only in their key set and inner entry, and every outer entry between the nested
        // list and the tail uses integer 3.
        return ImmutableList.of(
                Pair.of(2, new RuleList<>(ImmutableList.of(
                        Pair.of(WeightedRule.create(EntityType.TYPE_B, 8, Keys.KEY_E, speed, 2), 2),
                        Pair.of(new WeightedRule<>(EntityType.TYPE_B, 8, AgeableCreature::isEligible,
                                AgeableCreature::isEligible, Keys.KEY_G, speed, 2), 1),
                        Pair.of(WeightedRule.create(EntityType.TYPE_C, 8, Keys.KEY_E, speed, 2), 1),
                        Pair.of(new EdgeRule(speed), 1), Pair.of(new PathDelay(speed, 2), 1), Pair.of(new ScaleRule(speed), 1),
                        Pair.of(new SpanRange(30, 60), 1)))),
                Pair.of(3, new DelayedGoal(100)), Pair.of(3, new ItemFilter(EntityType.TYPE_A, 4)),
                Pair.of(3, new PathWalker2(400, 1600)),
                Pair.of(3, new SpawnRule<>(ImmutableMap.of(), ImmutableSet.of(Keys.KEY_E), TimelineKind.TIMELINE_A,
                        RunMode.RUN_ONE, ImmutableList.of(Pair.of(new PageCacheLoader(), 1)))),
                Pair.of(3, new SpawnRule<>(ImmutableMap.of(), ImmutableSet.of(Keys.KEY_G), TimelineKind.TIMELINE_A,
                        RunMode.RUN_ONE, ImmutableList.of(Pair.of(new PickUpItemGoal(), 1)))),
                buildTailPairA(), Pair.of(99, new PassThrough()));
    }

    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildSeventhWeightedList(TableKind tableKind, float speed) {
        // The scaled value feeds every float argument below. For example, speed = 0.4 gives scaledSpeed = 0.6.
        float scaledSpeed = 1.5f * speed;
        // The two ScoredQuery wildcards share integer 1 and differ only in key, KEY_I versus
        // KEY_J. This is the only builder that uses the three-argument EdgeRule.
        return ImmutableList.of(Pair.of(0, new ResampleTask()),
                Pair.of(1, ScoredQuery.createWildcard(Keys.KEY_I, scaledSpeed, 6, false)),
                Pair.of(1, ScoredQuery.createWildcard(Keys.KEY_J, scaledSpeed, 6, false)),
                Pair.of(3, new EdgeRule(scaledSpeed, 2, 2)), buildTailPairB());
    }

    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildEighthWeightedList(TableKind tableKind, float speed) {
        // Uses the same factor as the seventh list, so speed 2.0 gives 3.0 for both nested
        // entries. This list closes with DefaultCurve rather than PassThrough at 99.
        float scaledSpeed = 1.5f * speed;
        return ImmutableList.of(Pair.of(0, new SearchBuilder()),
                Pair.of(0, new RuleList<>(ImmutableList.of(Pair.of(new PathSmoother(Keys.KEY_D, scaledSpeed, 2, 150, 200), 6),
                        Pair.of(new EdgeRule(scaledSpeed), 2)))),
                buildTailPairB(), Pair.of(99, new DefaultCurve()));
    }

    /**
     * Derived speeds: with speed = 1.0, SpeedScaledRule gets 1.1 and SpeedCurve gets 1.4.
     */
    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildNinthWeightedList(TableKind tableKind, float speed) {
        // Herd takes speed unscaled, and RangeLimit receives 600 for both arguments.
        return ImmutableList.of(
                Pair.of(0, new RuleList<>(ImmutableList.of(Pair.of(new Herd(speed), 5),
                        Pair.of(new SpeedScaledRule(1.1f * speed), 2)))),
                Pair.of(0, new RangeLimit(600, 600)), Pair.of(2, new SpeedCurve(24, 1.4f * speed)), buildTailPairB(),
                Pair.of(99, new DefaultCurve()));
    }

    /**
     * PatrolRoute receives 1.25 * speed, so speed = 0.8 gives 1.0.
     */
    public static ImmutableList<Pair<Integer, ? extends BaseFilter<? super Grid>>> buildTenthWeightedList(TableKind tableKind, float speed) {
        // The shortest list: three entries, ending with the shared B tail at 5.
        return ImmutableList.of(Pair.of(0, new PathFollower(15, 3)), Pair.of(1, new PatrolRoute(32, 1.25f * speed, 2)),
                buildTailPairB());
    }

    /**
     * Both tail helpers return integer 5 wrapping a new RuleList of ScaledRule entries, each given
     * 8.0f, plus a SpanRange(30, 60). Their BaseFilter<Creature> type fits the public lists only
     * because Grid is a subtype of Creature. Here TYPE_C carries 8, TYPE_B and TYPE_A 2 each, the
     * four slot kinds 1 each and the span 2.
     */
    private static Pair<Integer, BaseFilter<Creature>> buildTailPairA() {
        return Pair.of(5, new RuleList<>(ImmutableList.of(Pair.of(new ScaledRule(EntityType.TYPE_C, 8.0f), 8),
                Pair.of(new ScaledRule(EntityType.TYPE_B, 8.0f), 2), Pair.of(new ScaledRule(EntityType.TYPE_A, 8.0f), 2),
                Pair.of(new ScaledRule(SlotKind.SLOT_A, 8.0f), 1), Pair.of(new ScaledRule(SlotKind.SLOT_B, 8.0f), 1),
                Pair.of(new ScaledRule(SlotKind.SLOT_C, 8.0f), 1), Pair.of(new ScaledRule(SlotKind.SLOT_D, 8.0f), 1),
                Pair.of(new SpanRange(30, 60), 2))));
    }

    /**
     * Keeps only TYPE_B and TYPE_A at 2 each and gives the span the largest nested integer, 8,
     * where the A tail gives 8 to TYPE_C instead.
     */
    private static Pair<Integer, BaseFilter<Creature>> buildTailPairB() {
        return Pair.of(5, new RuleList<>(ImmutableList.of(Pair.of(new ScaledRule(EntityType.TYPE_B, 8.0f), 2),
                Pair.of(new ScaledRule(EntityType.TYPE_A, 8.0f), 2), Pair.of(new SpanRange(30, 60), 8))));
    }

    /**
     * Splits indices 0 to count-1 into blocks, derives one value per block and passes it to
     * InterpolationSearch.wrap. Example in ACTIVE phase with tolerance 3.0 and count 7: the blocks
     * are 0..2 and 3..5. Then start 6 gives last 8, which is not below 7, so no call is made and
     * the method returns, leaving sample 6 unpassed.
     */
    public void interpolateSamples(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // Zero tolerance skips the block walk entirely and hands this object and the sampler to
        // the two-argument wrap.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        // Reads of points stay below count apart from points[0], so the array must hold at least
        // max(count, 1) entries.
        int count = CurveSampler.count();
        // first is read once and never updated, so every non-active block compares against the
        // first sample and falls back to it.
        double first = SampleTable.points[0];
        Profiler.mark();
        // The body runs at least once, even for count 0 or 1, and the loop ends only through the
        // return at the bottom.
        while (true) {
            // next stays 0.0 only when an active block runs past count, a case that skips the wrap
            // call.
            double next = 0.0d;
            int last;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The offset is a thousandth of the tolerance below first; first 10.0 and
                // tolerance 500 give 9.5.
                next = first - InterpolationSearch.tolerance * 0.001d;
                last = start;
                // advance over the following samples that lie below the first one
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    // Bounded by count-1, so last never reaches count and every non-active block
                    // reaches the wrap calls. With points 5, 3, 2, 7 and start 0, last stops at 2.
                    last++;
                }
                value = first;
            } else {
                // An active block spans floor(tolerance) samples from start; tolerance 3.7 at
                // start 4 gives last 6.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }
            boolean ranged;
            // A block running past the last sample makes no wrap call, and since start then jumps
            // past count-1 the loop ends.
            if (last >= count) {
                // Must be false so that only the ACTIVE test decides the advance below.
                ranged = false;
            } else {
                // CURRENT keeps the block's own value, START takes next, and any other mode takes
                // the midpoint. For example, value 2.0 and next 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5d * (next + value);
                    } else {
                        // Outside ACTIVE this yields first minus the offset, such as 9.5 in the
                        // example above.
                        value = next;
                    }
                }
                // Only PENDING blocks can be ranged, and only when their first sample lies below
                // first. The block at start 0 never qualifies; start 1 with points[1] = 3 and
                // first 5 does.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                // Active and ranged blocks pass the index range start..last; all others pass just
                // the value with the sampler's current object and 0.0.
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(curveSampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
            }
            // a direct or ranged pass moves on past the current block, any other pass one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = last + 1;
            } else {
                // Even when the inner scan widened last, this moves one sample on, so from start 0
                // with last 2 the next pass begins at 1 and rescans samples 1 and 2.
                start++;
            }
            // With count 0 or 1 this returns after the first pass.
            if (start > count - 1) {
                return;
            }
        }
    }
}
