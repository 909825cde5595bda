package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import ai.memory.goal.TileGridView;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render3.MoveResult;
import app.search2.EntityType;
import game.entity.navigation.GroundNavigation;

/** The weighted search that a ground navigation builds over its node evaluator. */
class RouteFinderTest {

    private static final EntityType<app.path.World> MOB = new EntityType<>("route_test_mob", null, 0.6F, 1.8F);

    private final World world = new World();

    private final app.path.World mob = new app.path.World(MOB, world);

    private MoveResult solve(PackedVec3i target) {
        mob.setPosition(0.5, 64.0, 0.5);
        RouteFinder finder = new GroundNavigation(mob, world).createNodeEvaluator(16);
        TileGridView view = new TileGridView(world, new BlockPos(-16, 60, -16), new BlockPos(16, 70, 16));
        return finder.solve(view, mob, Set.of(target), 32.0F, 0, 1.0F);
    }

    @Test
    void onAnOpenGridThePathRunsFromTheStartToTheTarget() {
        MoveResult path = solve(new PackedVec3i(3, 64, 0));
        assertTrue(path.reachesTarget());
        assertEquals(4, path.getNodeCount());
        assertEquals(0, path.getPoint(0).x);
        assertEquals(3, path.getEndNode().x);
    }

    @Test
    void aWalledStartGivesThePartialPathThatReachesNothing() {
        for (int[] side : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            world.setBlock(new BlockPos(side[0], 64, side[1]), Blocks.STONE.defaultBlockState(), 3);
        }
        MoveResult path = solve(new PackedVec3i(3, 64, 0));
        assertFalse(path.reachesTarget());
        assertEquals(1, path.getNodeCount());
    }
}
