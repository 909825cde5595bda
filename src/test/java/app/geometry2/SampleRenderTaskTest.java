package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.codec.DataSource;
import app.geometry.ArrayUtil;
import transform.BlockPlan;

class SampleRenderTaskTest {

    @Test
    void theTaskDrawsItsRowsFromStartUpToEndAtEachRowsOffset() {
        List<Integer> offsets = new ArrayList<>();
        float[] samples = {0.5F, -0.5F};
        DataSource canvas = new DataSource(4, 640, 640, 2560L, 1L, null, null, (drawn, offset, smooth) -> {
            assertEquals(samples, drawn);
            offsets.add(offset);
        });
        new SampleRenderTask(canvas, 1, 3, samples, true).run();
        assertEquals(List.of(640, 1280), offsets);

        new SampleRenderTask(canvas, 3, 3, samples, true).run();
        assertEquals(2, offsets.size());
    }

    @Test
    void theBlockWorkerTransformsEachSlotOfItsBlocksFromTheStartBlockDownToTheLimit() {
        // two blocks of one slot each, both holding an impulse of two complex points
        SampleBuffer samples = new SampleBuffer(8);
        samples.set(0, 1.0);
        samples.set(4, 1.0);
        BlockPlan plan = new BlockPlan(4, 1, 4, 4, new ArrayUtil.Transform(2));
        new BlockWorker(plan, 4, 1, 1, 4, samples, 4).run();
        // block 1 holds the transform of its impulse, flat; block 0 is left as it was
        assertEquals(1.0, samples.get(4), 1e-9);
        assertEquals(1.0, samples.get(6), 1e-9);
        assertEquals(0.0, samples.get(2), 1e-9);
    }
}
