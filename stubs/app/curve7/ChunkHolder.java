// Stand-in for the host engine's chunk holder: a chunk position and the ticket level the chunk is loaded at.
package app.curve7;

public class ChunkHolder {

    private final long pos;
    private int level;

    public ChunkHolder(long pos, int level) {
        this.pos = pos;
        this.level = level;
    }

    /** The chunk's ticket level. */
    public int getMaxIndex() {
        return level;
    }

    public void setMaxIndex(int level) {
        this.level = level;
    }
}
