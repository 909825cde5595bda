// Stand-in for the MP4 file format's decoding time-to-sample box: runs of samples, each a count of samples
// with the same time between one and the next.
package app.render4;

import app.curve18.MovieBox;

public class ChunkOffsets extends MovieBox {

    private final long[] runCounts;
    private final long[] runDeltas;

    public ChunkOffsets(long id, long[] runCounts, long[] runDeltas) {
        super(id, 0);
        this.runCounts = runCounts;
        this.runDeltas = runDeltas;
    }

    public long[] getRunCounts() {
        return runCounts;
    }

    public long[] getRunDeltas() {
        return runDeltas;
    }
}
