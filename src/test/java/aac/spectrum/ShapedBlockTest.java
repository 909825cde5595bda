package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.curve.Holder;
import app.curve10.CollisionContext;
import app.curve14.VoxelShape;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.ParticleType;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;
import app.sampling.BaseState;
import app2.Direction;
import app3.Actor;
import app4.Axis2;

/** The registered rod block: its shape along its facing and its facing when placed. */
class ShapedBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final World world = new World();

    private final ShapedBlock rod = registered();

    private static ShapedBlock registered() {
        Registration.registerAll();
        return (ShapedBlock) Holder.INSTANCE.get(new ResourceLocation("spectrum_shaped_block"));
    }

    private VoxelShape shapeFacing(Direction facing) {
        return rod.getShape(rod.defaultState().with(BaseState.FACING, facing), (SpatialIndex) world, POS,
            (CollisionContext) null);
    }

    @Test
    void aRodFacingNorthIsAFourByFourBoxRunningAlongZ() {
        assertEquals(Direction.NORTH, rod.defaultState().get(BaseState.FACING));
        VoxelShape shape = shapeFacing(Direction.NORTH);
        assertEquals(0.0, shape.min(Axis2.Z), 1e-9);
        assertEquals(1.0, shape.max(Axis2.Z), 1e-9);
        assertEquals(6.0 / 16.0, shape.min(Axis2.X), 1e-9);
        assertEquals(10.0 / 16.0, shape.max(Axis2.X), 1e-9);
        assertEquals(6.0 / 16.0, shape.min(Axis2.Y), 1e-9);
    }

    @Test
    void aRodFacesTheClickedFaceOrTheOtherWayOnARodFacingThatWay() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.yaw = 90.0F;
        Actor onTop = new Actor(world, player, null, null, new PageLayout(new Vec3(0.5, 1.0, 0.5), Direction.UP, POS, false));
        assertEquals(Direction.UP, rod.getPlacementState(onTop).get(BaseState.FACING));
        Actor onEast = new Actor(world, player, null, null, new PageLayout(new Vec3(1.0, 0.5, 0.5), Direction.EAST, POS, false));
        assertEquals(Direction.EAST, rod.getPlacementState(onEast).get(BaseState.FACING));

        // on top of a rod that faces up, the new rod faces down
        world.setBlockState(POS, rod.defaultState().with(BaseState.FACING, Direction.UP), 3);
        assertEquals(Direction.DOWN, rod.getPlacementState(onTop).get(BaseState.FACING));
    }

    @Test
    void nowAndThenARodGivesOffAParticleWithinItsBlock() {
        Random random = new Random(11L);
        for (int tick = 0; tick < 100; tick++) {
            rod.animateTick(rod.defaultState(), world, POS, random);
        }
        int particles = world.events.size();
        assertTrue(particles > 0 && particles < 100, particles + " particles");
        for (World.Event event : world.events) {
            assertEquals(POS, event.pos);
            assertSame(ParticleType.DEFAULT, event.subject);
        }
    }
}
