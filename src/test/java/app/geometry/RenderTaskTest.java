package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Message2;
import app.audio.resample.PathHandler;
import app.curve.Effect;
import app.curve19.Keys;
import app.curve20.Registration;
import app.sampling.Canvas;
import env.Environment;
import sampling.Connection;
import sampling.Context;
import sampling.Session8;

/** The effect task, handed a message on a connection as its stage set hands it one, and the smoother's stage set. */
class RenderTaskTest {

    @Test
    void aValueRecordedAtThePositionSendsOneEffectWithItAndNoneIsSentWithout() throws Exception {
        Registration.registerAll();
        PathHandler found = Environment.getRegistry().find(PathHandler.class);
        Connection connection = new Connection();
        Message2 pos = new Message2(3, (short) 64, -2);
        Context message = new Context(5, null, connection);
        message.put(Keys.PLAY_POS, pos);

        new RenderTask(null).process(message);
        assertTrue(connection.getSent().isEmpty());

        found.record(connection, pos, "disc");
        new RenderTask(null).process(message);
        assertEquals(1, connection.getSent().size());
        Session8 effect = connection.getSent().get(0);
        assertEquals(9, effect.getId());
        assertEquals(pos, effect.get(Keys.PLAY_POS, 0));
        assertEquals((short) 2, (short) effect.get(Keys.PATH_POS, 0));
        assertEquals("disc", effect.get(Keys.EVENT_DATA, 0));
        assertEquals(Effect.class, ((Canvas) effect).getSent().get(0));
    }

    @Test
    void theSmoothersStageSetPassesTheLengthOn() throws Exception {
        Canvas packet = new Canvas(2);
        packet.put(Keys.LengthCodec, 7);
        new SplineSmoother().process(packet);
        assertEquals(7, (int) packet.get(Keys.LengthCodec, 1));
    }
}
