package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import lists.ObjectList2;

class ListCursorTest {

    private final ObjectList2 backing = new ObjectList2(List.of("a", "b", "c"));

    /** What the cursor walks: the rest of it from where it stands, read forward. */
    private static List<Object> rest(ListCursor cursor) {
        ObjectList2 seen = new ObjectList2();
        while (cursor.hasNext()) {
            seen.add(cursor.next());
        }
        return seen;
    }

    @Test
    void anAddGoesIntoTheCursorsListAndTheBackingOneAndASetRightAfterItThrows() {
        ListCursor cursor = new ListCursor(backing, 1);
        cursor.add("x");
        assertEquals(List.of("a", "x", "b", "c"), backing);
        assertEquals(2, cursor.nextIndex());
        assertThrows(IllegalStateException.class, () -> cursor.set("y"));
        assertEquals("x", cursor.previous());
        assertEquals(List.of("x", "b", "c"), rest(cursor));
    }

    @Test
    void setAndRemoveChangeTheElementReturnedLastInBothLists() {
        ListCursor cursor = new ListCursor(backing, 0);
        assertEquals("a", cursor.next());
        cursor.set("A");
        assertEquals(List.of("A", "b", "c"), backing);
        assertEquals("b", cursor.next());
        cursor.remove();
        assertEquals(List.of("A", "c"), backing);
        assertThrows(IllegalStateException.class, cursor::remove);
        assertEquals(1, cursor.nextIndex());
        assertEquals(List.of("c"), rest(cursor));
    }

    @Test
    void stepsPastEitherEndThrow() {
        ListCursor cursor = new ListCursor(backing, 0);
        assertFalse(cursor.hasPrevious());
        assertEquals(-1, cursor.previousIndex());
        assertThrows(NoSuchElementException.class, cursor::previous);
        ListCursor atEnd = new ListCursor(backing, 3);
        assertThrows(NoSuchElementException.class, atEnd::next);
    }
}
