package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.CollisionType;

class LocalDifficultyTest {

    @Test
    void levelThreeGivesHalfAndNoneNothing() {
        Mob4 hard = new Mob4(CollisionType.HARD, 1512000L + 72000L, 0L, 0.0F);
        assertEquals(3.0F, hard.getLevel(), 1.0E-6F);
        assertEquals(0.5F, hard.computeFactor(), 1.0E-6F);

        Mob4 none = new Mob4(CollisionType.NONE, 5000000L, 5000000L, 10.0F);
        assertEquals(0.0F, none.getLevel());
        assertEquals(0.0F, none.computeFactor());
    }

    @Test
    void timeInTheChunkRaisesTheLevelFullyOnlyAtFull() {
        float full = new Mob4(CollisionType.FULL, 72000L, 3600000L, 0.0F).getLevel();
        float reduced = new Mob4(CollisionType.REDUCED, 72000L, 3600000L, 0.0F).getLevel();
        assertEquals(2.0F * 1.75F, full, 1.0E-6F);
        assertEquals(1.0F * (0.75F + 0.375F), reduced, 1.0E-6F);
    }
}
