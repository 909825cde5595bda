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
    void aRodPlacedAgainstARodFacingTheSameWayFacesTheOtherWay() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.yaw = 90.0F;
        PageLayout hit = new PageLayout(new Vec3(0.5, 1.0, 0.5), Direction.UP, POS, false);
        Actor context = new Actor(world, player, null, null, hit);
        Direction looking = context.getHorizontalDirection();
        assertEquals(looking, rod.getPlacementState(context).get(BaseState.FACING));

        PackedVec3i behind = context.getPosition().offsetLong(looking.getOpposite());
        world.setBlockState(behind, rod.defaultState().with(BaseState.FACING, looking), 3);
        assertEquals(looking.getOpposite(), rod.getPlacementState(context).get(BaseState.FACING));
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
