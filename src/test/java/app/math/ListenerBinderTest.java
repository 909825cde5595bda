package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.EntryVisitor;
import app.curve13.SignalSearcher;
import app.curve4.BaseMenu;
import app.curve6.IntMapper;
import app4.PrimaryListener;
import app6.TextLayoutPanel;
import render.RangeListener;

class ListenerBinderTest {

    private final BaseMenu<Object, Object, Object, Object> menu =
            new BaseMenu<Object, Object, Object, Object>(Object.class, Object.class, Object.class, Object.class) { };

    private final ListenerBinder binder = new ListenerBinder(menu, null, v -> v, v -> -v);

    private BaseMenu.Registration only(EntryVisitor kind) {
        List<BaseMenu.Registration> all = menu.getRegistrations();
        assertEquals(1, all.size());
        assertSame(kind, all.get(0).kind);
        return all.get(0);
    }

    @Test
    void theDefaultListenerIsTheSecondaryKind() {
        EntryVisitor kind = new EntryVisitor("open");
        binder.addDefaultListener(kind);
        Object handler = only(kind).handler;
        assertTrue(handler instanceof SignalSearcher);
        assertSame(binder, ((SignalSearcher) handler).getBinder());
    }

    @Test
    void eachKindRegistersItsOwnHandler() {
        IntMapper twice = v -> 2 * v;
        binder.addPrimaryListener(new EntryVisitor("a"));
        binder.addTertiaryListener(new EntryVisitor("b"));
        binder.addIndexedListener(new EntryVisitor("c"), 3, 7, twice);
        binder.addRangeListener(new EntryVisitor("d"), 1, 9, 4, value -> { }, null, null);

        List<BaseMenu.Registration> all = menu.getRegistrations();
        assertEquals(4, all.size());
        assertTrue(all.get(0).handler instanceof PrimaryListener);
        assertTrue(all.get(1).handler instanceof TextLayoutPanel);
        GlyphPainter indexed = (GlyphPainter) all.get(2).handler;
        assertEquals(3, indexed.getFirst());
        assertEquals(7, indexed.getSecond());
        assertSame(twice, indexed.getIndexMapper());
        RangeListener range = (RangeListener) all.get(3).handler;
        assertEquals(1, range.getStart());
        assertEquals(9, range.getLimit());
        assertEquals(4, range.getIterations());
        assertNull(range.getIndexMapper());
    }
}
