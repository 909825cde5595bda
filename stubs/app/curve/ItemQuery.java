// Stand-in for the host engine's collision view of a world: its source model and the slice of it at a column.
package app.curve;

import app.render2.SpatialIndex;
import app.curve17.RouteModel;

public interface ItemQuery {

    /** The model the view reads from. */
    RouteModel getSource();

    /** The part of the view at the given column. */
    SpatialIndex slice(int x, int z);
}
