// Stand-in for the host engine's server level as roaming mobs ask it where the settled areas are (app.curve20.World is one).
package world;

import app.pathing.BlockPos;
import app.search.ChunkPos;

public interface SearchContext {

    /** How many sections the section lies from the nearest settled one. */
    int score(ChunkPos section);

    /** Whether the position lies within the given number of sections of a settled one. */
    boolean canReach(BlockPos pos, int sections);
}
