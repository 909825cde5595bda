// Stand-in for the host engine's chunk generator: the heights a generated world spans, its sea level, and the chunks it has made.
package ai.patrol;

import java.util.HashMap;
import java.util.Map;

import app6.ChunkAccess;

public class ChunkGenerator {

    private final int minY;
    private final int height;
    private final int seaLevel;
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();

    public ChunkGenerator(int minY, int height, int seaLevel) {
        this.minY = minY;
        this.height = height;
        this.seaLevel = seaLevel;
    }

    public int getMinY() {
        return minY;
    }

    /** Height above the highest block the generator makes. */
    public int getMaxY() {
        return minY + height;
    }

    /** The height the terrain of a flat world would reach: the sea level. */
    public int getBaseHeight() {
        return seaLevel;
    }

    /**
     * The height of the terrain at x, z as the heightmap type counts it: the stand-in's terrain is
     * flat at its base height.
     */
    public int spreadAt(int x, int z, app.pathing.HeightmapType type) {
        return getBaseHeight();
    }

    /** The chunk at the chunk position, made empty when the generator has not made it yet. */
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL), k -> new ChunkAccess(chunkX, chunkZ));
    }
}
