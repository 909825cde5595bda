package pieces;

import java.util.List;
import java.util.Random;

import aac.spectrum.BlockState;
import app.codec2.Axis;
import app.curve.fit.AbstractLayoutEngine;
import app.curve.fit.Anchor2;
import app.curve11.PathFinder;
import app.curve18.CurveSampler;
import app.curve19.AbstractDoor;
import app.curve7.World2;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.WorldGenLevel;
import app3.Callback;
import ai.patrol.ChunkGenerator;
import app4.Behaviors;
import app7.Bounds2;
import app.geometry.Blocks;

/**
 * A piece with a door ({@link AbstractDoor}) under the names its pieces give its members: the door
 * kind is picked by {@link #createRng}, children go on to the left ({@link #fillBlocks}) or the
 * right ({@link #placeBlocks}), {@link #isValid} is the check of a box, and the host's calls to add
 * children and to place the piece go on to {@link #populate} and {@link #tryPlace}.
 */
public abstract class Piece extends AbstractDoor {

    protected Piece(Behaviors settings, int index) {
        super(settings, index);
    }

    protected Piece(Behaviors settings, Callback tag) {
        super(settings, tag);
    }

    public Axis createRng(Random random) {
        return pickFacing(random);
    }

    public AbstractLayoutEngine fillBlocks(PathFinder start, List<Anchor2> pieces, Random random, int dy, int dx) {
        return generateBack(start, asEngines(pieces), random, dy, dx);
    }

    public AbstractLayoutEngine placeBlocks(PathFinder start, List<Anchor2> pieces, Random random, int dy, int dx) {
        return generateFront(start, asEngines(pieces), random, dy, dx);
    }

    public static boolean isValid(BlockSetter box) {
        return isLarge(box);
    }

    /** Clears the door's opening, three wide and three high, at x, y, z of the piece; a door kind is kept to be saved. */
    public void carveGrid(WorldGenLevel world, Random random, BlockSetter box, Axis door, int x, int y, int z) {
        carveBlocks(world, box, x, y, z, x + 2, y + 2, z, Blocks.AIR.defaultBlockState(),
            Blocks.AIR.defaultBlockState(), false);
    }

    /** Adds the children of the piece; a piece without children adds none. */
    public void populate(Anchor2 start, List<Anchor2> pieces, Random random) {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> references, Random random) {
        populate((Anchor2) parent, (List) references, random);
    }

    /** Places the blocks of the piece that lie in the box. */
    public abstract boolean tryPlace(WorldGenLevel world, World2 structures, ChunkGenerator generator, Random random,
        BlockSetter box, Bounds2 pieces, BlockPos pos);

    @Override
    public boolean generate(WorldGenLevel world, World2 structures, ChunkGenerator generator, Random random,
        BlockSetter box, Bounds2 pieces, PackedVec3i pos) {
        return tryPlace(world, structures, generator, random, box, pieces, pos);
    }

    /** Hands the whole sample table to the search: the base has no walk of its own. */
    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<AbstractLayoutEngine> asEngines(List<Anchor2> pieces) {
        return (List) pieces;
    }
}
