package app6;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.geometry.ArrayUtil;
import app.search2.CurveData;

/** The workers of a transform: one per channel of each block, and the mirroring of a spectrum's pairs. */
class TransformWorkersTest {

    @Test
    void eachChannelOfEachBlockIsTransformedAndWrittenWithTheOutputStride() {
        SampleBuffer layout = new SampleBuffer();
        layout.widthOf = 8;
        layout.channelCount = 2;
        layout.blockSize = 4;
        layout.copyLength = 4;
        double[] data = new double[16];
        for (int i = 0; i < data.length; i++) {
            data[i] = i % 5 + 1;
        }
        double[] expected = new double[16];
        for (int block = 0; block < 2; block++) {
            for (int ch = 0; ch < 2; ch++) {
                double[] one = Arrays.copyOfRange(data, block * 8 + ch * 4, block * 8 + ch * 4 + 4);
                new ArrayUtil.Transform().apply(one);
                System.arraycopy(one, 0, expected, block * 8 + ch * 4, 4);
            }
        }
        new ChunkWorker(layout, 4, 1, 0, 8, data, 4).run();
        assertArrayEquals(expected, data, 1e-9);
    }

    @Test
    void aPairIsCopiedConjugatedToItsMirroredSlot() {
        double[] samples = {1, 2, 3, 4, 0, 0, 0, 0};
        new SampleShifter(new CurveData(4), 1, 2, 0, 8, samples).run();
        assertArrayEquals(new double[] {1, 2, 3, 4, 0, 0, 3, -4}, samples);
        double[] first = {1, 2, 3, 4};
        new SampleShifter(new CurveData(4), 0, 1, 0, 4, first).run();
        assertArrayEquals(new double[] {1, -2, 3, 4}, first);
    }
}
