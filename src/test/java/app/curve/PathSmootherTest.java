package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Message2;
import app.ai.goal.PageLoader;
import app.curve16.FlatItem;
import app.curve19.Keys;
import app.curve3.Painter;
import app.render4.Storage;
import app.sampling.Canvas;
import sampling.Session8;

class PathSmootherTest {

    private final Painter handler = new PathSmoother(null);

    private final Session8 packet = new Session8();

    private final PageLoader loader = new PageLoader();

    /** A packet of no segments on a connection whose loader works on an item. */
    PathSmootherTest() {
        packet.put(Keys.LENGTH, 0);
        loader.setItem(new FlatItem(1, (byte) 1, (short) 0, null));
        packet.getContainer().put(PageLoader.class, loader);
    }

    @Test
    void withTheEffectItemHeldTheLoaderGetsItsItemAndThePacketStartsAfresh() throws Exception {
        FlatItem held = new FlatItem(77, (byte) 1, (short) 0, null);
        Effect.register(held.getKey());
        packet.getContainer().put(Effect.class, new Effect(held));

        handler.accept(packet, null);
        assertFalse(loader.isEmpty());
        assertEquals(0, packet.count(Keys.SLOT));
        assertSame(held, packet.get(Keys.ITEM, 0));
        assertEquals(3, packet.count(Keys.FLAGS));
    }

    @Test
    void withoutAnEffectTheLoaderIsClearedAndTheFieldsFollowTheSlot() throws Exception {
        handler.accept(packet, null);
        assertTrue(loader.isEmpty());
        assertEquals(new Message2(-1, (short) -1, -1), packet.get(Keys.SLOT, 0));
        assertNull(packet.get(Keys.ITEM, 0));
        assertEquals(8, packet.getDepth());
    }

    @Test
    void theLoaderWritesItsJsonFieldBackAndStoresTheModuleForTheConnection() throws Exception {
        Object connection = new Object();
        Canvas message = new Canvas(1, null, connection);
        message.put(Keys.KEY, "{ \"text\" : \"hi\" }");
        new DataLoader(null).accept(message, null);
        assertEquals("{\"text\":\"hi\"}", message.get(Keys.KEY, 0));
        assertEquals("hi", Storage.stored(connection).get(0).get("text").getAsString());
    }
}
