// Stand-in for the host engine's chunk source of a world: the chunks it has loaded, by chunk position.
package app.curve11;

import java.util.function.BiFunction;

import app6.ChunkAccess;

public class AbstractSpanFinder {

    private final BiFunction<Integer, Integer, ? extends ChunkAccess> loaded;

    /** The rules of the world whose chunks these are. */
    private final app.curve20.World.Rules rules;

    /** A source over the lookup, which gives the loaded chunk at a chunk position or null. */
    public AbstractSpanFinder(BiFunction<Integer, Integer, ? extends ChunkAccess> loaded) {
        this(loaded, new app.curve20.World.Rules());
    }

    public AbstractSpanFinder(BiFunction<Integer, Integer, ? extends ChunkAccess> loaded, app.curve20.World.Rules rules) {
        this.loaded = loaded;
        this.rules = rules;
    }

    /** Whether the world's rules allow the mode. */
    public boolean hasItem(Object mode) {
        return rules.getBoolean(mode);
    }

    /** The loaded chunk at the chunk position, or null where none is loaded. */
    public ChunkAccess findSpan(int chunkX, int chunkZ) {
        return loaded.apply(chunkX, chunkZ);
    }

    /** Whether a chunk is loaded at the chunk position. */
    public boolean contains(int chunkX, int chunkZ) {
        return findSpan(chunkX, chunkZ) != null;
    }
}
