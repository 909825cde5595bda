package app.codec;

import app.Channel2;
import app.ai.goal.Interpolator;
import app.curve12.CurveSampler2;
import app.curve14.BitReader;
import app.geometry.FrameHeader;

/**
 * A subband of both channels of a frame: the first channel's allocation, selection, scale factors
 * and samples are this subband's own, the second channel's those of a subband of the same number,
 * each read right after the first channel's.
 */
public class Segment extends Interpolator {

    /** The second channel. */
    public final Interpolator second;

    public Segment(int pivot) {
        super(pivot);
        second = new Interpolator(pivot);
    }

    @Override
    public void decodeFrame(BitReader bits, FrameHeader header, CurveSampler2 checksum) {
        super.decodeFrame(bits, header, checksum);
        second.decodeFrame(bits, header, checksum);
    }

    @Override
    public void readParams(BitReader bits, CurveSampler2 checksum) {
        super.readParams(bits, checksum);
        second.readParams(bits, checksum);
    }

    @Override
    public void decodeBody(BitReader bits, FrameHeader header) {
        super.decodeBody(bits, header);
        second.decodeBody(bits, header);
    }

    @Override
    public boolean isDone(BitReader bits) {
        boolean done = super.isDone(bits);
        second.isDone(bits);
        return done;
    }

    /**
     * Index 0 writes the first channel's sample to the first output and the second's to the
     * second output, 1 the first channel's alone and any other index the second's alone, each to
     * the first output; true once the granule's three samples are written.
     */
    @Override
    public boolean update(int index, Channel2 channelA, Channel2 channelB) {
        if (index == 2) {
            second.update(1, channelA, null);
            return ++counter == src.length;
        }
        if (index == 0) {
            second.update(1, channelB, null);
        }
        return super.update(1, channelA, null);
    }
}
