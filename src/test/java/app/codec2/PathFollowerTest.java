package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve20.World;

class PathFollowerTest {

    private final World world = new World();

    private final app.path.World mob = Mobs.at(world, 0.0, 64.0, 0.0);

    private final PathFollower follower = new PathFollower(mob, 10);

    @Test
    void aPitchPastTheToleranceMovesTheTargetFourTowardIt() {
        mob.pitch = 30.0F;
        mob.pitchTarget = 0.0F;
        follower.update();
        assertEquals(4.0F, mob.pitchTarget);
        mob.pitch = -30.0F;
        mob.pitchTarget = 0.0F;
        follower.update();
        assertEquals(-4.0F, mob.pitchTarget);
    }

    @Test
    void withinTheToleranceTheShortWayRoundTheTargetStays() {
        mob.pitch = 8.0F;
        mob.pitchTarget = 0.0F;
        follower.update();
        assertEquals(0.0F, mob.pitchTarget);
        // 355 lies 5 below 0 the short way round
        mob.pitch = 355.0F;
        follower.update();
        assertEquals(0.0F, mob.pitchTarget);
    }

    @Test
    void theBearingEasesBackOnlyOnceTheWorldIsReady() {
        mob.bearing = 20.0F;
        world.setLoading(true);
        follower.update();
        assertEquals(20.0F, mob.bearing);
        world.setLoading(false);
        follower.update();
        assertEquals(15.0F, mob.bearing);
    }

    @Test
    void aPointToLookAtTurnsThePitchAndBearingPastItOnce() {
        mob.pitch = 0.0F;
        mob.pitchTarget = 0.0F;
        mob.bearing = 0.0F;
        // level with the eyes, straight ahead along +z: pitch 0 and bearing 0
        follower.setLookAt(0.0, 64.0 + mob.getEyeHeight(), 10.0, 4.0F, 3.0F);
        follower.update();
        // toward 20 past the pitch, at most 3; toward 10 past the bearing, at most 4
        assertEquals(3.0F, mob.pitch, 1e-4F);
        assertEquals(4.0F, mob.bearing, 1e-4F);
        follower.update();
        // the look target is used once: the bearing now eases back toward 0 by 5
        assertEquals(0.0F, mob.bearing, 1e-4F);
    }
}
