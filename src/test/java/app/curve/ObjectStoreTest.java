package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve18.DataStream;
import app.curve3.Codec2;
import app.sampling.EmptyElement;
import app3.Callback;

class ObjectStoreTest {

    private final Codec2<String> ids = new Codec2<>();

    /** What the full store handed on: the size in bits asked for, then the value. */
    private final List<Object> handedOn = new ArrayList<>();

    private final String a = "stone", b = "sand", c = "clay";

    /** A store of 1 << 1 values over ids 10, 11 and 12. */
    private ObjectStore<String> store() {
        ids.add(a, 10);
        ids.add(b, 11);
        ids.add(c, 12);
        return new ObjectStore<>(ids, 1, (bits, value) -> {
            handedOn.add(bits);
            handedOn.add(value);
            return 7;
        }, tag -> tag.getString("Name"));
    }

    @Test
    void addingByIdentityGivesEachValueOneIdAndAFullStoreHandsTheNextOnToABiggerOne() {
        ObjectStore<String> store = store();
        assertEquals(0, store.addUnique(a));
        assertEquals(1, store.addUnique(b));
        assertEquals(0, store.addUnique(a));
        assertEquals(7, store.addUnique(c));
        assertEquals(List.of(2, c), handedOn);
        assertEquals(2, store.size());
        assertTrue(store.anyMatch(b::equals));
        assertNull(store.get(2));
    }

    @Test
    void whatIsWrittenReadsBackIntoAnotherStore() {
        ObjectStore<String> store = store();
        store.addUnique(b);
        store.addUnique(a);
        DataStream stream = new DataStream();
        store.writeTo(stream);

        ObjectStore<String> copy = store();
        copy.readFrom(stream);
        assertSame(b, copy.get(0));
        assertSame(a, copy.get(1));
        assertEquals(2, copy.size());
    }

    @Test
    void aCountAboveTheCapacityIsRefusedAndLeavesTheStoreAsItWas() {
        ObjectStore<String> store = store();
        store.addUnique(c);
        DataStream stream = new DataStream();
        stream.writeInt(3);
        assertThrows(IllegalArgumentException.class, () -> store.readFrom(stream));
        assertEquals(1, store.size());
    }

    @Test
    void theValuesOfAListOfTagsAreMadeByTheConverter() {
        ObjectStore<String> store = store();
        EmptyElement list = new EmptyElement();
        for (String name : new String[] {"gravel", "loam"}) {
            Callback tag = new Callback();
            tag.putString("Name", name);
            list.add(tag);
        }
        store.setFromList(list);
        assertEquals(2, store.size());
        assertEquals("loam", store.get(1));
    }
}
