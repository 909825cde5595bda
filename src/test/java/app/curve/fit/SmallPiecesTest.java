package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.ArrayLayout;
import curves.CurveFlattener;

class SmallPiecesTest {

    @Test
    void aWorkerFeedsEveryStepthRowFromItsStart() {
        List<double[]> rows = new ArrayList<>();
        ArrayLayout.RowTransform transform = new ArrayLayout.RowTransform() {
            @Override
            public void read(double[] data, int offset) {
            }

            @Override
            public void write(double[] data, int offset, boolean scale) {
            }

            @Override
            public void add(double[] row) {
                rows.add(row);
            }

            @Override
            public void add(double[] row, boolean scale) {
                rows.add(row);
            }

            @Override
            public void fill(double[] data, int offset, boolean scale) {
            }
        };
        ArrayLayout layout = new ArrayLayout(2, 1, 9, 1, 9, 9, 1, null, transform, null);
        double[][] values = new double[9][];
        for (int i = 0; i < values.length; i++) {
            values[i] = new double[] {i};
        }
        new RangeWorker(layout, 9, 1, 3, values, true).run();
        assertEquals(3, rows.size());
        assertSame(values[1], rows.get(0));
        assertSame(values[4], rows.get(1));
        assertSame(values[7], rows.get(2));
    }

    @Test
    void theNibbleLayerRepeatsOverSixteenLevels() {
        CurveFlattener layer = new CurveFlattener();
        layer.set(3, 0, 2, 9);
        assertEquals(9, layer.get(3, 15, 2), "every level shares the layer");
        byte[] bytes = layer.toBytes();
        assertEquals(2048, bytes.length);
        for (int level = 1; level < 16; level++) {
            for (int i = 0; i < 128; i++) {
                assertEquals(bytes[i], bytes[level * 128 + i]);
            }
        }
        assertEquals(9, new CurveFlattener(layer, 5).get(3, 0, 2));
    }

    @Test
    void eachThreadHasItsOwnBufferAndLeavesHaveADegreeOfOneToEight() throws InterruptedException {
        CharBufferLocal buffers = new CharBufferLocal();
        char[] mine = buffers.get();
        assertEquals(1024, mine.length);
        assertSame(mine, buffers.get());
        AtomicReference<char[]> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(buffers.get()));
        thread.start();
        thread.join();
        assertNotSame(mine, other.get());

        assertEquals(256, new TreeNode().children.length);
        assertEquals(5, new TreeNode(7, 13).degree);
        assertEquals(8, new TreeNode(7, 16).degree);
        assertNull(new TreeNode(7, 1).children);
    }

    @Test
    void aRangedWeaponTakesReadyAmmoFromEitherHandMainFirst() {
        Registration.registerAll();
        Base arrow = (Base) Holder.Bits.get(new ResourceLocation("layout_renderer"));
        Creature archer = new Creature(null, new World());
        archer.setStack(ActionResult.DEFAULT, new ItemStack(new Base(null)));
        archer.setStack(ActionResult.CANDIDATE, new ItemStack(new Base(null)));
        assertSame(ItemStack.EMPTY, AbstractPredicateFilter.findFirstMatch(archer, AbstractPredicateFilter.combinedFilter));

        ItemStack offHand = new ItemStack(arrow, 16);
        archer.setStack(ActionResult.CANDIDATE, offHand);
        assertSame(offHand, AbstractPredicateFilter.findFirstMatch(archer, AbstractPredicateFilter.combinedFilter));

        ItemStack none = new ItemStack(DefaultValues.NONE);
        archer.setStack(ActionResult.DEFAULT, none);
        assertSame(none, AbstractPredicateFilter.findFirstMatch(archer, AbstractPredicateFilter.combinedFilter));
        assertSame(offHand, AbstractPredicateFilter.findFirstMatch(archer, AbstractPredicateFilter.firstFilter));
    }
}
