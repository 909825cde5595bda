package app.math;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Random;

import org.junit.jupiter.api.Test;

import text.TextRuns;

/** The tree grower (app.math.VoiceRenderer), on the tree grower base app2.AbstractSearch. */
class VoiceRendererTest {

    @Test
    void theFlagPicksTheOtherTree() {
        assertSame(TextRuns.SECONDARY, new VoiceRenderer().selectChild(new Random(1), true).getConfig());
        assertSame(TextRuns.PRIMARY, new VoiceRenderer().selectChild(new Random(1), false).getConfig());
    }
}
