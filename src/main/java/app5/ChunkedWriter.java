package app5;

import java.io.IOException;

import app.ai.goal.ByteSink;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app5.io.Cursor;

/**
 * A writer that hands each chunk it is given to its sink, until it is closed.
 */
public class ChunkedWriter {

    private final ByteSink sink;
    private boolean closed;

    public ChunkedWriter(ByteSink sink) {
        this.sink = sink;
    }

    /** Moves the next count bytes of the source into the sink. */
    public void write(Cursor source, long count) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        sink.write(source.read(count));
    }

    public void flush() throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
    }

    public void close() throws IOException {
        closed = true;
    }

    /** Hands the whole sample table to the search: the plain writer has no walk of its own. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
