package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.memory.goal.RouteSearcher;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;

/** The water-soaking block (ai.memory.goal.RouteSearcher), which reaches the fluid block app.curve15.ItemSlotBehavior. */
class RouteSearcherTest {

    private final World world = new World();

    private static Block registered(String name) {
        Registration.registerAll();
        return (Block) Holder.INSTANCE.get(new ResourceLocation(name));
    }

    @Test
    void aBlockInAFiveByFivePoolDrainsThePoolAndBecomesTheSource() {
        ItemSlotBehavior water = (ItemSlotBehavior) registered("item_slot_behavior");
        RouteSearcher sponge = (RouteSearcher) registered("route_searcher");
        PackedVec3i centre = new PackedVec3i(0, 64, 0);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                PackedVec3i pos = centre.offset(x, 0, z);
                world.setBlock(pos, water.defaultState());
                if (x != 0 || z != 0) {
                    world.setFluid(pos, water.defaultState().getFluidState());
                }
            }
        }

        // the host's placing of the block where the water stood, which runs its placement hook
        world.setBlock(centre, sponge.defaultState());

        assertSame(Blocks.SOURCE, world.getBlockState(centre).getBlock());
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (x != 0 || z != 0) {
                    assertSame(Blocks.AIR, world.getBlockState(centre.offset(x, 0, z)).getBlock());
                }
            }
        }
        // each water block beside it that the search sets to air (with updates) tells the block, whose neighbour
        // hook runs the search again inside the first: the effect plays once for each run that drained water
        assertEquals(4, world.events.stream().filter(e -> e.kind.equals("level") && e.value == 2001).count());
    }
}
