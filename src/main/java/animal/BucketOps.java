/*
 * Describes a column of stacked sections holding block states, block entities, heightmaps,
 * structure starts, ticks, post-processing lists and save flags. Most members are abstract and
 * left to implementers. The default helpers scan the array returned by getSections, or lazily
 * create per-section post-processing lists in the array from getPostProcessing. Two defaults only
 * log a warning instead of acting.
 */
package animal;

import it.unimi.dsi.fastutil.shorts.ShortArrayList;
import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;

import app.pathing.BlockPos;

import app.search.Block;

import app.curve3.BlockEntityBase;

import app.curve4.Align;
import app.curve4.Node;

import app.curve2.Feature;

import app.render.Entity;

import ai.memory.goal.IdIndex;

import app3.Callback;

import app.curve14.BiomeContainer;

import app.path.Heightmap;

import app.curve15.Kind;

import app.render2.PathWalker;
import app.render2.SpatialIndex;

import aac.spectrum.BlockState;

import app7.Bounds2;

import app.curve20.Handler;

import app.codec2.BaseRenderer;

import app.render3.UpgradeData;

public interface BucketOps extends SpatialIndex, IdIndex {
    @Nullable
    BlockState setBlockState(BlockPos pos, BlockState state, boolean update);

    void setBlockEntity(BlockPos pos, BlockEntityBase blockEntityNbt);

    void setLightReady(Entity lightReady);

    @Nullable
    default PathWalker getHighestNonEmptySection() {
        final PathWalker[] sections = this.getSections();
        // walk from the top section down
        for (int i = sections.length - 1; i >= 0; i--) {
            final PathWalker section = sections[i];
            if (!PathWalker.isShifted(section)) {
                return section;
            }
        }
        return null;
    }

    default int getHighestFilledSectionY() {
        final PathWalker section = this.getHighestNonEmptySection();
        // Falls back to 0 when no section qualifies, so a result of 0 can mean either that nothing
        // qualified or that the qualifying section has index 0.
        return section == null ? 0 : section.getIndex();
    }

    Set<BlockPos> getBlockEntityPositions();

    PathWalker[] getSections();

    Collection<Map.Entry<Kind, Heightmap>> getHeightmapEntries();

    void setHeightmap(Kind kind, long[] heightmap);

    Heightmap getHeightmap(Kind kind);

    int getHeightmapValue(Kind type, int x, int z);

    Bounds2 getLightEngine();

    void setInhabitedTime(long inhabitedTime);

    Map<Feature<?>, BaseRenderer<?>> getStructureStarts();

    void setStructureStarts(Map<Feature<?>, BaseRenderer<?>> structureStarts);

    /**
     * Returns false as soon as a sampled section is not shifted, otherwise true. For example,
     * bottomY -5 and topY 40 clamp to 0..40 and check y 0, 16 and 32, which are sections 0, 1 and
     * 2. If topY ends up below bottomY, no section is checked and the result is true.
     */
    default boolean hasBlocksInRange(int bottomY, int topY) {
        // clamp the range to 0..255, then check every 16-block section in it
        if (bottomY < 0) {
            bottomY = 0;
        }
        if (topY >= 256) {
            topY = 255;
        }
        for (int y = bottomY; y <= topY; y += 16) {
            // The shift by 4 turns a block y into its 16-block section index, so getSections must
            // hold an entry for every index reached, up to 15 for y 255.
            if (!PathWalker.isShifted(this.getSections()[y >> 4])) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    UpgradeData getUpgradeData();

    void setUnsaved(boolean unsaved);

    boolean isUnsaved();

    Align getChunkBiomeStore();

    void removeBlockEntity(BlockPos pos);

    default void markPosForPostProcessing(BlockPos pos) {
        // This default ignores the position and only logs a warning, so implementations that
        // support post-processing must override it.
        LogManager.getLogger().warn("Trying to mark a block for PostProcessing @ {}, but this operation is not supported.", pos);
    }

    ShortList[] getPostProcessing();

    default void addPostProcessing(short offsetPos, int section) {
        // Appends the packed offset to the list for this section, creating the list first when its
        // slot is null; section must be a valid index into getPostProcessing.
        getOrCreatePostProcessingList(this.getPostProcessing(), section).add(offsetPos);
    }

    default void setBlockEntity(Callback blockEntity) {
        // Like markPosForPostProcessing, this default does nothing but log a warning.
        LogManager.getLogger().warn("Trying to set a BlockEntity, but this operation is not supported.");
    }

    @Nullable
    Callback getBlockEntity(BlockPos pos);

    @Nullable
    Callback getLoadedBlockEntity(BlockPos pos);

    Stream<BlockPos> streamBlockPositions();

    Handler<Block> getTickableBlockEntities();

    Handler<Node> getBlockTicks();

    BiomeContainer getBiomeContainer();

    void setLastSaveTime(long lastSaveTime);

    long getLastSaveTime();

    /**
     * Stores the new list back into the caller's array, so later calls for the same section reuse
     * and append to that same list.
     */
    static ShortList getOrCreatePostProcessingList(ShortList[] shortLists, int section) {
        if (shortLists[section] == null) {
            shortLists[section] = new ShortArrayList();
        }
        return shortLists[section];
    }

    boolean isDirty();

    void setDirty(boolean value);
}
