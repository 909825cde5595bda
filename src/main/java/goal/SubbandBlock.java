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

    /** Reads the band's allocation from the frame. */
    public abstract void decodeFrame(BitReader reader, FrameHeader header, CurveSampler2 state) throws DecoderException;

    /** Reads the band's scale factors. */
    public abstract void loadGain(BitReader reader, FrameHeader header);

    /** Reads the band's next sample; true once the band has given all of its samples in the frame. */
    public abstract boolean isReady(BitReader reader);

    /** Writes the band's scaled sample to the channels, as the channel mode says; true once all are written. */
    public abstract boolean writeSamples(int channels, Channel2 left, Channel2 right);
}
