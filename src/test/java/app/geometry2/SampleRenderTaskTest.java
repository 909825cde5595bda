package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.codec.DataSource;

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
}
