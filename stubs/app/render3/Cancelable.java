// Stand-in for the host engine's chunk being generated: a chunk whose generation status moves on as each step runs.
package app.render3;

import app.curve4.Align;
import app6.ChunkAccess;

public class Cancelable extends ChunkAccess {

    public Cancelable(int chunkX, int chunkZ) {
        super(chunkX, chunkZ);
    }

    /** Moves the chunk's status on to the step. */
    public void align(Align status) {
        setMode(status);
    }
}
