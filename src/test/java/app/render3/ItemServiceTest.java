package app.render3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.EntryVisitor;
import app.curve16.FlatItem;
import app.curve18.ObjectArrayCodec;
import app.curve19.Keys;
import app.curve4.CurveFitter;
import app.geometry2.StreamTopology;
import app.sampling.Canvas;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/** The request binder and the item painters it gives its handlers. */
class ItemServiceTest {

    private final List<FlatItem> primary = new ArrayList<>();

    private final List<FlatItem> secondary = new ArrayList<>();

    private final ItemService service = new ItemService(null, primary::add, secondary::add);

    @Test
    void aRequestHandsOnEachItemOfTheArrayItsMessageCameWith() throws Exception {
        CurveFitter menu = new CurveFitter();
        ObjectArrayCodec<FlatItem> kind = new ObjectArrayCodec<>(Keys.FLAT_ITEM);
        new ItemService(menu, primary::add, secondary::add).submitRequest(new EntryVisitor("items"), kind);
        StreamTopology handler = (StreamTopology) menu.getRegistrations().get(0).handler;
        for (int count = 0; count <= 3; count++) {
            FlatItem[] items = new FlatItem[count];
            for (int i = 0; i < count; i++) {
                items[i] = new FlatItem(i + 1, (byte) 1, (short) 0, null);
            }
            ByteBuf buf = Unpooled.buffer();
            kind.write(buf, items);
            handler.process(new Canvas(7, buf, null));
        }
        assertEquals(6, primary.size(), "0 + 1 + 2 + 3 items");
        assertEquals(3, primary.get(5).getLength());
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
