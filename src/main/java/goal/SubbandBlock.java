package goal;

import app.Channel2;
import app.curve12.CurveSampler2;
import app.curve14.BitReader;
import app.geometry.FrameHeader;
import jaco.mp3.resources.DecoderException;

/**
 * One subband of an MPEG audio frame of layer I or II, as a frame decoder drives it: it reads its
 * allocation, then its scale factors, then its samples, and writes them to the channels.
 */
public abstract class SubbandBlock {

    /** The scale factors a 6-bit index picks: 2 to the power of (1 - index / 3), from 2.0 down. */
    protected static final float[] gainTable = new float[64];

    static {
        for (int i = 0; i < gainTable.length; i++) {
            gainTable[i] = (float) Math.pow(2.0, 1.0 - i / 3.0);
        }
    }

    /** Reads the band's allocation from the frame. */
    public abstract void decodeFrame(BitReader reader, FrameHeader header, CurveSampler2 state) throws DecoderException;

    /** Reads the band's scale factors. */
    public abstract void loadGain(BitReader reader, FrameHeader header);

    /** Reads the band's next sample; true once the band has given all of its samples in the frame. */
    public abstract boolean isReady(BitReader reader);

    /** Writes the band's scaled sample to the channels, as the channel mode says; true once all are written. */
    public abstract boolean writeSamples(int channels, Channel2 left, Channel2 right);
}
