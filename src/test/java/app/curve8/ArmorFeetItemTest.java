package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Entity3;
import app.curve.Holder;
import app.curve15.ItemSlotBehavior;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;

class ArmorFeetItemTest {

    private static final BlockPos FEET = new BlockPos(0, 64, 0);

    private final Context2 world = new Context2();

    private final Entity3 wearer = new Entity3();

    /** A still pond at y 63 over x and z -9..9, with air above, and the wearer standing over its middle. */
    ArmorFeetItemTest() {
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                world.setBlockState(new BlockPos(x, 63, z), Blocks.WATER.defaultBlockState());
            }
        }
        wearer.setPosition(0.5, 64.0, 0.5);
    }

    private Block at(int x, int z) {
        return world.getBlockState(new BlockPos(x, 63, z)).getBlock();
    }

    private int frozen() {
        int count = 0;
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                if (at(x, z) == Blocks.FROSTED_ICE) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    void theRegisteredTreasureGoesToLevelTwo() {
        Registration.registerAll();
        ArmorFeetItem walk = (ArmorFeetItem) Holder.entries.get(new ResourceLocation("armor_feet_item"));
        assertEquals(2, walk.getMaxLevel());
        assertTrue(walk.isTreasure());
        assertEquals(35, walk.getMaxCost(2));
    }

    @Test
    void levelOneFreezesTheWaterWithinThreeBlocksUnderTheWearerIntoTheRegisteredFrostedBlockWhichMelts() {
        Registration.registerAll();
        Block frosted = Holder.INSTANCE.get(new ResourceLocation("task_assigner"));
        ArmorFeetItem.pushNearbyEntities(wearer, world, FEET, 1);
        // block centres within 3 of the feet, one layer down: the 5 by 5 square
        assertEquals(25, frozen());
        assertSame(frosted, at(2, 2));
        assertSame(Blocks.WATER, at(3, 0));
        assertTrue(world.getPendingTicks().hasScheduledTick(new BlockPos(2, 63, 2), frosted));
        for (int tick = 0; tick < 400; tick++) {
            world.tick();
            // the host takes each due tick and runs it on the block still standing there
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    PackedVec3i pos = new PackedVec3i(x, 63, z);
                    if (world.getPendingTicks().verify(pos, frosted) && at(x, z) == frosted) {
                        world.getBlockState(pos).tick(world, pos, world.getRandom());
                    }
                }
            }
        }
        assertEquals(0, frozen());
        // the melted disc is water again, which the walk freezes anew
        assertSame(Blocks.WATER, at(2, 2));
        ArmorFeetItem.pushNearbyEntities(wearer, world, FEET, 1);
        assertEquals(25, frozen());
    }

    @Test
    void waterUnderABlockOrFlowingOrUnderAnotherEntityStaysAndADeadWearerFreezesNothing() {
        world.setBlockState(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState());
        world.setBlockState(new BlockPos(-1, 63, 0), Blocks.WATER.defaultBlockState().with(ItemSlotBehavior.COUNT_KEY, 3));
        Entity3 swimmer = new Entity3();
        swimmer.setPosition(0.5, 63.0, 1.5);
        world.addEntity(swimmer);
        ArmorFeetItem.pushNearbyEntities(wearer, world, FEET, 1);
        assertSame(Blocks.WATER, at(1, 0));
        assertSame(Blocks.WATER, at(-1, 0));
        assertSame(Blocks.WATER, at(0, 1));
        assertSame(Blocks.FROSTED_ICE, at(0, 0));

        World other = new World();
        other.setBlockState(new BlockPos(0, 63, 0), Blocks.WATER.defaultBlockState());
        wearer.remove();
        ArmorFeetItem.pushNearbyEntities(wearer, other, FEET, 1);
        assertSame(Blocks.WATER, other.getBlockState(new BlockPos(0, 63, 0)).getBlock());
    }
}
