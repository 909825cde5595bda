package render;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The owner of inventories that tell it when they change: it keeps each inventory that registered
 * and has an update task that the inventory runs after registering.
 */
public class Renderer4 {

    private final Set<Object> registered = new LinkedHashSet<>();

    private final Runnable updateTask;

    public Renderer4(Runnable updateTask) {
        this.updateTask = updateTask;
    }

    /** Keeps the changed inventory. */
    public void register(Object inventory) {
        registered.add(inventory);
    }

    public boolean isRegistered(Object inventory) {
        return registered.contains(inventory);
    }

    public static Runnable getUpdateTask(Renderer4 owner) {
        return owner.updateTask;
    }
}
