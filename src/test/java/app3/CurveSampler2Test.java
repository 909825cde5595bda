package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import processing.Processor;
import resample.Spline2;
import sampling.Session8;

/** The reset hook, handed a session as the connection's pipeline hands it one. */
class CurveSampler2Test {

    @Test
    void keySixResetsTheSessionAndOtherKeysLeaveIt() throws Exception {
        Processor hook = new CurveSampler2(new Spline2());
        Session8 session = new Session8();
        session.store(Keys.key, 5.0F);
        hook.process(session);
        assertEquals(5.0F, session.get(Keys.key, 0));

        session.store(Keys.key, 6.0F);
        hook.process(session);
        assertNull(session.get(Keys.key, 0));
    }
}
