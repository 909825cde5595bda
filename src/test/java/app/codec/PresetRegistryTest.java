package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve.DrawContext;
import app.pathing.SoundEvent;
import app7.PageTask;

class PresetRegistryTest {

    private static void assertSpec(PageTask spec, DrawContext sound, int min, int max, boolean replace) {
        assertSame(sound, spec.target());
        assertEquals(min, spec.remaining());
        assertEquals(max, spec.delay());
        assertEquals(replace, spec.isStale());
    }

    @Test
    void theFirstChoiceReplacesTheMusicAndASpecMadeForASoundWaitsLongerWithoutReplacing() {
        assertSpec(PresetRegistry.firstSpec, SoundEvent.SOUND_1, 20, 600, true);
        DrawContext music = new DrawContext("music");
        assertSpec(PresetRegistry.createSpec(music), music, 12000, 24000, false);
    }
}
