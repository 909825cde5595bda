package app6;

import app.curve.fit.SearchMarker;
import app.pathing.Node;

/**
 * The estimate a grid search uses for the cost of the way left from one cell to another, the cells
 * given by their two indices.
 */
public interface Flattenable {

    /** The estimated cost from (fromIndex, toIndex) to (startIndex, endIndex). */
    float cost(Node node, SearchMarker search, int fromIndex, int toIndex, int startIndex, int endIndex);
}
