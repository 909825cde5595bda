package app.curve15;

import java.io.IOException;

import app.aac.spectrum.BitSource;
import app3.Descriptor;

/** The decoder configuration descriptor: the object and stream type, buffer size and bitrates, then the decoder's own data as a child. */
public class StreamHeader extends Descriptor {

    private int objectType;
    private int streamType;
    private boolean upstream;
    private int bufferSize;
    private long maxBitrate;
    private long averageBitrate;

    @Override
    public void decode(BitSource bitReader) throws IOException {
        objectType = bitReader.readByte();
        int flags = bitReader.readByte();
        streamType = flags >> 2;
        upstream = (flags & 2) != 0;
        bufferSize = (int) bitReader.readBits(3);
        maxBitrate = bitReader.readBits(4);
        averageBitrate = bitReader.readBits(4);
        readChildren(bitReader);
    }

    public int getObjectType() {
        return objectType;
    }

    public int getStreamType() {
        return streamType;
    }

    public boolean isUpstream() {
        return upstream;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public long getMaxBitrate() {
        return maxBitrate;
    }

    public long getAverageBitrate() {
        return averageBitrate;
    }
}
