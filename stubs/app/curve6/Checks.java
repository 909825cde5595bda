// Stand-in for the host engine's keyboard input: which keys are held down in each window.
package app.curve6;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Checks {

    private static final Set<List<Long>> DOWN = ConcurrentHashMap.newKeySet();

    private Checks() {
    }

    /** Whether the key is held down in the window with the handle. */
    public static boolean isKeyDown(long window, int key) {
        return DOWN.contains(Arrays.asList(window, (long) key));
    }

    /** The key goes down or comes up in the window, as the user presses or lets go of it. */
    public static void setKeyDown(long window, int key, boolean down) {
        if (down) {
            DOWN.add(Arrays.asList(window, (long) key));
        } else {
            DOWN.remove(Arrays.asList(window, (long) key));
        }
    }
}
