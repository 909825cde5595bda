/*
 * Declares optional geometry and input hooks whose defaults do nothing: move ignores its arguments
 * and every predicate returns false whatever it is given, so an implementation overrides only the
 * checks it supports.
 */
package app.curve5;

public interface Shape2 {

    // Does nothing by default.
    default void move(final double x, final double y) {
    }

    default boolean contains(final double x, final double y, final int w) {
        return false;
    }

    default boolean intersects(final double x, final double y, final int h) {
        return false;
    }

    default boolean overlaps(final double x, final double y, final int w, final double h, final double z) {
        return false;
    }

    default boolean isInside(final double x, final double y, final double b) {
        return false;
    }

    default boolean isValid(final int i, final int j, final int as) {
        return false;
    }

    default boolean isEmpty(int i, int j, int as) {
        return false;
    }

    /**
     * Returning false means every character and flag combination is rejected unless an
     * implementation overrides this.
     */
    default boolean accepts(final char c, final int flags) {
        return false;
    }

    default boolean isEnabled(final boolean d) {
        return false;
    }

    default boolean isZero(final double x, final double y) {
        return false;
    }
}
