/*
 * Declares a per-position policy for cached block states: deciding whether a cached state should
 * be evicted, whether a world position should be sampled against an expected state, and populating
 * a position randomly through a context.
 */
package app.curve8;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve20.World;

import app.search2.Context2;

import app.render2.SpatialIndex;

import aac.spectrum.BlockState;

public interface CachePolicy {
    boolean shouldEvict(SpatialIndex index, PackedVec3i pos, BlockState cachedState, boolean hasChanged);
    boolean shouldSample(World world, Random random, PackedVec3i pos, BlockState expectedState);
    void populateRandom(Context2 ctx, Random rand, PackedVec3i pos, BlockState state);
}
