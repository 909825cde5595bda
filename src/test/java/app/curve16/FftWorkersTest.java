package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.curve12.AudioSource;

class FftWorkersTest {

    private static SampleBuffer counting(int size) {
        SampleBuffer buffer = new SampleBuffer(size);
        for (int i = 0; i < size; i++) {
            buffer.put(i, i + 1);
        }
        return buffer;
    }

    /** Rows of a transform 4 rows long, each row 8 samples of 4 complex pairs. */
    @Test
    void theMirrorFillWritesEachPairOfARowAsTheConjugateInTheMirroredRow() {
        AudioSource source = new AudioSource();
        source.length = 4;
        source.frameCount = 4;
        SampleBuffer buffer = counting(32);
        new CurveFiller(source, 0, 2, 8, 3, 2, buffer).run();
        // row 1 starts at 8 and mirrors into row 3 (at 24): pair k goes to pair 4 - k
        assertEquals(buffer.get(10), buffer.get(30));
        assertEquals(-buffer.get(11), buffer.get(31));
        assertEquals(buffer.get(12), buffer.get(28));
        assertEquals(-buffer.get(13), buffer.get(29));
        // pair 0 and the row mirrored from are left as they were
        assertEquals(25.0, buffer.get(24));
        assertEquals(26.0, buffer.get(25));
        assertEquals(11.0, buffer.get(10));
        // row 0 mirrors into itself
        assertEquals(3.0, buffer.get(6));
        assertEquals(-4.0, buffer.get(7));
    }

    @Test
    void aChunkOfAtMost512IsCopiedWholeAfterTheStride() {
        SampleBuffer source = counting(600);
        SampleBuffer target = new SampleBuffer(1200);
        new MergeTask(100, 300, 300, source, target, 500).run();
        for (int i = 0; i < 300; i++) {
            assertEquals(source.get(100 + i), target.get(500 + i));
        }
        assertEquals(0.0, target.get(499));
        assertEquals(0.0, target.get(800));
    }

    @Test
    void aLargerChunkIsQuarteredDownTo512AndEachSplitOffBlockCopiedBeforeTheStride() {
        SampleBuffer source = counting(4096);
        SampleBuffer target = new SampleBuffer(8192);
        // 2048 is quartered once to 512; the count is a single block of that size
        new MergeTask(0, 512, 2048, source, target, 4096).run();
        for (int i = 0; i < 512; i++) {
            assertEquals(source.get(i), target.get(4096 - 512 + i));
            assertEquals(source.get(i), target.get(4096 + i));
        }
    }
}
