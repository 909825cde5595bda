package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import app.curve2.Task;
import app.curve8.ItemSink;

class BatchTaskTest {

    /** A sink that keeps what is put in it, by index. */
    private final Map<Long, Object> put = new LinkedHashMap<>();

    private final ItemSink sink = new ItemSink() {
        @Override
        public <T extends Task> void feed(Consumer<T> consumer, ElementFactory<T> factory) {
        }

        @Override
        public void put(long index, Object item) {
            put.put(index, item);
        }
    };

    @Test
    void itCopiesItsRangeOfTheItemsToTheSinkFromTheBase() {
        Object[] items = {"a", "b", "c", "d", "e"};
        new BatchTask(0, 3, sink, 10, items, 1).run();
        assertEquals(Map.of(10L, "b", 11L, "c", 12L, "d"), put);
    }
}
