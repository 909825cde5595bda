package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.TableKind;
import app.audio.resample2.Grid;
import app.curve.fit.MovingEntity;
import app.curve18.Vec3;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;
import keyframe.Keyframe;

class BrainWalkTest {

    private static final EntityType<Walker> WALKER = new EntityType<>("walker", null, 0.6F, 1.8F);

    private static final class Walker extends MovingEntity {
        Walker(Context2 world) {
            super(WALKER, world);
        }
    }

    private final Context level = new Context();

    private final Walker mob = new Walker(level);

    BrainWalkTest() {
        mob.setPosition(0.5, 64.0, 0.5);
        level.addEntity(mob);
    }

    private static boolean within(Vec3 spot, int across, int up) {
        return Math.abs(spot.x - 0.5) <= across && Math.abs(spot.z - 0.5) <= across && Math.abs(spot.y - 64.0) <= up;
    }

    /** A seed whose first two floats make the picker take the branch: the fallback, the agent first or the route first. */
    private static long seedFor(String branch) {
        for (long seed = 0; ; seed++) {
            Random random = new Random(seed);
            float roll = random.nextFloat();
            float fallback = random.nextFloat();
            String taken = fallback < 0.3F ? "fallback" : roll < 0.7F ? "agent" : "route";
            if (taken.equals(branch)) {
                return seed;
            }
        }
    }

    @Test
    void theWalkTargetIsARandomSpotWithinTenAcrossAndSevenUpOrDown() {
        new PathNavigator(0.6F).start(level, mob, 0L);
        Keyframe keyframe = (Keyframe) mob.getMemory().find(Keys.KEYFRAME).get();
        assertTrue(within(keyframe.getTarget(), 10, 7), keyframe.getTarget().toString());
        assertEquals(0.6F, keyframe.getSpeed());

        new PathNavigator(0.6F, 2, 1).start(level, mob, 0L);
        keyframe = (Keyframe) mob.getMemory().find(Keys.KEYFRAME).get();
        assertTrue(within(keyframe.getTarget(), 2, 1), keyframe.getTarget().toString());
    }

    @Test
    void thePickerGoesTowardsANearbyAgentOfTheSameWorld() {
        Grid agent = new Grid(EntityType.AGENT, level);
        agent.setPosition(20.5, 64.0, 0.5);
        level.addEntity(agent);
        level.random.setSeed(seedFor("agent"));
        Vec3 spot = new RandomPicker(mob, 1.0).findPath();
        assertNotNull(spot);
        // aimed at the agent, east, within a quarter turn either side
        assertTrue(spot.x >= 0.5 && within(spot, 10, 7), spot.toString());
    }

    @Test
    void thePickerGoesTowardsARouteNodeOfASectionNearby() {
        level.getNodes().add(new PackedVec3i(-8, 64, 8), TableKind.TABLE_A.getRule(), 1);
        level.random.setSeed(seedFor("route"));
        Vec3 spot = new RandomPicker(mob, 1.0).findPath();
        assertNotNull(spot);
        // aimed at the node, south-west, within a quarter turn either side (give or take the rounding to a block)
        assertTrue((spot.x - 0.5) * -8.5 + (spot.z - 0.5) * 7.5 > -8.0 && within(spot, 10, 7), spot.toString());
    }

    @Test
    void withNothingNearbyThePickerFallsBackToAPlainSpot() {
        for (String branch : new String[] {"fallback", "agent", "route"}) {
            level.random.setSeed(seedFor(branch));
            Vec3 spot = new RandomPicker(mob, 1.0).findPath();
            assertTrue(within(spot, 10, 7), branch + " " + spot);
        }
    }
}
