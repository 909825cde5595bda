// Stand-in for the host engine's list of move states: the stages a creature's movement goes through.
package app.audio.resample;

public final class MoveStates {

    public static final MoveState IDLE = MoveState.IDLE;
    public static final MoveState FALL = new MoveState("fall");
    public static final MoveState HOLD = new MoveState("hold");
    public static final MoveState RISE = new MoveState("rise");

    private MoveStates() {
    }
}
