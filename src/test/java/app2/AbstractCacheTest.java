package app2;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app7.CacheEntry;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

class AbstractCacheTest {

    /** The cache app2.AbstractCache has no concrete kind in the tree; this is the plainest one. */
    static final class Cache extends AbstractCache<Cache> {

        Cache() {
            super(new Long2ObjectOpenHashMap<>());
        }

        @Override
        public Cache self() {
            return this;
        }
    }

    @Test
    void aSecondGetIsServedFromTheFrontUntilTouchedOrMarkedStale() {
        Cache cache = new Cache();
        CacheEntry first = new CacheEntry();
        CacheEntry second = new CacheEntry();
        cache.put(5L, first);
        assertSame(first, cache.get(5L));
        cache.entries.put(5L, second);
        assertSame(first, cache.get(5L), "the front still holds the entry got last");

        cache.markStale();
        assertSame(second, cache.get(5L), "a stale front is not read");
    }

    @Test
    void touchClearsTheFrontAndAMissIsNotKeptThere() {
        Cache cache = new Cache();
        CacheEntry first = new CacheEntry();
        cache.put(5L, first);
        cache.get(5L);
        CacheEntry second = new CacheEntry();
        cache.entries.put(5L, second);
        cache.touch(5L);
        assertSame(cache.entries.get(5L), cache.get(5L));

        assertNull(cache.get(7L));
        cache.put(7L, first);
        assertSame(first, cache.get(7L));
    }
}
