// Stand-in for the MP4 file format's sample-to-chunk box: runs of chunks, each from its first chunk (counted
// from 1) with the same number of samples a chunk.
package app.codec2;

import app.curve18.MovieBox;

public class ChunkTable extends MovieBox {

    private final long[] firstChunks;
    private final long[] samplesPerChunk;

    public ChunkTable(long id, long[] firstChunks, long[] samplesPerChunk) {
        super(id, 0);
        this.firstChunks = firstChunks;
        this.samplesPerChunk = samplesPerChunk;
    }

    public long[] getFirstChunks() {
        return firstChunks;
    }

    public long[] getSamplesPerChunk() {
        return samplesPerChunk;
    }
}
