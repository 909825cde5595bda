package app.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.audio.resample.SampleBuffer;
import app.curve12.AudioSource;
import app.curve14.Context2;
import app.geometry2.Swatch;
import app.search2.CurveData;
import app.search2.StyleSource;
import core.spectrum.model.Message;

class SmallOnesTest {

    @Test
    void theSlotStoreKeepsSlotsOnlyForItsFixedIds() {
        SlotStore store = new SlotStore(new Context2());
        Message first = new Message() { };
        Message second = new Message() { };
        store.put(first, 972);
        assertTrue(store.containsKey(first));
        assertEquals(972, store.get(first).getId());
        assertEquals(-1, store.get(first).getAttack());
        store.put(first, 5451, 3);
        assertEquals(3, store.get(first).getAttack());

        store.put(second, 1);
        assertFalse(store.containsKey(second));
        assertFalse(store.contains(988));
        assertTrue(store.contains(6873));
        assertEquals(5451, store.remove(first).getId());
        assertNull(store.get(first));
    }

    /** An item that takes dye. */
    private static final class Dyeable extends Base implements Leaf {
        Dyeable() {
            super(null);
        }
    }

    @Test
    void redAndBlueDyesMixToMagentaAtTheBrightnessOfTheirMean() {
        Dyeable armour = new Dyeable();
        ItemStack stack = new ItemStack(armour);
        ItemStack dyed = Leaf.averageColor(stack, List.of(Swatch.of(StyleSource.RED), Swatch.of(StyleSource.BLUE)));
        assertEquals(0xFF00FF, armour.getColor(dyed));
        assertFalse(armour.hasColor(stack));
        armour.removeColor(dyed);
        assertFalse(armour.hasColor(dyed));
    }

    @Test
    void theTransformWorkersMultiplyScaleAndCopyTheirShare() {
        // (1 + 2i)(3 + 4i) = -5 + 10i, and with the kernel conjugated (1 + 2i)(3 - 4i) = 11 + 2i
        SampleBuffer kernel = new SampleBuffer(4);
        kernel.set(2, 3.0);
        kernel.set(3, 4.0);
        CurveData kernelData = new CurveData(new double[0], new double[0], kernel);
        SampleBuffer vector = new SampleBuffer(4);
        vector.set(0, 9.0);
        vector.set(2, 1.0);
        vector.set(3, 2.0);
        new SmoWorker(kernelData, 0L, 1L, 2L, vector).run();
        assertEquals(9.0, vector.get(0), 0.0, "outside the share");
        assertEquals(-5.0, vector.get(2), 1.0E-12);
        assertEquals(10.0, vector.get(3), 1.0E-12);
        vector.set(2, 1.0);
        vector.set(3, 2.0);
        new SmoWorker(kernelData, 1L, 1L, 2L, vector).run();
        assertEquals(11.0, vector.get(2), 1.0E-12);
        assertEquals(2.0, vector.get(3), 1.0E-12);

        // the pairs scaled by the weight of their row, the second part negated where no count is given
        CurveData table = new CurveData(new double[0], new double[] {1.0, 2.0, 3.0, 4.0}, null);
        double[] out = new double[4];
        new RangeWorker(table, 0, 0, 2, 1, out, new double[] {0.0, 2.0, 10.0}).run();
        assertArrayEquals(new double[] {2.0, -4.0, 30.0, -40.0}, out, 1.0E-12);
        new RangeWorker(table, 1, 1, 2, 0, out, new double[] {0.0, 2.0}).run();
        assertArrayEquals(new double[] {2.0, -4.0, 6.0, 8.0}, out, 1.0E-12);

        // each chunk's blocks copied side by side into the flat array
        AudioSource grid = new AudioSource();
        grid.blockCount = 2;
        float[][][] blocks = {{{1, 2, 9}, {3, 4, 9}}, {{5, 6, 9}, {7, 8, 9}}};
        float[] flat = new float[8];
        new ChunkUploader(grid, 1, 2, 4, blocks, flat, 2, 2).run();
        assertArrayEquals(new float[] {0, 0, 0, 0, 5, 6, 7, 8}, flat);
    }
}
