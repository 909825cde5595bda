// Stand-in for the host engine's walk target: where a mob wants to walk, how fast, and how close counts as there.
package app.curve10;

import app.curve18.Vec3;

public class Bucket {

    /** A position, or a tracker of a block or entity. */
    private final Object target;

    private final float weight;

    private final int closeEnough;

    public Bucket(Object target, float weight, int closeEnough) {
        this.target = target;
        this.weight = weight;
        this.closeEnough = closeEnough;
    }

    /** The target position, for a walk target made from a position. */
    public Vec3 getDirection() {
        return (Vec3) target;
    }

    /** The speed to walk at. */
    public float getWeight() {
        return weight;
    }

    public int getCloseEnough() {
        return closeEnough;
    }
}
