// Stand-in for the host engine's storage menu: the open menu that a container tells of its changes, with a listener run on close.
package app.sampling;

import java.util.ArrayList;
import java.util.List;

import app.curve17.SegmentBuffer;

public class StorageMenu {

    /** The containers whose changes the menu was told of, in order. */
    private final List<SegmentBuffer> changes = new ArrayList<>();

    private Runnable closeListener = () -> { };

    public void broadcastChanges(SegmentBuffer container) {
        changes.add(container);
    }

    public List<SegmentBuffer> getChanges() {
        return changes;
    }

    public void setCloseListener(Runnable closeListener) {
        this.closeListener = closeListener;
    }

    public static Runnable getCloseListener(StorageMenu menu) {
        return menu.closeListener;
    }
}
