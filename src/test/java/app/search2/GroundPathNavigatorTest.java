package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Objects;

import org.junit.jupiter.api.Test;

import app.codec.AttributeKind;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.render.Point2;
import app5.Mob;

/** The node evaluator a navigation plans a mob's path with, as the path finder calls it. */
class GroundPathNavigatorTest {

    private final World world = new World();

    private final GroundPathNavigator evaluator = new GroundPathNavigator();

    /** A stone floor at y 63 around the origin and a mob standing on it at the origin. */
    private Point2 start() {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                world.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        Mob mob = new Mob(null, world);
        mob.setPosition(0.5, 64.0, 0.5);
        mob.onGround = true;
        // the mob cannot stand inside a solid block
        mob.setPathfindingMalus(AttributeKind.BLOCKED, -1.0F);
        evaluator.prepare(world, mob, 1, 2, 1);
        return evaluator.getBoundingBox();
    }

    private boolean hasNode(Point2[] nodes, int x, int y, int z) {
        return Arrays.stream(nodes).filter(Objects::nonNull).anyMatch(n -> n.x == x && n.y == y && n.z == z);
    }

    @Test
    void onFlatGroundTheSixStraightNeighboursAreNodesAndNoDiagonal() {
        Point2 start = start();
        // the mob's feet at y 64.0 round to the block it stands in
        assertEquals(64, start.y);
        Point2[] nodes = new Point2[10];
        assertEquals(6, evaluator.collectHits(nodes, start));
        assertTrue(hasNode(nodes, 1, 64, 0));
        assertTrue(hasNode(nodes, -1, 64, 0));
        assertTrue(hasNode(nodes, 0, 65, 0));
        assertFalse(hasNode(nodes, 1, 64, 1));
    }

    @Test
    void aLedgeTwoUpGivesNoNode() {
        Point2 start = start();
        world.setBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(new BlockPos(1, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(new BlockPos(1, 66, 0), Blocks.STONE.defaultBlockState(), 3);
        Point2[] nodes = new Point2[10];
        evaluator.collectHits(nodes, start);
        assertFalse(Arrays.stream(nodes).filter(Objects::nonNull).anyMatch(n -> n.x == 1 && n.z == 0));
        assertTrue(hasNode(nodes, 0, 64, 1));
    }
}
