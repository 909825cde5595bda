package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.curve4.ParticleRenderType;
import world.ParticleParams;

class ParticlesTest {

    private static BouncingActor bouncing(int time) {
        BouncingActor actor = new BouncingActor(new World(), 1, 2, 3, 0, 0, 0, null);
        actor.period = 20.0F;
        actor.amplitude = 2.0F;
        actor.time = time;
        return actor;
    }

    private static BouncingActor lit(int time, int light) {
        BouncingActor actor = bouncing(time);
        actor.setPackedLight(light);
        return actor;
    }

    @Test
    void theBounceFallsQuadraticallyWhileTheBlockLightRisesTo240() {
        BouncingActor actor = bouncing(10);
        assertEquals(ParticleRenderType.BOUNCE, actor.getType());
        assertEquals(2.0F * (1.0F - 0.25F * 0.5F), actor.getBounceOffset(0.0F), 1e-6);
        actor.setPackedLight(80 | 7 << 16);
        assertEquals(200 | 7 << 16, actor.getPackedLight(0.0F));
        // full progress would give 320: the block light stops at 240, the sky light stays
        assertEquals(240 | 7 << 16, lit(40, 80 | 7 << 16).getPackedLight(0.0F));
        // no progress adds nothing
        assertEquals(80, lit(0, 80).getPackedLight(0.0F));
    }

    @Test
    void motionMovesTheActorOnInsteadOfReplacingIt() {
        BouncingActor actor = bouncing(0);
        double x = actor.getTransform().minX;
        actor.setMotion(1, 0, 0);
        actor.setMotion(1, 0, 0);
        assertEquals(x + 2, actor.getTransform().minX, 1e-9);
        assertEquals(actor.getTransform().minX + actor.width / 2.0, actor.x, 1e-6);
    }

    @Test
    void aSparkOfHueZeroIsRedAndItsMotionIsDampedEachTickUntilItEnds() {
        SparkParticle spark = new SparkParticle(new World(), 0, 0, 0, 0.0, new ParticleParams());
        assertEquals(ParticleRenderType.SPARK, spark.getRenderType());
        assertEquals(1.0F, spark.red, 1e-6);
        assertEquals(0.025F, spark.green, 1e-4);
        assertEquals(0.025F, spark.blue, 1e-4);
        assertEquals(0.2, spark.motionY, 1e-6);
        spark.tick();
        assertEquals(0.2, spark.y, 1e-6);
        assertEquals(0.2 * 0.66, spark.motionY, 1e-6);
        for (int tick = 1; tick < 6; tick++) {
            spark.tick();
        }
        assertTrue(spark.isAlive());
        spark.tick();
        assertFalse(spark.isAlive());
    }

    @Test
    void withoutRiseTheSparkSpreadsSidewaysBeforeTheDamping() {
        SparkParticle spark = new SparkParticle(new World(), 0, 0, 0, 2.0 / 3.0, new ParticleParams());
        spark.motionX = 1.0;
        spark.motionY = 0.0;
        spark.motionZ = 0.5;
        spark.tick();
        assertEquals(1.0 * 1.1 * 0.66, spark.motionX, 1e-6);
        assertEquals(0.5 * 1.1 * 0.66, spark.motionZ, 1e-6);
        // two thirds of a turn put the peak on green, which is shifted by the last third
        assertEquals(1.0F, spark.green, 1e-4);
    }

    @Test
    void theSparkGrowsToItsFullSizeWithinTheFirstTick() {
        SparkParticle spark = new SparkParticle(new World(), 0, 0, 0, 0.0, new ParticleParams());
        assertEquals(0.15F * (0.1F / 6.0F * 32.0F), spark.getScale(0.1F), 1e-6);
        assertEquals(0.15F, spark.getScale(0.5F), 1e-6);
    }
}
