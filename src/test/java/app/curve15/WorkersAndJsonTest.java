package app.curve15;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.codec2.TextLayout;
import app.curve8.Grid;
import app.geometry.ArrayUtil;
import app6.Dataset;

class WorkersAndJsonTest {

    @Test
    void aRowWorkerDrawsItsRowsIntoTheGridAndNoOthers() {
        // three rows of two complex values (1, 0), (r, 0); the unscaled inverse of (a, b) is (a + b, a - b)
        float[][] rows = {{1, 0, 0, 0}, {1, 0, 1, 0}, {1, 0, 2, 0}};
        new RowWorker(new Grid(3, 2), 0, 2, rows, false).run();
        assertArrayEquals(new float[] {1, 0, 1, 0}, rows[0], 1e-6F);
        assertArrayEquals(new float[] {2, 0, 0, 0}, rows[1], 1e-6F);
        assertArrayEquals(new float[] {1, 0, 2, 0}, rows[2], 1e-6F);
    }

    @Test
    void aChunkSorterProcessesItsChunksAtIndexTimesStride() {
        Dataset data = new Dataset();
        data.getStride = 4;
        data.getProcessor = new ArrayUtil.Transform(2);
        double[] values = {1, 0, 1, 0, 1, 0, 3, 0, 5, 0, 5, 0};
        new ChunkSorter(data, 1, 3, values, false).run();
        assertArrayEquals(new double[] {1, 0, 1, 0, 4, 0, -2, 0, 10, 0, 0, 0}, values, 1e-9);
    }

    @Test
    void aModelSerializedAndReadBackKeepsItsFields() {
        TextLayout layout = new TextLayout();
        layout.setLabel("row");
        layout.setTitle("Speed");
        layout.setVisible(true);
        JsonCodec codec = new JsonCodec();
        String json = codec.serialize(layout);
        TextLayout read = codec.deserialize(json, TextLayout.class);
        assertEquals("row", read.getLabel());
        assertEquals("Speed", read.getTitle());
        assertTrue(read.isVisible());
        assertEquals(json, codec.serialize(read));
    }
}
