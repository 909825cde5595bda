package app.curve2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.SampleSink;
import app.Channel2;
import app.curve14.BitReader;
import app.geometry.FrameHeader;

class FrameDecoderTest {

    /** Bits written most significant first, as the frame holds them. */
    static BitReader bits(int... widthsAndValues) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < widthsAndValues.length; i += 2) {
            for (int b = widthsAndValues[i] - 1; b >= 0; b--) {
                all.append((widthsAndValues[i + 1] >> b & 1) != 0 ? '1' : '0');
            }
        }
        while (all.length() % 8 != 0) {
            all.append('0');
        }
        byte[] data = new byte[all.length() / 8];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(all.substring(8 * i, 8 * i + 8), 2);
        }
        return new BitReader(data);
    }

    /** A sink that keeps what each channel appends. */
    static final class Sink extends SampleSink {
        final java.util.List<java.util.List<Short>> channels = java.util.List.of(new java.util.ArrayList<>(), new java.util.ArrayList<>());

        Sink() {
            super(2);
        }

        @Override
        public void append(int channel, short value) {
            channels.get(channel).add(value);
        }

        long nonZero(int channel) {
            return channels.get(channel).stream().filter(v -> v != 0).count();
        }
    }

    @Test
    void aStereoFrameOfSilenceGivesZeroSamplesOnBothChannels() throws Exception {
        Sink sink = new Sink();
        FrameDecoder decoder = new FrameDecoder();
        decoder.init(bits(4, 0, 4, 0, 4, 0, 4, 0), new FrameHeader(2, 0, 0, false), new Channel2(0), new Channel2(1), sink, 0);
        decoder.decodeFrame();
        assertEquals(12 * 32, sink.channels.get(0).size());
        assertEquals(12 * 32, sink.channels.get(1).size());
        assertEquals(0, sink.nonZero(0) + sink.nonZero(1));
    }

    @Test
    void theSecondChannelOfAStereoSubbandGoesToTheSecondOutput() throws Exception {
        // left: no allocation; right: 2-bit samples, scale factor 0, twelve samples of 2
        int[] frame = new int[4 + 2 + 24];
        int[] head = {4, 0, 4, 1, 6, 0};
        System.arraycopy(head, 0, frame, 0, head.length);
        for (int i = 0; i < 12; i++) {
            frame[6 + 2 * i] = 2;
            frame[7 + 2 * i] = 2;
        }
        Sink sink = new Sink();
        FrameDecoder decoder = new FrameDecoder();
        decoder.init(bits(frame), new FrameHeader(1, 0, 0, false), new Channel2(0), new Channel2(1), sink, 0);
        decoder.decodeFrame();
        assertEquals(0, sink.nonZero(0));
        assertTrue(sink.nonZero(1) > 0);
    }
}
