// Stand-in for the host engine's block pattern helper: a cache of a level's blocks, each read when it is first asked for.
package curve8;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app5.Drawable;
import app6.RenderContext;

public final class PortalCache {

    private PortalCache() {
    }

    /** The blocks of the level by position; the stand-in's level is loaded everywhere, so forceLoad changes nothing. */
    public static LoadingCache<BlockPos, Drawable.BlockInfo> createLoadingCache(RenderContext world, boolean forceLoad) {
        return CacheBuilder.newBuilder().build(new CacheLoader<BlockPos, Drawable.BlockInfo>() {
            @Override
            public Drawable.BlockInfo load(BlockPos pos) {
                return new Drawable.BlockInfo(pos, world.toEntry(new PackedVec3i(pos)));
            }
        });
    }
}
