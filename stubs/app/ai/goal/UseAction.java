// Stand-in for the host engine's use animations: what an item in use looks like.
package app.ai.goal;

public enum UseAction {
    NONE,
    CHARGE
}
