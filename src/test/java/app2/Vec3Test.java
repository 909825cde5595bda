package app2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve10.ItemSelection;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;

/** A path point, checked against the client's world as the route filters check their points. */
class Vec3Test {

    @Test
    void distancesBetweenTwoPoints() {
        Vec3 origin = new Vec3(0, 0, 0);
        Vec3 point = new Vec3(3, 4, 0);
        assertEquals(5.0F, origin.distanceTo(point));
        assertEquals(25.0, origin.distanceSquared(point));
        assertEquals(7.0, origin.manhattanDistance(point));
        assertEquals(3.5, point.getCenter().getX());
    }

    @Test
    void aSelectedPositionIsPassableWhateverStandsThereAndAFullBlockIsGround() {
        World world = Context.instance().blockAccess;
        PackedVec3i pos = new PackedVec3i(900, 150, 900);
        world.setBlock(pos, Blocks.SOLID.defaultBlockState(), 3);
        try {
            ItemSelection chunk = new ItemSelection();
            Vec3 point = new Vec3(900, 150, 900, chunk);
            assertFalse(point.isPassable(pos));
            assertTrue(point.isGrounded());
            assertTrue(point.isPassable(pos.above()));

            chunk.selectedIds.add(pos.asLong());
            assertTrue(point.isPassable(pos));
            assertFalse(point.isGrounded(), "a selected position is no ground");
        } finally {
            world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
