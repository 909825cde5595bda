// Stand-in for the host engine's spawn rules: where each entity type may spawn, and the area that the
// spawn caps count over.
package app.sampling;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A type without a rule of its own may spawn anywhere; a rule sees the world and the position.
 */
public class Validator {

    /** A spawn rule of one entity type. */
    @FunctionalInterface
    public interface Rule {

        boolean test(Object world, Object pos);
    }

    /** The number of chunks that one player's spawn cap counts over: a square of 17 by 17. */
    public static final int BUCKET_SIZE = 17 * 17;

    private static final Map<Object, Rule> RULES = new ConcurrentHashMap<>();

    public static void register(Object entityType, Rule rule) {
        RULES.put(entityType, rule);
    }

    /** The spawn costs of entity types. */
    public interface Limits {

        app6.geometry2.Limit limitOf(Object entityType);
    }

    private static final Map<Object, app6.geometry2.Limit> LIMITS = new ConcurrentHashMap<>();

    public static void setLimit(Object entityType, app6.geometry2.Limit limit) {
        LIMITS.put(entityType, limit);
    }

    /** The spawn costs that hold at the position in the chunk: the ones set, or none for a type without. */
    public static Limits rulesFor(Object pos, Object chunk) {
        return LIMITS::get;
    }

    public static int bucketSize() {
        return BUCKET_SIZE;
    }

    /** Whether the entity type may spawn at the position, with this kind of placement. */
    public static boolean canSpawn(Object placement, Object world, Object pos, Object entityType) {
        Rule rule = RULES.get(entityType);
        return rule == null || rule.test(world, pos);
    }

    public static boolean validate(Object placement, Object world, Object pos, Object entityType) {
        return canSpawn(placement, world, pos, entityType);
    }

    /** Whether the entity type may stand in the block of the state and fluid at the position: a block that is not solid, as the type's rule allows. */
    public static boolean canSpawn(Object world, app.pathing.BlockPos pos, aac.spectrum.BlockState state, Object fluid,
        Object entityType) {
        Rule rule = RULES.get(entityType);
        return !state.isSolid() && (rule == null || rule.test(world, pos));
    }

    /** Whether the entity type may spawn at the position in the chunk, this far from a player. */
    public static boolean canSpawn(Object world, double distance, Object pos, Object chunk, Object entityType) {
        Rule rule = RULES.get(entityType);
        return rule == null || rule.test(world, pos);
    }
}
