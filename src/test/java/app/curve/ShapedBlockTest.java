package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve11.InteractionResult;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search.Block;

class ShapedBlockTest {

    private static final ActionResult HAND = ActionResult.DEFAULT;

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(2, 64, 2);

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    /** The registered empty holder, standing at pos. */
    private Block holder() {
        Block holder = registered("shaped_block");
        world.setBlock(pos, holder.getDefaultState(), 3);
        return holder;
    }

    private static Block registered(String name) {
        Registration.registerAll();
        return Holder.INSTANCE.get(new ResourceLocation(name));
    }

    /** The player uses the block that stands at pos. */
    private InteractionResult use() {
        return world.getBlockState(pos).getBlock().use(world.getBlockState(pos), world, pos, player, HAND, null);
    }

    @Test
    void theEmptyHolderTakesAHeldPlantThatHasAHolderAndTheStackShrinks() {
        holder();
        player.setItemInHand(HAND, new ItemStack(registered("growing_plant"), 3));

        assertEquals(InteractionResult.CONSUME, use());
        assertSame(registered("shaped_block_growing_plant"), world.getBlockState(pos).getBlock());
        assertEquals(2, player.getItemInHand(HAND).getCount());
    }

    @Test
    void aFilledHolderHandsItsPlantBackToAnEmptyHandAndBecomesTheEmptyHolder() {
        Block holder = holder();
        world.setBlock(pos, registered("shaped_block_growing_plant").getDefaultState(), 3);

        assertEquals(InteractionResult.CONSUME, use());
        assertSame(registered("growing_plant").asItem(), player.getItemInHand(HAND).getItem());
        assertSame(holder, world.getBlockState(pos).getBlock());
    }

    @Test
    void anEmptyHolderPassesWhenTheHeldItemHasNoCounterpart() {
        Block holder = holder();
        player.setItemInHand(HAND, new ItemStack(Blocks.GRAVEL, 3));

        assertEquals(InteractionResult.PASS, use());
        assertSame(holder, world.getBlockState(pos).getBlock());
        assertEquals(3, player.getItemInHand(HAND).getCount());
    }
}
