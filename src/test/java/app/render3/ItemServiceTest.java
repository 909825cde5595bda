package app.render3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.ai.goal.PathFlattener;
import app.curve16.FlatItem;
import app.curve19.Keys;
import app.sampling.Canvas;

/** The request binder and the item painters it gives its handlers. */
class ItemServiceTest {

    private final List<FlatItem> primary = new ArrayList<>();

    private final List<FlatItem> secondary = new ArrayList<>();

    private final ItemService service = new ItemService(null, primary::add, secondary::add);

    @Test
    void theItemHandlerPassesTheItemOfAMessageToTheSecondCallbackOnly() throws Exception {
        FlatItem item = new FlatItem((short) 5, (byte) 2, (short) 0, null);
        Canvas message = new Canvas(7);
        message.put(Keys.ROOT, "slot");
        message.put(Keys.FLAT_ITEM, item);

        new PathFlattener(service, Keys.FLAT_ITEM).process(message);

        assertEquals(List.of(item), secondary);
        assertTrue(primary.isEmpty());
    }

    @Test
    void theFilteredPainterHandsEachItemOfAnArrayToTheFirstCallbackInTurn() throws Exception {
        Keys<FlatItem[]> items = new Keys<FlatItem[]>("Items") { };
        FlatItem first = new FlatItem((short) 1, (byte) 1, (short) 0, null);
        FlatItem second = new FlatItem((short) 2, (byte) 1, (short) 0, null);
        Canvas message = new Canvas(8);
        message.put(items, new FlatItem[] {first, second});

        service.streamFiltered(items).paint(message);

        assertEquals(2, primary.size());
        assertSame(second, primary.get(1));
    }
}
