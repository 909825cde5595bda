package app6;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.ai.goal.ByteSink;
import app5.io.Cursor;

/** The writer that stops at its first IO error, hands it to handleError and then only skips its input. */
class PageWriterTest {

    private static Cursor bytes(String text) {
        return new Cursor(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    void afterTheFirstErrorWritesAreSkippedAndNothingIsThrown() throws IOException {
        ByteSink sink = new ByteSink();
        List<IOException> errors = new ArrayList<>();
        PageWriter writer = new PageWriter(sink) {
            @Override
            public void handleError(IOException e) {
                errors.add(e);
            }
        };
        writer.write(bytes("abc"), 3);
        assertArrayEquals("abc".getBytes(StandardCharsets.US_ASCII), sink.toByteArray());

        // a source shorter than the count asked for fails the write
        writer.write(bytes("de"), 5);
        assertEquals(1, errors.size());

        Cursor later = bytes("fgh");
        writer.write(later, 2);
        writer.flush();
        writer.close();
        assertEquals(1, later.size());
        assertEquals(1, errors.size());
        assertEquals(3, sink.size());
    }
}
