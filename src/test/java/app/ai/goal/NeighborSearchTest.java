package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.audio.resample2.Vector3;
import app.curve.fit.Context;
import app.curve18.Vec3;
import app.pathing.BlockPos;
import app.render.Entity;
import app.render2.AbstractCurveFiller;

class NeighborSearchTest {

    private final Context client = Context.getInstance();

    private static void place(Entity entity, double prevX, double x, double y, double z) {
        entity.setPosition(x, y, z);
        entity.prevX = prevX;
        entity.prevY = y;
        entity.prevZ = z;
    }

    @AfterEach
    void reset() {
        client.timer.partialTicks = 0.0F;
        client.player = null;
    }

    @Test
    void anEntityIsDrawnAtItsPositionBetweenTicksAsSeenFromThePlayerAndTheCamera() {
        client.timer.partialTicks = 0.25F;
        Entity entity = new Entity();
        place(entity, 10.0, 12.0, 64.0, -3.0);
        assertEquals(10.5, NeighborSearch.lerp(entity).x);
        assertEquals(64.0, NeighborSearch.lerp(entity).y);

        AbstractCurveFiller player = new AbstractCurveFiller();
        place(player, 6.0, 2.0, 64.0, 0.0);
        client.player = player;
        // The player is drawn at 5.0, 64, 0: 5.5 and 3 away from the entity.
        assertEquals(5.5 * 5.5 + 3.0 * 3.0, NeighborSearch.distanceSquared(entity), 1.0E-9);
        assertEquals(5.0 * 5.0 + 1.0 + 1.0, NeighborSearch.positionDistanceSquared(new BlockPos(0, 65, 1)), 1.0E-9);

        client.renderer.getCamera().update(new Vec3(10.0, 60.0, 0.0), 0.0F, 0.0F);
        Vector3 seen = NeighborSearch.directionTo(entity);
        assertEquals(0.5, seen.x, 1.0E-9);
        assertEquals(4.0, seen.y, 1.0E-9);
        assertEquals(-3.0, seen.z, 1.0E-9);
    }
}
