package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve14.VoxelShape;
import app.curve20.World;
import app.render2.AbstractCurveFiller;

class SpatialIndexTest {

    /** The world is the spatial index that entity queries go to. */
    private final World world = new World();

    private final AbstractCurveFiller near = player(3.0);

    private final AbstractCurveFiller far = player(5.0);

    private AbstractCurveFiller player(double x) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(x, 64.0, 0.0);
        world.addEntity(player);
        return player;
    }

    @Test
    void theNearestMarkerWithinTheMaximumDistance() {
        SpatialIndex index = world;
        assertSame(near, index.findNearest(0.0, 64.0, 0.0, 4.0, false));
        assertSame(far, index.findNearest(8.0, 64.0, 0.0, 4.0, false));
        assertNull(index.findNearest(0.0, 64.0, 0.0, 2.0, false));
        assertSame(near, index.findNearest(0.0, 64.0, 0.0, -1.0, false));

        near.removed = true;
        assertSame(far, index.findNearest(0.0, 64.0, 0.0, -1.0, false));
        assertFalse(index.hasMarkerWithin(0.0, 64.0, 0.0, 4.0));
        assertTrue(index.hasMarkerWithin(0.0, 64.0, 0.0, 6.0));
    }

    @Test
    void markersByIdAndShapesFreeOfCollidableEntities() {
        SpatialIndex index = world;
        assertSame(far, index.findById(far.getUuid()));
        assertNull(index.findById(java.util.UUID.randomUUID()));

        VoxelShape block = VoxelShape.box(3.0, 64.0, 0.0, 4.0, 65.0, 1.0).move(-0.5, 0.0, -0.5);
        assertFalse(index.hasCollision(null, block));
        near.collidable = false;
        assertTrue(index.hasCollision(null, block));
        assertEquals(2, index.findInBoxOfType(AbstractCurveFiller.class, block.getBoundingBox().inflate(3.0)).size());
    }
}
