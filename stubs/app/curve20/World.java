// Stand-in for the host engine's world: which entities are in view, its blocks, block entities, entities, ticks, events and recipes;
// it is the level that features are placed into.
package app.curve20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import aac.spectrum.BlockState;
import aac.spectrum.CollisionType;
import aac.spectrum.ResourceLocation;
import app.curve19.MutableBlockPos;
import app.curve3.BlockEntityBase;
import app.geom.BoundingBox;
import app.geometry2.ChunkFragment;
import app.search2.Bounds;
import app.curve15.Kind;
import app6.ChunkAccess;
import app4.BaseFeature;
import app4.Axis2;
import app2.Pathable;
import app.curve4.Align;
import app.codec2.Resolver;
import app.codec.NoiseGenerator;
import app.audio.resample.BiomeSource;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.render.Entity;
import app.search.Block;
import app2.Direction;
import app2.Direction4;
import app7.Bounds2;
import app.audio.resample.Creature;
import app.curve.DrawContext;
import app.curve6.Anchor;
import app.curve11.AbstractSpanFinder;
import app.curve11.PathSearch;
import app.curve11.RayTraceContext;
import app.curve14.VoxelShape;
import app.curve16.Controller;
import app.curve17.BlockSource;
import app.curve17.PageLayout;
import app.curve17.RouteModel;
import app.curve18.Vec3;
import app.render2.AbstractCurveFiller;
import app.render2.BlockGetter2;
import app.render.Callback4;
import app.curve4.Node;
import app.codec2.Brush2;
import app.curve6.AnimationCurve;
import app2.WorldGenLevel;
import app5.Mob2;

public class World implements SpatialIndex, BlockGetter2, WorldGenLevel, BlockSource,
    context.WorldContext, world.SearchContext, app.level.Level {

    /** The key of the first dimension, where entities start. */
    public static final MutableBlockPos<World> ORIGIN =
        new MutableBlockPos<>(new ResourceLocation("dimension"), new ResourceLocation("origin"));

    /** The key of the dimension that entities leaving the first one go to. */
    public static final MutableBlockPos<World> SPAWN =
        new MutableBlockPos<>(new ResourceLocation("dimension"), new ResourceLocation("spawn"));

    /** Lowest and highest block height a world holds. */
    public static final int MIN_Y = 0, MAX_Y = 256;

    public final Set<Object> visible = new HashSet<>();

    /** The world's random source. */
    public final Random random = new Random();

    /**
     * Whether this is the client's copy of the world; the names that callers give this flag are kept
     * equal by setClientSide.
     */
    public boolean isClientSide, isClient, clientSide, isRemote, noCurvature, isAir, active, running, paused, isPaused;

    /** Ticks this world has run. */
    public int tickCount;

    private MutableBlockPos<World> dimensionKey = ORIGIN;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntityBase> blockEntities = new HashMap<>();
    private final Map<Long, Integer> signals = new HashMap<>();
    private final Map<Long, Bounds> fluids = new HashMap<>();
    private final Map<Long, ChunkFragment> chunks = new HashMap<>();
    private final List<Object> entities = new ArrayList<>();
    private final TickList<Block> ticks = new TickList<>();
    private final TickList<Node> fluidTicks = new TickList<>();
    private final LevelData levelData = new LevelData();
    private final Rules rules = new Rules();
    private final Resolver resolver = new Resolver();
    private final BiomeSource biomeSource = new BiomeSource();
    private BaseFeature biome = new BaseFeature(new app.audio.resample2.ConfigBuilder());
    private long seed;
    private boolean loading;
    private final DimensionType dimensionType = new DimensionType();
    private final Map<Direction, Map<Long, Integer>> light = new HashMap<>();
    private CollisionType difficulty = CollisionType.FULL;
    private final RouteModel source = new RouteModel();
    private final Map<Direction, Map<Long, Integer>> costs = new HashMap<>();
    private int costScale = 1;
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    /** A number that the world's owner sets for it and block code reads back (ranges are clamped by the reader). */
    public int dimension;

    /** Every particle, level event and block update, in the order they were handed to this world. */
    public final List<Event> events = new ArrayList<>();

    public boolean isVisible(Object entity) {
        return visible.contains(entity);
    }

    public void setClientSide(boolean client) {
        isClientSide = isClient = clientSide = isRemote = noCurvature = isAir = active = running = paused = isPaused = client;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public boolean isClient() {
        return isClientSide;
    }

    public boolean isRemote() {
        return isClientSide;
    }

    public Random getRandom() {
        return random;
    }

    public Random random() {
        return random;
    }

    /** Game time: the ticks run so far. */
    public long getTime() {
        return tickCount;
    }

    public long getGameTime() {
        return tickCount;
    }

    /** Whether it is day: the time of day lies in the first half of a day of 24000 ticks. */
    public boolean hasGoal() {
        return levelData.getTime() % 24000L < 12000L;
    }

    /** One tick of the world: the game time and the time of day each move on by one. */
    public void tick() {
        tickCount++;
        levelData.dayTime++;
        ticks.time = fluidTicks.time = tickCount;
    }

    public MutableBlockPos<World> dimension() {
        return dimensionKey;
    }

    public MutableBlockPos<World> getDimension() {
        return dimensionKey;
    }

    public void setDimension(MutableBlockPos<World> dimension) {
        this.dimensionKey = dimension;
    }

    public DimensionType getEnvironment() {
        return dimensionType;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public Rules getGameRules() {
        return rules;
    }

    /**
     * An explosion of the power at the point, made by the user (its one caller, a skull at its hit, asks no
     * fire of it): recorded as an "explode" event; where the hand is the main one (the rule lets it break
     * blocks), each block within the power of the point breaks.
     */
    public void useItemOn(Entity user, double x, double y, double z, float power, boolean flag,
        app.curve3.Candidate2 hand) {
        events.add(new Event("explode", new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)), Math.round(power), user));
        if (hand != app.curve3.Candidate2.MAIN_HAND) {
            return;
        }
        int reach = (int) Math.ceil(power);
        for (int bx = (int) Math.floor(x) - reach; bx <= (int) Math.floor(x) + reach; bx++) {
            for (int by = (int) Math.floor(y) - reach; by <= (int) Math.floor(y) + reach; by++) {
                for (int bz = (int) Math.floor(z) - reach; bz <= (int) Math.floor(z) + reach; bz++) {
                    double dx = bx + 0.5D - x, dy = by + 0.5D - y, dz = bz + 0.5D - z;
                    PackedVec3i pos = new PackedVec3i(bx, by, bz);
                    if (dx * dx + dy * dy + dz * dz <= power * power && !getBlockState(pos).isAir()) {
                        handleBlock(pos, true, user);
                    }
                }
            }
        }
    }

    public Rules getOptions() {
        return rules;
    }

    /** What the world reaches of the game's registries: the recipes among them. */
    public Registries getRegistry() {
        return Registries.INSTANCE;
    }

    /** The game's registries as a world reaches them (a server level's raids among what it reaches so). */
    public static class Registries {

        static final Registries INSTANCE = new Registries();

        /** The recipe manager. */
        public Recipes getStorage() {
            return Recipes.INSTANCE;
        }
    }

    /** The recipe manager: the recipes registered with the host. */
    public static final class Recipes {

        static final Recipes INSTANCE = new Recipes();

        /** The first registered recipe that matches the grid in the world; the stand-in keeps no recipe kinds apart, so any kind asked for takes every recipe. */
        public java.util.Optional<app4.BaseSampler> findFirst(Object kind, app.render.PageIndex grid, World world) {
            for (app4.BaseSampler recipe : app.curve.Holder.RECIPES) {
                if (recipe.canTraverse(grid, world)) {
                    return java.util.Optional.of(recipe);
                }
            }
            return java.util.Optional.empty();
        }
    }

    public Rules getConfig() {
        return rules;
    }

    public Rules getSettings() {
        return rules;
    }

    public Rules getWorldData() {
        return rules;
    }

    public Rules getFlags() {
        return rules;
    }

    public Rules getTags() {
        return rules;
    }

    public TickList<Block> getBlockTicks() {
        return ticks;
    }

    public TickList<Block> getTickScheduler() {
        return ticks;
    }

    public TickList<Block> getPendingTicks() {
        return ticks;
    }

    /** Schedules a tick of the block or state at the position in the given number of ticks. */
    public void scheduleTick(BlockPos pos, Object block, int delay) {
        ticks.scheduleTick(pos, block, delay);
    }

    public int getMaxY() {
        return MAX_Y;
    }

    public int getMaxDepth() {
        return MAX_Y;
    }

    public CollisionType getDifficulty() {
        return difficulty;
    }

    public CollisionType getCollisionType() {
        return difficulty;
    }

    /** The difficulty at the position: the stand-in's world has one difficulty everywhere. */
    public CollisionType getDifficulty(BlockPos pos) {
        return difficulty;
    }

    public void setDifficulty(CollisionType difficulty) {
        this.difficulty = difficulty;
    }

    /** The sun's angle in radians at the world's time of day: 0 at noon, pi at midnight; a day is 24000 ticks. */
    public float getAngle(float partialTicks) {
        float f = ((levelData.getTime() % 24000) + partialTicks) / 24000.0F - 0.25F;
        return (f < 0.0F ? f + 1.0F : f) * (float) (Math.PI * 2.0);
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    private static long key(BlockPos pos) {
        return key(pos.getX(), pos.getY(), pos.getZ());
    }

    /** Whether a block was set at the position packed in one long (BlockPos.asLong). */
    public boolean containsKey(long packed) {
        return blocks.containsKey(packed);
    }

    // Blocks

    /** The block state stored at the position, or null where nothing was ever set. */
    /** The state stored at the position; air where none was set. */
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(key(pos));
        return state != null ? state : app.geometry.Blocks.AIR.defaultBlockState();
    }

    public BlockState getBlockState(PackedVec3i pos) {
        return getBlockState((BlockPos) pos);
    }

    public BlockState getState(PackedVec3i pos) {
        return getBlockState((BlockPos) pos);
    }

    /** The block state a mover meets at the position: air where nothing was set. */
    public BlockState canMove(PackedVec3i pos) {
        BlockState state = getBlockState((BlockPos) pos);
        return state == null ? app.geometry.Blocks.NONE : state;
    }

    public boolean isOpen(BlockPos pos) {
        return isAir(pos);
    }

    public BlockState stateAt(PackedVec3i pos) {
        return getBlockState((BlockPos) pos);
    }

    public BlockState blockAt(PackedVec3i pos) {
        return getBlockState((BlockPos) pos);
    }

    public BlockState toEntry(PackedVec3i pos) {
        return getBlockState((BlockPos) pos);
    }

    /** The block states of every block position the box covers (both block getters give this). */
    @Override
    public Stream<BlockState> wrapAll(BoundingBox box) {
        return WorldGenLevel.super.wrapAll(box);
    }

    @Override
    public BlockState toEntry(BlockPos pos) {
        return getBlockState(pos);
    }

    public BlockState getBlockAccess(BlockPos pos) {
        return getBlockState(pos);
    }

    public Block getBlock(PackedVec3i pos) {
        BlockState state = getBlockState((BlockPos) pos);
        return state == null ? null : state.getBlock();
    }

    /** Whether no block stands anywhere above the position. */
    public boolean canSeeSky(PackedVec3i pos) {
        for (int y = pos.getY() + 1; y < MAX_Y; y++) {
            BlockState above = blocks.get(key(pos.getX(), y, pos.getZ()));
            if (above != null && !above.isAir()) {
                return false;
            }
        }
        return true;
    }

    /** Sets the light of one kind (Direction.SKY, Direction.BLOCK) at a position. */
    public void setLightLevel(Direction kind, BlockPos pos, int level) {
        light.computeIfAbsent(kind, k -> new HashMap<>()).put(key(pos), level);
        resolver.forDirection(kind).set(new PackedVec3i(pos), level);
    }

    /** The brighter of the sky and the block light at the position. */
    public int getLightLevel(PackedVec3i pos) {
        return Math.max(getLightLevel(Direction.SKY, pos), getLightLevel(Direction.BLOCK, pos));
    }

    /** The light of the kind at the position: what was set there, else full sky light under open sky, else dark. */
    public int getLightLevel(Direction kind, PackedVec3i pos) {
        Integer set = light.getOrDefault(kind, Map.of()).get(key(pos));
        if (set != null) {
            return set;
        }
        return kind == Direction.SKY && canSeeSky(pos) ? 15 : 0;
    }

    /** Stores the state at the position and, where it differs from the state there (by value), tells the old state's block it was replaced (onRemove, while its block entity still stands) and the new one's it was placed where the old state stood (onPlace); the six blocks around get the neighbour change (from the block that stood there) where the flags ask for it (1), and the shape update (stored where it differs) unless they hold 16. The flags are recorded with the change. */
    public boolean setBlockState(BlockPos pos, BlockState state, int flags) {
        return setBlockState(pos, state, flags, true);
    }

    /** As above; without hooks (what a generation region's setBlock does) the state and its block entity are stored and no block is told. */
    public boolean setBlockState(BlockPos pos, BlockState state, int flags, boolean hooks) {
        if (!isInWorld(pos)) {
            return false;
        }
        getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        BlockState old = blocks.put(key(pos), state);
        if (hooks && old != null && !old.equals(state)) {
            old.getBlock().onRemove(old, this, new PackedVec3i(pos), state, false);
        }
        BlockEntityBase made = old != null && old.getBlock() == state.getBlock() ? null : state.getBlock().createTileEntity(this);
        if (made != null) {
            made.setLevelAndPosition(this, new PackedVec3i(pos));
            blockEntities.put(key(pos), made);
        } else if (old == null || old.getBlock() != state.getBlock()) {
            blockEntities.remove(key(pos));
        }
        events.add(new Event("block", pos, flags, state));
        if (hooks && !state.equals(old)) {
            onBlockStateChange(pos, old, state);
            state.getBlock().onPlace(state, this, new PackedVec3i(pos), old != null ? old : app.geometry.Blocks.AIR.defaultBlockState(), false);
            updateAround(pos, old != null ? old.getBlock() : app.geometry.Blocks.AIR, state, flags);
        }
        return true;
    }

    /** Tells the six blocks around pos of the change there from the block that stood there: the neighbour change where the flags hold 1, then, unless they hold 16, the shape update (stored, with the flags, where it differs). */
    private void updateAround(BlockPos pos, Block changed, BlockState state, int flags) {
        if ((flags & 1) != 0) {
            updateNeighborsAt(pos, changed);
        }
        if ((flags & 16) != 0) {
            return;
        }
        for (Direction side : Direction.values()) {
            PackedVec3i at = pos.relative(side);
            BlockState there = getBlockState(at);
            BlockState shaped = there.getBlock().updateShape(there, side.getOpposite(), state, this, at, new PackedVec3i(pos));
            if (!shaped.equals(there)) {
                setBlockState(at, shaped, flags);
            }
        }
    }

    public boolean setBlockState(PackedVec3i pos, BlockState state, int flags) {
        return setBlockState((BlockPos) pos, state, flags);
    }

    public boolean setBlockState(BlockPos pos, BlockState state) {
        return setBlockState(pos, state, 3);
    }

    public boolean setBlock(PackedVec3i pos, BlockState state) {
        return setBlockState((BlockPos) pos, state, 3);
    }

    public boolean setState(PackedVec3i pos, BlockState state, int flags) {
        return setBlockState((BlockPos) pos, state, flags);
    }

    /** The states stored at the block positions the box touches. */
    public Stream<BlockState> getBlockStates(BoundingBox box) {
        List<BlockState> found = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    BlockState state = blocks.get(key(x, y, z));
                    if (state != null) {
                        found.add(state);
                    }
                }
            }
        }
        return found.stream();
    }

    // Fluids

    public void setFluid(BlockPos pos, Bounds fluid) {
        fluids.put(key(pos), fluid);
    }

    /** The fluid state at the position: the fluid of the block placed there where none was set. */
    @Override
    public Bounds boundsOf(BlockPos pos) {
        Bounds fluid = fluids.get(key(pos));
        return fluid != null ? fluid : getBlockState(pos).getFluidState();
    }

    public Bounds boundsOf(PackedVec3i pos) {
        return boundsOf((BlockPos) pos);
    }

    public Bounds getBounds(PackedVec3i pos) {
        return boundsOf(pos);
    }

    public boolean setBlock(PackedVec3i pos, BlockState state, int flags) {
        return setBlockState((BlockPos) pos, state, flags);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlockState(pos, state, flags);
    }

    public boolean setTile(BlockPos pos, BlockState state, int flags) {
        return setBlockState(pos, state, flags);
    }

    /** Takes the block away, telling it so (onRemove, while its block entity still stands), and then the six blocks around, as a change to air with flags 3 does; the flag says whether it is moving elsewhere. Returns whether a block was stored there. */
    @Override
    public boolean setPowered(PackedVec3i pos, boolean moving) {
        BlockState old = blocks.remove(key(pos));
        if (old != null) {
            old.getBlock().onRemove(old, this, pos, app.geometry.Blocks.AIR.defaultBlockState(), moving);
        }
        blockEntities.remove(key(pos));
        events.add(new Event("remove", pos, moving ? 1 : 0, null));
        if (old != null && !old.isAir()) {
            updateAround(pos, old.getBlock(), app.geometry.Blocks.AIR.defaultBlockState(), 3);
        }
        return old != null;
    }

    /** Takes the block away, under the name a goal uses. */
    public boolean notifyNeighbors(BlockPos pos, boolean moving) {
        return setPowered(new PackedVec3i(pos), moving);
    }

    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
        events.add(new Event("change", pos, 0, newState));
    }

    // Block entities

    public BlockEntityBase getBlockEntity(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    public BlockEntityBase getBlockEntity(PackedVec3i pos) {
        return getBlockEntity((BlockPos) pos);
    }

    /** The block entity standing at the position. */
    public BlockEntityBase nearest(PackedVec3i pos) {
        return getBlockEntity((BlockPos) pos);
    }

    @Override
    public BlockEntityBase nearest(BlockPos pos) {
        return getBlockEntity(pos);
    }

    public void setBlockEntity(PackedVec3i pos, BlockEntityBase blockEntity) {
        blockEntities.put(key(pos), blockEntity);
    }

    // Signals

    /** Sets the redstone signal a position gives off. */
    public void setSignal(BlockPos pos, int signal) {
        signals.put(key(pos), signal);
    }

    /** The raw light of the kind (Direction.SKY, Direction.BLOCK) at the position. */
    public int getRawSignal(Direction kind, BlockPos pos) {
        return getLightLevel(kind, new PackedVec3i(pos));
    }

    /** Whether any of the six neighbours gives off a signal toward the position. */
    public boolean hasNeighborSignal(PackedVec3i pos) {
        for (Direction direction : Direction.values()) {
            if (distanceTo(pos.offset(direction), direction) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isPowered(PackedVec3i pos) {
        return signals.getOrDefault(key(pos), 0) > 0 || hasNeighborSignal(pos);
    }

    /** Whether the block at the position gives off a signal out of its face on the side. */
    public boolean hasSignal(PackedVec3i pos, Direction4 side) {
        return distanceTo(pos, Direction.valueOf(side.name()).getOpposite()) > 0;
    }

    /** Whether a signal reaches the block at the position (isPowered). */
    public boolean isConnected(BlockPos pos) {
        return isPowered(new PackedVec3i(pos));
    }

    // Chunks

    public ChunkFragment getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(key(chunkX, 0, chunkZ), k -> new ChunkFragment(this, new Bounds2(chunkX, chunkZ)));
    }

    // The world read as a level reader (BlockView)

    /** The chunk at the chunk coordinates; one not loaded yet is made only when {@code create} is set, else null. */
    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ, Align status, boolean create) {
        return create ? getChunk(chunkX, chunkZ) : chunks.get(key(chunkX, 0, chunkZ));
    }

    @Override
    public boolean hasChunk(int chunkX, int chunkZ) {
        return chunks.containsKey(key(chunkX, 0, chunkZ));
    }

    /** The world's loaded chunks. */
    public LoadedChunks getChunks() {
        return new LoadedChunks();
    }

    /** The chunks loaded in a world. */
    public final class LoadedChunks {

        /** The positions of the loaded chunks, each as its chunk position's key. */
        public Set<Long> getPositions() {
            Set<Long> positions = new HashSet<>();
            chunks.values().forEach(chunk -> positions.add(chunk.key()));
            return positions;
        }
    }

    /** The height just above the column's top block, counting the blocks the heightmap type counts. */
    @Override
    public int heightOf(Kind type, int x, int z) {
        return offset(type, new BlockPos(x, 0, z)).getY();
    }

    @Override
    public int getMinY() {
        return MIN_Y;
    }

    /** Whether the sky is open above the position. */
    @Override
    public boolean isBelowLimit(BlockPos pos) {
        return canSeeSky(new PackedVec3i(pos));
    }

    /** The light levels set in the world, by layer (setLightLevel fills them). */
    @Override
    public Resolver getResolver() {
        return resolver;
    }

    /** The world's biome lookup, with the world's seed. */
    @Override
    public NoiseGenerator noiseGenerator() {
        return new NoiseGenerator(this, seed);
    }

    /** The biome where no chunk holds biomes of its own: the one set for the world, a plain biome until one is. */
    @Override
    public BaseFeature fallbackFeature(int x, int y, int z) {
        return biome;
    }

    public void setBiome(BaseFeature biome) {
        this.biome = biome;
    }

    /** The brightness that each light level gives in this world. */
    @Override
    public BiomeSource biomeSource() {
        return biomeSource;
    }

    /** The kind of world this is, as the debug renderers key what they cache by it. */

    public BiomeSource currentBiome() {
        return biomeSource;
    }

    /** Whether the world is done loading. */
    public boolean isReady() {
        return !isLoading();
    }

    /** Whether the world is still loading. */
    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** The shade of a face turned the given way: full on top, half below, 0.8 north and south, 0.6 east and west; full for every face unshaded. */
    @Override
    public float cost(Pathable element, boolean flag) {
        if (!flag) {
            return 1.0F;
        }
        switch ((Direction) element) {
            case DOWN: return 0.5F;
            case NORTH: case SOUTH: return 0.8F;
            case WEST: case EAST: return 0.6F;
            default: return 1.0F;
        }
    }

    /** The world's chunk source: it finds the chunks loaded so far and makes none. */
    @Override
    public AbstractSpanFinder getInventory() {
        return new AbstractSpanFinder((chunkX, chunkZ) -> chunks.get(key(chunkX, 0, chunkZ)), getGameRules());
    }

    /** Whether every chunk of the box (bounds inclusive) is loaded and the box lies within the world's heights. */
    public boolean isAreaLoaded(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (maxY < MIN_Y || minY >= MAX_Y) {
            return false;
        }
        for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++) {
            for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++) {
                if (!hasChunk(chunkX, chunkZ)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The height the world's blocks span. */
    public int getHeight() {
        return dimensionType.getHeight();
    }

    public boolean isChunkLoaded(PackedVec3i pos) {
        return chunks.containsKey(key(pos.getX() >> 4, 0, pos.getZ() >> 4));
    }

    // The world read and written as the level of features and blocks (WorldGenLevel)

    /** The world the level belongs to: itself. */
    @Override
    public World getStatistics() {
        return this;
    }

    /** The world's weather and time of day. */
    @Override
    public LevelData getBiomeRegistry() {
        return levelData;
    }

    /** How hard the world is at the position. */
    @Override
    public AnimationCurve raycast(PackedVec3i pos) {
        return new AnimationCurve(difficulty == null ? 0.0F : difficulty.getBaseRate());
    }

    /** Whether a block other than air stands at the position. */
    @Override
    public boolean isOccupied(BlockPos pos) {
        return !isAir(pos);
    }

    /** The brighter of the sky light, dimmed by the given amount, and the block light. */
    @Override
    public int getRawBrightness(BlockPos pos, int dimming) {
        int sky = getLightLevel(Direction.SKY, new PackedVec3i(pos)) - dimming;
        int block = getLightLevel(Direction.BLOCK, new PackedVec3i(pos));
        return Math.max(0, Math.max(sky, block));
    }

    /** Whether the position is lit enough that monsters do not spawn there: as bright as a block gets. */
    @Override
    public boolean isSafeAt(BlockPos pos) {
        return getRawBrightness(pos, 0) >= getMaxEntries();
    }

    /** Breaks the block at the position, dropping its items when drop is set. */
    @Override
    public void scheduleAt(PackedVec3i pos, boolean drop) {
        handleBlock(pos, drop, null);
    }

    @Override
    public void setBlock(PackedVec3i pos, boolean drop) {
        scheduleAt(pos, drop);
    }

    /** Breaks the block at the position by the source; the flags do not change what is recorded. */
    @Override
    public boolean applyWithFlags(PackedVec3i pos, boolean drop, Entity source, int flags) {
        return handleBlock(pos, drop, source);
    }

    /** Sets the state with the flags; how deep the updates may run does not change what is stored. */
    @Override
    public boolean drawWithFlags(PackedVec3i pos, BlockState state, int flags, int depth) {
        return setBlockState((BlockPos) pos, state, flags);
    }

    /** Whether the state at the position passes the test. */
    @Override
    public boolean matches(BlockPos pos, Predicate<BlockState> test) {
        return test.test(getBlockState(pos));
    }

    /** Plays the sound at the position: recorded as a "sound" event. */
    @Override
    public void renderBlock(AbstractCurveFiller player, PackedVec3i pos, DrawContext sound, Anchor category,
                            float volume, float pitch) {
        playSound(player, pos, sound, category, volume, pitch);
    }

    /** Puts the twelve edges of the box into the buffer, two vertices an edge. */
    @Override
    public void drawBox(Brush2 buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        double[] xs = {minX, maxX}, ys = {minY, maxY}, zs = {minZ, maxZ};
        // corner i takes x from bit 0, y from bit 1 and z from bit 2; an edge joins two corners one bit apart
        for (int i = 0; i < 8; i++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((i & bit) == 0) {
                    int j = i | bit;
                    buffer.vertex(xs[i & 1], ys[i >> 1 & 1], zs[i >> 2]).endVertex();
                    buffer.vertex(xs[j & 1], ys[j >> 1 & 1], zs[j >> 2]).endVertex();
                }
            }
        }
    }

    // Entities

    /** Adds the entity to the world, where it is in view of the others; it is in this world and its chunk is loaded. */
    public boolean addEntity(Object entity) {
        visible.add(entity);
        return spawnEntity(entity);
    }

    public boolean spawnEntity(Object entity) {
        if (entity instanceof Entity) {
            ((Entity) entity).setWorld(this);
            getChunk((int) Math.floor(((Entity) entity).getX()) >> 4, (int) Math.floor(((Entity) entity).getZ()) >> 4);
        }
        return entities.add(entity);
    }

    /** Every entity in the world. */
    public List<Object> getAllEntities() {
        return entities;
    }

    /** The entity with the given id, or null where none has it. */
    public Entity entityAt(int id) {
        for (Object e : entities) {
            if (e instanceof Entity && ((Entity) e).getId() == id) {
                return (Entity) e;
            }
        }
        return null;
    }

    private static boolean inside(Object e, BoundingBox box) {
        return e instanceof Entity && ((Entity) e).getBoundingBox().intersects(box);
    }

    /** The entities of the class whose box touches the box and that the filter accepts (a null filter accepts all). */
    public <T> List<T> getEntitiesOfClass(Class<? extends T> type, BoundingBox box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Object e : entities) {
            if (type.isInstance(e) && inside(e, box)) {
                T t = type.cast(e);
                if (filter == null || filter.test(t)) {
                    found.add(t);
                }
            }
        }
        return found;
    }

    public <T> List<T> getEntitiesOfClass(Class<? extends T> type, BoundingBox box) {
        return getEntitiesOfClass(type, box, null);
    }

    public <T> List<T> entitiesIn(Class<T> type, BoundingBox box) {
        return getEntitiesOfClass(type, box, null);
    }

    public <T> List<T> findAll(Class<T> type, BoundingBox box, Predicate<? super T> filter) {
        return getEntitiesOfClass(type, box, filter);
    }

    public <T> List<T> getEntitiesByClass(Class<T> type, BoundingBox box) {
        return getEntitiesOfClass(type, box, null);
    }

    /** The entities but except whose box touches the box and that the filter accepts. */
    public List<Entity> getEntities(Entity except, BoundingBox box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Object e : entities) {
            if (e instanceof Entity && e != except && inside(e, box) && (filter == null || filter.test((Entity) e))) {
                found.add((Entity) e);
            }
        }
        return found;
    }

    @Override
    public List<Entity> findInBox(Entity except, BoundingBox box, Predicate<? super Entity> filter) {
        return getEntities(except, box, filter);
    }

    public <T> List<T> getEntities(Class<T> type, BoundingBox box) {
        return getEntitiesOfClass(type, box, null);
    }

    public <T> List<T> getEntities(Class<T> type, BoundingBox box, Predicate<? super T> filter) {
        return getEntitiesOfClass(type, box, filter);
    }

    public boolean addFreshEntity(Object entity) {
        return addEntity(entity);
    }

    public boolean schedule(Object entity) {
        return addEntity(entity);
    }

    /** Tells the entity's watchers of the event, as broadcastEntityEvent does. */
    public void schedule(Object entity, byte event) {
        broadcastEntityEvent(entity, event);
    }

    /**
     * How far above the position the floor of its block lies: the top of its collision shape, or where it has none
     * that of the block below less one; where neither reaches the block, it has no floor (negative infinity).
     */
    public double getDistance(BlockPos pos) {
        BlockState here = getBlockState(pos);
        double top = here.getBlock().hasCollision() ? here.getCollisionShape(this, pos).max(Axis2.Y) : Double.NEGATIVE_INFINITY;
        double below = getBlockState(pos.below()).getCollisionShape(this, pos.below()).max(Axis2.Y) - 1.0D;
        return top > Double.NEGATIVE_INFINITY ? top : below >= 0.0D ? below : Double.NEGATIVE_INFINITY;
    }

    public void broadcastEntityEvent(Object entity, byte event) {
        link(entity, event);
    }

    public void setMode(Object entity, byte event) {
        link(entity, event);
    }

    /** Whether no entity stands in the block at the position, so that the state may be placed there. */
    public boolean canSpawn(BlockState state, BlockPos pos, Object context) {
        for (Object e : entities) {
            if (e instanceof Entity && (int) Math.floor(((Entity) e).getX()) == pos.getX()
                    && (int) Math.floor(((Entity) e).getY()) == pos.getY()
                    && (int) Math.floor(((Entity) e).getZ()) == pos.getZ()) {
                return false;
            }
        }
        return true;
    }

    // Particles, events and updates: recorded in order

    public void addParticle(Object particle, double x, double y, double z, double dx, double dy, double dz) {
        events.add(new Event("particle", new PackedVec3i(x, y, z), 0, particle));
    }

    /** Adds the particle, under the name some entities call it by. */
    public void apply(Object particle, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(particle, x, y, z, dx, dy, dz);
    }

    /** Sends count particles around the point, spread by dx, dy, dz, at the speed. */
    public void addParticle(Object particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        events.add(new Event("particle", new PackedVec3i(x, y, z), count, particle));
    }

    /** A particle at the point, with the speed it is sent at. */
    public void spawnParticle(double x, double y, double z, double speed) {
        events.add(new Event("particle", new PackedVec3i(x, y, z), 0, speed));
    }

    public void spawnParticle(Object particle, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(particle, x, y, z, dx, dy, dz);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        events.add(new Event("level", pos, type, data));
    }

    public void levelEvent(Object player, int type, BlockPos pos, int data) {
        events.add(new Event("level", pos, type, player));
    }

    public void playSound(Object player, int type, BlockPos pos, int data) {
        levelEvent(player, type, pos, data);
    }

    public void playEvent(Object player, int type, Vec3 pos, int data) {
        levelEvent(player, type, new PackedVec3i(pos), data);
    }

    public void broadcastEvent(int type, BlockPos pos, int data) {
        levelEvent(type, pos, data);
    }

    public void playSound(int type, BlockPos pos, int data) {
        levelEvent(type, pos, data);
    }

    /** A sound played at a place, heard by all but the player (who plays it himself), if any. */
    public void playSound(Object player, double x, double y, double z, Object sound, Object source, float volume, float pitch) {
        events.add(new Event("sound", new PackedVec3i(x, y, z), 0, sound));
    }

    public void playSound(Object player, PackedVec3i pos, Object sound, Object source, float volume, float pitch) {
        events.add(new Event("sound", new BlockPos(pos.getX(), pos.getY(), pos.getZ()), 0, sound));
    }

    /** The breaking progress (0 to 9; any other value clears it) that the breaker with the id shows on the block at the position. */
    public void sendEvent(int breakerId, BlockPos pos, int progress) {
        events.add(new Event("progress", pos, progress, breakerId));
    }

    public void setBlock(int type, BlockPos pos, int data) {
        levelEvent(type, pos, data);
    }

    public void setBlockAt(int type, BlockPos pos, int data) {
        levelEvent(type, pos, data);
    }

    /** An entity event (the byte) sent for the entity. */
    public void link(Object entity, byte event) {
        events.add(new Event("entity", null, event, entity));
    }

    public void notifyBlock(BlockPos pos, Object source) {
        events.add(new Event("notify", pos, 0, source));
    }

    /** Records the change at pos and tells each of the six blocks around it (neighborChanged), the source's block as the one that changed. */
    public void updateNeighborsAt(BlockPos pos, Object source) {
        events.add(new Event("neighbors", pos, 0, source));
        Block block = source instanceof Block ? (Block) source : getBlockState(pos).getBlock();
        for (Direction side : Direction.values()) {
            getBlockState(pos.relative(side)).neighborChanged(this, pos.relative(side), block, pos, false);
        }
    }

    public void neighborUpdate(BlockPos pos, Object source) {
        updateNeighborsAt(pos, source);
    }

    public void notifyNeighborsOf(BlockPos pos, Object source) {
        updateNeighborsAt(pos, source);
    }

    public void updateNeighbors(BlockPos pos, boolean moved, Object source) {
        updateNeighborsAt(pos, source);
    }

    public void neighborChanged(BlockPos pos, Object source) {
        updateNeighborsAt(pos, source);
    }

    public void notifyBlock(int type, BlockPos pos, int data) {
        levelEvent(type, pos, data);
    }

    /** Sets the state at the position with the update flags, under another name callers use for it. */
    public boolean notifyBlock(BlockPos pos, BlockState state, int flags) {
        return setBlockState(pos, state, flags);
    }

    public void neighborChanged(BlockPos pos, boolean moved, Object source) {
        updateNeighborsAt(pos, source);
    }

    public void updateBlock(BlockPos pos, Object block) {
        updateNeighborsAt(pos, block);
    }

    /** Tells the block at pos that its neighbour at from changed (neighborChanged), the block as the one that changed. */
    public void notifyNeighbor(BlockPos pos, Object block, BlockPos from) {
        getBlockState(pos).neighborChanged(this, pos, (Block) block, from, false);
    }

    /** Tells the six neighbours of the position, but the one on the side, that the source changed beside them (neighborChanged). */
    public void markDirty(BlockPos pos, Object source, Direction side) {
        events.add(new Event("dirty", pos, side.ordinal(), source));
        for (Direction around : Direction.values()) {
            if (around != side) {
                notifyNeighbor(pos.relative(around), source, pos);
            }
        }
    }

    /** Tells the block at the position that the source at from changed (notifyNeighbor). */
    public void scheduleRecalc(BlockPos pos, Object source, BlockPos from) {
        events.add(new Event("recalc", pos, 0, source));
        notifyNeighbor(pos, source, from);
    }

    /** Takes the block away: air is set there (flags 3); moved says whether it moves elsewhere. */
    public void update(BlockPos pos, boolean moved) {
        events.add(new Event("update", pos, moved ? 1 : 0, null));
        setBlockState(pos, app.geometry.Blocks.AIR.defaultBlockState(), 3);
    }

    public void schedule(BlockPos pos, boolean moved) {
        update(pos, moved);
    }

    /** Takes the block away, as update does; the flag is whether it drops. */
    public void setDirty(BlockPos pos, boolean dirty) {
        events.add(new Event("dirty", pos, dirty ? 1 : 0, null));
        setBlockState(pos, app.geometry.Blocks.AIR.defaultBlockState(), 3);
    }

    // Moves, traces and searches

    /** The model of the world's bounds that collision views read from. */
    public RouteModel getSource() {
        return source;
    }

    /** The first block a ray runs into, or a miss at its end. */
    public PageLayout rayTrace(RayTraceContext context) {
        return findClosest(context);
    }

    public PageLayout raycast(RayTraceContext context) {
        return findClosest(context);
    }

    @Override
    public int getMaxEntries() {
        return 15;
    }

    /**
     * The entities other than the source that the box of the source, stretched along the reach,
     * touches and that the filter accepts.
     */
    public List<Entity> query(AbstractCurveFiller source, Vec3 reach, Predicate<Entity> filter) {
        return getEntities(source, source.getBoundingBox().expandTowards(reach), filter);
    }

    public List<Entity> getEntities(Entity except, BoundingBox box) {
        return getEntities(except, box, null);
    }

    /** The entities of the class in the box that the conditions let the observer see. */
    public <T extends Creature> List<T> getEntitiesOfClass(Class<T> type, PathSearch conditions, Entity observer, BoundingBox box) {
        return getEntitiesOfClass(type, box, t -> conditions.canSee(observer, t));
    }

    /**
     * The player nearest to the point that the conditions let the observer see, or null where there
     * is none.
     */
    public AbstractCurveFiller createFor(PathSearch conditions, Entity observer, double x, double y, double z) {
        AbstractCurveFiller nearest = null;
        for (AbstractCurveFiller player : getPlayers()) {
            if (conditions.canSee(observer, player)
                    && (nearest == null || player.distanceSq(x, y, z) < nearest.distanceSq(x, y, z))) {
                nearest = player;
            }
        }
        return nearest;
    }

    /**
     * The entity of the class in the box nearest to the point that the conditions let the observer
     * see, or null where there is none.
     */
    public <T extends Creature> T createBounded(Class<T> type, PathSearch conditions, Entity observer, double x,
            double y, double z, BoundingBox box) {
        T nearest = null;
        for (T candidate : getEntitiesOfClass(type, box, t -> t != observer && conditions.canSee(observer, t))) {
            if (nearest == null || candidate.distanceSq(x, y, z) < nearest.distanceSq(x, y, z)) {
                nearest = candidate;
            }
        }
        return nearest;
    }

    /** The player nearest to the mob that the conditions let it see, or null where there is none. */
    public AbstractCurveFiller findTarget(PathSearch conditions, Mob2 mob) {
        AbstractCurveFiller nearest = null;
        for (Object e : entities) {
            if (e instanceof AbstractCurveFiller && conditions.canSee(mob, (AbstractCurveFiller) e)
                    && (nearest == null || mob.distanceSqr((Entity) e) < mob.distanceSqr(nearest))) {
                nearest = (AbstractCurveFiller) e;
            }
        }
        return nearest;
    }

    /** Moves the entity by the offset unless the collision shape of the block there holds the point where it would end (a point on its face only touches it, as a box does in walk); whether it moved. */
    public boolean tryMove(Controller entity, Vec3 offset) {
        double x = entity.getX() + offset.x, y = entity.getY() + offset.y, z = entity.getZ() + offset.z;
        int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
        BlockState state = blocks.get(key(bx, by, bz));
        if (state != null && state.getBlock().hasCollision() && state.getCollisionShape(this, new BlockPos(bx, by, bz)).toAabbs().stream()
                .anyMatch(box -> box.deflate(1.0E-7D).contains(x - bx, y - by, z - bz))) {
            return false;
        }
        entity.setPosition(x, y, z);
        return true;
    }

    /** The collision shapes of the blocks that stand in the box and block movement, each at its block's place. */
    public Stream<VoxelShape> getCollisions(Creature entity, BoundingBox box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    BlockState state = blocks.get(key(x, y, z));
                    if (state != null && state.getBlock().hasCollision()) {
                        shapes.add(state.getCollisionShape(this, new BlockPos(x, y, z)).move(x, y, z));
                    }
                }
            }
        }
        return shapes.stream();
    }

    /** A level event of the type at the position (a block broken, a door opened...), with its data. */
    public void notifyNeighbors(int type, PackedVec3i pos, int data) {
        levelEvent(type, pos, data);
    }

    /** Where entities without a place of their own start. */
    public BlockPos getSpawnPos() {
        return spawnPos;
    }

    /** Whether no block in the box would stop the entity. */
    public boolean walk(Entity entity, BoundingBox box) {
        BoundingBox inner = box.deflate(1.0E-7D);
        return getCollisions(null, inner).allMatch(shape -> shape.toAabbs().stream().noneMatch(inner::intersects));
    }

    /** The players in the world. */
    /** The player in the world with the UUID, or null. */
    public AbstractCurveFiller findPlayer(UUID uuid) {
        for (AbstractCurveFiller player : getPlayers()) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** The creature in the world with the UUID, or null. */
    public Creature getEntityByUuid(UUID uuid) {
        for (Object e : entities) {
            if (e instanceof Creature && ((Creature) e).getUUID().equals(uuid)) {
                return (Creature) e;
            }
        }
        return null;
    }

    /**
     * The position just above the top block of the column at the position's x and z, counting the
     * blocks that the heightmap type counts; the bottom of the world where the column has none.
     */
    @Override
    public BlockPos offset(Kind type, BlockPos pos) {
        Predicate<BlockState> counts = type.createFilter();
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            BlockState state = getBlockState(new BlockPos(pos.getX(), y, pos.getZ()));
            if (state != null && counts.test(state)) {
                return new PackedVec3i(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new PackedVec3i(pos.getX(), MIN_Y, pos.getZ());
    }

    /** The position just above the column's top block, as {@link #offset(Kind, BlockPos)} finds it. */
    public PackedVec3i findNear(Kind type, PackedVec3i pos) {
        return new PackedVec3i(offset(type, pos));
    }

    private boolean blocked;

    /** Whether mobs are kept from roaming the level; set by {@link #setBlocked(boolean)}. */
    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    private final List<app.search.ChunkPos> settled = new ArrayList<>();

    /** Marks the section as a settled one, which roaming mobs seek out. */
    public void settle(app.search.ChunkPos section) {
        settled.add(section);
    }

    /** How many sections the section lies from the nearest settled one; the most an int holds where none is. */
    @Override
    public int score(app.search.ChunkPos section) {
        int best = Integer.MAX_VALUE;
        for (app.search.ChunkPos other : settled) {
            best = Math.min(best, section.distanceTo(other));
        }
        return best;
    }

    /** Whether the position lies within the given number of sections of a settled one. */
    @Override
    public boolean canReach(BlockPos pos, int sections) {
        return score(app.search.ChunkPos.of(pos)) <= sections;
    }

    public List<? extends AbstractCurveFiller> getPlayers() {
        List<AbstractCurveFiller> players = new ArrayList<>();
        for (Object e : entities) {
            if (e instanceof AbstractCurveFiller) {
                players.add((AbstractCurveFiller) e);
            }
        }
        return players;
    }

    @Override
    public List<? extends AbstractCurveFiller> getAllMarkers() {
        return getPlayers();
    }

    /** The entity with the id, or null where none has it. */
    public Entity getEntity(int id) {
        return entityAt(id);
    }

    /** The entities of the class whose box touches the box and that the filter accepts (a null filter accepts all). */
    @Override
    public <T extends Entity> List<T> findInBoxOfType2(Class<? extends T> type, BoundingBox box, Predicate<? super T> filter) {
        return new ArrayList<T>(getEntitiesOfClass(type, box, filter));
    }

    /** Whether the entity may appear at the position: no block but air stands there. */
    public boolean isValidSpawn(BlockPos pos, Entity entity) {
        BlockState state = getBlockState(pos);
        return state == null || state.isAir();
    }

    /** Whether the chunk that holds the position is loaded. */
    public boolean hasChunkAt(BlockPos pos) {
        return chunks.containsKey(key(pos.getX() >> 4, 0, pos.getZ() >> 4));
    }

    /** Breaks the block at the position, by the entity; recorded as a "destroy" event, with 1 when it drops. */
    public boolean handleBlock(PackedVec3i pos, boolean drop, Entity breaker) {
        boolean had = setPowered(pos, false);
        events.add(new Event("destroy", pos, drop ? 1 : 0, breaker));
        return had;
    }

    /** Puts a thrown search into the world. */
    public boolean addSearch(Object search) {
        return addEntity(search);
    }

    /** The cost of the kind set at the position, 0 where none was set. */
    public int computeCost(Direction kind, BlockPos pos) {
        return costs.getOrDefault(kind, Map.of()).getOrDefault(key(pos), 0);
    }

    /** What costs are measured against; at least 1. */
    public int getCostScale() {
        return costScale;
    }

    /** How much the sky's light is lowered by at the sun's angle: none at noon, 11 at midnight; rain takes a third of the daylight. */
    public int getSignalOffset() {
        double daylight = (1.0 + Math.cos(getAngle(1.0F))) / 2.0 * (levelData.isRaining() ? 2.0 / 3.0 : 1.0);
        return (int) Math.round(11.0 * (1.0 - daylight));
    }

    /**
     * The signal the position gives a reader that has it on the side (the side points from the reader to it): the one set
     * there (setSignal), or the block's own, whichever is stronger.
     */
    public int distanceTo(PackedVec3i pos, Direction side) {
        return Math.max(signals.getOrDefault(key(pos), 0), getBlockState(pos).getSignal(this, pos, side));
    }

    /** Plays the sound at the point for everyone but the player: recorded as a "sound" event. */
    public void drawBlockSegment(AbstractCurveFiller player, double x, double y, double z, DrawContext sound,
                                 Anchor category, float volume, float pitch) {
        events.add(new Event("sound", new PackedVec3i(x, y, z), 0, sound));
    }

    /** Plays the sound at the point for this world only, as {@link #spawnParticle} does. */
    public void playSound(double x, double y, double z, DrawContext sound, Object category, float volume,
                          float pitch, boolean delayed) {
        spawnParticle(x, y, z, sound, category, volume, pitch, delayed);
    }

    /** Plays the sound at the point for this world only: recorded as a "sound" event. */
    public void spawnParticle(double x, double y, double z, DrawContext sound, Object category, float volume,
                              float pitch, boolean delayed) {
        events.add(new Event("sound", new PackedVec3i(x, y, z), 0, sound));
    }

    /** A level event of the type at the position, sent by the player. */
    public void setTile(AbstractCurveFiller player, int type, PackedVec3i pos, int data) {
        levelEvent(player, type, pos, data);
    }

    public void setTile(AbstractCurveFiller player, int type, Vec3 pos, int data) {
        levelEvent(player, type, new PackedVec3i(pos.x, pos.y, pos.z), data);
    }

    /** The scheduled ticks of fluids. */
    @Override
    public TickList<Node> getBlocks() {
        return fluidTicks;
    }

    /** The scheduled block ticks, under the names block code reads them by. */
    @Override
    public TickList<Block> getEntities() {
        return ticks;
    }

    public TickList<Block> getNavigation() {
        return ticks;
    }

    /** One thing handed to the world: its kind, where, a number (flags, event type) and what. */
    private final ChunkSource chunkSource = new ChunkSource();

    /** @return the source of the world's chunks, which also holds the loot tables */
    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    private final RecipeManager recipeManager = new RecipeManager();

    /** @return the world's recipes */
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /** The world's recipes by type, in the order they were added. */
    public static final class RecipeManager {

        private final Map<Object, List<Slot>> recipes = new HashMap<>();

        public void add(Object type, Slot recipe) {
            recipes.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
        }

        public List<Slot> getRecipesFor(Object type) {
            return new ArrayList<>(recipes.getOrDefault(type, List.of()));
        }

        /** The recipes of the type that the container's stacks fit, in order. */
        public List<Slot> findMatches(Object type, app.render.CellCollection container, World world) {
            List<Slot> found = new ArrayList<>();
            for (Slot recipe : getRecipesFor(type)) {
                if (recipe.canAccept(container, world)) {
                    found.add(recipe);
                }
            }
            return found;
        }

        /** A recipe of two inputs, in the container's first two places, and its result. */
        public static final class Slot {

            private final ai.patrol.ItemStack base, addition, result;

            public Slot(ai.patrol.ItemStack base, ai.patrol.ItemStack addition, ai.patrol.ItemStack result) {
                this.base = base;
                this.addition = addition;
                this.result = result;
            }

            /** Whether the container holds the base and the addition; a used-up stack holds nothing. */
            public boolean canAccept(app.render.CellCollection container, World world) {
                return !container.getSlot(0).isEmpty() && container.getSlot(0).getItem() == base.getItem()
                    && !container.getSlot(1).isEmpty() && container.getSlot(1).getItem() == addition.getItem();
            }

            /** The result, made from the container's stacks. */
            public ai.patrol.ItemStack getStack(app.render.CellCollection container) {
                return result.copy();
            }

            /** Whether the stack is of the recipe's addition, the input that goes to the second place. */
            public boolean matches(ai.patrol.ItemStack stack) {
                return stack.getItem() == addition.getItem();
            }
        }
    }

    /** The source of a world's chunks, and the loot tables its containers roll. */
    public static class ChunkSource {

        private final LootTables registry = new LootTables();

        public LootTables getRegistry() {
            return registry;
        }
    }

    /** The loot tables by id. */
    public static final class LootTables {

        private final Map<ResourceLocation, app.curve4.GraphNode> tables = new HashMap<>();

        /** @return the table of the id; the empty table for an unknown id */
        public app.curve4.GraphNode resolve(ResourceLocation id) {
            return tables.getOrDefault(id, app.curve4.GraphNode.EMPTY);
        }
    }

    public static final class Event {
        public final String kind;
        public final BlockPos pos;
        public final int value;
        public final Object subject;

        public Event(String kind, BlockPos pos, int value, Object subject) {
            this.kind = kind;
            this.pos = pos;
            this.value = value;
            this.subject = subject;
        }
    }

    /** Scheduled ticks of blocks or of fluids: what is due where and at which game time. */
    public static final class TickList<T> implements Handler<T> {
        private final Map<Long, Map<Object, Long>> due = new HashMap<>();
        long time;

        public void scheduleTick(BlockPos pos, Object block, int delay) {
            due.computeIfAbsent(key(pos), k -> new HashMap<>()).put(block, time + delay);
        }

        /** Schedules the tick; the priority does not change when it is due. */
        public void scheduleTick(BlockPos pos, Object block, int delay, Object priority) {
            scheduleTick(pos, block, delay);
        }

        public void scheduleUpdate(BlockPos pos, Object block, int delay) {
            scheduleTick(pos, block, delay);
        }

        public void schedule(BlockPos pos, Object block, int delay) {
            scheduleTick(pos, block, delay);
        }

        public boolean hasScheduledTick(BlockPos pos, Object block) {
            Map<Object, Long> at = due.get(key(pos));
            return at != null && at.containsKey(block);
        }

        public boolean canEnter(BlockPos pos, Object block) {
            return hasScheduledTick(pos, block);
        }

        @Override
        public boolean test(PackedVec3i pos, T thing) {
            return hasScheduledTick(pos, thing);
        }

        /** Schedules the tick in the given number of ticks; the priority does not change when it is due. */
        @Override
        public void handle(PackedVec3i pos, T thing, int delay, Callback4 priority) {
            scheduleTick(pos, thing, delay);
        }

        /** Whether the tick is scheduled and its time has come: the loop then runs it, and it is dropped from the list. */
        @Override
        public boolean verify(PackedVec3i pos, T thing) {
            Map<Object, Long> at = due.get(key(pos));
            return at != null && at.containsKey(thing) && at.get(thing) <= time && at.remove(thing) != null;
        }

        public void set(BlockPos pos, Object block, int delay) {
            scheduleTick(pos, block, delay);
        }

        public void put(BlockPos pos, Object block, int delay) {
            scheduleTick(pos, block, delay);
        }

        public void requestPath(BlockPos pos, Object block, int delay) {
            scheduleTick(pos, block, delay);
        }

        /** Schedules the tick; the priority does not change when it is due. */
        public void requestPath(BlockPos pos, Object block, int delay, Object priority) {
            scheduleTick(pos, block, delay);
        }
    }

    /** The weather of the world. */
    public static final class LevelData {
        private boolean raining;
        private long dayTime;
        private CollisionType difficulty;

        /** The time of day, in ticks; it counts on across days. */
        public long getTime() {
            return dayTime;
        }

        public void setTime(long dayTime) {
            this.dayTime = dayTime;
        }

        /** The difficulty the world is played at, or null where none was set. */
        public CollisionType getCollisionType() {
            return difficulty;
        }

        public void setCollisionType(CollisionType difficulty) {
            this.difficulty = difficulty;
        }

        public boolean isRaining() {
            return raining;
        }

        public void setRaining(boolean raining) {
            this.raining = raining;
        }
    }

    /** The world's game rules: each as set, else as it is in a new world. */
    public static final class Rules {
        private final Map<Object, Boolean> values = new HashMap<>();

        public void set(Object rule, boolean value) {
            values.put(rule, value);
        }

        /** The rule's value: as last set, else the value it has in a new world (a key of another kind starts true). */
        public boolean getBoolean(Object rule) {
            return values.getOrDefault(rule, !(rule instanceof app.curve15.Mode) || ((app.curve15.Mode) rule).getDefaultValue());
        }

        public boolean contains(Object rule) {
            return getBoolean(rule);
        }

        public boolean hasFlag(Object rule) {
            return getBoolean(rule);
        }

        public boolean hasTag(Object rule) {
            return getBoolean(rule);
        }

        public boolean hasAbility(Object rule) {
            return getBoolean(rule);
        }
    }

    /** What kind of dimension the world is. */
    public static final class DimensionType {
        private boolean hot;
        /** The ticks one day lasts. */
        private final long dayLength = 24000L;
        /** The number of moon phases, one a day. */
        private final int phases = 8;
        private int height = MAX_Y - MIN_Y;

        /** The moon phase of the day that the time of day falls in: the day's number, counted around the phases. */
        public int getIndex(long time) {
            return (int) Math.floorMod(Math.floorDiv(time, dayLength), (long) phases);
        }

        /** How far through its day the time of day is, from 0 (inclusive) to 1 (exclusive). */
        public float getFactor(long time) {
            return Math.floorMod(time, dayLength) / (float) dayLength;
        }

        /** The height the dimension's blocks span. */
        public int getHeight() {
            return height;
        }

        /** Whether the dimension is a surface world, where mobs spawn by nature; the world's is until set otherwise. */
        private boolean surfaceWorld = true;

        public boolean isSurfaceWorld() {
            return surfaceWorld;
        }

        /** Whether the dimension has a sky that lights it; the world's has until set otherwise. */
        private boolean skyLight = true;

        public boolean hasSkyLight() {
            return skyLight;
        }

        public boolean isHot() {
            return hot;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }
    }
}
