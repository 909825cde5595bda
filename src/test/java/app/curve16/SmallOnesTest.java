package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import app.pathing.BlockPos;

class SmallOnesTest {

    @Test
    void segmentsStandInTheOrderAddedWithInsertedOnesInFront() {
        SegmentList list = new SegmentList();
        list.addSegment(1, 3);
        list.insertSegment(0, 1);
        assertEquals(2, list.count());
        assertEquals(0, list.startOf(0));
        assertEquals(1, list.endOf(0));
        assertEquals(1, list.startOf(1));
        assertEquals(3, list.endOf(1));
        assertTrue(list.containsSegment(1, 3));
        assertFalse(list.containsSegment(1, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> list.startOf(2));
    }

    @Test
    void theBoxCursorWalksXFastestAndCountsTheBoundaryAxesOfEachCell() {
        BoxCursor cursor = new BoxCursor(0, 0, 0, 2, 1, 0);
        for (int i = 0; i < 5; i++) {
            assertTrue(cursor.advance());
        }
        assertEquals(1, cursor.getAbsoluteX());
        assertEquals(1, cursor.getAbsoluteY());
        assertEquals(0, cursor.getAbsoluteZ());
        // on the top row and in the only layer, but not at either x end
        assertEquals(2, cursor.countCells());
        assertTrue(cursor.advance());
        assertFalse(cursor.advance());
    }

    @Test
    void aPageRecordTellsItsPinnedAndExcludedPositionsByValue() {
        PageRecord record = new PageRecord(UUID.randomUUID(), 3, "page", "pages/page", 16, 1.0F, 0.5F, null, "label",
            null, true);
        record.pinnedKeys.add(new BlockPos(1, 2, 3));
        record.excludedKeys.add(new BlockPos(4, 5, 6));
        assertTrue(PageRecord.isPinnedIn(record, new BlockPos(1, 2, 3)));
        assertFalse(PageRecord.isPinnedIn(record, new BlockPos(4, 5, 6)));
        assertTrue(PageRecord.isExcludedIn(record, new BlockPos(4, 5, 6)));
        assertFalse(PageRecord.isExcludedIn(record, new BlockPos(1, 2, 3)));
    }
}
