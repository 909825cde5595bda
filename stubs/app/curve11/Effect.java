// Stand-in for the host engine's loot condition: a test on the loot context, of a serializer type, that names the context values it reads.
package app.curve11;

import ai.patrol.GraphCache;
import app.audio.resample.Visitor2;
import app.render4.SplineRenderer;
import app.search2.EntityType;

import java.util.Collections;
import java.util.Set;

/**
 * Implementers give their type under one of the names {@link #getCategory}, {@link #getKind} or
 * {@link #getRenderer}, and their test under {@link #test(GraphCache)} or {@link #test(Object)};
 * each default hands on to the next name.
 */
public interface Effect {

    default SplineRenderer getCategory() {
        return getKind();
    }

    default SplineRenderer getKind() {
        return getRenderer();
    }

    /** The serializer type of the condition; none unless the condition names one. */
    default SplineRenderer getRenderer() {
        return null;
    }

    default boolean test(GraphCache cache) {
        return test((Object) cache);
    }

    /** A condition that tests nothing lets every context pass. */
    default boolean test(Object context) {
        return true;
    }

    default Set<EntityType<?>> getSupportedTypes() {
        return getRequiredTypes();
    }

    /** The context values the condition reads: none unless it names some. */
    default Set<EntityType<?>> getRequiredTypes() {
        return Collections.emptySet();
    }

    /** Checks the condition against the visitor's context; a plain condition has nothing to check. */
    default void accept(Visitor2 visitor) {
    }
}
