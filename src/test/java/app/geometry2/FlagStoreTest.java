package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.geom.CacheKey;

class FlagStoreTest {

    private final FlagStore store = new FlagStore();
    private final CacheKey key = new CacheKey(null);

    @Test
    void disableAndEnableChangeOnlyAKeyThatHasAFlag() {
        store.disable(key);
        assertFalse(store.isSet(key));
        assertTrue(store.getFlag(key), "a key with no flag reads as set");
        assertEquals(0, store.keyStream(0L).count());

        store.setFlag(0L, key, false);
        store.disable(key);
        assertTrue(store.isSet(key));
        store.enable(key);
        assertFalse(store.getFlag(key));

        store.removeFlag(0L, key);
        assertEquals(0, store.keyStream(0L).count());
    }
}
