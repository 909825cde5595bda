package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.SampleSink;
import app.Channel2;
import app.curve14.BitReader;
import app.geometry.FrameHeader;

class SplineCurveTest {

    private static BitReader bits(int... widthsAndValues) {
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

    private static final class Sink extends SampleSink {
        final List<List<Short>> channels = List.of(new java.util.ArrayList<>(), new java.util.ArrayList<>());

        Sink() {
            super(2);
        }

        @Override
        public void append(int channel, short value) {
            channels.get(channel).add(value);
        }
    }

    @Test
    void aSingleChannelFrameOfSilenceEndsAfterItsTwelveGranules() throws Exception {
        Sink sink = new Sink();
        SplineCurve decoder = new SplineCurve();
        decoder.init(bits(4, 0), new FrameHeader(1, 3, 0, false), new Channel2(0), new Channel2(1), sink, 0);
        decoder.decodeFrame();
        assertEquals(12 * 3 * 32, sink.channels.get(0).size());
        assertTrue(sink.channels.get(0).stream().allMatch(v -> v == 0));
        assertTrue(sink.channels.get(1).isEmpty());
    }

    @Test
    void aJointStereoSubbandPastTheLimitScalesItsSharedSamplesByEachChannelsFactor() throws Exception {
        // allocation 1 (2-bit samples), one scale factor for each channel: 3 (1.0) and 6 (0.5)
        int[] frame = new int[10 + 72];
        int[] head = {4, 1, 2, 2, 2, 2, 6, 3, 6, 6};
        System.arraycopy(head, 0, frame, 0, head.length);
        for (int i = 0; i < 36; i++) {
            frame[10 + 2 * i] = 2;
            frame[11 + 2 * i] = 3;
        }
        Sink sink = new Sink();
        SplineCurve decoder = new SplineCurve();
        decoder.init(bits(frame), new FrameHeader(1, 1, 0, false), new Channel2(0), new Channel2(1), sink, 0);
        decoder.decodeFrame();
        List<Short> left = sink.channels.get(0);
        List<Short> right = sink.channels.get(1);
        assertEquals(12 * 3 * 32, right.size());
        assertTrue(left.stream().anyMatch(v -> Math.abs(v) > 100));
        for (int i = 0; i < left.size(); i++) {
            assertEquals(left.get(i) / 2.0, right.get(i), 1.0);
        }
    }
}
