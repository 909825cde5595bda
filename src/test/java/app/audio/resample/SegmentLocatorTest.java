package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search.Block;
import app2.Direction;
import app3.Actor;
import app6.Kind;

/** A block hung on a floor, wall or ceiling, placed and updated as the host does it. */
class SegmentLocatorTest {

    private final PackedVec3i at = new PackedVec3i(0, 64, 0);

    private World world;

    private SegmentLocator block;

    @BeforeEach
    void setUp() {
        world = new World();
        for (int x = -1; x <= 1; x++) {
            for (int y = 63; y <= 65; y++) {
                for (int z = -1; z <= 1; z++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.AIR.defaultState());
                }
            }
        }
        block = new SegmentLocator(null);
    }

    /** A player at the block looking with the given angles, clicking the face of the block beside it. */
    private Actor placing(float yaw, float pitch, Direction clickedFace) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.yaw = yaw;
        player.pitch = pitch;
        PackedVec3i clicked = at.offset(clickedFace.getOpposite());
        return new Actor(world, player, null, null, new PageLayout(new Vec3(0.5, 64.0, 0.5), clickedFace, clicked, false));
    }

    @Test
    void lookingDownAtAFloorGivesTheFloorStateFacingTheWayThePlayerLooks() {
        world.setBlock(at.below(), Blocks.STONE.defaultState());
        BlockState state = block.findMatch(placing(0.0F, 90.0F, Direction.UP));
        assertEquals(Kind.EDGE, state.getValue(Block.SOLID));
        assertSame(Direction.SOUTH, state.getValue(SegmentLocator.defaultInstance));
        assertSame(Direction.UP, SegmentLocator.toDirection(state));
    }

    @Test
    void lookingUpAtACeilingGivesTheCeilingState() {
        world.setBlock(at.above(), Blocks.STONE.defaultState());
        BlockState state = block.findMatch(placing(90.0F, -90.0F, Direction.DOWN));
        assertEquals(Kind.EMPTY, state.getValue(Block.SOLID));
        assertSame(Direction.WEST, state.getValue(SegmentLocator.defaultInstance));
        assertSame(Direction.DOWN, SegmentLocator.toDirection(state));
    }

    @Test
    void withNothingBelowTheNextDirectionLookedAtIsTried() {
        world.setBlock(at.south(), Blocks.STONE.defaultState());
        BlockState state = block.findMatch(placing(0.0F, 60.0F, Direction.NORTH));
        assertEquals(Kind.PATH, state.getValue(Block.SOLID));
        assertSame(Direction.NORTH, state.getValue(SegmentLocator.defaultInstance));
        assertSame(Direction.NORTH, SegmentLocator.toDirection(state));
    }

    @Test
    void withNothingToHangOnNoStateIsGiven() {
        assertNull(block.findMatch(placing(0.0F, 90.0F, Direction.UP)));
    }

    @Test
    void theBlockStaysOnlyWhileWhatItHangsOnHoldsThatFace() {
        world.setBlock(at.below(), Blocks.STONE.defaultState());
        BlockState state = block.findMatch(placing(0.0F, 90.0F, Direction.UP));
        assertTrue(block.accept(state, world, at));
        assertSame(state, block.resolveNext(state, Direction.DOWN, Blocks.STONE.defaultState(), world, at, at.below()));

        world.setBlock(at.below(), Blocks.AIR.defaultState());
        assertFalse(block.accept(state, world, at));
        // the host's shape update from another side leaves it; one from the side it hangs on removes it
        assertSame(state, block.updateShape(state, Direction.NORTH, Blocks.AIR.defaultState(), world, at, at.north()));
        assertSame(Blocks.AIR, block.updateShape(state, Direction.DOWN, Blocks.AIR.defaultState(), world, at, at.below()).getBlock());
    }
}
