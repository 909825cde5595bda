package app4;

import app.geometry.ArrayUtil;

/**
 * The layout of a three-dimensional block of samples for the parallel transform workers: slices of
 * rows of columns, stored one slice after another in one array (or as float[slice][row][column]), and
 * the one-dimensional transforms that run along the columns of a row and along the rows of a column.
 * <p>
 * The workers reach the layout only through the static accessors below, under the names each of them
 * uses: a slice starts at slice * blockStride, a row at row * pointStride within it.
 */
public class BlockLayout {

    private final int slices;

    private final int rows;

    private final int columns;

    /** The transform along the columns of one row. */
    private final Pass columnPass;

    /** The transform along the rows of one column. */
    private final Pass rowPass;

    public BlockLayout(int slices, int rows, int columns) {
        this.slices = slices;
        this.rows = rows;
        this.columns = columns;
        this.columnPass = new Pass(columns);
        this.rowPass = new Pass(rows);
    }

    // The number of slices

    public static int blockCount(BlockLayout layout) {
        return layout.slices;
    }

    public static int getLength(BlockLayout layout) {
        return layout.slices;
    }

    // The distance between two slices

    public static int blockStride(BlockLayout layout) {
        return layout.rows * layout.columns;
    }

    public static int getScale(BlockLayout layout) {
        return layout.rows * layout.columns;
    }

    // The number of rows

    public static int channelOffset(BlockLayout layout) {
        return layout.rows;
    }

    public static int getChannels(BlockLayout layout) {
        return layout.rows;
    }

    public static int sectionLength(BlockLayout layout) {
        return layout.rows;
    }

    public static int lengthOf(BlockLayout layout) {
        return layout.rows;
    }

    // The number of columns, which is also the distance between two rows

    public static int factor(BlockLayout layout) {
        return layout.columns;
    }

    public static int getCount(BlockLayout layout) {
        return layout.columns;
    }

    public static int columnCount(BlockLayout layout) {
        return layout.columns;
    }

    public static int depthOf(BlockLayout layout) {
        return layout.columns;
    }

    public static int pointStride(BlockLayout layout) {
        return layout.columns;
    }

    public static int getWidth(BlockLayout layout) {
        return layout.columns;
    }

    // The transforms

    /** The transform along the columns of a row. */
    public static Pass getReader(BlockLayout layout) {
        return layout.columnPass;
    }

    /** The transform along the rows of a column. */
    public static Pass getWriter(BlockLayout layout) {
        return layout.rowPass;
    }

    public static Pass getTransform(BlockLayout layout) {
        return layout.rowPass;
    }

    public static Pass filterOf(BlockLayout layout) {
        return layout.rowPass;
    }

    public static Pass view(BlockLayout layout) {
        return layout.rowPass;
    }

    /**
     * The inverse real transform of one run of {@code length} values, in place, divided by the length
     * when scale is set; the workers call it under several names. {@link #forward} and {@link #flush}
     * run the other way.
     */
    public static final class Pass {

        private final int length;

        private final ArrayUtil.Transform transform;

        Pass(int length) {
            this.length = length;
            this.transform = new ArrayUtil.Transform(length);
        }

        public int getLength() {
            return length;
        }

        /** Transforms the run that starts at off. */
        public void fill(float[] a, int off, boolean scale) {
            transform.realInverse(a, off, scale);
        }

        /** The forward real transform of the run that starts at off; it is never scaled. */
        public void forward(float[] a, int off, boolean scale) {
            transform.realForward(a, off);
        }

        /** The forward real transform of the run that starts at off, under the name the sample block task's other pass gives it. */
        public void flush(float[] a, int off, boolean scale) {
            transform.realForward(a, off);
        }

        /** The inverse of {@link #forward}, divided by the length when scale is set. */
        public void inverse(float[] a, int off, boolean scale) {
            transform.realInverse(a, off, scale);
        }

        /** Transforms the run at the start of a. */
        public void apply(float[] a, boolean scale) {
            transform.realInverse(a, 0, scale);
        }

        public void writeRow(float[] a, boolean scale) {
            transform.realInverse(a, 0, scale);
        }
    }
}
