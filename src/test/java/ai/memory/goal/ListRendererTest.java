package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.ItemEntity;
import app.audio.resample.PathNavigation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve3.Measurable;
import app.curve7.Level5;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PageCache;
import app2.Direction;

/** The dispense behaviour that saddles the tame mount in front. */
class ListRendererTest {

    @Test
    void theRegisteredBehaviourSaddlesTheTameMountInFrontAndUsesOneItemAndWithNoneThereDropsOneInFront() {
        Registration.registerAll();
        Level5 level = new Level5();
        Measurable north = new Measurable(level, new BlockPos(1, 65, 1),
            Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH));
        ItemStack lone = new ItemStack(app.curve12.DefaultValues.SADDLE, 1);
        Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("list_renderer")).generate(north, lone);
        assertEquals(0, lone.getCount());
        ItemEntity dropped = (ItemEntity) level.getAllEntities().get(0);
        assertSame(app.curve12.DefaultValues.SADDLE, dropped.getItem().getItem());
        assertEquals(1, dropped.getItem().getCount());
        // in the middle of the block in front (north), not in the dispenser's own block
        assertEquals(java.util.List.of(1.5, 65.5, 0.5), java.util.List.of(dropped.getX(), dropped.getY(), dropped.getZ()));

        PathNavigation mount = (PathNavigation) Holder.Registry.get(new ResourceLocation("path_navigation")).create(level);
        mount.setTame(true);
        mount.setPosition(1.5, 65.0, 0.5);
        level.addFreshEntity(mount);
        ItemStack saddles = new ItemStack(app.curve12.DefaultValues.SADDLE, 3);
        Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("list_renderer")).generate(north, saddles);
        assertTrue(mount.isLocked());
        assertEquals(2, saddles.getCount());
    }
}
