package app.render4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.CollisionType;
import app.codec.Material;
import app.curve20.World;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Point2;
import app.render3.MoveResult;
import app.search.Block;
import app.search2.EntityType;
import app.curve15.Mode;
import sampling.StateProperties;

/** The door-breaking goal, asked, started and ticked as a goal selector does it. */
class ProgressBarTest {

    /** A door: a block whose state can stand open. */
    private static final Block DOOR = new Block(new TextStyle(Material.SOLID)) { };

    private static final BlockPos AT = new BlockPos(1, 64, 0);

    private final World world = new World();

    private app.path.World mob;

    @BeforeEach
    void setUp() {
        world.setBlockState(AT, new BlockState(DOOR, Map.of(StateProperties.OPEN, false)), 3);
        world.getGameRules().set(Mode.BREAKING_ALLOWED, true);
        world.setDifficulty(CollisionType.HARD);
        mob = new app.path.World(EntityType.ZOMBIE, world);
        mob.setPosition(0.5, 64.0, 0.5);
        mob.getNavigation().moveTo(new MoveResult(List.of(new Point2(0, 64, 0), new Point2(1, 64, 0),
            new Point2(2, 64, 0)), new PackedVec3i(2, 64, 0), true), 1.0);
    }

    private List<Integer> progress() {
        return world.events.stream().filter(e -> e.kind.equals("progress")).map(e -> e.value).collect(Collectors.toList());
    }

    private boolean levelEvent(int type) {
        return world.events.stream().anyMatch(e -> e.kind.equals("level") && e.value == type);
    }

    @Test
    void twoHundredFortyUpdatesSendTheStepsAndBreakTheDoor() {
        ProgressBar goal = new ProgressBar(mob, difficulty -> difficulty == CollisionType.HARD);
        assertEquals(240, goal.getCapacity());
        assertTrue(goal.computeActive());
        goal.reset();
        for (int tick = 0; tick < 239; tick++) {
            assertTrue(goal.isActive2(), "tick " + tick);
            goal.update3();
        }
        assertFalse(levelEvent(2001));
        goal.update3();

        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10), progress());
        assertTrue(levelEvent(1021));
        assertTrue(levelEvent(2001));
        assertTrue(world.getBlockState(AT).isAir());
        goal.update3();
        assertFalse(goal.isActive2());
    }

    @Test
    void aLargerCapacityStretchesTheStepsAndStoppingClearsTheProgress() {
        ProgressBar goal = new ProgressBar(mob, 480, difficulty -> true);
        assertEquals(480, goal.getCapacity());
        assertTrue(goal.computeActive());
        goal.reset();
        for (int tick = 0; tick < 48; tick++) {
            goal.update3();
        }
        assertEquals(List.of(0, 1), progress());
        goal.refresh();
        assertEquals(-1, (int) progress().get(2));
        assertFalse(world.getBlockState(AT).isAir());
    }

    @Test
    void itDoesNotStartWithoutTheRuleOrTheDifficultyOrWithTheDoorOpen() {
        assertFalse(new ProgressBar(mob, difficulty -> difficulty == CollisionType.PEACEFUL).computeActive());
        world.getGameRules().set(Mode.BREAKING_ALLOWED, false);
        assertFalse(new ProgressBar(mob, difficulty -> true).computeActive());
        world.getGameRules().set(Mode.BREAKING_ALLOWED, true);
        world.setBlockState(AT, new BlockState(DOOR, Map.of(StateProperties.OPEN, true)), 3);
        assertFalse(new ProgressBar(mob, difficulty -> true).computeActive());
    }

    @Test
    void itStopsWhenTheMobIsFartherThanTwoFromTheDoor() {
        ProgressBar goal = new ProgressBar(mob, difficulty -> true);
        assertTrue(goal.computeActive());
        goal.reset();
        assertTrue(goal.isActive2());
        mob.setPosition(-2.5, 64.0, 0.5);
        assertFalse(goal.isActive2());
    }
}
