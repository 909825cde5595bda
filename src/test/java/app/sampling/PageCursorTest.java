package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.PageList;
import app.curve3.PageStub;

/** The paged slot menu. */
class PageCursorTest {

    private final List<PageCursor> closed = new ArrayList<>();

    private final PageCursor cursor = new PageCursor(closed::add);

    private final PageList table = new PageList();

    PageCursorTest() {
        for (int i = 0; i < 20; i++) {
            table.getLines().add(new PageStub(i));
        }
        cursor.resetTable(table);
    }

    @Test
    void eachScrollRowShiftsTheSlotsBySixEntriesAndSlotSevenScrollsOn() {
        PageCursor.setScrollOffset(cursor, 2);
        assertSame(table.getLines().get(15), cursor.getPage(3));

        PageCursor.setScrollOffset(cursor, 0);
        cursor.setIndex(7);
        assertEquals(7, cursor.getIndex());
        cursor.setIndex(7);
        assertEquals(1, PageCursor.getScrollOffset(cursor), "choosing the selected scroll entry again scrolls a row");
        PageCursor.setScrollOffset(cursor, 3);
        assertSame(PageCursor.defaultPage, cursor.getPage(3), "past the table an empty entry");
    }

    @Test
    void choosingTheCloseEntryTwiceClosesTheMenu() {
        cursor.setIndex(8);
        assertEquals(0, closed.size());
        cursor.setIndex(8);
        assertEquals(List.of(cursor), closed);
    }
}
