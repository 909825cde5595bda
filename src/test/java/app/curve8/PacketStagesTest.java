package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Message2;
import app.curve.Effect;
import app.ai.goal.LineLayout;
import app.curve16.FlatItem;
import app.curve19.Keys;
import app.curve4.BaseMenu;
import app.curve4.CurveFitter;
import app.geometry2.StreamTopology;
import app.pathing.Coordinate;
import app.pathing.Slot4;
import app.sampling.Canvas;
import app7.CurveSmoother;

/** The packet remapping stages (app.curve8.CurveSampler3, app7.CurveSmoother, app.curve8.MainPanel and the handlers that
 * app.curve4.CurveFitter registers), run as a topology runs them. */
class PacketStagesTest {

    @Test
    void theSolverWritesTheTwoIntsBackSwapped() throws Exception {
        Canvas packet = new Canvas(1);
        Message2 message = new Message2(1, (short) 2, 3);
        packet.put(Keys.INT, 7);
        packet.put(Keys.MESSAGE, message);
        packet.put(Keys.INT, 9);
        packet.put(Keys.FLOAT, 1.0F);
        packet.put(Keys.FLOAT, 2.0F);
        packet.put(Keys.FLOAT, 3.0F);
        new CurveSampler3().process(packet);
        assertEquals(9, (int) packet.get(Keys.INT, 2));
        assertEquals(7, (int) packet.get(Keys.INT, 3));
        assertSame(message, packet.get(Keys.MESSAGE, 1));
        assertEquals(3.0F, packet.get(Keys.FLOAT, 5));
    }

    @Test
    void anEffectOf2001MovesTheLowTwelveBitsOfItsDataUpAndTheRestDown() throws Exception {
        Canvas packet = new Canvas(2);
        packet.put(Keys.KEY_FIRST, 2001);
        packet.put(Keys.KEY_SECOND, "position");
        packet.put(Keys.KEY_FIRST, 0x1003);
        new CurveSmoother(null).process(packet);
        assertEquals(0x31, packet.get(Keys.KEY, 1));
    }

    @Test
    void thePanelPassesItsLengthOnAndBindsThePacketToItself() throws Exception {
        Canvas packet = new Canvas(4);
        packet.put(Keys.LengthCodec, 5);
        new MainPanel(new Effect()).process(packet);
        assertEquals(5, (int) packet.get(Keys.LengthCodec, 1));
        assertTrue(packet.carries(MainPanel.class));
    }

    @Test
    void eachRegisteredHandlerHandsEverySlotItemOnAsItsOwnCopy() throws Exception {
        BaseMenu<?, ?, ?, ?> bus = new CurveFitter();
        ListenerRegistry.registerHandlers(bus);
        assertEquals(3, bus.getRegistrations().size());

        FlatItem item = new FlatItem(1, (byte) 2, (short) 0, null);
        Slot4 slot = new Slot4(0, null, item);
        Canvas packet = new Canvas(5);
        packet.put(LineLayout.lines, List.<Coordinate>of(slot));
        ((StreamTopology) bus.getRegistrations().get(0).handler).process(packet);
        assertNotSame(item, slot.getValue());
        assertEquals(1, ((FlatItem) slot.getValue()).getLength());
        assertEquals(2, ((FlatItem) slot.getValue()).getFlag());
    }
}
