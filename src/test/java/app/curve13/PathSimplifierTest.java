package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.ItemEntity;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.Measurable;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app.search.Block;
import app2.Direction;

/** The registered dispense behaviour that places the block a dispensed item holds in front. */
class PathSimplifierTest {

    @Test
    void theDispenserPlacesOneBlockOfTheItemInFrontAndKeepsTheRest() {
        Registration.registerAll();
        World world = new World();
        Measurable dispenser = new Measurable(world, new BlockPos(1, 65, 1),
            Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH));
        ItemStack stones = new ItemStack(DefaultValues.STONE, 3);
        ItemStack back = Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("curve13_path_simplifier"))
            .generate(dispenser, stones);
        assertSame(Blocks.STONE, world.getBlockState(new PackedVec3i(1, 65, 0)).getBlock());
        // the dispenser's slot takes what is handed back: the rest, and no arrow
        assertSame(stones, back);
        assertEquals(2, back.getCount());
    }

    @Test
    void aRegisteredBlocksItemIsDroppedWhereItsBlockCannotStandAndPlacedWhereItCan() {
        Registration.registerAll();
        World world = new World();
        Measurable dispenser = new Measurable(world, new BlockPos(1, 65, 1),
            Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH));
        PackedVec3i front = new PackedVec3i(1, 65, 0);
        Block relay = (Block) Holder.INSTANCE.get(new ResourceLocation("path_follower"));
        ItemStack relays = new ItemStack(relay.asItem(), 2);

        // the relay needs a floor, and air lies below the spot in front: the item is dropped there instead
        Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("curve13_path_simplifier")).generate(dispenser, relays);
        assertTrue(world.getBlockState(front).isAir());
        assertSame(relay.asItem(), ((ItemEntity) world.getAllEntities().get(0)).getItem().getItem());
        assertEquals(1, relays.getCount());

        world.setBlock(front.below(), Blocks.STONE.defaultBlockState(), 3);
        Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("curve13_path_simplifier")).generate(dispenser, relays);
        assertSame(relay.defaultBlockState(), world.getBlockState(front));
        assertEquals(0, relays.getCount());
    }
}
