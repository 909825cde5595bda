// Stand-in for the host engine's sound handler as sound instances and widgets see it: it plays what
// is pushed to it, and names the sound a missing or empty sound resolves to.
package app.curve3;

import app.curve11.MovingEntity;
import app.math.Element;

public class InputEvent extends EventQueue {

    /** The sound that an event with no sounds of its own plays. */
    public static final Element NONE = new Element("missing");

    /** The sound that plays nothing. */
    public static final Element EMPTY = new Element("empty");

    /** Plays the sound. */
    public void push(MovingEntity sound) {
        playSound(sound);
    }
}
