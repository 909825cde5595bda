// Stand-in for the host engine's point-of-interest storage, as the walk-toward-the-points code names it: entries stored by section.
package app.geom;

import app.search.Candidates;

public interface ChunkTicketStorage {

    /** How many sections the position lies from the nearest stored entry; the lower, the nearer. */
    int countAt(Candidates pos);
}
