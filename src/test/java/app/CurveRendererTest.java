package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.codec.Material;
import app.curve3.Measurable;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app.search2.Context2;
import app2.Direction;
import app2.HarvestableBlock;
import app2.Property;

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

    @Test
    void shearsDispensedAtAFullHarvestableBlockHarvestItEmptyItAndWearOnce() {
        Registration.registerAll();
        Context2 world = new Context2();
        PackedVec3i front = new PackedVec3i(1, 65, 0);
        world.setBlock(front, new HarvestableBlock(new TextStyle(Material.SOLID)).defaultBlockState().with(Property.LEVEL, 5), 3);
        ItemStack shears = new ItemStack(new Base("shears"), 1);
        Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("curve_renderer")).generate(new Measurable(world,
            new BlockPos(1, 65, 1), Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH)), shears);
        assertTrue(world.events.stream().anyMatch(event -> event.kind.equals("harvest")));
        assertEquals(0, world.getBlockState(front).get(Property.LEVEL));
        assertEquals(1, shears.getDamageValue());
    }
}
