package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.ai.goal.Result;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.Alignment;
import app.render2.AbstractCurveFiller;
import app.search.PathSearch;

/** The throwable item, taken from the item registry and used as the host uses an item. */
class PathRendererTest {

    @Test
    void oneUseThrowsOneEntityAndCountsTheUseAndTakesOneItemOutsideCreative() {
        Registration.registerAll();
        PathRenderer item = (PathRenderer) Holder.Bits.get(new ResourceLocation("sampling_path_renderer"));
        World world = new World();
        AbstractCurveFiller player = new AbstractCurveFiller();
        ItemStack stack = new ItemStack(item);
        stack.setCount(4);
        player.setStack(ActionResult.DEFAULT, stack);

        Result<ItemStack> result = item.use(world, player, ActionResult.DEFAULT);

        assertSame(stack, result.getValue());
        assertEquals(3, stack.getCount());
        assertEquals(1, world.getAllEntities().size());
        assertTrue(world.getAllEntities().get(0) instanceof PathSearch);
        assertEquals(1, player.getStat(Alignment.DEFAULT.apply(item)));

        player.settings.creative = true;
        item.use(world, player, ActionResult.DEFAULT);
        assertEquals(3, stack.getCount());
    }

    @Test
    void theEntityIsThrownTheWayThePlayerLooks() {
        Registration.registerAll();
        PathRenderer item = (PathRenderer) Holder.Bits.get(new ResourceLocation("sampling_path_renderer"));
        World world = new World();
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setStack(ActionResult.DEFAULT, new ItemStack(item));
        player.setRotation(90.0F, 0.0F);
        item.use(world, player, ActionResult.DEFAULT);
        app.curve18.Vec3 motion = ((PathSearch) world.getAllEntities().get(0)).getDeltaMovement();
        // facing west (yaw 90), thrown 20 degrees up at 0.5
        assertTrue(motion.x < -0.4 && Math.abs(motion.z) < 0.05 && motion.y > 0.1, motion::toString);
    }
}
