/*
 * Defines a treasure-only enchantment in the armor-feet category with a maximum level of 2. The
 * static helper turns qualifying blocks one level below a position into frosted ice and schedules
 * a tick for each converted block. The knockback override walks SampleTable.points from index 0.
 * For each step it picks a value according to the InterpolationSearch mode and phase and passes it
 * to InterpolationSearch.wrap, stopping once start passes the last sample.
 */
package app.curve8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Entity3;

import app.pathing.BlockPos;

import app.curve2.EntityKind;

import inventory.Facing;

import app.curve6.PathType;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve10.CollisionContext;
import app.curve10.MutableBlockPos;

import app.ai.goal.GameContext;

import app.curve15.ItemSlotBehavior;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.search2.DamageSource;
import aac.spectrum.BlockState;
import aac.spectrum.Enchantment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArmorFeetItem extends Enchantment {
    private static String[] tags;

    public ArmorFeetItem(GameContext rarity, PathType... equipmentSlots) {
        super(rarity, EntityKind.ARMOR_FEET, equipmentSlots);
    }

    @Override
    public int getMinCost(int level) {
        // The cost window is level*10 up to level*10+15, so level 1 spans 10–25 and level 2 spans
        // 20–35.
        return level * 10;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 15;
    }

    @Override
    public boolean isTreasure() {
        return true;
    }

    @Override
    public int getMaxLevel() {
        return 2;
    }

    public static void pushNearbyEntities(Entity3 target, World world, BlockPos pos, int chance) {
        if (target.isAlive()) {
            BlockState frozenState = Blocks.FROSTED_ICE.defaultState();
            // The radius grows with chance and is capped at 16, so chance 3 gives 5 and chance 20
            // gives 16.
            float radius = Math.min(16, 2 + chance);
            MutableBlockPos above = new MutableBlockPos();
            // The box spans ±radius on x and z around pos at one level below it. The distance
            // check then trims it to a disc centred on the target's own position rather than on
            // pos.
            for (BlockPos candidate : BlockPos.boxBetween(pos.offset(-radius, -1.0, -radius), pos.offset(radius, -1.0, radius))) {
                if (candidate.isWithinDistance(target.getPosition(), radius)) {
                    above.set(candidate.getX(), candidate.getY() + 1, candidate.getZ());
                    // Only blocks with free space above them are replaced
                    if (world.getBlockState(above).isAir()) {
                        BlockState current = world.getBlockState(candidate);
                        // Replacement needs all four conditions: the PRESET_9 facing, a zero
                        // COUNT_KEY property, a valid placement for frosted ice, and a passing
                        // canSpawn check.
                        if (current.getFacing() == Facing.PRESET_9
                                && current.getProperty(ItemSlotBehavior.COUNT_KEY) == 0
                                && frozenState.canPlaceAt(world, candidate)
                                && world.canSpawn(frozenState, candidate, CollisionContext.empty())) {
                            world.setBlockState(candidate, frozenState);
                            world.getPendingTicks().scheduleTick(candidate, Blocks.FROSTED_ICE, MathHelper.clamp(target.getRandom(), 60, 120));
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isSameEnchantment(Enchantment enchantment) {
        // Besides the superclass check, DamageSource.DEFAULT is never treated as the same
        // enchantment.
        return super.isSameEnchantment(enchantment) && enchantment != DamageSource.DEFAULT;
    }

    @Override
    public void applyKnockback(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the sampler is handed over as a whole
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The loop body runs at least once, so points[0] is read even before start is checked
        // against count.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, previous sits a thousandth of the tolerance below
                // first. Index then scans forward while the following sample is still below first,
                // staying within the table.
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
            } else {
                // In the active phase, index lies floor(tolerance)-1 samples past start; for
                // example, tolerance 2.5 with start 0 gives index 1 and previous = points[1].
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }
            int next;
            if (index >= count) {
                // An out-of-range index in the active phase jumps start past the end, which ends
                // the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? index + 1 : start;
            } else {
                // Pick the emitted value according to the current mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        // Any mode other than CURRENT or START emits the midpoint, so previous 2
                        // and value 4 give 3.
                        value = 0.5 * (previous + value);
                    }
                }
                boolean advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Only the active phase or an advance moves start past index. Otherwise start moves
                // one sample on.
                next = InterpolationSearch.phase == Phase.ACTIVE || advance ? index + 1 : start + 1;
            }
            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }
}
