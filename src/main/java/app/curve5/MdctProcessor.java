/*
 * Turns blocks of 32 audio samples into 32 complex spectral bands, and walks a sample table to
 * pass value ranges to InterpolationSearch. computeMdct shares windowBuffer and bufferOffset
 * across calls, so each block is windowed together with the nine blocks before it until
 * clearBuffer zeroes that history. processFrame is separate from that state: it reads
 * SampleTable.points and the static tolerance, phase and mode of InterpolationSearch, and chooses
 * for each slot which wrap overload to call.
 */
package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Arrays;

import app.curve9.FrameState;

import app.curve2.Filter;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Fft;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MdctProcessor implements Filter
{
    private int blockSize;

    /**
     * Ten block positions, each stored twice 320 entries apart, so a read of up to 320 entries
     * never has to wrap around the end.
     */
    private float[] windowBuffer;
    private int bufferOffset;

    public MdctProcessor(final int blockSize)
    {
        this.blockSize = blockSize;

        // Writes reach bufferOffset + 351, up to index 639, so this size is large enough only when
        // blockSize is at least 32.
        windowBuffer = new float[2 * blockSize * 10];
        bufferOffset = 0;
    }

    public void clearBuffer()
    {
        // bufferOffset is not reset, so the next block is written at the current position.
        Arrays.fill(windowBuffer, 0);
    }

    public void computeMdct(final FrameState frameState,
                            final float[] audioSignal,
                            final float[][][] frameSpectrum,
                            final int leadInBlocks,
                            final int coefficientCount)
    {
        final float[] halfBlock = new float[64];
        final float[] spectralCosTerm = new float[32];
        final float[] spectralSinTerm = new float[32];

        final float[] mdctRealCoeffs = new float[32];
        final float[] mdctImagCoeffs = new float[32];

        int sampleIndex = 0;
        // Reads 32 samples per block, so audioSignal needs 32 * sampleCount samples, and block b
        // is written to frameSpectrum row b + leadInBlocks.
        for (int blockIndex = 0; blockIndex < frameState.sampleCount; ++blockIndex)
        {
            // Write input signal into both halves of the ring buffer.
            for (int i = 31; i >= 0; --i)
            {
                // Samples are stored in reverse order, and the mirrored copy keeps the five
                // 64-entry segments read below in one contiguous range.
                windowBuffer[bufferOffset + i] = windowBuffer[bufferOffset + i + 320] = audioSignal[sampleIndex++];
            }

            // Window the buffer and sum its five segments.
            for (int i = 0; i < 64; i++)
            {
                // Only even entries of cosTable are used, so the table needs 640 entries for the
                // 320 buffer positions.
                halfBlock[i] = windowBuffer[bufferOffset + i] * cosTable[2 * i]
                        + windowBuffer[bufferOffset + i + 64] * cosTable[2 * (i + 64)]
                        + windowBuffer[bufferOffset + i + 128] * cosTable[2 * (i + 128)]
                        + windowBuffer[bufferOffset + i + 192] * cosTable[2 * (i + 192)]
                        + windowBuffer[bufferOffset + i + 256] * cosTable[2 * (i + 256)];
            }

            // Adjust buffer pointer.
            bufferOffset -= 32;
            if (bufferOffset < 0)
            {
                // Offsets cycle 0, 288, 256, …, 32 and then back to 0, which is ten slots; for
                // example 0 − 32 = −32 wraps to 288.
                bufferOffset = 288;
            }

            // Reorder the sums as input for the DCT-IV kernel.
            mdctImagCoeffs[31] = halfBlock[1];
            // The imaginary input gets halfBlock[1..32] in reverse order; the real input gets
            // halfBlock[0] and then −halfBlock[63] down to −halfBlock[33].
            mdctRealCoeffs[0] = halfBlock[0];
            for (int i = 1; i < 31; i++)
            {
                mdctImagCoeffs[31 - i] = halfBlock[i + 1];
                mdctRealCoeffs[i] = -halfBlock[64 - i];
            }
            mdctImagCoeffs[0] = halfBlock[32];
            mdctRealCoeffs[31] = -halfBlock[33];

            Fft.transform(mdctRealCoeffs, mdctImagCoeffs, spectralCosTerm, spectralSinTerm);

            // Write real ([0]) and imaginary ([1]) parts; bands at or above coefficientCount are zeroed.
            for (int i = 0; i < 16; i++)
            {
                // Band 2i comes from term i, and band 2i+1 comes from the negated, swapped terms
                // at 31 − i. With coefficientCount 5, bands 0 to 4 are written and bands 5 to 31
                // are set to zero.
                if (2 * i + 1 < coefficientCount)
                {
                    frameSpectrum[blockIndex + leadInBlocks][2 * i][0] = 2.0f * spectralCosTerm[i];
                    frameSpectrum[blockIndex + leadInBlocks][2 * i][1] = 2.0f * spectralSinTerm[i];
                    frameSpectrum[blockIndex + leadInBlocks][2 * i + 1][0] = -2.0f * spectralSinTerm[31 - i];
                    frameSpectrum[blockIndex + leadInBlocks][2 * i + 1][1] = -2.0f * spectralCosTerm[31 - i];
                }
                else
                {
                    if (2 * i < coefficientCount)
                    {
                        frameSpectrum[blockIndex + leadInBlocks][2 * i][0] = 2.0f * spectralCosTerm[i];
                        frameSpectrum[blockIndex + leadInBlocks][2 * i][1] = 2.0f * spectralSinTerm[i];
                    }
                    else
                    {
                        frameSpectrum[blockIndex + leadInBlocks][2 * i][0] = 0.0f;
                        frameSpectrum[blockIndex + leadInBlocks][2 * i][1] = 0.0f;
                    }
                    frameSpectrum[blockIndex + leadInBlocks][2 * i + 1][0] = 0.0f;
                    frameSpectrum[blockIndex + leadInBlocks][2 * i + 1][1] = 0.0f;
                }
            }
        }
    }

    public void processFrame(final CurveSampler path, final CurveFlattener flattener)
    {
        // A zero tolerance passes the whole path to InterpolationSearch in one call and skips the
        // slot walk.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int slot = 0;
        final int count = CurveSampler.count();
        final double start = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double target = 0.0;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, the range runs from slot to the last point before start, and
                // target is start lowered by tolerance / 1000.
                target = start - InterpolationSearch.tolerance * 0.001;
                int searchIndex = slot;
                while (searchIndex < count - 1 && SampleTable.points[searchIndex + 1] < start)
                {
                    searchIndex++;
                }
                value = start;
                last = searchIndex;
            }
            else
            {
                // In ACTIVE, a window of about tolerance samples begins at slot; if toInt(4.0)
                // gives 4, slot 0 gives last 3.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + slot - 1;
                value = SampleTable.points[slot];
                if (last < count)
                {
                    target = SampleTable.points[last];
                }
            }

            boolean advance = false;
            if (last < count)
            {
                // CURRENT keeps value, START uses target, and any other mode uses the midpoint of
                // the two.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (target + value);
                    }
                    else
                    {
                        value = target;
                    }
                }

                // In PENDING, slots still before start are handed over together with the path,
                // just as in ACTIVE.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[slot] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(path, value, slot, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Move past the handled samples, otherwise one slot on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                slot = last + 1;
            }
            else
            {
                slot++;
            }
            // An ACTIVE window that runs past count sets slot beyond the end here, so the loop
            // ends.
            if (slot > count - 1)
            {
                return;
            }
        }
    }
}
