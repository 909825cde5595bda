/*
 * Callback taking a SplinePath with integer x, y and float z.
 */
package app7;

import app.search2.SplinePath;

public interface PointConsumer {
    void addPoint(SplinePath path, int x, int y, float z);
}
