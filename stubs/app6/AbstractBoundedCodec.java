// Stand-in for the host engine's particle type: whether it always shows, and how its options are parsed and read.
package app6;

import app4.Callback;
import app5.ArgumentParser;

public class AbstractBoundedCodec<T extends Callback> {

    private final ArgumentParser<T> parser;

    public AbstractBoundedCodec(boolean alwaysShow, ArgumentParser<T> parser) {
        this.parser = parser;
    }

    /** What reads the particle's options from command text and from packets. */
    public ArgumentParser<T> getBounds() {
        return parser;
    }
}
