// Stand-in for the host engine's point-of-interest type: a named kind of place with a search range.
package app.ai.goal;

import java.util.function.Predicate;

public class NavOptions {

    public static final NavOptions DEFAULT = new NavOptions("default", 1);
    public static final NavOptions PRIMARY = new NavOptions("primary", 1);
    public static final NavOptions SECONDARY = new NavOptions("secondary", 1);
    public static final NavOptions NAV_A = new NavOptions("nav_a", 1);
    public static final NavOptions NAV_B = new NavOptions("nav_b", 1);
    public static final NavOptions ANY_OF_SPACE = new NavOptions("any_of_space", 1);

    private final String name;

    private final int range;

    public NavOptions(String name, int range) {
        this.name = name;
        this.range = range;
    }

    /** How far from a place of this type a mob counts as at it. */
    public int range() {
        return range;
    }

    /** A test that passes for this type only. */
    public Predicate<NavOptions> getPredicate() {
        return type -> type == this;
    }

    public Predicate<NavOptions> toPredicate() {
        return getPredicate();
    }

    public Predicate<NavOptions> create() {
        return getPredicate();
    }

    public Predicate<NavOptions> build() {
        return getPredicate();
    }

    public Predicate<NavOptions> getMatcher() {
        return getPredicate();
    }

    /** The range, under the name the work-site code reads it by. */
    public int getFilter() {
        return range;
    }

    @Override
    public String toString() {
        return name;
    }
}
