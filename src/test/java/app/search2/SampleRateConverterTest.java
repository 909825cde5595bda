package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.math.Keys;

class SampleRateConverterTest {

    @Test
    void anUpdateSetsTheSecondFlagAndForgetsTheFirst() {
        Creature creature = new Creature();
        creature.getMemory().put(Keys.KEY_A, "seen");
        SampleRateConverter behaviour = new SampleRateConverter(Keys.COUNT, 40);
        behaviour.updateState(new Context2(), creature, 100L);
        assertEquals(Optional.of(true), creature.getMemory().get(Keys.KEY_B));
        assertFalse(creature.getMemory().contains(Keys.KEY_A));
    }
}
