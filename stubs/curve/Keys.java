// Stand-in for the host engine's list of status effects, under the name some trades import: the effects they name.
package curve;

import app.audio.resample.MoveState;

public final class Keys {

    public static final MoveState SPARK = new MoveState("spark");
    public static final MoveState GLOW = new MoveState("glow");
    public static final MoveState HAZE = new MoveState("haze");
    public static final MoveState MIST = new MoveState("mist");
    public static final MoveState SHADE = new MoveState("shade");
    public static final MoveState SURGE = new MoveState("surge");

    private Keys() {
    }
}
