package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.jupiter.api.Test;

import app.curve7.Renderer;
import app.curve8.Tag;
import app.geometry2.TreeNode;
import app.path.ReaderOptions;

class SortedCacheTest {

    private static TreeNode node(String tag) {
        return new TreeNode(new Tag(tag), null, null) {
            @Override
            public Renderer getCreatedKind() {
                return Renderer.ITEM;
            }
        };
    }

    @Test
    void sortedMapsComeBackAsConcurrentSkipListMapsAndOtherObjectsAsBuilt() {
        SortedCache cache = new SortedCache(new ReaderOptions());
        Map<String, Integer> insertionOrdered = new LinkedHashMap<>();
        ConcurrentSkipListMap<String, Integer> skipList = new ConcurrentSkipListMap<>();
        cache.register(new Tag("sorted"), n -> new TreeMap<>(Map.of("b", 2, "a", 1)));
        cache.register(new Tag("plain"), n -> insertionOrdered);
        cache.register(new Tag("skip"), n -> skipList);

        Object sorted = cache.copyOf(node("sorted"));
        assertInstanceOf(ConcurrentSkipListMap.class, sorted);
        assertEquals(Map.of("a", 1, "b", 2), sorted);
        assertSame(insertionOrdered, cache.copyOf(node("plain")));
        assertSame(skipList, cache.copyOf(node("skip")));
    }

    @Test
    void aSortedMapKeepsItsOwnOrderInTheCopy() {
        SortedCache cache = new SortedCache(new ReaderOptions());
        TreeMap<String, Integer> descending = new TreeMap<>(Comparator.reverseOrder());
        descending.putAll(Map.of("a", 1, "b", 2, "c", 3));
        cache.register(new Tag("descending"), n -> descending);

        ConcurrentSkipListMap<?, ?> copy = (ConcurrentSkipListMap<?, ?>) cache.copyOf(node("descending"));
        assertEquals(List.of("c", "b", "a"), List.copyOf(copy.keySet()));
    }
}
