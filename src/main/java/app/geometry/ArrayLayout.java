package app.geometry;

import app.audio.resample.SampleBuffer;

/**
 * The plan of a two-dimensional transform that worker tasks share: its sizes, and the
 * one-dimensional steps the workers apply to columns, rows and large buffers. The workers read
 * each part through the static accessors.
 */
public class ArrayLayout {

    /** A transform of one column held in an array from an offset, both ways. */
    public interface ColumnTransform {

        void fillRow(double[] data, int offset);

        void mixRow(double[] data, int offset, boolean scale);
    }

    /** A transform of one row held in an array from an offset, both ways. */
    public interface RowTransform {

        void read(double[] data, int offset);

        void write(double[] data, int offset, boolean scale);

        void add(double[] row);

        void add(double[] row, boolean scale);

        void fill(double[] data, int offset, boolean scale);
    }

    /** A transform of a large buffer at an offset, both ways. */
    public interface BufferTransform {

        void write(SampleBuffer buffer, long offset);

        void writeInverse(SampleBuffer buffer, long offset, boolean scale);
    }

    private final int dimensions;

    private final int width;

    private final int height;

    private final int stride;

    private final int size;

    private final long length;

    private final long rowStride;

    private final ColumnTransform columns;

    private final RowTransform rows;

    private final BufferTransform buffers;

    public ArrayLayout(int dimensions, int width, int height, int stride, int size, long length, long rowStride,
            ColumnTransform columns, RowTransform rows, BufferTransform buffers) {
        this.dimensions = dimensions;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.size = size;
        this.length = length;
        this.rowStride = rowStride;
        this.columns = columns;
        this.rows = rows;
        this.buffers = buffers;
    }

    /** The number of dimensions the data has. */
    public static int dimensions(ArrayLayout a) {
        return a.dimensions;
    }

    /** The values in a row. */
    public static int width(ArrayLayout a) {
        return a.width;
    }

    /** The rows. */
    public static int height(ArrayLayout a) {
        return a.height;
    }

    /** The distance between two rows in the small form. */
    public static int stride(ArrayLayout a) {
        return a.stride;
    }

    /** The number of rows the workers share out. */
    public static int size(ArrayLayout a) {
        return a.size;
    }

    /** The rows in the large-buffer form. */
    public static long getLength(ArrayLayout a) {
        return a.length;
    }

    /** The distance between two rows in the large-buffer form. */
    public static long getRowStride(ArrayLayout a) {
        return a.rowStride;
    }

    public static ColumnTransform rowView(ArrayLayout a) {
        return a.columns;
    }

    public static RowTransform view(ArrayLayout a) {
        return a.rows;
    }

    public static RowTransform target(ArrayLayout a) {
        return a.rows;
    }

    public static BufferTransform getWriter(ArrayLayout a) {
        return a.buffers;
    }
}
