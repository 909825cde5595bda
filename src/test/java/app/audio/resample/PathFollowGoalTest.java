package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.curve5.EntityHelper;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app5.Mob;

/** The goal that moves a mob to an air block near its home, run as a goal selector runs it. */
class PathFollowGoalTest {

    private final PackedVec3i home = new PackedVec3i(100, 70, -40);

    private World world;

    private EntityHelper mob;

    private PathFollowGoal goal;

    @BeforeEach
    void setUp() {
        world = new World();
        mob = new EntityHelper(null, world);
        mob.random.setSeed(3L);
        mob.setPosition(0.5, 64.0, 0.5);
        mob.setHomePos(home);
        goal = new PathFollowGoal(mob);
    }

    private void fill(PackedVec3i center, boolean air) {
        for (int x = -7; x <= 7; x++) {
            for (int y = -5; y <= 5; y++) {
                for (int z = -7; z <= 7; z++) {
                    world.setBlock(center.offset(x, y, z), air ? Blocks.AIR.defaultState() : Blocks.STONE.defaultState());
                }
            }
        }
    }

    @Test
    void aTickMovesTheMobToAnAirBlockNearItsHomeAtAQuarterSpeedAndLooksThere() {
        fill(home, true);
        goal.tick();
        Mob.MoveControl move = mob.getMoveControl();
        assertTrue(move.isMoving());
        assertEquals(0.25, move.getSpeed());
        assertTrue(Math.abs(move.getWantedX() - (home.getX() + 0.5)) <= 7.0);
        assertTrue(Math.abs(move.getWantedY() - (home.getY() + 0.5)) <= 5.0);
        assertTrue(Math.abs(move.getWantedZ() - (home.getZ() + 0.5)) <= 7.0);
        assertEquals(0.5, move.getWantedX() - Math.floor(move.getWantedX()), 1e-9);
        Mob.LookControl look = mob.getLookControl();
        assertTrue(look.isLooking());
        assertEquals(move.getWantedX(), look.getLookX(), 1e-9);
        assertEquals(move.getWantedZ(), look.getLookZ(), 1e-9);
    }

    @Test
    void withoutAHomeTheMobKeepsNearWhereItStands() {
        mob.setHomePos(null);
        fill(mob.getBlockPos(), true);
        goal.tick();
        assertTrue(Math.abs(mob.getMoveControl().getWantedX() - 0.5) <= 7.0);
        assertTrue(Math.abs(mob.getMoveControl().getWantedY() - 64.5) <= 5.0);
    }

    @Test
    void aMobWithATargetMovesButKeepsItsEyesOnIt() {
        fill(home, true);
        mob.setTarget(new Mob());
        goal.tick();
        assertTrue(mob.getMoveControl().isMoving());
        assertFalse(mob.getLookControl().isLooking());
    }

    @Test
    void whenThreePicksFindNoAirTheMobStays() {
        fill(home, false);
        goal.tick();
        assertFalse(mob.getMoveControl().isMoving());
    }

    @Test
    void itStartsAboutOnceInSevenChecksAndNeverWhileTheMobMoves() {
        int starts = 0;
        for (int i = 0; i < 7000; i++) {
            if (goal.computeActive()) {
                starts++;
            }
        }
        assertTrue(starts > 850 && starts < 1150, starts + " starts");
        assertFalse(goal.shouldContinue());
        mob.getMoveControl().moveTo(1.0, 2.0, 3.0, 1.0);
        for (int i = 0; i < 100; i++) {
            assertFalse(goal.computeActive());
        }
    }
}
