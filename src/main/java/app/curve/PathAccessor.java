package app.curve;

/**
 * The block entity of a book stand: the page it is open at and the number of pages, which a menu
 * reads and writes through {@code aac.spectrum.PathSimplifier}.
 */
public class PathAccessor {

    private int index;

    private int length;

    public static int indexOf(PathAccessor accessor) {
        return accessor.index;
    }

    public static int lengthOf(PathAccessor accessor) {
        return accessor.length;
    }

    public static void setIndex(PathAccessor accessor, int index) {
        accessor.index = index;
    }

    public static void setLength(PathAccessor accessor, int length) {
        accessor.length = length;
    }
}
