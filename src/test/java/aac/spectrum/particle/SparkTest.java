package aac.spectrum.particle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve18.CurveSampler;
import app.curve20.Registration;
import app.geometry.Level2;
import app.geometry.ParticleType;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app4.SampleTable;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import transform.AffineTransform2;

/** The spark's life: how long it lives by its lifetime and size, and when the one its registered type makes goes. */
class SparkTest {

    private static Spark spark(long seed, float size) {
        AffineTransform2 world = new AffineTransform2();
        world.random.setSeed(seed);
        return new Spark(world, 0.5, 64.5, 0.5, 1.0F, 1.0F, 1.0F, 0.0, 0.0, 0.0, size, new BlockPos(0, 64, 0),
            1.0F, 10, 0.0, false);
    }

    @Test
    void lifetimeTenAndSizeOneLiveTenToFiftyTicksAndHalfSizeHalfAsLong() {
        for (long seed = 0; seed < 20; seed++) {
            int full = spark(seed, 1.0F).duration;
            assertTrue(full >= 10 && full <= 50, "duration " + full);
            int half = spark(seed, 0.5F).duration;
            assertTrue(half >= 5 && half <= 25, "duration " + half);
        }
    }

    @Test
    void aSparkMovesForItsDurationAndIsGoneOnTheTickAfter() {
        Registration.registerAll();
        Spark spark = (Spark) new Level2().createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("spark")),
            new AffineTransform2(), 0.5, 64.5, 0.5, 0.0, 0.0, 0.0);
        for (int tick = 0; tick < spark.duration; tick++) {
            spark.tick();
        }
        assertTrue(spark.isAlive());
        spark.tick();
        assertFalse(spark.isAlive());
    }

    @Test
    void theRegisteredSparkMadeWithNoVerticalSpeedSinksAndSlowsDown() {
        Registration.registerAll();
        Spark spark = (Spark) new Level2().createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("spark")),
            new AffineTransform2(), 0.5, 64.5, 0.5, 0.1, 0.0, 0.0);
        while (spark.isAlive()) {
            spark.tick();
            assertTrue(Math.abs(spark.motionX) < 0.1, "sideways speed " + spark.motionX);
        }
        assertTrue(spark.y < 64.5, "height " + spark.y);
        assertTrue(spark.x < 0.5 + 0.1 / 0.04, "x " + spark.x);
    }

    @Test
    void aScanPassThatHandsNoRangeOverMovesOnOneSampleSoTheWalkEnds() {
        // Outside the window phase the first sample is never below itself: that pass gives one
        // single value, the next start (3 < 5) hands samples 1..2 over, and sample 3 ends the walk.
        SampleTable.points = new double[] {5, 3, 4, 6};
        InterpolationSearch.tolerance = 1;
        InterpolationSearch.phase = Phase.PENDING;
        InterpolationSearch.mode = Mode.CURRENT;
        CurveSampler sampler = new CurveSampler();
        try {
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> spark(0L, 1.0F).sample(sampler, null));
        } finally {
            SampleTable.points = new double[0];
            InterpolationSearch.phase = Phase.ACTIVE;
        }
        assertArrayEquals(new double[] {Double.NaN, 5, 5}, sampler.values());
    }
}
