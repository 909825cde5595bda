package app7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.ModelRegistry;
import app.ai.goal.PageLoader;
import app.audio.resample.SymbolCodec;
import app.codec.Tile;
import app.curve14.Context2;
import app.curve7.LogTag;
import app.curve16.PageStore;
import app.curve19.Keys;
import app.sampling.Canvas;
import app3.CurveWidget;
import chart.support.Cursor;
import sampling.Session8;
import tracking.PageTracker;

/** The pieces of the session chain, run on a session as the chain hands it on. */
class DataChainPiecesTest {

    @Test
    void theLoaderRecordsThePageCountOnlyWhenTheFlagIsThree() throws Exception {
        PageTracker tracker = new PageTracker();
        Session8 session = new Session8();
        session.registry().put(PageTracker.class, tracker);
        session.put(Keys.flag, (short) 3);
        session.put(Keys.index, 7);
        app7.PageLoader loader = new app7.PageLoader(new PageStore());
        loader.accept(session, null);
        assertEquals(1, tracker.getCounts().size());
        assertEquals(7, tracker.getCounts().get(0).getCount());

        Session8 other = new Session8();
        other.registry().put(PageTracker.class, tracker);
        other.put(Keys.flag, (short) 2);
        other.put(Keys.index, 9);
        loader.accept(other, null);
        assertEquals(1, tracker.getCounts().size());
    }

    private static Canvas lengths(PageLoader pairs, int length, int best) {
        Canvas canvas = new Canvas(1);
        canvas.services().put(PageLoader.class, pairs);
        canvas.put(Keys.INDEX, length);
        canvas.put(Keys.INDEX, best);
        return canvas;
    }

    @Test
    void theTaskPairsALengthWithItsBestAndTakesThePairingBackOnce() throws Exception {
        PageLoader pairs = new PageLoader();
        PageLoadTask task = new PageLoadTask(new PageStore(), Keys.INDEX);
        Canvas first = lengths(pairs, 12, 40);
        task.execute(first, false);
        assertEquals(Map.of(12, 40), pairs.map());
        assertNull(first.get(Keys.INDEX, 0), "the values are cleared once read");

        task.execute(lengths(pairs, 12, -1), false);
        assertTrue(pairs.map().isEmpty());
        // no best length and no pairing left: nothing changes
        task.execute(lengths(pairs, 12, -1), false);
        assertTrue(pairs.map().isEmpty());
        // at the end of the stream the values are left alone
        Canvas last = lengths(pairs, 5, 6);
        task.execute(last, true);
        assertEquals(5, last.get(Keys.INDEX, 0));
        assertTrue(pairs.map().isEmpty());
    }

    @Test
    void theSimplifierResetsThePageIndexItReads() throws Exception {
        PageLoader loader = new PageLoader();
        Session8 session = new Session8();
        session.registry().put(PageLoader.class, loader);
        session.put(Keys.INDEX, 4);
        new PathSimplifier(null).run(session);
        assertEquals(Keys.DEFAULT, loader.assigned(4));
        assertTrue(loader.isMutated(4));
        assertNull(loader.assigned(0));
    }

    @Test
    void theCodecsWidgetPassesTheIdAndCountOnAndItsChartRecordsThemInTheConnectionsServices() throws Exception {
        SymbolCodec codec = new SymbolCodec();
        codec.init();
        Context2 connection = new Context2();
        codec.configure(connection);
        CurveWidget widget = (CurveWidget) codec.getRegistrations().stream()
            .filter(r -> r.kind == LogTag.TAG_9).findFirst().orElseThrow().handler;
        Canvas message = new Canvas(1);
        message.getContainer().put(Tile.class, connection.get(Tile.class));
        message.getContainer().put(ModelRegistry.class, connection.get(ModelRegistry.class));
        message.put(Keys.KEY, 7);
        message.put(Keys.KEY, 3);
        widget.process(message);
        assertEquals(Cursor.KIND, connection.get(Tile.class).get(7));
        assertEquals(3, connection.get(ModelRegistry.class).getCount());
        assertEquals(4, message.count(Keys.KEY), "the id's and the count's links write the values they read on");
    }
}
