package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve7.BooleanProperty;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;
import app2.Direction;
import app3.Actor;

class ValueMapperTest {

    private final World world = new World();

    private final Block block;

    ValueMapperTest() {
        Registration.registerAll();
        block = Holder.INSTANCE.get(new ResourceLocation("value_mapper"));
    }

    /** The state placing the block at pos gives, set in the world. */
    private BlockState place(PackedVec3i pos) {
        Actor placement = new Actor(world, null, ActionResult.DEFAULT, null,
            new PageLayout(new Vec3(pos.getX(), pos.getY(), pos.getZ()), Direction.UP,
                new PackedVec3i(pos.getX(), pos.getY() - 1, pos.getZ()), false));
        BlockState state = block.getPlacementState(placement);
        world.setBlock(pos, state, 3);
        return state;
    }

    @Test
    void twoSideBySideClearTheFacesTheyShare() {
        BlockState first = place(new PackedVec3i(0, 64, 0));
        for (BooleanProperty face : new BooleanProperty[] {ValueMapper.NORTH, ValueMapper.SOUTH, ValueMapper.EAST,
            ValueMapper.WEST, ValueMapper.UP, ValueMapper.DOWN}) {
            assertTrue(first.get(face));
        }
        BlockState second = place(new PackedVec3i(1, 64, 0));
        assertEquals(false, second.get(ValueMapper.WEST));
        assertEquals(true, second.get(ValueMapper.EAST));

        // the host tells the first of its new neighbour
        BlockState updated = block.updateShape(first, Direction.EAST, second, world, new PackedVec3i(0, 64, 0),
            new PackedVec3i(1, 64, 0));
        assertEquals(false, updated.get(ValueMapper.EAST));
        assertEquals(true, updated.get(ValueMapper.WEST));
    }

    @Test
    void anotherBlockBesideItLeavesTheFaceSet() {
        BlockState first = place(new PackedVec3i(0, 64, 0));
        BlockState updated = block.updateShape(first, Direction.EAST, Blocks.BLOCK_A.getDefaultState(), world,
            new PackedVec3i(0, 64, 0), new PackedVec3i(1, 64, 0));
        assertEquals(true, updated.get(ValueMapper.EAST));
    }
}
