package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import app5.Writer;
import sampling.Session8;

class SplineCurveTest {

    @Test
    void asAStageItTurnsInterpolationOnForTheSession() throws Exception {
        Session8 session = new Session8();
        assertFalse(session.getFlag(Keys.INTERPOLATION));
        @SuppressWarnings("unchecked")
        Writer<Object> stage = new SplineCurve(null);
        stage.write(session, "ignored");
        assertTrue(session.getFlag(Keys.INTERPOLATION));
    }
}
