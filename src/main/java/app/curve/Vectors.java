package app.curve;

import app.curve18.Vec3;

/**
 * Makes vectors for classes that keep one to work with.
 */
public final class Vectors {

    private Vectors() {
    }

    /** A new vector at the origin. */
    public static Vec3 create() {
        return new Vec3(0.0, 0.0, 0.0);
    }
}
