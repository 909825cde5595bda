// Stand-in for the host engine's status effect: a named effect that creatures carry for a while.
package app.audio.resample;

import app5.Event;

/**
 * A named status effect. Each is an effect like the others, with its name as its category and no colour
 * of its own.
 */
public class MoveState extends Event {

    public static final MoveState IDLE = new MoveState("idle");
    public static final MoveState ACTING = new MoveState("acting");
    public static final MoveState BACK = new MoveState("back");
    public static final MoveState BLOCKED = new MoveState("blocked");
    public static final MoveState DOWN = new MoveState("down");
    public static final MoveState effect = new MoveState("effect");
    public static final MoveState FORWARD = new MoveState("forward");
    public static final MoveState HALTED = new MoveState("halted");
    public static final MoveState JUMP = new MoveState("jump");
    public static final MoveState LEFT = new MoveState("left");
    public static final MoveState PAUSED = new MoveState("paused");
    public static final MoveState RIGHT = new MoveState("right");
    public static final MoveState ROUTE = new MoveState("route");
    public static final MoveState SLOW = new MoveState("slow");
    public static final MoveState UP = new MoveState("up");
    public static final MoveState WALK = new MoveState("walk");

    private final String name;

    public MoveState(String name) {
        super(name, 0);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
