// Stand-in for the host engine's input helpers: which keys are held down in a window, as its key presses and releases left them.
package app.curve6;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Checks {

    /** The keys held down in each window, by the window's handle. */
    private static final Map<Long, Set<Integer>> DOWN = new HashMap<>();

    private Checks() {
    }

    public static synchronized boolean isKeyDown(long window, int key) {
        return DOWN.getOrDefault(window, Set.of()).contains(key);
    }
}
