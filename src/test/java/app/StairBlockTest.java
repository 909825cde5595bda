package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.ai.goal.Kind;
import app.audio.resample.Cell;
import app.curve.Holder;
import app.curve10.CollisionContext;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.geom.BoundingBox;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;
import app2.Direction;
import app3.Actor;

class StairBlockTest {

    private final StairBlock block = registered();

    private static StairBlock registered() {
        Registration.registerAll();
        return (StairBlock) Holder.INSTANCE.get(new ResourceLocation("stair_block"));
    }

    private int placedAt(float yaw) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.yaw = yaw;
        PageLayout hit = new PageLayout(new Vec3(0.5, 1.0, 0.5), Direction.UP, new PackedVec3i(0, 64, 0), false);
        BlockState state = block.getPlacementState(new Actor(null, player, null, null, hit));
        return (Integer) state.get(StairBlock.KEY);
    }

    @Test
    void placementTurnsThePlacersYawIntoOneOfSixteenSteps() {
        assertEquals(12, placedAt(-90.0F));
        assertEquals(0, placedAt(350.0F));
        assertEquals(4, placedAt(90.0F));
        assertEquals(0, placedAt(11.0F));
        assertEquals(1, placedAt(12.0F));
    }

    @Test
    void smallOutlineNoCollisionAndSixteenStepTurns() {
        BlockState state = block.defaultState().setValue(StairBlock.KEY, 4);
        BoundingBox box = block.getShape(state, (SpatialIndex) null, PackedVec3i.ZERO, CollisionContext.empty()).bounds();
        assertEquals(0.25, box.minX);
        assertEquals(0.0, box.minY);
        assertEquals(0.75, box.maxZ);
        assertEquals(0.5, box.maxY);
        assertTrue(state.getCollisionShape().isEmpty());

        assertEquals(8, (int) (Integer) block.rotate(state, Kind.PRIMARY).get(StairBlock.KEY));
        assertEquals(12, (int) (Integer) block.mirror(state, Cell.LEFT).get(StairBlock.KEY));
        assertEquals(0, (int) (Integer) block.defaultState().get(StairBlock.KEY));
    }
}
