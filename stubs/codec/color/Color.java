// Stand-in for the host engine's game-state message to a player's client: which state changes, and its value.
package codec.color;

public class Color {

    /** The state change that shows the player a mob's area effect. */
    public static final int ACTIVE = 1;

    private final int state;

    private final float value;

    public Color(int state, float value) {
        this.state = state;
        this.value = value;
    }

    public int getState() {
        return state;
    }

    public float getValue() {
        return value;
    }
}
