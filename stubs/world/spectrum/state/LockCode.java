// Stand-in for the host engine's container lock: the key a container is locked with, read from and written to its saved tag.
package world.spectrum.state;

import ai.patrol.ItemStack;
import app3.Callback;

/**
 * A lock is a key string; the empty key locks nothing. A stack opens the lock when the lock is
 * empty, or when the stack is named after the key.
 */
public class LockCode {

    /** No lock: every stack opens it. */
    public static final LockCode EMPTY = new LockCode("");

    private final String key;

    public LockCode(String key) {
        this.key = key;
    }

    /** Whether the stack opens this lock. */
    public boolean matches(ItemStack stack) {
        return key.isEmpty() || stack != null && !stack.isEmpty() && stack.hasCustomName() && key.equals(stack.getName());
    }

    /** Writes the key under "Lock"; the empty lock writes nothing. */
    public void writeTo(Callback tag) {
        if (!key.isEmpty()) {
            tag.putString("Lock", key);
        }
    }

    /** The lock saved in the tag, or the empty lock when it holds none. */
    public static LockCode fromNbt(Callback tag) {
        return tag.contains("Lock", 8) ? new LockCode(tag.getString("Lock")) : EMPTY;
    }
}
