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

    /** The position within its 16-block section, packed as x, y and z in four bits each, x lowest. */
    public static short pack(app.pathing.BlockPos pos) {
        return (short) (pos.getX() & 15 | (pos.getY() & 15) << 4 | (pos.getZ() & 15) << 8);
    }

    /** The position that pack gave, in the section of the chunk. */
    public static app.pathing.PackedVec3i unpack(short packed, int section, app7.Bounds2 chunk) {
        return new app.pathing.PackedVec3i(chunk.getMinX() + (packed & 15), (packed >>> 4 & 15) + (section << 4),
            chunk.getMinZ() + (packed >>> 8 & 15));
    }
}
