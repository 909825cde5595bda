package app.codec;

import app.audio.resample.SampleBuffer;

/**
 * The plan of a two-dimensional transform that worker tasks share: its rows and columns, the
 * stride and length of its large-buffer form, and the one-dimensional steps the workers apply.
 * The workers read each part through the static accessors.
 */
public class DataSource {

    /** A one-dimensional transform of float data in place, from an offset. */
    public interface Transform {

        void forward(float[] data, int offset, boolean scale);

        void inverse(float[] data, int offset, boolean scale);
    }

    /** A transform of a whole large buffer in place. */
    public interface Processor {

        void process(SampleBuffer buffer, boolean scale);
    }

    /** Draws one line of samples, from an offset. */
    public interface Renderer {

        void drawSamples(float[] samples, int offset, boolean smooth);
    }

    private final int rows;

    private final int columns;

    private final int stride;

    private final long length;

    private final long lengthStride;

    private final Transform transformer;

    private final Processor processor;

    private final Renderer renderer;

    /** The float data that the plan's workers draw (app.SegmentRunner). */
    public float[] data;

    public DataSource(int rows, int columns, int stride, long length, long lengthStride, Transform transformer,
            Processor processor, Renderer renderer) {
        this.rows = rows;
        this.columns = columns;
        this.stride = stride;
        this.length = length;
        this.lengthStride = lengthStride;
        this.transformer = transformer;
        this.processor = processor;
        this.renderer = renderer;
    }

    public static int rows(DataSource source) {
        return source.rows;
    }

    /** The number of columns. */
    public static int size(DataSource source) {
        return source.columns;
    }

    /** The distance between two rows of the flat form. */
    public static int stride(DataSource source) {
        return source.stride;
    }

    /** The number of elements of the large-buffer form. */
    public static long lengthOf(DataSource source) {
        return source.length;
    }

    /** The distance between two elements of the large-buffer form. */
    public static long strideOf(DataSource source) {
        return source.lengthStride;
    }

    public static Transform transformer(DataSource source) {
        return source.transformer;
    }

    public static Processor processorOf(DataSource source) {
        return source.processor;
    }

    public static Renderer open(DataSource source) {
        return source.renderer;
    }
}
