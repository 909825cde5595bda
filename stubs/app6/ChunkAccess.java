// Stand-in for the host engine's chunk: the blocks, block entities and fluids of one 16 by 16 column, with its heightmaps and ticks.
package app6;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import aac.spectrum.BlockState;
import app.curve15.Kind;
import app.curve20.World;
import app.curve4.Align;
import app.curve3.BlockEntityBase;
import app.geometry.Grid;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.search2.Bounds;
import it.unimi.dsi.fastutil.shorts.ShortArrayList;
import it.unimi.dsi.fastutil.shorts.ShortList;

public class ChunkAccess implements SpatialIndex {

    public final int chunkX;
    public final int chunkZ;

    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntityBase> blockEntities = new HashMap<>();
    private final Map<Long, Bounds> fluids = new HashMap<>();
    private final Map<Kind, app.path.SpatialIndex> heightmaps = new HashMap<>();
    private final World.TickList blockTicks = new World.TickList();
    private final World.TickList fluidTicks = new World.TickList();
    private final Set<Object> reached = new HashSet<>();
    private Grid biomes;
    private Align status = Align.EMPTY;

    public ChunkAccess(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public ChunkAccess() {
        this(0, 0);
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    private static long key(BlockPos pos) {
        return key(pos.getX(), pos.getY(), pos.getZ());
    }

    /** The list of an index in the array, made when it is still missing. */
    public static ShortList getOrCreatePostProcessingList(ShortList[] lists, int index) {
        if (lists[index] == null) {
            lists[index] = new ShortArrayList();
        }
        return lists[index];
    }

    @Override
    public BlockEntityBase nearest(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    /** The state stored at the position, or null where nothing was ever set. */
    @Override
    /** The state at the position: air where none was set. */
    public BlockState toEntry(BlockPos pos) {
        return blocks.getOrDefault(key(pos), app.geometry.Blocks.AIR.defaultBlockState());
    }

    @Override
    public Bounds boundsOf(BlockPos pos) {
        return fluids.get(key(pos));
    }

    public BlockState getBlockState(BlockPos pos) {
        return toEntry(pos);
    }

    public BlockState getEntry(PackedVec3i pos) {
        return toEntry(pos);
    }

    /** Stores the state, updates the column of each heightmap, and gives back the one it replaced; moved tells that a piston moved it. */
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = blocks.put(key(pos), state);
        heightmaps.values().forEach(map -> map.insertIfFits(pos.getX() & 15, pos.getY(), pos.getZ() & 15, state));
        return old;
    }

    public void setBlockEntity(BlockPos pos, BlockEntityBase blockEntity) {
        blockEntities.put(key(pos), blockEntity);
    }

    public void setFluid(BlockPos pos, Bounds fluid) {
        fluids.put(key(pos), fluid);
    }

    /** The lowest y of the highest 16-block section holding a block, or -16 when the chunk is empty. */
    public int getHighestFilledSectionY() {
        int top = Integer.MIN_VALUE;
        for (long k : blocks.keySet()) {
            int y = (int) (k << 52 >> 52);
            top = Math.max(top, y);
        }
        return top == Integer.MIN_VALUE ? -16 : Math.floorDiv(top, 16) * 16;
    }

    /** Whether any block stands in the sections from minY up to maxY. */
    public boolean hasBlocksInRange(int minY, int maxY) {
        for (long k : blocks.keySet()) {
            int y = (int) (k << 52 >> 52);
            if (y >= minY && y <= maxY) {
                return true;
            }
        }
        return false;
    }

    public app.path.SpatialIndex getHeightmap(Kind kind) {
        return heightmaps.computeIfAbsent(kind, k -> new app.path.SpatialIndex(this, k));
    }

    public World.TickList getTickableBlockEntities() {
        return blockTicks;
    }

    public World.TickList getFluidTicks() {
        return fluidTicks;
    }

    /** The generation steps this chunk has gone through. */
    public Set<Object> getChunkBiomeStore() {
        return reached;
    }

    /** The chunk's biomes, as setUpgradeData stored them. */
    public Grid getUpgradeData() {
        return biomes;
    }

    public void setUpgradeData(Grid biomes) {
        this.biomes = biomes;
    }

    /** How far the chunk has been generated; a new chunk is EMPTY until setMode says otherwise. */
    public Align getMode() {
        return status;
    }

    public void setMode(Align status) {
        this.status = status;
    }
}
