package app.math;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Random;

import org.junit.jupiter.api.Test;

import text.TextRuns;

/** Part 33's tree grower, on part 43's tree grower base. */
class VoiceRendererTest {

    @Test
    void theFlagPicksTheOtherTree() {
        assertSame(TextRuns.SECONDARY, new VoiceRenderer().selectChild(new Random(1), true).getConfig());
        assertSame(TextRuns.PRIMARY, new VoiceRenderer().selectChild(new Random(1), false).getConfig());
    }
}
