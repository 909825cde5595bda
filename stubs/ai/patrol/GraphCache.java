// Stand-in for the host engine's loot context: the level, the random source and the parameters a loot roll is given.
package ai.patrol;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.search2.Context2;

public class GraphCache {

    private final Context2 owner;

    private final Random random;

    private final Map<Object, Object> attributes;

    public GraphCache(Context2 owner, Random random, Map<?, ?> attributes) {
        this.owner = owner;
        this.random = random;
        this.attributes = new HashMap<>(attributes);
    }

    public Context2 getOwner() {
        return owner;
    }

    public Random getRandom() {
        return random;
    }


    /** The parameter given under the key, or null where the roll was given none. */
    @SuppressWarnings("unchecked")
    public <V> V getAttribute(Object key) {
        return (V) attributes.get(key);
    }
}
