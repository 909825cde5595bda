package app.ai.goal;

import app.Channel2;
import app.curve12.CurveSampler2;
import app.curve14.BitReader;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.geometry.FrameHeader;
import app.math.InterpolationSearch;
import goal.SubbandBlock;

/**
 * One subband of a frame decoder: how many bits each of its samples takes (enabled, 0 when the
 * subband carries nothing), which of its three scale factors share a table entry (first), the
 * three scale factors, and the three samples of the current granule.
 */
public class Interpolator extends SubbandBlock {

    /** The scale factors: 2 to the power of (1 - i) / 3, for the 6-bit indices i. */
    public static final float[] SCALE_FACTORS = new float[64];

    static {
        for (int i = 0; i < SCALE_FACTORS.length; i++) {
            SCALE_FACTORS[i] = (float) (2.0 * Math.pow(2.0, -i / 3.0));
        }
    }

    /** The subband's number, where its samples go in the output. */
    public final int pivot;

    public int enabled;
    public int first;
    public int counter;
    public int level;

    public float[] table = SCALE_FACTORS;
    public final float[] src = new float[3];
    public float[][] inputs = new float[1][];
    public float[] offset = {0.0F};
    public float[] scaleTable = {1.0F};

    public float firstScale;
    public float secondScale;
    public float thirdScale;

    public Interpolator(int pivot) {
        this.pivot = pivot;
    }

    /**
     * Reads the subband's 4-bit allocation, as the layer's other subbands read theirs: 0 carries
     * nothing, any other value n gives samples of n + 1 bits. The bits go into the frame's check sum.
     */
    public void decodeFrame(BitReader bits, FrameHeader header, CurveSampler2 checksum) {
        int allocation = bits.readBits(4);
        if (checksum != null) {
            checksum.advanceIndex(allocation, 4);
        }
        enabled = allocation == 0 ? 0 : allocation + 1;
    }

    /** Reads the 2-bit choice of which scale factors share a table entry, for a subband that carries samples. */
    public void readParams(BitReader bits, CurveSampler2 checksum) {
        if (enabled != 0) {
            first = bits.readBits(2);
            if (checksum != null) {
                checksum.advanceIndex(first, 2);
            }
        }
    }

    /** Reads the scale factors of a subband that carries samples. */
    public void decodeBody(BitReader bits, FrameHeader header) {
        if (enabled == 0) {
            return;
        }
        switch (first) {
            case 0:
                firstScale = table[bits.readBits(6)];
                secondScale = table[bits.readBits(6)];
                thirdScale = table[bits.readBits(6)];
                break;
            case 1:
                firstScale = secondScale = table[bits.readBits(6)];
                thirdScale = table[bits.readBits(6)];
                break;
            case 2:
                firstScale = secondScale = thirdScale = table[bits.readBits(6)];
                break;
            default:
                firstScale = table[bits.readBits(6)];
                secondScale = thirdScale = table[bits.readBits(6)];
                break;
        }
    }

    /**
     * Reads the three samples of the next granule, each of enabled bits, as fractions in
     * -1 .. 1, and starts the granule over; the level counts the frame's granules, 1 to 12, and
     * true comes with the twelfth, the frame's last.
     */
    public boolean isDone(BitReader bits) {
        if (enabled != 0) {
            float half = (float) (1 << (enabled - 1));
            for (int i = 0; i < src.length; i++) {
                src[i] = bits.readBits(enabled) / half - 1.0F;
            }
        }
        counter = 0;
        level = level % 12 + 1;
        return level == 12;
    }

    /** The scale of the current group: the first four groups, the next four, the rest. */
    public float currentScale() {
        return level <= 4 ? firstScale : (level <= 8 ? secondScale : thirdScale);
    }

    /**
     * Writes the current sample of the granule, shifted and scaled when the subband has no inputs of
     * its own, then scaled by the current group's scale factor, to the subband's place in the
     * output: index 0 writes it to both channels (the second when given), any other index to the
     * first alone. The counter moves on; true once the granule's three samples are written.
     */
    public boolean update(int index, Channel2 channelA, Channel2 channelB) {
        if (enabled != 0) {
            float sample = src[counter];
            if (inputs[0] == null) {
                sample = (sample + offset[0]) * scaleTable[0];
            }
            sample *= currentScale();
            channelA.write(sample, pivot);
            if (index == 0 && channelB != null) {
                channelB.write(sample, pivot);
            }
        }
        counter += 1;
        return counter == src.length;
    }

    /** A frame decoder's calls of a subband: the scale factors, the next granule, its samples. */
    @Override
    public void loadGain(BitReader bits, FrameHeader header) {
        decodeBody(bits, header);
    }

    @Override
    public boolean isReady(BitReader bits) {
        return isDone(bits);
    }

    @Override
    public boolean writeSamples(int channels, Channel2 left, Channel2 right) {
        return update(channels, left, right);
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
