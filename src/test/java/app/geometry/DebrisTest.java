package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.Particle;
import app.curve3.MoverSettings;
import app.pathing.BlockPos;
import transform.AffineTransform2;

/** The firework spark, as the firework effect makes it and the particle engine ticks it. */
class DebrisTest {

    private final Level2 engine = new Level2();

    private Debris spark(boolean trail) {
        Debris spark = new Debris(new AffineTransform2(), 0.0, 64.0, 0.0, 0.1, 0.0, 0.0, engine, new BlockPos(0, 0, 0),
            new MoverSettings());
        spark.setVisible(trail);
        return spark;
    }

    @Test
    void aSparkWithItsTrailOnLeavesAStillCopyEveryOtherTickInTheFirstHalfOfItsLife() {
        Debris spark = spark(true);
        assertTrue(spark.lifeSpan >= 48 && spark.lifeSpan <= 59);
        spark.lifeSpan = 48;
        for (int tick = 0; tick < 24; tick++) {
            spark.update();
        }
        List<Particle> copies = engine.getParticles();
        assertEquals(11, copies.size());
        for (Particle copy : copies) {
            assertEquals(0.0, copy.motionX);
            assertEquals(copy.lifeSpan / 2, copy.age);
        }
        for (int tick = 0; tick < 24; tick++) {
            spark.update();
        }
        assertEquals(11, engine.getParticles().size(), "none in the second half");
    }

    @Test
    void withItsTrailOffASparkLeavesNoCopiesAndLivesFortyEightToFiftyNineTicks() {
        Debris spark = spark(false);
        for (int tick = 0; tick < 47; tick++) {
            spark.update();
        }
        assertTrue(engine.getParticles().isEmpty());
        assertTrue(spark.isAlive());
        for (int tick = 0; tick < 13; tick++) {
            spark.update();
        }
        assertTrue(!spark.isAlive());
    }
}
