package app.audio.resample2;

/**
 * How the channels of a sample buffer lie: how many there are, how far apart (a channel's samples
 * start stride entries after the previous channel's), and the callback that takes one frame, the
 * value of every channel at one position, and may change it in place.
 * <p>
 * The workers read the layout through the static accessors.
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
}
