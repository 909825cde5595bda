package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.codec.Material;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PageCache;
import app.render.SoundController;
import app2.Direction;
import app3.PathfindingTask;

/** The igniter's dispense behaviour, from a dispenser facing north. */
class FlintDispenseTest {

    private final World world = new World();

    private final BlockPos pos = new BlockPos(1, 65, 1);

    private ItemStack dispense(ItemStack stack, LayoutEngine behaviour) {
        return behaviour.populate(new Measurable(world, pos,
            Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH)), stack);
    }

    private static ItemStack igniter() {
        Registration.registerAll();
        return new ItemStack((SoundController) Holder.Bits.get(new ResourceLocation("sound_controller")));
    }

    @Test
    void airInFrontIsSetOnFireAndTheIgniterWornByOne() {
        LayoutEngine behaviour = new LayoutEngine();
        ItemStack stack = dispense(igniter(), behaviour);
        assertTrue(world.getBlockState(pos.north()).is(Blocks.FIRE));
        assertTrue(behaviour.isEnabled());
        assertEquals(1, stack.getDamageValue());
    }

    @Test
    void anExplosiveInFrontIsLitAndTakenAway() {
        world.setBlock(pos.north(), new PathfindingTask(new TextStyle(Material.SOLID)).defaultBlockState(), 3);
        LayoutEngine behaviour = new LayoutEngine();
        dispense(igniter(), behaviour);
        assertTrue(world.getBlockState(pos.north()).isAir());
        assertEquals(1, world.getAllEntities().size());
        assertTrue(behaviour.isEnabled());
    }

    @Test
    void stoneInFrontIsLeftAsItIsAndTheBehaviourFails() {
        world.setBlock(pos.north(), Blocks.STONE.defaultBlockState(), 3);
        LayoutEngine behaviour = new LayoutEngine();
        ItemStack stack = dispense(igniter(), behaviour);
        assertTrue(world.getBlockState(pos.north()).is(Blocks.STONE));
        assertFalse(behaviour.isEnabled());
        assertEquals(0, stack.getDamageValue());
    }
}
