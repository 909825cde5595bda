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

    /** Copies length samples of the source buffer from sourceOffset into the target at targetOffset. */
    public static void copy(app.audio.resample.SampleBuffer source, long sourceOffset,
        app.audio.resample.SampleBuffer target, long targetOffset, long length) {
        app.geometry.ArrayUtil.copyBlock(length, source, sourceOffset, target, targetOffset);
    }
}
