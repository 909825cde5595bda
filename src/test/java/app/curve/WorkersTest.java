package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.codec2.FrameData;
import app.geometry.ArrayUtil;
import app9.AudioTrack;

class WorkersTest {

    /** Slices of 4 rows by 4 columns; rows and columns are each two complex points. */
    private static FrameData plan(int slices) {
        FrameData plan = new FrameData();
        plan.totalLength = slices;
        plan.rate = 16;
        plan.period = 4;
        plan.blockSize = 4;
        plan.blockCount = 4;
        plan.stageOf = new ArrayUtil.Transform(2);
        plan.sinkOf = new ArrayUtil.Transform(2);
        return plan;
    }

    @Test
    void aSliceWorkerForwardThenBackRestoresEverySliceItVisits() {
        FrameData plan = plan(2);
        SampleBuffer samples = new SampleBuffer(32);
        for (int i = 0; i < 32; i++) {
            samples.write(i, i % 7 + i / 5);
        }
        new SamplePlayer(plan, 16, 0, 0, 1, samples, true).run();
        assertNotEquals(0 % 7 + 0 / 5, samples.read(0), 1e-9);
        assertNotEquals(16 % 7 + 16 / 5, samples.read(16), 1e-9);
        new SamplePlayer(plan, 16, -1, 0, 1, samples, true).run();
        for (int i = 0; i < 32; i++) {
            assertEquals(i % 7 + i / 5, samples.read(i), 1e-9);
        }
    }

    @Test
    void aSliceWorkerVisitsOnlyEveryStrideThSliceFromItsFirst() {
        FrameData plan = plan(2);
        SampleBuffer samples = new SampleBuffer(32);
        for (int i = 0; i < 32; i++) {
            samples.write(i, i);
        }
        new SamplePlayer(plan, 16, 0, 1, 2, samples, true).run();
        for (int i = 0; i < 16; i++) {
            assertEquals(i, samples.read(i));
        }
        assertNotEquals(16.0, samples.read(16), 1e-9);
    }

    @Test
    void theReverserMirrorsTheFirstHalfOfATracksRangeAboutItsMiddle() {
        SampleBuffer samples = new SampleBuffer(16);
        for (int i = 0; i < 16; i++) {
            samples.put(i, i);
        }
        // a track of 4 frames from 10; the caller gives the half range 0..2
        new RangeReverser(new AudioTrack(4), 10, 0, 2, samples).run();
        assertEquals(13.0, samples.read(10));
        assertEquals(12.0, samples.read(11));
        assertEquals(11.0, samples.read(12));
        assertEquals(10.0, samples.read(13));
        assertEquals(9.0, samples.read(9));
        assertEquals(14.0, samples.read(14));
    }
}
