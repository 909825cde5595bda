/*
 * Turns an item stack and a creature into an updated stack, and fills a sample buffer from
 * SampleTable.points. applyCurve may attach the stack to Renderer.cache, use up one item, or tick
 * the creature, and it never returns an empty stack. fillSamples walks the points from index 0 and
 * hands each value or index range to InterpolationSearch.wrap. How it walks depends on the static
 * tolerance, phase and mode in InterpolationSearch.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.pathing.Alignment;

import app.curve3.ActionResult;

import app.curve20.World;

import app.curve12.DefaultValues;
import app.curve12.Context;

import goal.Kind;
import app.ai.goal.Result;

import ai.patrol.ItemStack;

import app.path.Renderer;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app.geom.CurveFlattener;
import aac.spectrum.Base;


import app.math.InterpolationSearch;

import curve19.Collector;

public class CurveSampler extends Base {

    private static String[] labelTable;

    public CurveSampler(Context planet) {
        super(planet);
    }

    @Override
    public ItemStack applyCurve(ItemStack stack, World world, Creature creature) {
        // A creature that is a CacheKey is linked to this stack in Renderer.cache and gets an item
        // resolved from Alignment.defaults for this sampler.
        if (creature instanceof CacheKey) {
            CacheKey key = (CacheKey) creature;
            Renderer.cache.attach(key, stack);
            key.addItem(Alignment.defaults.resolve(this));
        }
        // Fillers without unlimited options cost one item from the stack.
        if (creature instanceof AbstractCurveFiller && !((AbstractCurveFiller) creature).options.unlimited) {
            stack.shrink(1);
        }
        // The creature is ticked only while the world is not active.
        if (!world.active) {
            creature.tick();
        }
        // A used-up stack is replaced by a new DEFAULT stack; otherwise the same stack comes back.
        return stack.isEmpty() ? new ItemStack(DefaultValues.DEFAULT) : stack;
    }

    @Override
    public int getDegree(ItemStack stack) {
        return 32;
    }

    @Override
    public Kind getKind(ItemStack stack) {
        return Kind.NONE;
    }

    @Override
    public Result<ItemStack> collectSegments(World world, AbstractCurveFiller filler, ActionResult action) {
        return Collector.collect(world, filler, action);
    }

    @Override
    public void fillSamples(app.curve18.CurveSampler buffer, CurveFlattener flattener) {
        // A tolerance of exactly zero hands the whole buffer to InterpolationSearch and skips the
        // sampling loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, buffer);
            return;
        }
        int start = 0;
        int count = buffer.count();
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits tolerance thousandths below the reference, so
                // tolerance 5 and reference 2.0 give 1.995.
                previous = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                // skip ahead over points that lie below the reference
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // In ACTIVE, the window covers toInt(tolerance) points from start, so tolerance 4
                // and start 0 give end 3. If end is past the buffer, previous stays 0.0.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance;
            // A window that runs past count emits nothing, and start then moves on by one.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes previous, and any other mode averages them, so
                // previous 1.0 and value 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        value = 0.5 * (previous + value);
                    }
                }
                // Outside ACTIVE, a range is written only in PENDING, and only while the start
                // point is below the reference.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(buffer, value, start, end);
                } else {
                    InterpolationSearch.wrap(buffer.current(), value, 0.0);
                }
            }
            // the start index moves on past the emitted range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start has passed the last buffer index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
