package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import curve7.Weighted;

class WeightedSamplerTest {

    private final Weighted two = new Weighted(2);
    private final Weighted three = new Weighted(3);
    private final Weighted five = new Weighted(5);
    private final List<Weighted> entries = List.of(two, three, five);

    @Test
    void aValueWalksTheCumulativeWeights() {
        assertEquals(10, WeightedSampler.sumWeights(entries));
        assertSame(two, WeightedSampler.pickWeighted(entries, 1));
        assertSame(three, WeightedSampler.pickWeighted(entries, 4));
        assertSame(five, WeightedSampler.pickWeighted(entries, 9));
        assertNull(WeightedSampler.pickWeighted(entries, 10));
    }

    @Test
    void aRandomPickIsAlwaysAnEntryAndNoWeightAtAllFails() {
        Random random = new Random(7L);
        for (int i = 0; i < 20; i++) {
            assertTrue(entries.contains(WeightedSampler.pickWeighted(random, entries)));
        }
        assertThrows(IllegalArgumentException.class, () -> WeightedSampler.pickWeighted(random, List.of(new Weighted(0))));
    }
}
