package ai.patrol;

import java.util.Arrays;

/**
 * Where a decoder's output channels put their 16-bit PCM samples: one interleaved buffer, frame by
 * frame (left, right, left, right ... for two channels). Each channel appends in its own slots, so
 * the channels of a frame may come in any order.
 */
public class SampleSink {

    private final int channels;

    private short[] buffer;

    /** The next slot each channel writes to. */
    private final int[] next;

    public SampleSink(int channels) {
        this.channels = channels;
        this.buffer = new short[channels * 1152];
        this.next = new int[channels];
        for (int c = 0; c < channels; c++) {
            next[c] = c;
        }
    }

    /** Appends the sample to the channel (0 to channels - 1), growing the buffer as needed. */
    public void append(int channel, short value) {
        int slot = next[channel];
        if (slot >= buffer.length) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[slot] = value;
        next[channel] = slot + channels;
    }
}
