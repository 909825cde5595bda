package app.search;

import app.audio.resample.SampleBuffer;

/**
 * The plan of a multi-channel transform that worker tasks share: its channel count and sizes, and
 * the one-dimensional steps the workers apply. The workers read each part through the static
 * accessors.
 */
public class Channel2 {

    /** A transform of interleaved channel data in place, from an offset, both ways. */
    public interface ChannelTransform {

        void fetch(float[] data, int offset, boolean scale);

        void push(float[] data, int offset, boolean scale);
    }

    /** A transform of one whole row in place. */
    public interface RowTransform {

        void apply(float[] row, boolean scale);

        void accept(float[] row, boolean scale);
    }

    /** Fills (transforms in place) one column. */
    public interface Filler {

        void fill(float[] column, boolean scale);
    }

    /** A transform of a large buffer at an offset, over the whole length or the capacity. */
    public interface BufferTransform {

        void write(SampleBuffer buffer, long offset, boolean scale);

        void writeDirect(SampleBuffer buffer, long offset, boolean scale);
    }

    private final int channelCount;

    private final int sampleCount;

    private final int size;

    private final int stride;

    private final long length;

    private final long capacity;

    private final long rate;

    private final ChannelTransform channelTransform;

    private final RowTransform rowTransform;

    private final Filler filler;

    private final BufferTransform bufferTransform;

    public Channel2(int channelCount, int sampleCount, int size, int stride, long length, long capacity, long rate,
            ChannelTransform channelTransform, RowTransform rowTransform, Filler filler,
            BufferTransform bufferTransform) {
        this.channelCount = channelCount;
        this.sampleCount = sampleCount;
        this.size = size;
        this.stride = stride;
        this.length = length;
        this.capacity = capacity;
        this.rate = rate;
        this.channelTransform = channelTransform;
        this.rowTransform = rowTransform;
        this.filler = filler;
        this.bufferTransform = bufferTransform;
    }

    public static int channelCount(Channel2 c) {
        return c.channelCount;
    }

    public static int sampleCount(Channel2 c) {
        return c.sampleCount;
    }

    public static int size(Channel2 c) {
        return c.size;
    }

    public static int stride(Channel2 c) {
        return c.stride;
    }

    public static long length(Channel2 c) {
        return c.length;
    }

    public static long capacity(Channel2 c) {
        return c.capacity;
    }

    /** The distance between two elements of the large-buffer form. */
    public static long rate(Channel2 c) {
        return c.rate;
    }

    public static ChannelTransform channelOf(Channel2 c) {
        return c.channelTransform;
    }

    public static RowTransform get(Channel2 c) {
        return c.rowTransform;
    }

    public static Filler open(Channel2 c) {
        return c.filler;
    }

    public static BufferTransform channel(Channel2 c) {
        return c.bufferTransform;
    }
}
