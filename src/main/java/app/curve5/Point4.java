package app.curve5;

import app.curve3.Tuple4;

/**
 * A point of four float components.
 */
public class Point4 extends Tuple4 {

    public Point4(float x, float y, float z, float w) {
        super(x, y, z, w);
    }
}
