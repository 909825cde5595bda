package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.DataSource;

class CurveReaderTest {

    @Test
    void theHeaderFieldsAreReadBetweenTheirSkipsAndTheSamplesFollowToTheEnd() throws Exception {
        byte[] box = {
            1, 0, 0, 5,                 // version 1, flags 5
            9, 9, 9, 9, 9, 9, 9, 9,     // skipped
            0, 3, 0, 2,                 // count 3, stride 2
            9, 9, 9, 9,                 // skipped
            0, 16, 9, 9,                // depth 16, then skipped
            0, 0, 0, 7, 0, 0, 1, 0, 1}; // samples 7 and 256; a last one cut short
        CurveReader reader = new CurveReader("curv");
        reader.read(new DataSource(new ByteArrayInputStream(box)));
        assertEquals(1, reader.getVersion());
        assertEquals(5, reader.getFlags());
        assertEquals(3, reader.getCount());
        assertEquals(2, reader.getStride());
        assertEquals(16, reader.getDepth());
        assertEquals(List.of(7, 256), reader.getSamples());
    }
}
