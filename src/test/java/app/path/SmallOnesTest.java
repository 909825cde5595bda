package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

import app.audio.resample.Option;
import app.math.Key;
import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import it.unimi.dsi.fastutil.doubles.DoubleList;

/** The option registry by packet direction, the small-number table and the offset list view. */
class SmallOnesTest {

    @Test
    @SuppressWarnings("unchecked")
    void aKeyRegisteredAgainKeepsOneEntryTheLastOptionInDeclarationOrder() {
        EnumKeyedRegistry registry = new EnumKeyedRegistry(null);
        Option<?> first = new Option<>();
        Option<?> second = new Option<>();
        Option<?> toServer = new Option<>();
        registry.register(Key.TO_CLIENT, first).register(Key.TO_CLIENT, second).register(Key.TO_SERVER, toServer);

        Map<Key, Option<?>> entries = EnumKeyedRegistry.entriesOf(registry);
        assertEquals(2, entries.size());
        assertSame(second, entries.get(Key.TO_CLIENT));
        assertEquals(Key.TO_SERVER, entries.keySet().iterator().next());
    }

    @Test
    void theTableHoldsAnEntryForEachValueFromMinus128To1024() {
        assertEquals(1153, ByteTable.entries.length);
        assertEquals(0, ByteTable.entries[128].getValue());
        assertEquals(-128, ByteTable.entries[0].getValue());
        assertEquals(1024, ByteTable.entries[1152].getValue());
    }

    @Test
    void theViewAddsTheOffsetToEachElementAndFollowsItsList() {
        DoubleList values = new DoubleArrayList(new double[] {0.0, 0.5, 1.0});
        OffsetDoubleList view = new OffsetDoubleList(values, 2.0);
        assertEquals(new DoubleArrayList(new double[] {2.0, 2.5, 3.0}), view);
        values.add(4.0);
        assertEquals(6.0, view.getDouble(3));
        assertThrows(UnsupportedOperationException.class, () -> view.add(1.0));
    }
}
