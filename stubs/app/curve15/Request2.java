// Stand-in for the host engine's loot context builder: the level, the parameters (origin, player, tool...),
// the seed and the luck that a loot roll runs with.
package app.curve15;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request2 {

    private final Object level;

    private final Map<Object, Object> params = new LinkedHashMap<>();

    private long seed;

    public Request2(Object level) {
        this.level = level;
    }

    /** Sets the parameter to the value. */
    public Request2 with(Object param, Object value) {
        params.put(param, value);
        return this;
    }

    public Request2 withSeed(long seed) {
        this.seed = seed;
        return this;
    }

    /** Sets the luck of the roll. */
    public Request2 withTime(int luck) {
        return this;
    }

    /** Closes the builder for the set of parameters that the roll takes. */
    public Request2 build(Object paramSet) {
        return this;
    }

    /** The level, as the caller's type of it. */
    @SuppressWarnings("unchecked")
    public <T> T getIndex() {
        return (T) level;
    }

    /** The value of the parameter, as the caller's type of it; null when unset. */
    @SuppressWarnings("unchecked")
    public <T> T getPos(Object param) {
        return (T) params.get(param);
    }

    public long getSeed() {
        return seed;
    }
}
