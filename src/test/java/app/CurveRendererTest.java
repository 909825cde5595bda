package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.Measurable;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app.search2.Context2;
import app2.Direction;

/** The dispense behaviour of shears, taken from the registry. */
class CurveRendererTest {

    @Test
    void shearsDispensedAtStoneWithNothingToShearStayWholeAndTheFailEventPlays() {
        Registration.registerAll();
        Context2 world = new Context2();
        BlockPos pos = new BlockPos(1, 65, 1);
        world.setBlock(new PackedVec3i(1, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        ItemStack shears = new ItemStack(new Base("shears"), 1);
        assertSame(shears, Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("curve_renderer"))
            .generate(new Measurable(world, pos, Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH)), shears));
        assertEquals(1, shears.getCount());
        World.Event event = world.events.get(world.events.size() - 1);
        assertEquals(1001, event.value);
    }
}
