package app2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample2.CurveContext;
import app.curve.Effect;
import app.curve19.Keys;
import sampling.Session;
import tables.callbacks.FitCallback;

/** The connection hook, registered on a session as the connection's pipeline does. */
class CurveFitterTest {

    private final CurveFitter fitter = new CurveFitter(new CurveContext(1));

    private Session sessionIn(short state) {
        Session session = new Session();
        session.put(Keys.STATE, 0, state);
        return session;
    }

    @Test
    void state45AttachesOneFitCallbackAndMovesTheStateOff() throws Exception {
        Session session = sessionIn((short) 45);
        fitter.register(session);
        Object callback = session.getHandler(22);
        assertInstanceOf(FitCallback.class, callback);
        assertTrue(session.carries(Effect.class));
        assertEquals((short) -999, session.get(Keys.STATE, 0));

        fitter.register(session);
        assertSame(callback, session.getHandler(22), "a second register attaches nothing");
    }

    @Test
    void anyOtherStateIsLeftAsItIs() throws Exception {
        Session session = sessionIn((short) 44);
        fitter.register(session);
        assertNull(session.getHandler(22));
        assertEquals((short) 44, session.get(Keys.STATE, 0));
    }
}
