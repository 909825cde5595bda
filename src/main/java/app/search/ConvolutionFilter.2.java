package app.search;

import app.curve2.Filter;

public class ConvolutionFilter implements Filter {
    private int size;
    private float[][][]   frames;
    private float[][][]    bones;
    private float[][] outputBuffer;
    
    private int[]       binCounts;
    private int[]    altBinCounts;
    

    public void filterBlocks(float[][][] input,
                             float[][][] output,
                             boolean         up,
                             int            end) {
        // Upward calls run five blocks with altBinCounts and others three with binCounts, so the
        // chosen array needs that many entries.
        final int blockCount = up ? 5 : 3;
        final int[] bc = up ? altBinCounts : binCounts;
        int offset = 0;
        for (int block = 0; block < blockCount; ++block) {
            // Stage the kept history of this block, then the new input rows, in the shared buffer.
            for (int row = 0; row < 12; ++row) {
                outputBuffer[row][0] = frames[block][row][0];
                outputBuffer[row][1] = frames[block][row][1];
            }
            // Input rows start at 6, so input needs size + 6 rows and outputBuffer needs size +
            // 12.
            for (int band = 0; band < size; ++band) {
                outputBuffer[12 + band][0] = input[band + 6][block][0];
                outputBuffer[12 + band][0] = input[band + 6][block][0];
            }
            // The last 12 rows of the buffer become the history for the next call.
            for (int row = 0; row < 12; ++row) {
                // The history is taken before the transform runs, so it holds the staged samples.
                frames[block][row][0] = outputBuffer[size + row][0];
                frames[block][row][1] = outputBuffer[size + row][1];
            }
            // A count with no case leaves bones as the last transform left it, yet its bins are
            // still copied.
            switch (bc[block]) {
                case 2:
                    spectrumTransform(size, spectrumWeights, outputBuffer, bones);
                    break;
                case 4:
                    transformRotated(size, windowWeights, outputBuffer, bones);
                    break;
                case 8:
                    final int sizeCopy = size;
                    final float[] rotatedSets =
                        (up) ? setWeights : reverseSetWeights;
                    inverseTransform(sizeCopy, rotatedSets, outputBuffer, bones);
                    break;
                case 12:
                    transform(size, plainWeights, outputBuffer, bones);
                    break;
                default:
                    break;
            }
            // Append the transformed bins of this block after those of the previous blocks.
            for (int band = 0; band < size; ++band) {
                for (int k = 0; k < bc[block]; ++k) {
                    output[band][offset + k][0] = bones[band][k][0];
                    output[band][offset + k][1] = bones[band][k][1];
                }
            }
            // The offset is a running sum: counts 4, 4, 8 give offsets 0, 4, 8 and use 16 output
            // bins.
            offset += bc[block];
        }
        if (up)
            return;
        // Fold bins 4 and 5 into bins 3 and 2, then clear them.
        for (int row = 0; row < end; ++row) {
            output[row][3][0] += output[row][4][0];
            output[row][3][1] += output[row][4][1];
            output[row][4][0] = 0.0F;
            output[row][4][1] = 0.0F;
            output[row][2][0] += output[row][5][0];
            output[row][2][1] += output[row][5][1];
            output[row][5][0] = 0.0F;
            output[row][5][1] = 0.0F;
        }
    }
}
