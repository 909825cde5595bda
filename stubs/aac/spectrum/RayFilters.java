// Stand-in for the host engine's entity selectors: the entity predicates that ray traces and box
// searches filter with.
package aac.spectrum;

import app.curve17.Player;
import app.geometry2.LivingEntity;
import app.render.Entity;
import java.util.function.Predicate;

public final class RayFilters {

    /** Entities still in the world: alive and not removed. */
    public static final Predicate<Entity> visibleFilter = entity -> entity.isAlive() && !entity.isRemoved();

    /** Living entities still in the world. */
    public static final Predicate<Entity> livingFilter = entity -> visibleFilter.test(entity) && entity instanceof app.audio.resample.Creature;

    /** Entities that may be targeted: in the world and not spectators. */
    public static final Predicate<Entity> targetFilter = entity -> visibleFilter.test(entity) && !entity.isSpectator();

    /** Players in the world that are not spectators. */
    public static final Predicate<Entity> playerFilter = entity -> targetFilter.test(entity) && entity instanceof Player;

    /** Entities that hostile mobs go for: living targets. */
    public static final Predicate<Entity> hostileFilter = entity -> targetFilter.test(entity) && entity instanceof LivingEntity;

    /** Candidates of a search: entities that may be targeted. */
    public static final Predicate<Entity> CANDIDATE = targetFilter;

    private RayFilters() {
    }
}
