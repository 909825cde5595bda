/*
 * Drives ambient effects around the controller's position: each run samples a feature there, and
 * when the feature changes it caches that feature's settings, reverses every existing animator and
 * forwards (creating if needed) the one for the new feature. Each tick, the cached spawner may
 * push a moving entity by chance, and the primary settings feed a cooldown accumulator from costs
 * at a random nearby block, spawning an entity when it reaches 1. The walk method steps through
 * the sampler's indices over the shared SampleTable.points, emitting spans or single points to
 * InterpolationSearch according to its static phase, mode and tolerance.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;

import java.util.Optional;
import java.util.Random;

import app.pathing.BlockPos;

import app.curve3.InputEvent;

import app.curve20.World;

import app.curve8.ScrollAnimator;

import app.curve11.MovingEntity;

import app.codec.NoiseGenerator;
import app2.ActionController;

import app4.SampleTable;
import app4.BaseFeature;
import app4.MathHelper;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;
import app2.Direction;
import aac.spectrum.Callback;

import app.curve18.Spawner2;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TargetTracker2 implements Callback {
    private static String[] names;
    private final ActionController world;
    private final InputEvent events;
    private final NoiseGenerator resolver;
    private final Random random;
    /**
     * One animator per feature; entries leave only when expired at the start of a run.
     */
    private Object2ObjectArrayMap<BaseFeature, ScrollAnimator> trackers = new Object2ObjectArrayMap();
    private Optional<ColorKind> primarySettings = Optional.empty();
    private Optional<Spawner2> spawner = Optional.empty();
    /**
     * Between ticks this stays in [0, 1): it is reset to 0 on a spawn and clamped at 0 otherwise.
     */
    private float cooldown;
    private BaseFeature lastKey;

    public TargetTracker2(ActionController controller, InputEvent events, NoiseGenerator resolver) {
        this.random = controller.level.getRandom();
        this.world = controller;
        this.events = events;
        this.resolver = resolver;
    }

    public float getCooldown() {
        return this.cooldown;
    }

    @Override
    public void run() {
        this.trackers.values().removeIf(AnimatedWidget::isExpired);
        BaseFeature feature = this.resolver.sampleAt(this.world.getX(), this.world.getBlockY(), this.world.getZ());
        // Reference comparison, so cached settings and animators are only touched when the sampled
        // feature actually changes.
        if (feature != this.lastKey) {
            this.lastKey = feature;
            this.primarySettings = feature.getPrimarySettings();
            this.spawner = feature.getSpawner();
            // Old animators reverse before the new feature's one is forwarded, so an existing
            // entry for the new feature is reversed and then forwarded again.
            this.trackers.values().forEach(ScrollAnimator::reverse);
            feature.getContext().ifPresent(context -> {
                // A missing animator is created and pushed to events once; an existing one is
                // reused, and either way it is forwarded.
                this.trackers.compute(feature, (key, animator) -> {
                    if (animator == null) {
                        animator = new ScrollAnimator(context);
                        this.events.push(animator);
                    }

                    animator.forward();
                    return animator;
                });
            });
        }

        this.spawner.ifPresent(settings -> {
            // nextDouble is in [0, 1), so a chance of 0 never spawns and a chance of 1 or more
            // spawns every tick.
            if (this.random.nextDouble() < settings.getSpawnChance()) {
                this.events.push(MovingEntity.create(settings.getEntityType()));
            }
        });
        this.primarySettings.ifPresent(settings -> {
            World level = this.world.level;
            // size is 2 * range + 1 so that nextInt(size) - range covers -range to range; range 3
            // gives size 7 and offsets -3 to 3.
            int size = 1 + (settings.getRange() << 1);
            BlockPos pos = new BlockPos(
                    this.world.getX() + this.random.nextInt(size) - settings.getRange(),
                    this.world.getY() + this.random.nextInt(size) - settings.getRange(),
                    this.world.getZ() + this.random.nextInt(size) - settings.getRange()
            );
            int cost = level.computeCost(Direction.FORWARD, pos);
            if (cost > 0) {
                this.cooldown -= (float) cost / level.getCostScale() * 0.001F;
            } else {
                // With a reverse cost of 0 and decay rate 4 the term is -0.25, so the cooldown
                // rises by 0.25.
                this.cooldown -= (float) (level.computeCost(Direction.REVERSE, pos) - 1) / settings.getDecayRate();
            }

            if (this.cooldown >= 1.0F) {
                double centerX = pos.getX() + 0.5;
                double centerY = pos.getY() + 0.5;
                double centerZ = pos.getZ() + 0.5;
                double dx = centerX - this.world.getX();
                double dy = centerY - this.world.getY();
                double dz = centerZ - this.world.getZ();
                double distance = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
                double reach = distance + settings.getOffset();
                // placed along the direction to the sampled position, pushed out by the offset
                MovingEntity entity = MovingEntity.createAt(
                        settings.getType(),
                        this.world.getX() + dx / distance * reach,
                        this.world.getY() + dy / distance * reach,
                        this.world.getZ() + dz / distance * reach
                );
                this.events.push(entity);
                this.cooldown = 0.0F;
            } else {
                // Negative totals from the positive-cost branch are clamped so they cannot delay
                // later spawns.
                this.cooldown = Math.max(this.cooldown, 0.0F);
            }
        });
    }

    public void walk(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly zero hands the whole walk to InterpolationSearch and skips the
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = sampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Outside the active phase the span grows while the next point is below the first
                // point, stopping at the last index.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Active spans cover ceil(tolerance) samples: tolerance 2.5 with start 4 gives end
                // 6.
                end = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    // low stays 0 when end runs past the samples, but it is then unused because
                    // nothing is emitted.
                    low = SampleTable.points[end];
                }
            }

            // whether the span from start to end is emitted as one segment
            boolean whole = false;
            if (end < count) {
                // CURRENT keeps value, START takes low, and any other mode takes the midpoint; low
                // 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }

                whole = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || whole) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }

            // Start moves past end only when the span was emitted as a segment; otherwise the next
            // pass begins one sample on.
            start = InterpolationSearch.phase == Phase.ACTIVE || whole ? end + 1 : start + 1;
            // The loop ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
