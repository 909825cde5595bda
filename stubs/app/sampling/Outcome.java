// Stand-in for the host engine's fluids under the name some blocks give them: SOME is water, the fluid that app4.Axis holds.
package app.sampling;

import app4.Axis;

public final class Outcome {

    /** Water. */
    public static final Axis SOME = Axis.WATER;

    private Outcome() {
    }
}
