package memory;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Access to the runtime's raw memory operations, which off-heap blocks are allocated and freed
 * through.
 */
public final class UnsafeAccess {

    public static final Unsafe u;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            u = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeAccess() {
    }
}
