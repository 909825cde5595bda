package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve15.StatusHandler;
import app.curve19.Keys;
import app.curve4.BaseMenu;
import app.render.SessionContext;
import app.sampling.Canvas;
import app.search.CurveRenderer2;

/** The pieces of the session chain of part 45, run on a session as their topologies hand it on. */
class DataChainPiecesTest {

    @Test
    void theDispatcherClampsTheValueItsTopologyReads() throws Exception {
        Canvas high = new Canvas(1);
        high.put(Keys.key, 1.5F);
        new SessionContext(null).process(high);
        assertEquals(1.0F, high.get(Keys.key, 0));
        assertEquals(1.5F, high.get(Keys.key, 1), "the value read is written on as it was");

        Canvas low = new Canvas(1);
        low.put(Keys.key, -0.25F);
        new SessionContext(null).process(low);
        assertEquals(0.0F, low.get(Keys.key, 0));
    }

    @Test
    void theLogWriterRegistersItsStatusHandlerAndItsConfigSubscriber() {
        LogWriter writer = new LogWriter();
        writer.init();
        List<BaseMenu.Registration> stages = writer.getRegistrations();
        assertEquals(2, stages.size());
        assertSame(writer, ((StatusHandler) stages.get(0).handler).owner);
        assertSame(writer, ((CurveRenderer2) stages.get(1).handler).host);
    }

    @Test
    void theWalkerReadsThePositionAndTheLengthAndWritesThemOn() throws Exception {
        Canvas item = new Canvas(2);
        item.put(Keys.PositionCodec, 4);
        item.put(Keys.LengthCodec, 9);
        new CurveWalker().process(item);
        assertEquals(4, (int) item.get(Keys.PositionCodec, 1));
        assertEquals(9, (int) item.get(Keys.LengthCodec, 1));
    }
}
