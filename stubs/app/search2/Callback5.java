// Stand-in for the host engine's entity predicate context: the loot context that entity predicates about an entity are tested in.
package app.search2;

import java.util.HashMap;
import java.util.Map;

import ai.patrol.GraphCache;
import app.geom.CacheKey;

public final class Callback5 {

    private Callback5() {
    }

    /** The loot context about the entity, in the player's level: the entity under "this_entity", its id under "uuid". */
    public static GraphCache computeBounds(CacheKey player, CacheKey entity) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("this_entity", entity);
        attributes.put("uuid", entity.getUUID());
        return new GraphCache(player.getContext(), entity.getRandom(), attributes);
    }
}
