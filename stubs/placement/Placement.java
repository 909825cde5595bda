// Stand-in for the host engine's placement decorator: a named rule that turns one position into the positions a feature is placed at.
package placement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A placement is known by its name; {@link #configure} pairs it with the configuration (a count,
 * a height range, a chance) that a configured feature is then decorated with.
 */
public class Placement<C> {

    /** Every named placement, by name. */
    public static final Map<String, Placement<?>> REGISTRY = new LinkedHashMap<>();

    public static final Placement COUNT_RANGE = new Placement<>("count_range");
    public static final Placement ROCKS = new Placement<>("rocks");
    public static final Placement COUNT_SURFACE = new Placement<>("count_surface");
    public static final Placement CHANCE_RANGE = new Placement<>("chance_range");
    public static final Placement GRASS = new Placement<>("grass");
    public static final Placement FREQUENCY = new Placement<>("frequency");
    public static final Placement COUNT_SCATTERED = new Placement<>("count_scattered");
    public static final Placement SURFACE = new Placement<>("surface");
    public static final Placement SPREAD_COUNT = new Placement<>("spread_count");
    public static final Placement SPARSE_COUNT = new Placement<>("sparse_count");
    public static final Placement SEEDS = new Placement<>("seeds");
    public static final Placement MUSHROOMS = new Placement<>("mushrooms");
    public static final Placement LAKES = new Placement<>("lakes");
    public static final Placement COUNT_RANGE_BIASED = new Placement<>("count_range_biased");
    public static final Placement COUNT_LIQUID = new Placement<>("count_liquid");
    public static final Placement COUNT_DEPTH = new Placement<>("count_depth");
    public static final Placement BIASED_RANGE = new Placement<>("biased_range");

    private final String name;

    public Placement(String name) {
        this.name = name;
        REGISTRY.put(name, this);
    }

    /** This placement with one configuration. */
    public Configured<C> configure(C config) {
        return new Configured<>(this, config);
    }

    public Configured<C> of(C config) {
        return configure(config);
    }

    public Configured<C> withRange(C config) {
        return configure(config);
    }

    public Configured<C> build(C config) {
        return configure(config);
    }

    public Configured<C> make(C config) {
        return configure(config);
    }

    @Override
    public String toString() {
        return name;
    }

    /** A placement paired with its configuration. */
    public static final class Configured<C> {

        public final Placement<C> placement;
        public final C config;

        public Configured(Placement<C> placement, C config) {
            this.placement = placement;
            this.config = config;
        }

        public Placement<C> getPlacement() {
            return placement;
        }

        public C getConfig() {
            return config;
        }

        @Override
        public String toString() {
            return placement + "(" + config + ")";
        }
    }
}
