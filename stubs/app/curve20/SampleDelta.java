// Stand-in for the MP4 file format's sample size box: the size in bytes of each sample.
package app.curve20;

import app.curve18.MovieBox;

public class SampleDelta extends MovieBox {

    private final long[] deltas;

    public SampleDelta(long id, long[] deltas) {
        super(id, 0);
        this.deltas = deltas;
    }

    public long[] getDeltas() {
        return deltas;
    }
}
