package app.curve.fit;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Random;
import java.util.Set;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.curve.Holder;

import app.search.Block;
import app.search.BlockSetter;

import app.geometry.Blocks;

import app2.WorldGenLevel;
import app2.Direction;

import app3.BufferSegment;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.curve7.World2;
import app4.Behaviors;
import app7.Bounds2;
import aac.spectrum.BlockState;
import app.curve2.BlockSelector;
import app6.RenderContext;
import app.pathing.BlockPos;
import app.search.Constraints;
import app.curve3.BlockEntityBase;
import app.render2.SpatialIndex;
import aac.spectrum.ResourceLocation;
import world.spectrum.TickableBlockEntity;
import model.Directions;
import app8.SegmentLayout;
import app.curve10.MutableBlockPos;
import app.geometry.TimedSpawnOutcome;
import app.pathing.PageCache;
import assets.spawn.tables.SpawnTableKey;
import javax.annotation.Nullable;

public abstract class Anchor2 extends AbstractLayoutEngine {
    public static final BlockState icon;

    static {
        icon = Blocks.ICON_SOURCE.defaultState();
    }


    public int index;

    private Direction lastSpawn;

    private Cell cell;

    public Anchor2(Behaviors settings, int index) {
        super(settings);
        this.index = index;
    }

    public Anchor2(Behaviors settings, BufferSegment tag) {
        this(settings, tag.getInt("GD"));
        if (tag.contains("BB")) {
            this.bounds = new BlockSetter(tag.getCompound("BB"));
        }

        var last = tag.getInt("O");
        // An index of -1 is read back as no direction. This mirrors the -1 that save writes when
        // lastSpawn is null.
        setMode(last != -1 ? Direction.byId(last) : null);
    }

    /** The way the piece faces, or null for a piece that is not turned. */
    public Direction getLastSpawn() {
        return lastSpawn;
    }

    public void setMode(Direction facing) {
        this.lastSpawn = facing;
    }

    /** Turns the piece to face the block face given. */
    public void setOrientation(app2.Direction4 facing) {
        setMode(facing == null ? null : facing.toDirection());
    }

    /** The world x of a position given in the piece's own x and z, turned by the way it faces. */
    public int computeStart(int x, int z) {
        Direction facing = getLastSpawn();
        if (facing == null) {
            return x;
        }
        switch (facing) {
            case WEST:
                return bounds.maxX - z;
            case EAST:
                return bounds.minX + z;
            default:
                return bounds.minX + x;
        }
    }

    /** The world y of a height given in the piece's own terms. */
    public int adjustForInset(int y) {
        return getLastSpawn() == null ? y : y + bounds.minY;
    }

    /** The world y of a height, under the name the pieces that pass one value use. */
    public int computeStart(int y) {
        return adjustForInset(y);
    }

    /** The world x of a position given in the piece's own x and z, under another name callers use. */
    public int spline(int x, int z) {
        return computeStart(x, z);
    }

    /** The world z of a position given in the piece's own x and z, turned by the way it faces. */
    public int computeEnd(int x, int z) {
        Direction facing = getLastSpawn();
        if (facing == null) {
            return z;
        }
        switch (facing) {
            case NORTH:
                return bounds.maxZ - z;
            case SOUTH:
                return bounds.minZ + z;
            default:
                return bounds.minZ + x;
        }
    }

    private PackedVec3i worldPos(int x, int y, int z) {
        return new PackedVec3i(computeStart(x, z), adjustForInset(y), computeEnd(x, z));
    }

    /** The block at the piece position, or air where it lies outside the box being built. */
    public BlockState getBlock(RenderContext level, int x, int y, int z, Constraints box) {
        PackedVec3i pos = worldPos(x, y, z);
        return box.contains(pos) ? level.getBlockState(pos) : Blocks.AIR.defaultState();
    }

    public BlockState buildNode(RenderContext level, int x, int y, int z, Constraints box) {
        return getBlock(level, x, y, z, box);
    }

    /** Places the state at the piece position when it lies inside the box being built. */
    public void placeBlock(RenderContext level, BlockState state, int x, int y, int z, Constraints box) {
        PackedVec3i pos = worldPos(x, y, z);
        if (box.contains(pos)) {
            level.setBlock(pos, state, 2);
        }
    }

    public void setBlock(RenderContext level, BlockState state, int x, int y, int z, Constraints box) {
        placeBlock(level, state, x, y, z, box);
    }

    /** Opens the way in of the kind at the piece position: three blocks across and up cleared to air. */
    public void emitSteps(RenderContext level, Random random, Constraints box, Object kind, int x, int y, int z) {
        for (int dy = 0; dy < 3; dy++) {
            for (int dx = 0; dx < 3; dx++) {
                placeBlock(level, Blocks.AIR.defaultState(), x + dx, y + dy, z, box);
            }
        }
    }

    public void layoutChild(RenderContext level, BlockState state, int x, int y, int z, Constraints box) {
        placeBlock(level, state, x, y, z, box);
    }

    /** Whether the piece position lies inside the box being built. */
    public boolean fitsExpansion(RenderContext level, int x, int y, int z, Constraints box) {
        return box.contains(worldPos(x, y, z));
    }

    /** A piece read back from a saved tag: its index, and the way it faces (-1 for none). */
    public Anchor2(Behaviors settings, app3.Callback tag) {
        this(settings, tag.getInt("GD"));
        int facing = tag.contains("O") ? tag.getInt("O") : -1;
        setMode(facing != -1 ? Direction.byId(facing) : null);
    }

    public final BufferSegment save() {
        var compound = new BufferSegment();
        compound.putString("id", Holder.CODEC.encodeStart(getSettings()).toString());
        compound.put("BB", this.bounds.toTag());

        var direction = getLastSpawn();
        int orientationIndex;
        if (direction != null) {
            orientationIndex = direction.getIndex();
        } else {
            orientationIndex = -1;
        }
        compound.putInt("O", orientationIndex);
        compound.putInt("GD", this.index);

        // Subclass data goes into the same compound after the base keys, so a subclass reusing
        // "id", "BB", "O" or "GD" would overwrite them.
        write(compound);
        return compound;
    }

    /** Writes the piece's own data into the tag; a piece with no data of its own writes nothing. */
    public void write(BufferSegment tag) {
        setSettings(tag);
    }

    /** Writes the piece's own data into the tag, under the name some pieces override. */
    public void setSettings(app3.Callback tag) {
    }

    /** Without a walk of its own a piece hands the whole sample table over at once. */
    public void carvePath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fitSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /**
     * Places the piece's blocks that fall in the chunk's box; true unless the piece gives up. The
     * pieces name this step tryMove, evaluateCandidate or generate, or tryMove with the structure's
     * configuration in place of the generator: each form hands on to the next (the host gives no
     * configuration), and a piece with no blocks of its own places nothing and does not give up.
     */
    public boolean tryMove(WorldGenLevel world, World2 structures, ChunkGenerator generator, Random random, BlockSetter bounds, Bounds2 pieces, PackedVec3i chunkBounds) {
        return evaluateCandidate(world, structures, generator, random, bounds, pieces, chunkBounds);
    }

    public boolean evaluateCandidate(WorldGenLevel world, World2 structures, ChunkGenerator generator, Random random, BlockSetter bounds, Bounds2 pieces, PackedVec3i chunkBounds) {
        return generate(world, structures, generator, random, bounds, pieces, chunkBounds);
    }

    public boolean generate(WorldGenLevel world, World2 structures, ChunkGenerator generator, Random random, BlockSetter bounds, Bounds2 pieces, PackedVec3i chunkBounds) {
        return tryMove(world, structures, (FeatureConfig3) null, random, bounds, pieces, chunkBounds);
    }

    public boolean tryMove(WorldGenLevel world, World2 structures, FeatureConfig3 config, Random random, BlockSetter bounds, Bounds2 pieces, PackedVec3i chunkBounds) {
        return tryMove(world, structures, (app.codec2.FeatureConfig) config, random, bounds, pieces, chunkBounds);
    }

    public boolean tryMove(WorldGenLevel world, World2 structures, app.codec2.FeatureConfig config, Random random, BlockSetter bounds, Bounds2 pieces, PackedVec3i chunkBounds) {
        return true;
    }

    public BlockSetter bounds;

    @Override
    public BlockSetter getBounds() {
        return this.bounds;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Chunk coordinates shift by 4 to give block coordinates, and the box is widened by range on
     * every side. For example, chunkX 2 with range 8 gives minX 32 and tests x from 24 to 55.
     */
    public boolean isWithinRange(Bounds2 pieces, int range) {
        var minX = pieces.chunkX << 4;
        var minZ = pieces.chunkZ << 4;
        return this.bounds.intersects(minX - range, minZ - range, minX + 15 + range, minZ + 15 + range);
    }

    private static final Set<Block> skippedTypes;
    static {
        skippedTypes = ImmutableSet.<Block>builder()
                .add(Blocks.SKIPPED_BLOCK_1)
                .add(Blocks.SKIPPED_BLOCK_2)
                .add(Blocks.SKIPPED_BLOCK_3)
                .add(Blocks.SKIPPED_BLOCK_4)
                .add(Blocks.SKIPPED_BLOCK_5)
                .add(Blocks.SKIPPED_BLOCK_6)
                .add(Blocks.SKIPPED_BLOCK_7)
                .add(Blocks.SKIPPED_BLOCK_8)
                .add(Blocks.SKIPPED_BLOCK_9)
                .add(Blocks.SKIPPED_BLOCK_10)
                .add(Blocks.SKIPPED_BLOCK_11)
                .build();
    }


    // -------------------------------------------------------------------------
    // Batch placement
    // -------------------------------------------------------------------------

    /**
     * Fills a box, placing one state on the box's outer shell and another inside it.
     *
     * @param context      the render context
     * @param layoutSetter the layout setter passed on to each placement
     * @param minX         minimum X
     * @param minY         minimum Y
     * @param minZ         minimum Z
     * @param maxX         maximum X
     * @param maxY         maximum Y
     * @param maxZ         maximum Z
     * @param updateState  state placed on the outer shell
     * @param baseState    state placed inside the shell
     * @param set          if true, positions whose current block is air are skipped
     */
    public void carveBlocks(RenderContext context, Constraints layoutSetter,
                                         int minX, int minY, int minZ,
                                         int maxX, int maxY, int maxZ,
                                         final BlockState updateState, final BlockState baseState, boolean set) {
        // Loops run y, then x, then z, with bounds inclusive. If any min is above its max, nothing
        // is placed. If an axis has min equal to max, every position is on the shell and baseState
        // is never used. A 3x3x3 box gets 26 shell positions and 1 interior one.
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // Short-circuit means getBlock is read only when set is true.
                    if (set && getBlock(context, x, y, z, layoutSetter).isAir()) {
                        continue;
                    }
                    // positions on any face of the box form the shell
                    if (y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ) {
                        placeBlock(context, updateState, x, y, z, layoutSetter);
                    } else {
                        placeBlock(context, baseState, x, y, z, layoutSetter);
                    }
                }
            }
        }
    }

    /**
     * Fills a box with states chosen by a selector for each position.
     *
     * @param context      the render context
     * @param layoutSetter the layout setter passed on to each placement
     * @param minX         minimum X
     * @param minY         minimum Y
     * @param minZ         minimum Z
     * @param maxX         maximum X
     * @param maxY         maximum Y
     * @param maxZ         maximum Z
     * @param onlyCheck    if true, positions whose current block is air are skipped
     * @param random       PRNG handed to the selector
     * @param updateState  the selector that picks the state for each position
     */
    public void carveBlocksWithRandom(RenderContext context, Constraints layoutSetter,
                                                   int minX, int minY, int minZ,
                                                   int maxX, int maxY, int maxZ,
                                                   boolean onlyCheck, final Random random, final BlockSelector updateState) {
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // With onlyCheck false, getBlock is never called and every position in the box
                    // is placed.
                    if (!onlyCheck || !getBlock(context, x, y, z, layoutSetter).isAir()) {
                        // the selector is told whether the position lies on the box's shell
                        updateState.next(random, x, y, z,
                                y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ);
                        placeBlock(context, updateState.getNext(), x, y, z, layoutSetter);
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Chance-based placement
    // -------------------------------------------------------------------------

    /**
     * Fills a box like {@link #carveBlocks}, but each position is placed only if a random roll passes.
     *
     * @param context             the render context
     * @param layoutSetter        the layout setter passed on to each placement
     * @param random              PRNG for chance checks
     * @param setChance           probability threshold [0.0, 1.0]
     * @param minX                minimum X
     * @param minY                minimum Y
     * @param minZ                minimum Z
     * @param maxX                maximum X
     * @param maxY                maximum Y
     * @param maxZ                maximum Z
     * @param updateState         state placed on the outer shell
     * @param baseState           state placed inside the shell
     * @param onlyCheck           if true, positions whose current block is air are skipped
     * @param requireExpansionFit if true, only positions passing {@link #fitsExpansion} are placed
     */
    public void carveBlocksWithChance(RenderContext context,
                                                    Constraints layoutSetter, final Random random, final float setChance,
                                                    final int minX, final int minY, final int minZ,
                                                    final int maxX, final int maxY, final int maxZ,
                                                    final BlockState updateState, final BlockState baseState,
                                                    final boolean onlyCheck, final boolean requireExpansionFit) {
        // Unlike carveChanceOnce, a setChance of 0 can still place a block, because a roll of
        // exactly 0.0 is not above it. A setChance of 1 or more always passes.
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // The roll is drawn for every position before the air and fit checks, so one
                    // float is used per position. Moving the roll after those checks would change
                    // which positions pass for a given seed.
                    if (random.nextFloat() > setChance
                            || onlyCheck && getBlock(context, x, y, z, layoutSetter).isAir()) {
                        continue;
                    }
                    // fitsExpansion is only called when the flag is set and the position has
                    // already passed the roll and air checks.
                    if (requireExpansionFit && !fitsExpansion(context, x, y, z, layoutSetter)) {
                        continue;
                    }
                    // The shell test uses the box bounds, not which positions were placed. A
                    // skipped neighbour never turns an interior position into shell.
                    if (y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ) {
                        placeBlock(context, updateState, x, y, z, layoutSetter);
                    } else {
                        placeBlock(context, baseState, x, y, z, layoutSetter);
                    }
                }
            }
        }
    }

    /**
     * Places a single block at a position if a random roll passes.
     *
     * @param context      the render context
     * @param layoutSetter the layout setter passed on to the placement
     * @param random       PRNG
     * @param chance       probability threshold [0.0, 1.0]
     * @param setX         X coordinate
     * @param setY         Y coordinate
     * @param setZ         Z coordinate
     * @param updateState  block to place
     */
    public void carveChanceOnce(RenderContext context, Constraints layoutSetter, final Random random,
                                                 final float chance, final int setX, final int setY, final int setZ,
                                                 final BlockState updateState) {
        // The roll is in [0, 1) and compared with <, so chance 0 never places and chance 1 always
        // places. This differs at the edges from carveBlocksWithChance, which uses >.
        if (random.nextFloat() < chance) {
            placeBlock(context, updateState, setX, setY, setZ, layoutSetter);
        }
    }



    public void fillEllipsoid(RenderContext renderContext, Constraints grid, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState state, boolean onlyUalignedIntoBlocks)
    {
        int width = maxX + 1 - minX;
        int height = maxY + 1 - minY;
        int length = maxZ + 1 - minZ;
        float xCenter = minX + width / 2f;
        float zCenter = minZ + length / 2f;

        for (int y2 = minY; y2 <= maxY; y2++)
        {
            // Y is measured from the base rather than the centre, so only the upper half of the
            // ellipsoid is filled. For example, height 4 gives 0, 0.25, 0.5 and 0.75.
            float normalizedY = (float) (y2 - minY) / height;

            for (int x2 = minX; x2 <= maxX; x2++)
            {
                float normalizedX = (x2 - xCenter) / (width * 0.5f);

                for (int z2 = minZ; z2 <= maxZ; z2++)
                {
                    float normalizedZ = (z2 - zCenter) / (length * 0.5f);

                    // Short-circuit: buildNode is only called when the alignment filter is on.
                    if (!onlyUalignedIntoBlocks || !buildNode(renderContext, x2, y2, z2, grid).isEmpty())
                    {
                        float v = normalizedX * normalizedX + normalizedY * normalizedY + normalizedZ * normalizedZ;

                        // The 1.05 bound is slightly above 1, so cells just outside the exact
                        // surface are also filled.
                        if (v <= 1.05f)
                        {
                            layoutChild(renderContext, state, x2, y2, z2, grid);
                        }
                    }
                }
            }
        }
    }

    public void fillColumn(RenderContext renderContext, BlockState dontPlace, int x, int y, int z, Constraints grid)
    {
        int i = this.computeStart(x, z);
        int j = this.adjustForInset(y);
        int k = this.computeEnd(x,z);

        if (grid.contains(new BlockPos(i, j, k)))
        {
            // Fills downward through air and liquid down to the first solid block. The j > 1 test
            // leaves y = 1 and below untouched. Only the starting position is checked against grid.
            while ((!renderContext.isOccupied(new BlockPos(i, j, k)) || renderContext.getSection(new BlockPos(i, j, k)).getState().isLiquid()) && j > 1)
            {
                renderContext.setBlock(new BlockPos(i, j, k), dontPlace, 2);
                --j;
            }
        }
    }


    public boolean tryGenerate(RenderContext renderContext, Constraints grid, Random random, int x, int y, int z, ResourceLocation location)
    {
        return tryGenerate(renderContext, grid, random, new BlockPos(this.computeStart(x,z) , this.adjustForInset(y) , this.computeEnd(x,z)), location, (BlockState)null);
    }

    // Chooses the facing of the given state from the horizontal neighbours of pos.
    public static BlockState findSurface(SpatialIndex spatialIndex, BlockPos pos, BlockState surface)
    {
        Direction direction = null;

        for (Direction direction1 : Directions.HORIZONTAL)
        {
            BlockPos blockpos = pos.offsetLong(direction1);
            BlockState blockstate = spatialIndex.toEntry(blockpos);

            // A target block beside pos returns the state with its facing unchanged.
            if (blockstate.is(Blocks.targetBlock))
            {
                return surface;
            }

            if (blockstate.canPlaceAt(spatialIndex, blockpos))
            {
                if (direction != null)
                {
                    direction = null;
                    // A second placeable neighbour clears the choice, so the facing is taken from
                    // a neighbour only when exactly one qualifies; otherwise the random branch
                    // below decides.
                    break;
                }

                direction = direction1;
            }
        }

        if (direction == null)
        {
            Direction direction2 = surface.randomDirection(SegmentLayout.defaultInstance);
            BlockPos pos2 = pos.offsetLong(direction2);

            // Up to three turns, right, left, right, are tried while the chosen side is still
            // placeable; the last direction is kept even if it is still placeable.
            if (spatialIndex.toEntry(pos2).canPlaceAt(spatialIndex, pos2))
            {
                direction2 = direction2.turnRight();
                pos2 = pos.offsetLong(direction2);
            }

            if (spatialIndex.toEntry(pos2).canPlaceAt(spatialIndex, pos2))
            {
                direction2 = direction2.turnLeft();
                pos2 = pos.offsetLong(direction2);
            }

            if (spatialIndex.toEntry(pos2).canPlaceAt(spatialIndex, pos2))
            {
                direction2 = direction2.turnRight();
                pos2 = pos.offsetLong(direction2);
            }

            return surface.getNeighbor(SegmentLayout.defaultInstance, direction2);
        }
        else
        {
            return surface.getNeighbor(SegmentLayout.defaultInstance, direction.turnRight());
        }
    }

    public boolean tryGenerate(RenderContext renderContext, Constraints grid, Random random, BlockPos pos, ResourceLocation structure, BlockState grassBlock)
    {
        // Refuses positions outside grid and positions already holding a target block.
        if (!grid.contains(pos) || renderContext.getSection(pos).is(Blocks.targetBlock))
        {
            return false;
        }
        else
        {
            // A null state lets findSurface pick the facing.
            if (grassBlock == null)
            {
                grassBlock = findSurface(renderContext, pos, Blocks.targetBlock.getDefaultState());
            }

            renderContext.setBlock(pos, grassBlock, 2);
            BlockEntityBase blockEntity = renderContext.getBlockEntity(pos);

            if (blockEntity instanceof TickableBlockEntity)
            {
                ((TickableBlockEntity) blockEntity).setLootTable(structure, random.nextLong());
            }

            return true;
        }
    }

    // Scans the one-block shell around bounds, clipped to other, face by face,
    // and reports whether any of its cells is solid.
    public boolean matchesRange(SpatialIndex index, BlockSetter other) {
        // Widening by one takes in the cells touching bounds. Clamping to other means a clipped
        // face is scanned on other's boundary plane instead.
        int rangeMinX = Math.max(bounds.minX - 1, other.minX);
        int rangeMinY = Math.max(bounds.minY - 1, other.minY);
        int rangeMinZ = Math.max(bounds.minZ - 1, other.minZ);
        int rangeMaxX = Math.min(bounds.maxX + 1, other.maxX);
        int rangeMaxY = Math.min(bounds.maxY + 1, other.maxY);
        int rangeMaxZ = Math.min(bounds.maxZ + 1, other.maxZ);

        // One position is reused for every lookup. set returns it, so it goes straight into
        // getBlockState.
        MutableBlockPos scratchPos = new MutableBlockPos();

        // bottom and top faces
        for (int x = rangeMinX; x <= rangeMaxX; x++) {
            for (int z = rangeMinZ; z <= rangeMaxZ; z++) {
                if (index.getBlockState(scratchPos.set(x, rangeMinY, z)).getMaterial().isSolid()) {
                    return true;
                }
                if (index.getBlockState(scratchPos.set(x, rangeMaxY, z)).getMaterial().isSolid()) {
                    return true;
                }
            }
        }

        // front and back faces
        for (int x = rangeMinX; x <= rangeMaxX; x++) {
            for (int y = rangeMinY; y <= rangeMaxY; y++) {
                if (index.getBlockState(scratchPos.set(x, y, rangeMinZ)).getMaterial().isSolid()) {
                    return true;
                }
                if (index.getBlockState(scratchPos.set(x, y, rangeMaxZ)).getMaterial().isSolid()) {
                    return true;
                }
            }
        }

        // side faces
        for (int z = rangeMinZ; z <= rangeMaxZ; z++) {
            for (int y = rangeMinY; y <= rangeMaxY; y++) {
                if (index.getBlockState(scratchPos.set(rangeMinX, y, z)).getMaterial().isSolid()) {
                    return true;
                }
                if (index.getBlockState(scratchPos.set(rangeMaxX, y, z)).getMaterial().isSolid()) {
                    return true;
                }
            }
        }

        // Also reached with no lookups when clipping leaves a min above its max on some axis.
        return false;
    }

    // Places the block at the offset position if the bounds allow it and it is
    // not already there, then seeds a TimedSpawnOutcome at that position with
    // the given key and a random seed.
    public boolean trySpawn(RenderContext context, Constraints setter,
            Random entry, int width, int height, int row,
            Direction direction, SpawnTableKey grid) {
        int slots = 0xe706c2fa & 0xfccfa2d6;
        PackedVec3i page = new PackedVec3i(computeStart(width, row),
                adjustForInset(height), computeEnd(width, row));
        // Checks against the passed-in constraints, not the bounds field, and requires the current
        // entry at that position not to match NONE.
        if (setter.contains(page) && !context.toEntry(page)
                .matches(Blocks.NONE)) {
            layoutChild(context,
                    Blocks.NONE.getBlock()
                            .getProperty(PageCache.KEY_PAGE, direction),
                    width, height, row, setter);
            // The outcome is seeded only for a TimedSpawnOutcome, so the Random advances only
            // then; the call still returns true otherwise.
            BlockEntityBase description = context.nearest(page);
            if (description instanceof TimedSpawnOutcome) {
                ((TimedSpawnOutcome) description).onSpawned(grid,
                        entry.nextLong());
            }
            // 0xee9 & 0x1011 is 0x1 (bit 0 set in both), so this is true.
            return (0xee9 & 0x1011) != 0;
        }
        // A value ANDed with its complement is 0, so this is false.
        return (0x565 & ~0x565) != 0;
    }

    public void scheduleAt(int randomhue, int hue, int x) {
        int lifespan = 0x8468fc7a & 0x8f61f7e9;
        bounds.apply(randomhue, hue, x);
    }
}
