// Stand-in for the host engine's sound handler as sound instances and widgets see it: it plays what
// is pushed to it, and names the sound a missing or empty sound resolves to.
package app.curve3;

import java.util.LinkedHashSet;
import java.util.Set;

import app.curve.fit.AnimatedWidget;
import app.curve11.MovingEntity;
import app.math.Element;

public class InputEvent extends EventQueue {

    /** The sound that an event with no sounds of its own plays. */
    public static final Element NONE = new Element("missing");

    /** The sound that plays nothing. */
    public static final Element EMPTY = new Element("empty");

    private final Set<Object> playing = new LinkedHashSet<>();

    /** Plays the sound. */
    public void push(MovingEntity sound) {
        playSound(sound);
    }

    /** Starts the tickable sound; it plays until it is removed. */
    public void push(AnimatedWidget sound) {
        add(sound);
    }

    /** Starts a sound that plays until it is removed. */
    public void add(Object sound) {
        if (sound instanceof MovingEntity) {
            playSound((MovingEntity) sound);
        }
        playing.add(sound);
    }

    /** Stops the sound. */
    public void remove(Object sound) {
        playing.remove(sound);
    }

    /** The sounds playing, in the order they started. */
    public Set<Object> getPlaying() {
        return java.util.Collections.unmodifiableSet(playing);
    }

    /** Whether the sound is playing. */
    public boolean contains(Object sound) {
        return playing.contains(sound);
    }
}
