package app.curve14;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.block.world.state.Connection;
import app.codec.Material;
import app.curve.Holder;
import app.curve10.CollisionContext;
import app.curve11.InteractionResult;
import app.curve17.PageLayout;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve3.CurveFitConfig;
import app.geom.BoundingBox;
import app.geom.TextStyle;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;
import app.search.Block;
import app.sampling.Outcome;
import app2.Direction;
import app3.Actor;
import app4.SampleTable;
import lib.base.core.state.Phase;

class FenceBlockTest {

    private final World world = new World();

    private static FenceBlock registered() {
        Registration.registerAll();
        return (FenceBlock) Holder.INSTANCE.get(new ResourceLocation("curve14_fence_block"));
    }

    /** Placed against the east face of the block at (0, 64, 0), clicked at height y. */
    private BlockState placedAt(FenceBlock block, Direction face, double y) {
        PageLayout hit = new PageLayout(new Vec3(1.0, y, 0.5), face, new PackedVec3i(0, 64, 0), false);
        return block.getPlacementState(new Actor(world, new AbstractCurveFiller(), null, null, hit));
    }

    private List<Integer> levelEvents() {
        return world.events.stream().filter(e -> e.kind.equals("level")).map(e -> e.value).collect(Collectors.toList());
    }

    private static BoundingBox shape(FenceBlock block, BlockState state) {
        return block.getShape(state, (SpatialIndex) null, PackedVec3i.ZERO, CollisionContext.empty()).bounds();
    }

    @Test
    void aClickHighOnASideMakesATopHalfThatUseOpensAndClosesWithOneEventEach() {
        FenceBlock block = registered();
        BlockState placed = placedAt(block, Direction.EAST, 64.7);
        assertSame(Connection.TOP, placed.get(FenceBlock.TYPE));
        assertSame(Direction.EAST, placed.get(app8.SegmentLayout.FACING));
        assertFalse((Boolean) placed.get(FenceBlock.NORTH));
        assertFalse((Boolean) placed.get(FenceBlock.SOUTH));
        assertEquals(13.0 / 16, shape(block, placed).minY);

        PackedVec3i pos = new PackedVec3i(1, 64, 0);
        world.setBlock(pos, placed, 3);
        // the server's copy takes the use
        assertSame(InteractionResult.CONSUME, block.use(placed, world, pos, new AbstractCurveFiller(), ActionResult.DEFAULT, (PageLayout) null));
        BlockState open = world.getBlockState(pos);
        assertTrue((Boolean) open.get(FenceBlock.NORTH));
        assertEquals(List.of(1007), levelEvents());
        // open and facing east, the slab stands against the west face
        assertEquals(3.0 / 16, shape(block, open).maxX);

        block.use(open, world, pos, new AbstractCurveFiller(), ActionResult.DEFAULT, (PageLayout) null);
        assertFalse((Boolean) world.getBlockState(pos).get(FenceBlock.NORTH));
        assertEquals(List.of(1007, 1013), levelEvents());
    }

    @Test
    void aLowOrTopFaceClickGivesTheBottomHalfAndWaterOrASignalAreTakenIn() {
        FenceBlock block = registered();
        assertSame(Connection.NONE, placedAt(block, Direction.EAST, 64.3).get(FenceBlock.TYPE));
        assertSame(Connection.NONE, placedAt(block, Direction.UP, 65.0).get(FenceBlock.TYPE));
        assertSame(Connection.TOP, placedAt(block, Direction.DOWN, 64.0).get(FenceBlock.TYPE));

        world.setFluid(new PackedVec3i(1, 64, 0), Outcome.SOME.defaultBounds());
        world.setSignal(new PackedVec3i(1, 64, 0), 15);
        BlockState placed = placedAt(block, Direction.EAST, 64.7);
        assertTrue((Boolean) placed.get(FenceBlock.SOUTH));
        assertTrue((Boolean) placed.get(FenceBlock.NORTH));
        assertTrue((Boolean) placed.get(FenceBlock.EAST));
        assertTrue(block.getFluidState(placed).isSource());
    }

    @Test
    void aSignalBesideItOpensItOnTheNeighboursChangeAndOnPlacing() {
        FenceBlock block = registered();
        BlockPos pos = new BlockPos(1, 64, 0);
        world.setBlock(pos, placedAt(block, Direction.EAST, 64.7), 3);
        // a block giving off 12 set beside it through the world
        world.setSignal(pos.east(), 12);
        world.setBlock(pos.east(), app.geometry.Blocks.STONE.defaultBlockState(), 3);
        assertTrue((Boolean) world.getBlockState(pos).get(FenceBlock.NORTH));
        assertTrue((Boolean) placedAt(block, Direction.EAST, 64.7).get(FenceBlock.NORTH));
    }

    @Test
    void aLitMemoryTargetGoalPlacedBesideItOpensIt() {
        FenceBlock block = registered();
        BlockPos pos = new BlockPos(1, 64, 0);
        world.setBlock(pos, placedAt(block, Direction.EAST, 64.7), 3);
        // the registered block that is lit by default gives its own signal; nothing is set by hand
        world.setBlock(pos.east(), Holder.INSTANCE.get(new ResourceLocation("memory_target_goal")).defaultBlockState(), 3);
        assertTrue((Boolean) world.getBlockState(pos).get(FenceBlock.NORTH));
    }

    @Test
    void itsItemHangsItOnAWallsSideAndUnderABlockWithAirBelowWhileTheRelaysItemStillNeedsAFloor() {
        FenceBlock block = registered();
        PackedVec3i wall = new PackedVec3i(0, 64, 0);
        world.setBlock(wall, app.geometry.Blocks.STONE.defaultBlockState(), 3);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        ItemStack stack = new ItemStack(block.asItem(), 2);
        player.setItemInHand(ActionResult.SUCCESS, stack);
        // the host's use of its item on the wall's east face and on its underside
        assertSame(InteractionResult.SUCCESS, block.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, wall, Direction.EAST)));
        assertSame(InteractionResult.SUCCESS, block.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, wall, Direction.DOWN)));
        assertSame(block, world.getBlockState(wall.east()).getBlock());
        assertSame(block, world.getBlockState(wall.below()).getBlock());
        assertEquals(0, stack.getCount());

        Block relay = (Block) Holder.INSTANCE.get(new ResourceLocation("path_follower"));
        ItemStack relays = new ItemStack(relay.asItem(), 1);
        player.setItemInHand(ActionResult.SUCCESS, relays);
        assertSame(InteractionResult.FAIL, relay.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, relays, wall, Direction.WEST)));
        assertEquals(1, relays.getCount());
    }

    @Test
    void aSignalOpensAClosedOneOnceAndABlockOfTheLockedMaterialIgnoresUse() {
        FenceBlock block = registered();
        BlockPos pos = new BlockPos(1, 64, 0);
        BlockState closed = placedAt(block, Direction.EAST, 64.7);
        world.setBlock(pos, closed, 3);
        world.setSignal(pos, 15);
        // the host's notice of a neighbour's change, as BlockState sends it
        closed.neighborChanged(world, pos, block, pos.above(), false);
        BlockState powered = world.getBlockState(pos);
        assertTrue((Boolean) powered.get(FenceBlock.NORTH));
        assertTrue((Boolean) powered.get(FenceBlock.EAST));
        powered.neighborChanged(world, pos, block, pos.above(), false);
        assertEquals(List.of(1007), levelEvents());

        FenceBlock locked = new FenceBlock(new TextStyle((Material) CurveFitConfig.PRESET_35));
        BlockState state = locked.getDefaultState();
        assertSame(InteractionResult.NONE, locked.use(state, world, new PackedVec3i(pos), new AbstractCurveFiller(), ActionResult.DEFAULT, (PageLayout) null));
        assertSame(powered, world.getBlockState(pos));
    }

    @Test
    void aScanOutsideTheWindowPhaseMovesOnASampleWhereItHandsNoRangeOver() {
        FenceBlock block = registered();
        CurveSampler sampler = new CurveSampler();
        SampleTable.points = new double[] {2, 1, 0.5, 3};
        InterpolationSearch.tolerance = 1;
        InterpolationSearch.phase = Phase.PENDING;
        try {
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> block.fillSegments(sampler, null));
        } finally {
            SampleTable.points = new double[0];
            InterpolationSearch.phase = Phase.ACTIVE;
        }
        // the first sample gives a single value; from the second, the samples below the first are one span
        assertArrayEquals(new double[] {Double.NaN, 2, 2}, sampler.values());
        assertEquals(2.0, CurveSampler.current().value());
    }
}
