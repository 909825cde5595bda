/*
 * Handles an item's use and a sampled trajectory. On right-click, it casts a hook if the player
 * has none and otherwise reels the existing one in, with world changes made only off the client.
 * The trajectory routine walks the shared SampleTable in steps from index 0. At each step it picks
 * a value by the InterpolationSearch phase and mode and passes it to one of the
 * InterpolationSearch.wrap overloads.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.Alignment;
import app.pathing.SoundEvent;

import app.curve3.ActionResult;

import app.curve6.EntityUtils;
import app.curve6.Anchor;

import app.render.Usable;

import app.curve20.World;

import app.codec.FishHook;

import app.curve12.Context;

import app.ai.goal.Result;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import aac.spectrum.Base;

public class ProjectileItem extends Base implements Usable {

    private static String[] lookupStrings;

    public ProjectileItem(Context settings) {
        super(settings);
    }

    @Override
    public Result<ItemStack> onItemRightClick(World world, AbstractCurveFiller player, ActionResult hand) {
        ItemStack stack = player.getStackInHand(hand);

        // With no hook out, this cast branch runs. The pitch is 0.4 divided by a random factor in
        // [0.8, 1.2), so a draw of 0.5 gives 0.4 / 1.0 = 0.4.
        if (player.fishHook == null) {
            world.playSound((AbstractCurveFiller) null, player.getX(), player.getY(), player.getZ(),
                    SoundEvent.ENTITY_BOBBER_THROW, Anchor.PLAYERS, 0.5F,
                    0.4F / (random.nextFloat() * 0.4F + 0.8F));
            // Only the server side spawns the hook; the client just plays the sound.
            if (!world.isClient) {
                int lure = EntityUtils.getLureLevel(stack);
                int luck = EntityUtils.getLuckLevel(stack);
                world.spawnEntity(new FishHook(player, world, luck, lure));
            }
            player.incrementStat(Alignment.USED.getOrCreateStat(this));
        } else {
            if (!world.isClient) {
                // The durability cost is whatever the hook's use returns for this stack, and the
                // callback notifies the hand when the stack breaks.
                stack.damage(player.fishHook.use(stack), player, user -> user.notifyBroken(hand));
            }
            world.playSound((AbstractCurveFiller) null, player.getX(), player.getY(), player.getZ(),
                    SoundEvent.ENTITY_BOBBER_RETRIEVE, Anchor.PLAYERS, 1.0F,
                    0.4F / (random.nextFloat() * 0.4F + 0.8F));
        }

        // The success result carries the stack, flagged with whether this ran on the client.
        return Result.success(stack, world.isClient());
    }

    @Override
    public int getMaxItemUseDuration() {
        return 1;
    }

    @Override
    public void applyTrajectory(CurveSampler sampler, CurveFlattener flattener) {
        // At zero time the sampler is handed to wrap and no samples are read.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        // count bounds every table read below; the loop ends once start passes count - 1.
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int index;
            double value;
            int found;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // In this branch next sits just under first, so a tolerance of 5 gives first -
                // 0.005.
                next = first - InterpolationSearch.tolerance * 0.001;
                // Advance while the following sample is still below the first one
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                found = index;
            } else {
                // The step width comes from the tolerance, so a tolerance of 2.7 with start 3
                // gives index 2 + 3 - 1 = 4.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                found = index;
                // When the index is past the table, next keeps 0.0, but found is then also out of
                // range, so no wrap call uses it.
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }

            boolean matched;
            if (found >= count) {
                matched = false;
            } else {
                // CURRENT keeps value, START takes next, and any other mode averages them, so
                // value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint between the current and the next sample
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                // A match can only happen in PENDING, and only when the sample at start is below
                // the first sample.
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, found);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Outside direct mode an unmatched step moves one sample on
            if (InterpolationSearch.phase != Phase.ACTIVE && !matched) {
                start = start + 1;
            } else {
                // After a match or an ACTIVE step, the walk resumes just past the found index.
                start = found + 1;
            }

            if (start > count - 1) {
                return;
            }
        }
    }
}
