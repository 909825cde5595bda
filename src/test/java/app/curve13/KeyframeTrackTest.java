package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class KeyframeTrackTest {

    @Test
    void aTrackGivesTheValueOfTheLastKeyNotAfterTheTime() {
        KeyframeTrack track = new KeyframeTrack().addKeyframe(10, 5.0F).addKeyframe(0, 1.0F);
        assertEquals(1.0F, track.valueAt(7));
        assertEquals(5.0F, track.valueAt(12));
        // back before the key the cursor stands on
        assertEquals(1.0F, track.valueAt(3));
    }

    @Test
    void aLaterKeyAtTheSameTimeReplacesTheEarlierAndAnEmptyTrackGivesZero() {
        assertEquals(0.0F, new KeyframeTrack().valueAt(4));
        KeyframeTrack track = new KeyframeTrack().addKeyframe(0, 1.0F).addKeyframe(0, 2.0F);
        assertEquals(2.0F, track.valueAt(0));
    }
}
