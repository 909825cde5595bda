package app.geometry;

/**
 * The header of a compressed audio frame, as the frame decoders read it: how many subbands the
 * frame codes, its channel mode (3 for a single channel, 1 for joint stereo), the subband where
 * joint stereo starts sharing samples between the channels, and whether it is the last frame
 * (whose checksum closes the stream).
 */
public class FrameHeader {

    private final int numBands;
    private final int subbandCount;
    private final int blockLimit;
    private final boolean lastFrame;

    public FrameHeader(int numBands, int subbandCount, int blockLimit, boolean lastFrame) {
        this.numBands = numBands;
        this.subbandCount = subbandCount;
        this.blockLimit = blockLimit;
        this.lastFrame = lastFrame;
    }

    /** The number of subbands the frame codes. */
    public int getNumBands() {
        return numBands;
    }

    /** The channel mode. */
    public int getSubbandCount() {
        return subbandCount;
    }

    /** The first subband whose samples both channels share in joint stereo. */
    public int getBlockLimit() {
        return blockLimit;
    }

    public boolean isLastFrame() {
        return lastFrame;
    }
}
