package core.codec2;

import app.render2.Chain;
import app6.Pipeline;

/**
 * Helpers that join lists of parts into one.
 */
public final class Lists2 {

    private Lists2() {
    }

    /** The pipelines, in the order given, as one chain. */
    public static Chain chain(Pipeline[] pipelines) {
        return new Chain(pipelines);
    }
}
