/*
 * Exposes a SearchMarker cursor plus start, end and depth integers.
 */
package app.geom;

import app.curve.fit.SearchMarker;

public interface PathSource {

	SearchMarker getCursor();

	int getStart();

	int getEnd();

	int getDepth();

}
