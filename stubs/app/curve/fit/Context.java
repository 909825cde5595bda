// Stand-in for the host engine's game client singleton: its state, window, open screen, player,
// zoom and sound handler.
package app.curve.fit;

import app.curve20.Window;
import app.curve3.EventQueue;

public class Context {

    private static final Context instance = new Context();

    private static float zoom = 20f;

    public final State state = new State();

    public final Window viewport = new Window(854, 480);

    /** The open screen, none at start. */
    public Object target;

    public Object player;

    private final EventQueue soundHandler = new EventQueue();

    public static Context getInstance() {
        return instance;
    }

    public static Context current() {
        return instance;
    }

    public static Context create() {
        return instance;
    }

    public static float getZoom() {
        return zoom;
    }

    public EventQueue getSoundHandler() {
        return soundHandler;
    }

    /** The client's state flags. */
    public static class State {

        public boolean enabled;
    }
}
