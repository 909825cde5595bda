// Stand-in for the host engine's server level as block and navigation code is handed it; the world stand-in is one.
package context;

public interface WorldContext {

    /** Breaks the block at the position, dropping its items when drop is set. */
    void setBlock(app.pathing.PackedVec3i pos, boolean drop);
}
