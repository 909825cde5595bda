// Stand-in for the host engine's scattered structure piece: a piece of a given size facing one way, built whole in one chunk.
package app5;

import java.util.Random;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.search.Constraints;
import app6.RenderContext;
import app.codec2.Node;
import app.curve.fit.Anchor2;
import app.curve18.CurveSampler;
import app.curve7.World2;
import app.geometry.Blocks;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app2.WorldGenLevel;
import app3.Callback;
import app4.Behaviors;
import app7.Bounds2;

public abstract class TileRouter extends Anchor2 {

    /** The states the pieces are built of: the main ones, and those of accents and details. */
    public static final BlockState TILE_NORTH = Blocks.BLOCK_A.defaultState();
    public static final BlockState TILE_SOUTH = Blocks.BLOCK_B.defaultState();
    public static final BlockState TILE_EAST = Blocks.BLOCK_C.defaultState();
    public static final BlockState TILE_WEST = Blocks.BLOCK_D.defaultState();
    public static final BlockState TILE_ACCENT = Blocks.ACCENT_BAND.defaultState();
    public static final BlockState TILE_DETAIL = Blocks.DETAIL_BAND.defaultState();

    /** The same states under the names other pieces read them by: the base, its bands, and the fill. */
    public static final BlockState baseState = TILE_SOUTH;
    public static final BlockState accentState = TILE_NORTH;
    public static final BlockState fillBlock = TILE_SOUTH;
    public static final BlockState fillerState = TILE_EAST;
    public static final BlockState baseBlock = TILE_SOUTH;
    public static final BlockState TILE_SOUTH_ALIAS = TILE_SOUTH;
    public static final BlockState primaryBlock = TILE_NORTH;
    public static final BlockState secondaryBlock = TILE_SOUTH;
    public static final BlockState accentBlock = TILE_ACCENT;

    /** The way the piece faces, the node it stands on, and its width, height and depth. */
    protected Direction facing;
    protected Node node;
    protected int width, height, depth;

    /** The node the piece stands on, as the pieces that read its neighbours name it. */
    protected Node orientation;

    public TileRouter(Behaviors settings, int index) {
        super(settings, index);
    }

    public TileRouter(Behaviors settings, int index, Direction facing, Node node, int width, int height, int depth) {
        super(settings, index);
        setMode(facing);
        this.facing = facing;
        this.node = node;
        this.orientation = node;
        // The cells of a board are 8 blocks across and 4 high, 5 by 5 on each floor (Node's index / 25).
        int cell = Node.getWeight(node);
        int x = cell % 5 * 8, y = cell / 25 * 4, z = cell / 5 % 5 * 8;
        this.bounds = new BlockSetter(x, y, z, x + width * 8 - 1, y + height * 4 - 1, z + depth * 8 - 1);
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    /** A piece read back from its saved tag. */
    public TileRouter(Behaviors settings, Callback tag) {
        super(settings, tag);
    }

    /** A piece facing one way within the given box. */
    public TileRouter(Behaviors settings, Direction facing, BlockSetter box) {
        super(settings, 0);
        setMode(facing);
        this.facing = facing;
        this.bounds = box;
    }

    public Direction getFacing() {
        return facing;
    }

    public Node getNode() {
        return node;
    }

    public int getHeight() {
        return height;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Builds the piece in the part of the world inside the chunk box. The pieces name this step
     * tryMove, generate, evaluateCandidate or populate: each hands on to the next, and the plain
     * piece builds nothing.
     */
    @Override
    public boolean tryMove(WorldGenLevel level, World2 structures, FeatureConfig3 config, Random random,
            BlockSetter chunkBox, Bounds2 chunk, PackedVec3i origin) {
        return tryMove(level, structures, (ChunkGenerator) null, random, chunkBox, chunk, origin);
    }

    public boolean tryMove(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 chunk, PackedVec3i origin) {
        return generate(level, structures, generator, random, chunkBox, chunk, origin);
    }

    public boolean generate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 chunk, PackedVec3i origin) {
        return evaluateCandidate(level, structures, generator, random, chunkBox, chunk, origin);
    }

    public boolean evaluateCandidate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 chunk, PackedVec3i origin) {
        return populate(level, structures, generator, random, chunkBox, chunk, origin);
    }

    public boolean populate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random,
            BlockSetter chunkBox, Bounds2 chunk, BlockPos origin) {
        return false;
    }

    /** Fills the box of piece positions (bounds inclusive) with air where it lies inside the chunk box. */
    public void carveAir(WorldGenLevel level, BlockSetter chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        BlockState air = Blocks.AIR.defaultState();
        carveBlocks(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, air, air, false);
    }

    public void placeCorner(WorldGenLevel level, BlockSetter chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        carveAir(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ);
    }

    public void recordSample(WorldGenLevel level, BlockSetter chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        carveAir(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ);
    }

    public void buildSection(WorldGenLevel level, BlockSetter chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        carveAir(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** Fills the box of piece positions (bounds inclusive) with the state where it lies inside the chunk box. */
    public void placeFrame(WorldGenLevel level, BlockSetter chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
                           BlockState state) {
        carveBlocks(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, state, state, false);
    }

    public void paintRows(WorldGenLevel level, BlockSetter chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
                          BlockState state) {
        placeFrame(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, state);
    }

    public void fillBlocks(WorldGenLevel level, BlockSetter chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
                           BlockState state) {
        placeFrame(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, state);
    }

    /**
     * Lays the 8 by 8 floor of a room, piece positions x..x+7 and z..z+7 at height 0, in the base
     * state; a room linked to the one below keeps the middle 2 by 2 (x+3..x+4, z+3..z+4) open.
     */
    public void addEdges(WorldGenLevel level, BlockSetter chunkBox, int x, int z, boolean linkedBelow) {
        placeFrame(level, chunkBox, x, 0, z, x + 7, 0, z + 7, baseState);
        if (linkedBelow) {
            carveAir(level, chunkBox, x + 3, 0, z + 3, x + 4, 0, z + 4);
        }
    }

    public void generateFloor(WorldGenLevel level, BlockSetter chunkBox, int x, int z, boolean linkedBelow) {
        addEdges(level, chunkBox, x, z, linkedBelow);
    }

    /** Empties the box of piece positions (bounds inclusive) where it lies inside the chunk box. */
    public void fillRegion(RenderContext level, Constraints chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        BlockState air = Blocks.AIR.defaultState();
        carveBlocks(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, air, air, false);
    }

    public void fillRoadBlockRect(RenderContext level, Constraints chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        fillRegion(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ);
    }

    public void clearArea(RenderContext level, Constraints chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        fillRegion(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ);
    }

    public void clearRegion(RenderContext level, Constraints chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        fillRegion(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** Fills the box as carveBlocks does, under the names some stamps call it by. */
    public void layoutStaticBlockDirectional(RenderContext level, Constraints chunkBox, int minX, int minY, int minZ,
            int maxX, int maxY, int maxZ, BlockState shell, BlockState inside, boolean skipAir) {
        carveBlocks(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, shell, inside, skipAir);
    }

    public void fillBlocks(RenderContext level, Constraints chunkBox, int minX, int minY, int minZ,
            int maxX, int maxY, int maxZ, BlockState shell, BlockState inside, boolean skipAir) {
        carveBlocks(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, shell, inside, skipAir);
    }

    public void dirtyNorthWalls(RenderContext level, Constraints chunkBox, int minX, int minY, int minZ,
            int maxX, int maxY, int maxZ, BlockState shell, BlockState inside, boolean skipAir) {
        carveBlocks(level, chunkBox, minX, minY, minZ, maxX, maxY, maxZ, shell, inside, skipAir);
    }

    /** Whether the piece's area from (x1, z1) to (x2, z2), in piece positions, overlaps the box. */
    public boolean overlaps(Constraints box, int x1, int z1, int x2, int z2) {
        int ax = computeStart(x1, z1), az = computeEnd(x1, z1), bx = computeStart(x2, z2), bz = computeEnd(x2, z2);
        return Math.max(ax, bx) >= box.minX && Math.min(ax, bx) <= box.maxX
                && Math.max(az, bz) >= box.minZ && Math.min(az, bz) <= box.maxZ;
    }

    public boolean intersectsArea(Constraints box, int x1, int z1, int x2, int z2) {
        return overlaps(box, x1, z1, x2, z2);
    }

    public boolean boxIntersects(Constraints box, int x1, int z1, int x2, int z2) {
        return overlaps(box, x1, z1, x2, z2);
    }

    public void setBlock(RenderContext level, BlockState state, int x, int y, int z, Constraints chunkBox) {
        placeBlock(level, state, x, y, z, chunkBox);
    }

    /** Places the state at the piece position where it lies inside the chunk box. */
    public void setTile(RenderContext level, BlockState state, int x, int y, int z, Constraints chunkBox) {
        placeBlock(level, state, x, y, z, chunkBox);
    }

    public void placeBlockColumn(WorldGenLevel level, BlockState state, int x, int y, int z, BlockSetter chunkBox) {
        placeBlock(level, state, x, y, z, chunkBox);
    }

    /** Places the piece's detail state at the piece position where it lies inside the chunk box. */
    public void placeTile(WorldGenLevel level, BlockSetter chunkBox, int x, int y, int z) {
        placeBlock(level, TILE_DETAIL, x, y, z, chunkBox);
    }

    /** Without a walk of its own the piece hands the whole sample table over at once. */
    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
