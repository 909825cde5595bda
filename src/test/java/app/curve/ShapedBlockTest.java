package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.codec.Material;
import app.curve11.InteractionResult;
import app.curve17.IndexedPage;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geom.TextStyle;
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
        Registration.registerAll();
        Block holder = Holder.INSTANCE.get(new ResourceLocation("shaped_block"));
        world.setBlock(pos, holder.getDefaultState(), 3);
        return holder;
    }

    private InteractionResult use(Block block) {
        return block.interact(world.getBlockState(pos), world, pos, player, HAND, null);
    }

    @Test
    void theEmptyHolderTakesAHeldBlockThatHasACounterpartAndTheStackShrinks() {
        Block holder = holder();
        ShapedBlock filled = new ShapedBlock(Blocks.BLOCK_D, new TextStyle(Material.SOLID));
        player.setItemInHand(HAND, new ItemStack(new IndexedPage(Blocks.BLOCK_D, null), 3));

        assertEquals(InteractionResult.CONSUME, use(holder));
        assertSame(filled, world.getBlockState(pos).getBlock());
        assertEquals(2, player.getItemInHand(HAND).getCount());
    }

    @Test
    void aFilledHolderHandsItsBlockBackToAnEmptyHandAndBecomesThePot() {
        holder();
        ShapedBlock filled = new ShapedBlock(Blocks.BLOCK_B, new TextStyle(Material.SOLID));
        world.setBlock(pos, filled.getDefaultState(), 3);

        assertEquals(InteractionResult.CONSUME, use(filled));
        assertSame(Blocks.BLOCK_B.asItem(), player.getItemInHand(HAND).getItem());
        assertSame(Blocks.FLOWER_POT, world.getBlockState(pos).getBlock());
    }

    @Test
    void anEmptyHolderPassesWhenTheHeldItemHasNoCounterpart() {
        Block holder = holder();
        player.setItemInHand(HAND, new ItemStack(new IndexedPage(Blocks.GRAVEL, null), 3));

        assertEquals(InteractionResult.PASS, use(holder));
        assertSame(holder, world.getBlockState(pos).getBlock());
        assertEquals(3, player.getItemInHand(HAND).getCount());
    }
}
