package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve10.CollisionResult;
import app.curve11.RayTraceContext;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render3.CameraConfig;
import app2.Direction;
import app6.Direction2;

/** A ray traced through the block grid of the world, as the level answers it. */
class BlockGetter2Test {

    private static PageLayout trace(World world, Vec3 from, Vec3 to) {
        return world.findClosest(new RayTraceContext(from, to, Direction2.COLLIDER, CameraConfig.NONE, null));
    }

    @Test
    void aRayThroughOneSolidBlockHitsItsNearFace() {
        World world = new World();
        world.setBlock(new PackedVec3i(2, 64, 0), Blocks.STONE.defaultBlockState());
        PageLayout hit = trace(world, new Vec3(0.5, 64.5, 0.5), new Vec3(5.5, 64.5, 0.5));
        assertEquals(CollisionResult.BLOCK, hit.getType());
        assertEquals(new PackedVec3i(2, 64, 0), hit.getBlockPos());
        assertEquals(Direction.WEST, hit.getDirection());
        assertEquals(2.0, hit.getLocation().x, 1e-6);
    }

    @Test
    void aRayThatMeetsNothingMissesAtItsEndFacingBackToItsStart() {
        PageLayout miss = trace(new World(), new Vec3(0.5, 64.5, 0.5), new Vec3(0.5, 64.5, 5.5));
        assertEquals(CollisionResult.MISS, miss.getType());
        assertEquals(5.5, miss.getLocation().z, 1e-9);
        assertEquals(Direction.NORTH, miss.getDirection());
    }
}
