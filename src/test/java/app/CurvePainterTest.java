package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import app.search2.PageIdCache;
import sampling.Session8;

class CurvePainterTest {

    private static Session8 session(float key, PageIdCache cache) {
        Session8.Services services = new Session8.Services();
        services.put(PageIdCache.class, cache);
        Session8 session = new Session8(1, null, null, services);
        session.put(Keys.key, key);
        return session;
    }

    private static PageIdCache filled() {
        PageIdCache cache = new PageIdCache();
        cache.getPages().put(1, "page");
        cache.getIds().add(7);
        return cache;
    }

    @Test
    void aKeyOfZeroOrLessEmptiesThePageAndIdCaches() throws Exception {
        for (float key : new float[] {0.0F, -2.5F}) {
            PageIdCache cache = filled();
            new CurvePainter(null).paint(session(key, cache));
            assertTrue(cache.getPages().isEmpty());
            assertTrue(cache.getIds().isEmpty());
        }
        PageIdCache kept = filled();
        new CurvePainter(null).paint(session(0.5F, kept));
        assertEquals(1, kept.getPages().size());
        assertEquals(1, kept.getIds().size());
    }
}
