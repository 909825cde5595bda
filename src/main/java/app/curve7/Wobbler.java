package app.curve7;

/**
 * The field a particle backdrop moves in, which moves on one step each time the backdrop is
 * updated.
 */
public class Wobbler {

    private int step;

    /** Moves the field on by one step. */
    public void update() {
        step++;
    }
}
