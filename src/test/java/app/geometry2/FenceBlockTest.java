package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve10.BlockBase;
import app.curve20.Registration;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.Context2;
import app2.Direction;

/** The registered string block between the host's hooks, as the host drives it. */
class FenceBlockTest {

    private static final PackedVec3i STRING = new PackedVec3i(0, 64, 0);

    private static final PackedVec3i HOOK = new PackedVec3i(0, 64, -2);

    private final Context2 world = new Context2();

    private final FenceBlock string = registered();

    private static FenceBlock registered() {
        Registration.registerAll();
        return (FenceBlock) Holder.INSTANCE.get(new ResourceLocation("geometry2_fence_block"));
    }

    private boolean occupied() {
        return world.getBlockState(STRING).getValue(FenceBlock.NORTH);
    }

    @Test
    void anEntityInsideTheStringMarksItAndTellsTheHookFacingBackAndTheScheduledRecheckClearsIt() {
        BlockBase hook = (BlockBase) Holder.INSTANCE.get(new ResourceLocation("block_base"));
        world.setBlockState(HOOK, hook.defaultBlockState().with(BlockBase.FACING, Direction.SOUTH), 3);
        world.setBlockState(STRING.offset(Direction.NORTH, 1), string.defaultBlockState(), 3);
        world.setBlockState(STRING, string.defaultBlockState(), 3);
        int before = hook.getTold().size();
        Entity walker = new Entity(null, world);
        walker.setPosition(0.5, 64.1, 0.5);
        world.addEntity(walker);

        // the host's call for an entity inside the placed block
        string.entityInside(world.getBlockState(STRING), world, STRING, walker);
        assertTrue(occupied());
        List<BlockBase.Told> told = hook.getTold();
        assertEquals(before + 1, told.size());
        assertEquals(HOOK, told.get(told.size() - 1).pos);
        assertEquals(2, told.get(told.size() - 1).distance);
        assertTrue(told.get(told.size() - 1).string.getValue(FenceBlock.NORTH));

        walker.setPosition(0.5, 70.0, 0.5);
        for (int tick = 0; tick < 15; tick++) {
            world.tick();
            // the host runs the due recheck on the placed state
            if (world.getBlockTicks().verify(STRING, string)) {
                world.getBlockState(STRING).tick(world, STRING, new Random(1));
            }
        }
        assertFalse(occupied());
        assertEquals(before + 2, hook.getTold().size());
    }
}
