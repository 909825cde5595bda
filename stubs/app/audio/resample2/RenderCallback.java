// Stand-in for the host engine's double-block result: the one or two block entities of a block pair, or none, handed to a combiner.
package app.audio.resample2;

import app.geometry.RenderTypes;

@FunctionalInterface
public interface RenderCallback<S> {

    /** What the combiner makes of the block entities this result holds. */
    <T> T function(RenderTypes<S, T> combiner);

    /** The same, for a combiner that names no result type; the result is what the caller takes it for. */
    @SuppressWarnings("unchecked")
    default <T> T fit(RenderTypes combiner) {
        return (T) function(combiner);
    }
}
