package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ParticleSpawner;
import aac.spectrum.BlockState;
import app.curve13.PathingMob;
import app.search.Block;
import app.search2.PaneBlock;
import app.curve3.Measurable;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app2.Direction;

/** The behaviours that place a dispensed block item in front of the dispenser and feed the block there. */
class DispenserTest {

    private final World world = new World();

    private final Measurable source = new Measurable(world, new BlockPos(1, 65, 1),
        Blocks.STONE.defaultBlockState().with(PageCache.DIRECTION, Direction.NORTH));

    @Test
    void aBlockItemIsPlacedInFrontAndTheStackGivesOneUp() {
        CurveSubdivider behaviour = new CurveSubdivider();
        ItemStack stack = new ItemStack(Blocks.GRAVEL);
        behaviour.resolve(source, stack);
        assertTrue(behaviour.isEnabled());
        assertEquals(Blocks.GRAVEL, world.getBlockState(new PackedVec3i(1, 65, 0)).getBlock());
        assertEquals(0, stack.getCount());

        ItemStack again = new ItemStack(Blocks.SAND);
        behaviour.resolve(source, again);
        assertFalse(behaviour.isEnabled(), "the place in front is taken");
        assertEquals(1, again.getCount());
    }

    @Test
    void aDispensedPaneBlockHangsOnTheBlockAheadOfIt() {
        Registration.registerAll();
        Block pane = Holder.INSTANCE.get(new ResourceLocation("pane_block"));
        world.setBlock(new PackedVec3i(1, 65, -1), Blocks.STONE.defaultBlockState(), 3);
        new CurveSubdivider().resolve(source, new ItemStack(pane.asItem()));
        BlockState placed = world.getBlockState(new PackedVec3i(1, 65, 0));
        assertEquals(pane, placed.getBlock());
        assertTrue(placed.get(PaneBlock.getPropertyFor(Direction.NORTH)));
    }

    @Test
    void aTargetBlockNotYetFullIsFedOneItemWithItsSoundAndAFullOneIsNot() {
        QuickSorter behaviour = new QuickSorter();
        PackedVec3i front = new PackedVec3i(1, 65, 0);
        world.setBlock(front, Blocks.TARGET_BLOCK.defaultBlockState().with(PathingMob.dataKey, 2), 3);
        ItemStack stack = new ItemStack(Blocks.GRAVEL, 5);
        assertEquals(4, behaviour.resolve(source, stack).getCount());
        assertTrue(behaviour.isEnabled());
        assertEquals(PathingMob.USE_SOUND, world.events.get(world.events.size() - 1).subject);

        world.setBlock(front, Blocks.TARGET_BLOCK.defaultBlockState().with(PathingMob.dataKey, 4), 3);
        ItemStack full = new ItemStack(Blocks.GRAVEL, 5);
        assertEquals(5, behaviour.resolve(source, full).getCount());
        assertFalse(behaviour.isEnabled());
    }

    @Test
    void theRegisteredBehaviourFeedsTheTargetBlockOneItemAtATimeTillItIsFullAtFour() {
        Registration.registerAll();
        PackedVec3i front = new PackedVec3i(1, 65, 0);
        world.setBlock(front, Blocks.TARGET_BLOCK.defaultBlockState().with(PathingMob.dataKey, 0), 3);
        ParticleSpawner behaviour = Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("quick_sorter"));
        for (int fed = 1; fed <= 5; fed++) {
            behaviour.generate(source, new ItemStack(Blocks.GRAVEL, 5));
            assertEquals(Math.min(fed, 4), world.getBlockState(front).get(PathingMob.dataKey));
        }
    }
}
