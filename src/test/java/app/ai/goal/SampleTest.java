package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SampleTest {

    @Test
    void resultsSortByHigherScoreFirstThenByLabelFromLastToFirst() {
        List<Sample> results = new ArrayList<>(List.of(
            new Sample("render", 2.0, 1.0, 10L),
            new Sample("alpha", 3.0, 1.0, 11L),
            new Sample("zeta", 3.0, 1.0, 12L),
            new Sample("tick", 5.0, 1.0, 13L)));
        Collections.sort(results);
        List<String> order = new ArrayList<>();
        for (Sample sample : results) {
            order.add(sample.label);
        }
        assertEquals(List.of("tick", "zeta", "alpha", "render"), order);
    }

    @Test
    void theLabelColourStaysBetweenTheDarkAndLightGreys() {
        for (String label : new String[] {"", "tick", "render", "\uffff\uffff", "a long label of a profiler section"}) {
            int colour = new Sample(label, 0.0, 0.0, 0L).labelHash();
            assertTrue(colour >= 0x444444 && colour <= 0xeeeeee, label);
            assertEquals(0x444444, colour & 0x444444, label);
        }
    }
}
