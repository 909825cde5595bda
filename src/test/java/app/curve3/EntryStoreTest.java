package app.curve3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ai.memory.goal.Entry;
import app.curve.EntryVisitor;
import app.curve19.Keys;
import app.curve4.BaseMenu;
import app.geometry2.EntryGroup;
import app.sampling.Canvas;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class EntryStoreTest {

    /** The protocol context the store hands its stage to. */
    private final BaseMenu<Object, Object, Object, Object> context =
        new BaseMenu<Object, Object, Object, Object>(Object.class, Object.class, Object.class, Object.class) {
        };

    private final EntryStore store = new EntryStore(context, id -> id + 100, id -> id * 2, id -> -id);

    /** A tags message: the given tag (with its ids) in the first group, none in the other two. */
    private static ByteBuf message(String tag, int... ids) throws Exception {
        ByteBuf buf = Unpooled.buffer();
        Keys.lengthCodec.write(buf, 1);
        Keys.idKey.write(buf, tag);
        Keys.valuesKey.write(buf, ids);
        Keys.lengthCodec.write(buf, 0);
        Keys.lengthCodec.write(buf, 0);
        return buf;
    }

    private Painter registeredStage(EntryVisitor kind) {
        store.acceptVisitor(kind);
        BaseMenu.Registration registration = context.getRegistrations().get(0);
        assertSame(kind, registration.kind);
        return (Painter) registration.handler;
    }

    @Test
    void theStageCountsTheAddedTagRemapsTheIdsAndAppendsTheAddedTag() throws Exception {
        store.addEncodedEntry(EntryGroup.PRIMARY, "added", 7);
        Canvas canvas = new Canvas(0, message("stone", 1, 2), null);
        registeredStage(new EntryVisitor("tags")).paint(canvas);

        // the count read (1), then the count written (2); then the two empty groups
        assertEquals(1, (int) canvas.get(Keys.lengthCodec, 0));
        assertEquals(2, (int) canvas.get(Keys.lengthCodec, 1));
        assertEquals("stone", canvas.get(Keys.idKey, 0));
        assertArrayEquals(new int[] {101, 102}, canvas.get(Keys.valuesKey, 0));
        assertEquals("added", canvas.get(Keys.idKey, 1));
        assertArrayEquals(new int[] {107}, canvas.get(Keys.valuesKey, 1));
    }

    @Test
    void eachGroupEncodesTheCodesOfItsEntriesWithItsOwnMapping() {
        int[] codes = {3, 4};
        store.addEncodedEntry(EntryGroup.SECONDARY, "doubled", codes);
        assertArrayEquals(new int[] {6, 8}, codes);
        store.addEncodedEntry(EntryGroup.TERTIARY, "negated", 5);
        assertArrayEquals(new int[] {-5}, Entry.valuesOf((Entry) EntryStore.getTertiaryEntries(store).get(0)));
    }
}
