// Stand-in for the host engine's double-block result: the one or two block entities of a block pair, or none, handed to a combiner.
package app.audio.resample2;

import app.geometry.RenderTypes;

@FunctionalInterface
public interface RenderCallback<S> {

    /** What the combiner makes of the block entities this result holds. */
    <T> T function(RenderTypes<S, T> combiner);
}
