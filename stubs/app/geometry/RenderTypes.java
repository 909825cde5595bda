// Stand-in for the host engine's double-block combiner: turns the one or two block entities of a block pair, or none, into a result.
package app.geometry;

public interface RenderTypes<S, T> {

    /** The result for a pair of block entities. */
    T combine(S first, S second);

    /** The result for a single block entity. */
    T identity(S single);

    /** The result when there is no block entity. */
    T identityFunction();

    /** The result when there is no block entity, under another name. */
    default T none() {
        return identityFunction();
    }

    /** The result when there is no block entity, under another name. */
    default T getRenderType() {
        return identityFunction();
    }
}
