package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.curve3.SearchBuffer;
import app7.Arc;

/** The move control of a mob flying an arc in the world. */
class SplineTrackTest {

    private final Arc arc = new Arc(null, new World());

    private final SplineTrack control = new SplineTrack(arc);

    @Test
    void theScaleIsHeldAtZeroWhileTheArcIsBusyAndTheSavedOneComesBackAfter() {
        arc.setBuffer(new SearchBuffer(arc, new Arc()));
        control.setWantedPosition(4.0, 64.0, 0.0, 0.8);
        control.tick();
        assertEquals(0.0, Arc.scaleOf(arc));

        arc.done = true;
        control.setWantedPosition(4.0, 64.0, 0.0, 0.0);
        control.tick();
        assertEquals(0.8, Arc.scaleOf(arc));
    }

    @Test
    void aBoostedArcAlwaysFliesAtOneAndAHalf() {
        arc.setBoosted(true);
        arc.done = true;
        control.setWantedPosition(4.0, 64.0, 0.0, 0.3);
        control.tick();
        assertEquals(1.5, Arc.scaleOf(arc));
    }
}
