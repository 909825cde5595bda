package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import ai.memory.goal.TileGridView;
import app.curve20.World;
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
    void aSpentNodeBudgetGivesThePartialPathToTheClosestNodeThatReachesNothing() {
        mob.setPosition(0.5, 64.0, 0.5);
        RouteFinder finder = new GroundNavigation(mob, world).createNodeEvaluator(16);
        TileGridView view = new TileGridView(world, new BlockPos(-16, 60, -16), new BlockPos(16, 70, 16));
        // a budget of 16 x 0.125 = 2 nodes: the start is expanded, then the search stops
        MoveResult path = finder.solve(view, mob, Set.of(new PackedVec3i(6, 64, 0)), 32.0F, 0, 0.125F);
        assertFalse(path.reachesTarget());
        assertEquals(2, path.getNodeCount());
        assertEquals(1, path.getEndNode().x);
    }
}
