package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Item;
import app.audio.resample.ValueSlot;
import app.curve3.InputEvent;
import app.math.Element;

class WeightedPoolTest {

    /** A slot of a fixed size that yields one element and keeps the items it is given. */
    private static final class Slot implements ValueSlot<Element> {
        final int size;
        final Element element;
        final List<Item> accepted = new ArrayList<>();

        Slot(int size, String name) {
            this.size = size;
            this.element = new Element(name);
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public Element getItem() {
            return element;
        }

        @Override
        public void accept(Item item) {
            accepted.add(item);
        }
    }

    @Test
    void eachSlotIsDrawnInProportionToItsSize() {
        WeightedPool pool = new WeightedPool(new ResourceLocation("pool"), null);
        Slot two = new Slot(2, "two");
        Slot three = new Slot(3, "three");
        pool.add(two);
        pool.add(three);
        assertEquals(5, pool.getSize());
        int first = 0;
        for (int i = 0; i < 5000; i++) {
            Element drawn = pool.getRandomItem();
            assertTrue(drawn == two.element || drawn == three.element);
            if (drawn == two.element) {
                first++;
            }
        }
        // two draws in five go to the first slot
        assertEquals(0.4, first / 5000.0, 0.04);
    }

    @Test
    void aSlotOfSizeZeroIsNeverDrawnAndAnEmptyPoolGivesNone() {
        WeightedPool pool = new WeightedPool(new ResourceLocation("pool"), "sound.pool");
        assertSame(InputEvent.NONE, pool.getRandomItem());
        Slot never = new Slot(0, "never");
        pool.add(never);
        assertSame(InputEvent.NONE, pool.getRandomItem());
        Slot always = new Slot(1, "always");
        pool.add(always);
        for (int i = 0; i < 50; i++) {
            assertSame(always.element, pool.getItem());
        }
    }

    @Test
    void anItemGivenToThePoolGoesToEverySlot() {
        WeightedPool pool = new WeightedPool(new ResourceLocation("pool"), null);
        Slot a = new Slot(1, "a");
        Slot b = new Slot(1, "b");
        pool.add(a);
        pool.add(b);
        Item item = new Item();
        pool.accept(item);
        assertEquals(List.of(item), a.accepted);
        assertEquals(List.of(item), b.accepted);
    }
}
