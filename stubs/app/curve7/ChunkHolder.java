// Stand-in for the host engine's chunk holder: a chunk position and the ticket level the chunk is loaded at.
package app.curve7;

public class ChunkHolder {

    private int level;

    public ChunkHolder(long pos, int level) {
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
