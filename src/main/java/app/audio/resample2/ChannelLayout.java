package app.audio.resample2;

import app.geometry.ArrayUtil;

/**
 * How the channels of a sample buffer lie: how many there are, how far apart (a channel's samples
 * start stride entries after the previous channel's), and the callback that takes one frame, the
 * value of every channel at one position, and may change it in place.
 * <p>
 * The workers read the layout through the static accessors. As the plan of a 2-D transform over a
 * row-major matrix it also holds the matrix's columns and rows and the transform run along them.
 */
public class ChannelLayout {

    /** Takes the frame of one position, one value per channel, and may rewrite it in place. */
    @FunctionalInterface
    public interface SampleCallback {

        void pushSamples(float[] frame, boolean loop);
    }

    private final int channels;

    private final int stride;

    private final SampleCallback callback;

    public int columns;

    public int rows;

    public ArrayUtil.Transform rowTransform = new ArrayUtil.Transform();

    public ChannelLayout(int channels, int stride, SampleCallback callback) {
        this.channels = channels;
        this.stride = stride;
        this.callback = callback;
    }

    /** The number of channels, which is the length of a frame. */
    public static int sampleCount(ChannelLayout layout) {
        return layout.channels;
    }

    /** The distance between the starts of two neighbouring channels. */
    public static int stride(ChannelLayout layout) {
        return layout.stride;
    }

    public static SampleCallback samplePushCallback(ChannelLayout layout) {
        return layout.callback;
    }

    public static int columnsOf(ChannelLayout layout) {
        return layout.columns;
    }

    public static int rowsOf(ChannelLayout layout) {
        return layout.rows;
    }

    public static ArrayUtil.Transform rowTransformOf(ChannelLayout layout) {
        return layout.rowTransform;
    }
}
