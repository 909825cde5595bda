package sampling;

import sinks.Sink;

/** What a writer puts into a sink: the sink it is for and its content (null where it has none). */
public class Output {

    private final Sink sink;

    private final Object content;

    public Output(Sink sink, Object content) {
        this.sink = sink;
        this.content = content;
    }

    public Sink getSink() {
        return sink;
    }

    public Object getContent() {
        return content;
    }
}
