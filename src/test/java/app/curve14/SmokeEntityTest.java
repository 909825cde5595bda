package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.ParticleEffect;
import app.curve.Holder;
import app.curve10.BaseLayout;
import app.curve10.CollisionResult;
import app.curve15.Line;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.Level5;
import app.search2.EntityType;

class SmokeEntityTest {

    private static SmokeEntity thrownInto(Level5 world, long seed) {
        Registration.registerAll();
        SmokeEntity smoke = (SmokeEntity) Holder.Registry.get(new ResourceLocation("smoke_type")).create(world);
        smoke.setPosition(3.0, 65.0, -2.0);
        smoke.yaw = 90.0F;
        smoke.random.setSeed(seed);
        return smoke;
    }

    private static List<Line> lines(World world) {
        return world.getAllEntities().stream().filter(e -> e instanceof Line).map(e -> (Line) e)
            .collect(Collectors.toList());
    }

    @Test
    void anImpactOnTheServerEndsTheEggLeavesNoneOneOrFourYoungLinesAndBroadcastsStatusThree() {
        int[] outcomes = new int[5];
        java.util.Random seeds = new java.util.Random(42);
        for (int i = 0; i < 3000; i++) {
            Level5 world = new Level5();
            SmokeEntity smoke = thrownInto(world, seeds.nextLong());
            world.addEntity(smoke);
            smoke.tickMovement(new BaseLayout(CollisionResult.BLOCK, new Vec3(3.0, 65.0, -2.0)));
            // the egg ends at its impact
            assertFalse(world.getAllEntities().contains(smoke));

            List<Line> lines = lines(world);
            int n = lines.size();
            assertTrue(n == 0 || n == 1 || n == 4, () -> n + " lines");
            outcomes[n]++;
            for (Line line : lines) {
                assertEquals(-24000, line.getLength());
                assertEquals(3.0, line.getX());
                assertEquals(-2.0, line.getZ());
                assertEquals(90.0F, line.yaw);
                assertSame(EntityType.LINE, line.getType());
            }
            List<World.Event> statuses = world.events.stream().filter(e -> e.kind.equals("entity"))
                .collect(Collectors.toList());
            assertEquals(1, statuses.size());
            assertEquals(3, statuses.get(0).value);
            assertSame(smoke, statuses.get(0).subject);
        }
        // one impact in 8 leaves young, and one of those in 32 leaves four
        assertTrue(outcomes[0] > 2400 && outcomes[1] > 250 && outcomes[4] > 0, () -> java.util.Arrays.toString(outcomes));
    }

    @Test
    void theClientsCopyLeavesNothingAndShowsStatusThreeAsEightSmokeParticles() {
        Level5 world = new Level5();
        world.setClientSide(true);
        SmokeEntity smoke = thrownInto(world, 1);
        for (long seed = 0; seed < 50; seed++) {
            smoke.random.setSeed(seed);
            smoke.tickMovement(new BaseLayout(CollisionResult.BLOCK, new Vec3(3.0, 65.0, -2.0)));
        }
        assertTrue(lines(world).isEmpty());
        assertTrue(world.events.isEmpty());

        smoke.handleStatusUpdate((byte) 2);
        assertTrue(world.events.isEmpty());
        smoke.handleStatusUpdate((byte) 3);
        assertEquals(8, world.events.size());
        for (World.Event event : world.events) {
            assertEquals("particle", event.kind);
            assertEquals(65, event.pos.getY());
            assertTrue(event.subject instanceof ParticleEffect);
        }
    }
}
