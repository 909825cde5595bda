package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ErrorHandler;
import app.curve19.Keys;
import app.sampling.Canvas;
import app8.Context13;
import state.Context;

/** The pieces of the session chain of app6, run as their topologies and jobs run them. */
class DataChainPiecesTest {

    @Test
    void theSearcherMakesTheHandlerOfItsLabelTheCurrentOne() {
        ErrorHandler source = new ErrorHandler();
        Context cache = new Context();
        new Searcher(null, cache, source, "pages").run();
        ErrorHandler pages = cache.current;
        new Searcher(null, cache, source, "pages").run();
        assertSame(pages, cache.current, "one label resolves to one handler");
        new Searcher(null, cache, source, "items").run();
        assertNotSame(pages, cache.current);
        ErrorHandler.report(pages);
        assertEquals(1, pages.getReports());
        assertEquals(0, source.getReports());
    }

    @Test
    void theSolverEncodesBothIdsItsTopologyReads() throws Exception {
        Canvas item = new Canvas(1);
        item.put(Keys.KEY, 5);
        item.put(Keys.KEY, 9);
        new Context13(null).process(item);
        assertEquals(5, item.get(Keys.KEY, 0));
        assertEquals(9, item.get(Keys.KEY, 1));
        assertEquals(4, item.count(Keys.KEY));
    }
}
