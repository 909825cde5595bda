// Stand-in for the host engine's difficulty as the code reads it: how hard the world is (PEACEFUL to
// HARD) and how fully a rate applies (NONE, REDUCED, FULL, BLOCKING), each with its base rate.
package aac.spectrum;

public enum CollisionType {
    PEACEFUL(0.0F),
    NONE(0.0F),
    REDUCED(1.0F),
    FULL(2.0F),
    HARD(3.0F),
    BLOCKING(3.0F);

    private final float baseRate;

    CollisionType(float baseRate) {
        this.baseRate = baseRate;
    }

    public float getBaseRate() {
        return baseRate;
    }

    /** How hard it is at a place: the base rate. */
    public float getValue() {
        return baseRate;
    }

    /** The host's id: peaceful 0 to hard 3, as the base rate counts. */
    public int getId() {
        return (int) baseRate;
    }
}
