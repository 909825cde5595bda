package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve15.StatusHandler;
import app.curve19.Keys;
import app.curve19.SampleEvent;
import app.curve4.BaseMenu;
import app.render.SessionContext;
import app.render2.SampleList;
import app.sampling.Canvas;
import app.search.CurveRenderer2;
import pathing.Dispatch;
import sampling.Session8;

/** The pieces of the session chain of app4, run on a session as their topologies hand it on. */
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

    private static SampleEvent event(int x, int y) {
        return new SampleEvent(Keys.valueKey, 0.0F, x, y);
    }

    @Test
    void theRendererPicksTheGroupOfTheTypeAndItsLengthAndConnectsItsPoints() throws Exception {
        Dispatch.register(37, new Integer[] {5}, new SampleList(3, List.of(event(1, 2), event(3, 4))));
        Session8 session = new Session8();
        session.put(Keys.typeKey, 37);
        session.put(Keys.LengthCodec, 5);
        new CurveRenderer(null).render(session);
        assertEquals(3, session.lookup(Keys.typeKey, 0));
        assertEquals(2, session.getLinks().size());
        assertArrayEquals(new int[] {3, 4}, session.getLinks().get(1));

        Session8 other = new Session8();
        other.put(Keys.typeKey, 37);
        other.put(Keys.LengthCodec, 6);
        new CurveRenderer(null).render(other);
        assertTrue(other.isFlushed(), "no group under that length: the item is flushed");
        assertEquals(37, other.lookup(Keys.typeKey, 0));
    }

    @Test
    void groupElevenScalesItsFirstThreeSamplesOnceOnly() throws Exception {
        List<SampleEvent> samples = List.of(event(0, 1), event(1, 2), event(2, 3));
        Dispatch.register(36, new Integer[] {1, 2}, new SampleList(11, samples));
        Session8 session = new Session8();
        session.put(Keys.typeKey, 36);
        session.put(Keys.typeKey, 0);
        for (float value : new float[] {0F, 0F, 0F, 0F, 1.5F, 2.0F, 2.0F}) {
            session.put(Keys.valueKey, value);
        }
        session.put(Keys.LengthCodec, 1);
        session.put(Keys.LengthCodec, 2);
        new CurveRenderer(null).render(session);
        assertEquals(1.0F, samples.get(0).getValue(), "a first sample scaled to zero becomes one");
        assertEquals(3.0F, samples.get(1).getValue());
        assertEquals(4.0F, samples.get(2).getValue());
        assertEquals(1, session.lookup(Keys.typeKey, 1));
        assertEquals(0.0F, session.lookup(Keys.valueKey, 4));

        session.store(Keys.typeKey, 0, 36);
        session.store(Keys.valueKey, 4, 5.0F);
        session.beginFrame();
        new CurveRenderer(null).render(session);
        assertEquals(3.0F, samples.get(1).getValue(), "the flag stops a second scaling");
    }
}
