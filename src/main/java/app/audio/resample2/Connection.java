package app.audio.resample2;

/**
 * One link of a stream topology: the function that computes a value and the writer that takes it.
 */
public class Connection<F, W> {

    private final F function;

    private final W writer;

    public Connection(F function, W writer) {
        this.function = function;
        this.writer = writer;
    }

    public F getFunction() {
        return function;
    }

    public W getWriter() {
        return writer;
    }

    /** The end of the link: its writer. */
    public W getTarget() {
        return writer;
    }

    @Override
    public String toString() {
        return function + " -> " + writer;
    }
}
