// Stand-in for the host engine's tick priority: how early a scheduled block tick runs among those due on the same tick.
package app.render;

public enum Callback4 {
    INITIAL(-2),
    ALTERNATE(-1),
    BLOCKED(-1),
    DEFAULT(0),
    OPEN(0),
    NONE(0);

    private final int value;

    Callback4(int value) {
        this.value = value;
    }

    /** Lower values run first. */
    public int getValue() {
        return value;
    }
}
