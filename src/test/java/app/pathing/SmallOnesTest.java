package app.pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve19.Keys;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.render.Entity;
import app.render4.Element;
import app8.Codec2;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import setting.GameState;

class SmallOnesTest {

    @Test
    void elementsWhoseEntityTheClientSeesSortFirstAndTheOthersKeepTheirOrder(@TempDir Path dir) {
        ClientState client = Clients.start(GameState.FULL, dir);
        List<Element> elements = new ArrayList<>();
        List<Element> visible = new ArrayList<>();
        List<Element> hidden = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Element element = new Element(new Entity(null, client.getWorld()));
            elements.add(element);
            if (i % 4 == 0) {
                client.getWorld().visible.add(element.getEntity());
                visible.add(element);
            } else {
                hidden.add(element);
            }
        }

        elements.sort(new KeyComparator(null));
        List<Element> expected = new ArrayList<>(visible);
        expected.addAll(hidden);
        assertEquals(expected, elements);
    }

    @Test
    void theByteSerializerKeepsTheLowEightBitsOfANumberAndReadsBackWhatItWrote() throws Exception {
        Codec2 codec = (Codec2) Keys.TYPE;
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, codec.coerce(300));
        codec.encode(buf, codec.coerce(true));
        assertEquals(2, buf.readableBytes());
        assertEquals((byte) 44, codec.decode(buf));
        assertEquals((byte) 1, codec.decode(buf));
        assertThrows(ClassCastException.class, () -> codec.coerce("300"));
    }
}
