package app.curve6;

import app.Channel2;
import app.curve12.CurveSampler2;
import app.curve14.BitReader;
import app.geometry.FrameHeader;
import app5.Synthesizer;
import curve.FrameDecodeException;
import jaco.mp3.resources.DecoderException;

/**
 * A subband of both channels of a layer I frame: beside the first channel's allocation, scale
 * factor and samples (those of {@link Synthesizer}) it reads the second channel's own, each in the
 * frame's order (first channel, then second).
 */
public class ChannelBuffer extends Synthesizer {

    public int rightCount;
    public int rightBits;
    public float rightSample;
    public float rightGain;
    public float rightHi;
    public float rightLo;

    public ChannelBuffer(int channel) {
        super(channel);
    }

    @Override
    public void decodeFrame(BitReader reader, FrameHeader header, CurveSampler2 tracker) throws DecoderException {
        super.decodeFrame(reader, header, tracker);
        rightCount = reader.readBits(4);
        if (rightCount == 15) {
            throw new FrameDecodeException(0x202, null);
        }
        if (tracker != null) {
            tracker.advanceIndex(rightCount, 4);
        }
        if (rightCount != 0) {
            rightBits = rightCount + 1;
            rightHi = positiveScales[rightCount];
            rightLo = negativeScales[rightCount];
        }
    }

    @Override
    public void loadGain(BitReader reader, FrameHeader header) {
        super.loadGain(reader, header);
        if (rightCount != 0) {
            rightGain = gainTable[reader.readBits(6)];
        }
    }

    @Override
    public boolean isReady(BitReader reader) {
        boolean done = super.isReady(reader);
        if (rightCount != 0) {
            rightSample = reader.readBits(rightBits);
        }
        return done;
    }

    /** Channels 0 writes each channel to its own output, 1 the first alone, 2 the second alone to the first output. */
    @Override
    public boolean writeSamples(int channels, Channel2 buffer, Channel2 otherBuffer) {
        super.writeSamples(channels, buffer, otherBuffer);
        if (rightCount != 0 && channels != 1) {
            float scaled = (rightSample * rightHi + rightLo) * rightGain;
            (channels == 0 ? otherBuffer : buffer).write(scaled, channel);
        }
        return true;
    }
}
