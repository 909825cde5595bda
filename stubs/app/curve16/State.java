// Stand-in for the host engine's movement and goal states: what a mob's movement does this tick (WAIT,
// MOVE_TO, STRAFE, JUMPING) and where a goal stands (IDLE, STARTED, READY, FINISHED).
package app.curve16;

public enum State {
    WAIT,
    MOVE_TO,
    STRAFE,
    JUMPING,
    IDLE,
    STARTED,
    READY,
    FINISHED
}
