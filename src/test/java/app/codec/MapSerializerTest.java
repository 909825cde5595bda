package app.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import app.ai.goal.ByteSink;
import app.audio.resample.SymbolCodec;
import app.curve19.Keys;
import app.geometry.EntryTable;
import sampling.Session8;

/** The writer (app.codec.MapSerializer) of the three id tables that the set of stages (app.audio.resample.SymbolCodec) starts with. */
class MapSerializerTest {

    @Test
    void theThreeTablesAreWrittenInOrderAsTheirSizeAndThenTheirPairs() throws Exception {
        new SymbolCodec().start();
        EntryTable.firstTable.put("logs", new Integer[] {4, 5});
        EntryTable.thirdTable.put("water", new Integer[] {8});
        EntryTable.thirdTable.put("lava", new Integer[] {});
        Session8 session = new Session8();
        new MapSerializer((ByteSink) SymbolCodec.helper).accept(session);
        assertEquals(1, session.get(Keys.LENGTH, 0));
        assertEquals(0, session.get(Keys.LENGTH, 1));
        assertEquals(2, session.get(Keys.LENGTH, 2));
        assertEquals("logs", session.get(Keys.KEY, 0));
        assertEquals("lava", session.get(Keys.KEY, 2));
        assertArrayEquals(new int[] {4, 5}, session.get(Keys.ITEMS, 0));
        assertArrayEquals(new int[] {8}, session.get(Keys.ITEMS, 1));

        EntryTable.secondTable.put("broken", new Integer[] {1, null});
        assertThrows(NullPointerException.class, () -> new MapSerializer(null).accept(new Session8()));
        EntryTable.init();
    }
}
