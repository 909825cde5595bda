// Stand-in for the host engine's point-of-interest occupancy filter: which places a search counts by how many tickets are taken.
package app.render3;

public enum Predicate2 {
    /** Places with a free ticket. */
    DEFAULT,
    DEFAULT_STATUS,
    /** Places with a ticket taken. */
    SOURCE,
    /** Every place. */
    ANY;

    /** Whether a place with this many free of that many tickets passes. */
    public boolean test(int free, int total) {
        switch (this) {
            case DEFAULT:
            case DEFAULT_STATUS:
                return free > 0;
            case SOURCE:
                return free < total;
            default:
                return true;
        }
    }
}
