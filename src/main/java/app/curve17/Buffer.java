package app.curve17;

import app.audio.resample.SampleBuffer;

/**
 * The plan of a two-dimensional transform of double data that worker tasks share: its rows and
 * columns, sizes and strides, and the one-dimensional steps the workers apply. The workers read
 * each part through the static accessors.
 */
public class Buffer {

    /** A transform of one column in place. */
    public interface ColumnTransform {

        void transform(double[] column, boolean scale);
    }

    /** Fills (transforms in place) one line. */
    public interface LineTransform {

        void fill(double[] line, boolean scale);
    }

    /** Sorts (transforms in place) one column. */
    public interface Sorter {

        void sort(double[] column, boolean reverse);
    }

    /** A transform of a whole large buffer in place. */
    public interface BufferTransform {

        void fill(SampleBuffer buffer, boolean scale);
    }

    private final int rows;

    private final int columns;

    private final int length;

    private final int stride;

    private final long size;

    private final long step;

    private final ColumnTransform columnTransform;

    private final LineTransform view;

    private final Sorter sorter;

    private final BufferTransform channel;

    public Buffer(int rows, int columns, int length, int stride, long size, long step, ColumnTransform columnTransform,
            LineTransform view, Sorter sorter, BufferTransform channel) {
        this.rows = rows;
        this.columns = columns;
        this.length = length;
        this.stride = stride;
        this.size = size;
        this.step = step;
        this.columnTransform = columnTransform;
        this.view = view;
        this.sorter = sorter;
        this.channel = channel;
    }

    public static int rows(Buffer b) {
        return b.rows;
    }

    public static int columns(Buffer b) {
        return b.columns;
    }

    /** The length of one line. */
    public static int length(Buffer b) {
        return b.length;
    }

    /** The distance between two lines of the flat form. */
    public static int stride(Buffer b) {
        return b.stride;
    }

    /** The number of elements of the large-buffer form. */
    public static long size(Buffer b) {
        return b.size;
    }

    /** The distance between two elements of the large-buffer form. */
    public static long step(Buffer b) {
        return b.step;
    }

    public static ColumnTransform columnTransform(Buffer b) {
        return b.columnTransform;
    }

    public static LineTransform view(Buffer b) {
        return b.view;
    }

    public static Sorter sorter(Buffer b) {
        return b.sorter;
    }

    public static BufferTransform channel(Buffer b) {
        return b.channel;
    }
}
