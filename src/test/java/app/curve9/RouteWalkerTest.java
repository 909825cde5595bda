package app.curve9;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.codec.Material;
import app.curve20.World;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Point2;
import app.render3.MoveResult;
import app.search.Block;
import app.search2.EntityType;
import sampling.StateProperties;

/** The door-opening goal, asked, started, ticked and stopped as a goal selector does it. */
class RouteWalkerTest {

    /** A door: a block whose state can stand open, the kind the host's doors are. */
    private static final Block DOOR = new Block(new TextStyle(Material.SOLID)) { };

    private static final BlockPos AT = new BlockPos(1, 64, 0);

    private final World world = new World();

    private app.path.World mob;

    @BeforeEach
    void setUp() {
        world.setBlockState(AT, new BlockState(DOOR, Map.of(StateProperties.OPEN, false)), 3);
        mob = new app.path.World(EntityType.ZOMBIE, world);
        mob.setPosition(0.5, 64.0, 0.5);
        mob.getNavigation().moveTo(new MoveResult(List.of(new Point2(0, 64, 0), new Point2(1, 64, 0),
            new Point2(2, 64, 0)), new PackedVec3i(2, 64, 0), true), 1.0);
    }

    private boolean open() {
        return world.getBlockState(AT).getValue(StateProperties.OPEN);
    }

    @Test
    void aStickyGoalOpensTheDoorOnItsPathKeepsItForTwentyTicksThenShutsItOnStop() {
        RouteWalker goal = new RouteWalker(mob, true);
        assertTrue(goal.computeActive());
        goal.reset();
        assertTrue(open());
        for (int tick = 0; tick < 20; tick++) {
            assertTrue(goal.isActive2(), "tick " + tick);
            goal.update3();
        }
        assertFalse(goal.isActive2());
        goal.refresh();
        assertFalse(open());
    }

    @Test
    void aGoalThatIsNotStickyStopsAtOnceAndNoDoorWithinReachLeavesItIdle() {
        RouteWalker goal = new RouteWalker(mob, false);
        assertTrue(goal.computeActive());
        goal.reset();
        assertFalse(goal.isActive2());

        mob.setPosition(-3.5, 64.0, 0.5);
        assertFalse(new RouteWalker(mob, true).computeActive());
    }
}
