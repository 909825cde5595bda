package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ai.memory.goal.AnimalEntity;
import app.audio.resample.Creature;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import draw.DeferredDraw;

class CurveRendererTest {

    private final World world = new World();

    private final AnimalEntity owner = new AnimalEntity(null, world);

    private final CurveRenderer goal = new CurveRenderer(owner, null);

    /** Stone at y 63 under air from y 64 to 66, over x and z from -30 to 30, but where left out. */
    private void ground(int holeX) {
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                world.setBlock(new PackedVec3i(x, 63, z), x == holeX ? Blocks.AIR.defaultState() : Blocks.STONE.defaultState(), 3);
                world.setBlock(new PackedVec3i(x, 62, z), Blocks.AIR.defaultState(), 3);
                for (int y = 64; y <= 66; y++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.AIR.defaultState(), 3);
                }
            }
        }
    }

    private void targetAt(double x, double z) {
        Creature target = new Creature(null, world);
        target.setPosition(x, 64, z);
        owner.setPosition(0.5, 64, 0.5);
        owner.setTarget(target);
    }

    private List<DeferredDraw> strikes() {
        return world.getAllEntities().stream().filter(e -> e instanceof DeferredDraw).map(e -> (DeferredDraw) e)
                .collect(Collectors.toList());
    }

    @Test
    void aFarTargetGetsSixteenStrikesInALineTowardsIt() {
        ground(Integer.MIN_VALUE);
        targetAt(20.5, 0.5);
        goal.drawCurves();

        List<DeferredDraw> strikes = strikes();
        assertEquals(16, strikes.size());
        for (int i = 0; i < 16; i++) {
            DeferredDraw strike = strikes.get(i);
            assertEquals(0.5 + 1.25 * (i + 1), strike.getX(), 1e-9);
            assertEquals(0.5, strike.getZ(), 1e-9);
            assertEquals(64.0, strike.getY(), 1e-9);
            assertEquals(i, strike.getDelay());
            assertEquals(owner, strike.getOwner());
        }
    }

    @Test
    void aTargetFiveBlocksAwayIsAlreadyReachedByTheLine() {
        ground(Integer.MIN_VALUE);
        targetAt(5.5, 0.5);
        goal.drawCurves();

        assertEquals(16, strikes().size());
    }

    @Test
    void aNearTargetGetsARingOfFiveThenARingOfEightAroundTheOwner() {
        ground(Integer.MIN_VALUE);
        targetAt(2.5, 0.5);
        goal.drawCurves();

        List<DeferredDraw> strikes = strikes();
        assertEquals(13, strikes.size());
        for (int i = 0; i < 13; i++) {
            DeferredDraw strike = strikes.get(i);
            double radius = Math.hypot(strike.getX() - 0.5, strike.getZ() - 0.5);
            assertEquals(i < 5 ? 1.5 : 2.5, radius, 1e-6);
            assertEquals(i < 5 ? 0 : 3, strike.getDelay());
        }
        // the inner ring starts on the heading to the target, the outer one 72 degrees past it
        assertEquals(2.0, strikes.get(0).getX(), 1e-4);
        assertEquals(0.5 + 2.5 * Math.cos(1.2566371), strikes.get(5).getX(), 1e-4);
    }

    @Test
    void aStrikeFindsTheFirstStandableHeightOrNone() {
        ground(3);
        world.setBlock(new PackedVec3i(1, 64, 0), Blocks.STONE.defaultState(), 3);
        targetAt(20.5, 0.5);
        goal.drawCurves();

        List<DeferredDraw> strikes = strikes();
        // x 1.75 stands on the stone at y 64; x 3.0 has no ground down to y 62
        assertEquals(15, strikes.size());
        assertEquals(1.75, strikes.get(0).getX(), 1e-9);
        assertEquals(65.0, strikes.get(0).getY(), 1e-9);
        assertEquals(64.0, strikes.get(1).getY(), 1e-9);
        assertEquals(4.25, strikes.get(1).getX(), 1e-9);
        assertTrue(strikes.stream().noneMatch(s -> Math.floor(s.getX()) == 3));
    }
}
