package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve12.Context;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.World;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;
import app3.Actor;

class SplineSampler2Test {

    @Test
    void placingOverStoneFirstClearsTheSpotToTheDefaultBlock() {
        World world = new World();
        BlockPos spot = new BlockPos(4, 65, 4);
        world.setBlock(spot, Blocks.STONE.defaultBlockState(), 3);
        world.events.clear();
        // clicked on the top of the block under the spot
        Actor actor = new Actor(world, new AbstractCurveFiller(), ActionResult.SUCCESS, ItemStack.EMPTY,
            new PageLayout(new Vec3(4.5, 65.0, 4.5), Direction.UP, new PackedVec3i(4, 64, 4), false));
        SplineSampler2 item = new SplineSampler2(Blocks.WOOD, new Context());

        assertTrue(item.accepts(actor, Blocks.WOOD.defaultBlockState()));
        assertEquals(Blocks.DEFAULT.defaultState(), world.getBlockState(spot));
        List<Integer> flags = world.events.stream().filter(e -> e.kind.equals("block")).map(e -> e.value)
            .collect(Collectors.toList());
        assertEquals(List.of(27), flags);
    }

    @Test
    void theRegisteredItemClearsTheSpotThenPlacesItsBlockThere() {
        Registration.registerAll();
        SplineSampler2 item = (SplineSampler2) Holder.Bits.get(new ResourceLocation("spline_sampler2"));
        World world = new World();
        world.setBlock(new BlockPos(4, 64, 4), Blocks.DIRT.defaultBlockState(), 3);
        world.events.clear();
        ItemStack stack = new ItemStack(item, 2);
        // clicked on the side of the dirt, so the block goes beside it
        Actor actor = new Actor(world, new AbstractCurveFiller(), ActionResult.SUCCESS, stack,
            new PageLayout(new Vec3(5.0, 64.5, 4.5), Direction.EAST, new PackedVec3i(4, 64, 4), false));

        item.getRenderer(actor);
        assertEquals(Blocks.STONE.defaultBlockState(), world.getBlockState(new BlockPos(5, 64, 4)));
        List<Integer> flags = world.events.stream().filter(e -> e.kind.equals("block")).map(e -> e.value)
            .collect(Collectors.toList());
        assertEquals(List.of(27, 11), flags);
        assertEquals(1, stack.getCount());
    }
}
