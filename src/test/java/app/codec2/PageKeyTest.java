package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PageKeyTest {

    @Test
    void keysOfTheSamePageFindTheSameCacheEntry() {
        Map<PageKey, String> cache = new HashMap<>();
        cache.put(new PageKey(3), "three");
        assertEquals("three", cache.get(new PageKey(3)));
        assertNotEquals(new PageKey(3), new PageKey(4));
        assertNotEquals(new PageKey(3), "3");
    }
}
