package app.geometry;

/** Copies and merges blocks of sample arrays, and runs one-dimensional transforms over them. */
public class ArrayUtil {

    /** A one-dimensional transform over a window of an array. */
    public static class Transform {
    }
}
