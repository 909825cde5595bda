// Stand-in for the MP4 file format's chunk offset box (32 or 64 bit): where each chunk starts in the file.
package chunk;

import app.curve18.MovieBox;

public class ChunkOffsetBox extends MovieBox {

    private final long[] offsets;

    public ChunkOffsetBox(long id, long[] offsets) {
        super(id, 0);
        this.offsets = offsets;
    }

    public long[] getOffsets() {
        return offsets;
    }
}
