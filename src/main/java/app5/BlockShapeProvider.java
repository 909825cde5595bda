/*
 * Supplies a Vec3 shape for an index between a minimum and maximum Y.
 */
package app5;

import app.curve18.Vec3;

public interface BlockShapeProvider {
    Vec3 createShape(int index, int minY, int maxY);
}
