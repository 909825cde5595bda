package app.curve4;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.memory.goal.AttackGoal;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve3.Measurable;
import app.curve6.Anchor2;
import app.pathing.PageCache;

import app.Buffer;
import app.audio.resample.SampleBuffer;
import app.curve.Holder;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve19.Keys;
import app.geometry.TaskRunner;
import app.sampling.Canvas;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve8.Settings5;
import app.geometry.ArrayUtil;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app.render2.AbstractCurveFiller;
import app2.Direction;
import app3.Actor;
import app4.Axis;
import inventory.Vector3;
import paint.support.ReadPropertyAction;
import pathing.DefaultLogger;
import app4.Logger2;
import app4.SampleTable;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import lib.base.core.state.Mode;

class SmallOnesTest {

    /** Levels kept in a map; every node not set sits at the top level. */
    private static final class Levels extends CacheBase {

        final Map<Long, Integer> levels = new HashMap<>();
        final List<Long> processed = new ArrayList<>();

        Levels() {
            super(16, 16, 16);
        }

        @Override
        public boolean isSource(long n) {
            return n == 0L;
        }

        @Override
        public int computeLevel(long n, long source, int sourceLevel) {
            return sourceLevel;
        }

        @Override
        public void setLevel(long n, int level, boolean reassign) {
            processed.add(n);
            levels.put(n, level);
        }

        @Override
        public int getLevel(long n) {
            return levels.getOrDefault(n, 15);
        }

        @Override
        public void setStoredLevel(long n, int tentativeLevel) {
        }

        @Override
        public int computeNewLevel(long n, long source, int sourceLevel) {
            return sourceLevel;
        }
    }

    @Test
    void queuedNodesAreProcessedLowestLevelFirst() {
        Levels queue = new Levels();
        queue.scheduleNodeWithLevel(0L, 20L, 2, false);
        queue.scheduleNodeWithLevel(0L, 30L, 0, false);
        queue.scheduleNodeWithLevel(0L, 40L, 1, false);
        queue.scheduleNodeWithLevel(0L, 0L, 1, false);
        assertEquals(3, queue.size());
        assertTrue(queue.isPending());
        assertEquals(7, queue.drainLevels(10));
        assertEquals(List.of(30L, 40L, 20L), queue.processed);
        assertFalse(queue.isPending());
    }

    @Test
    void nodesCanBeTakenOutOfTheQueueAndTheLevelsAreBounded() {
        Levels queue = new Levels();
        queue.scheduleNodeWithLevel(0L, 20L, 2, false);
        queue.scheduleNodeWithLevel(0L, 21L, 3, false);
        queue.processMatching(n -> n % 2 == 1);
        assertEquals(1, queue.size());
        queue.drainLevels(10);
        assertEquals(List.of(20L), queue.processed);
        assertThrows(IllegalArgumentException.class, () -> new CacheBase(254, 4, 4) {
            public boolean isSource(long n) { return false; }
            public int computeLevel(long n, long source, int sourceLevel) { return 0; }
            public void setLevel(long n, int level, boolean reassign) { }
            public int getLevel(long n) { return 0; }
            public void setStoredLevel(long n, int tentativeLevel) { }
            public int computeNewLevel(long n, long source, int sourceLevel) { return 0; }
        });
    }

    @Test
    void countsAddUpAlongTheirPaths() {
        TrieNode root = new TrieNode((Settings5) null);
        root.insert(List.of("a", "b").iterator(), 3);
        root.insert(List.of("a").iterator(), 2);
        TrieNode a = (TrieNode) TrieNode.getChildren(root).get("a");
        TrieNode b = (TrieNode) TrieNode.getChildren(a).get("b");
        assertEquals(5, TrieNode.getTotal(root));
        assertEquals(0, TrieNode.getLeafCount(root));
        assertEquals(5, TrieNode.getTotal(a));
        assertEquals(2, TrieNode.getLeafCount(a));
        assertEquals(3, TrieNode.getLeafCount(b));
    }

    @Test
    void theFloatMapHoldsMoreThanItsFillLimitInOrderWithoutRehashing() {
        FloatMapCache cache = new FloatMapCache(null, 4, 0.25F);
        for (long key = 0; key < 10; key++) {
            cache.put(key, key / 2.0F);
        }
        assertEquals(10, cache.size());
        assertEquals(4.5F, cache.get(9L));
        assertEquals(0.0F, cache.removeFirstFloat());
        assertEquals(0.5F, cache.removeFirstFloat());
    }

    @Test
    void theContainerDataHasOneValueTheBuffersIndex() {
        Buffer buffer = new Buffer(7);
        BufferAccessor data = new BufferAccessor(buffer);
        assertEquals(1, data.getCount());
        assertEquals(7, data.getValue(0));
        assertEquals(0, data.getValue(1));
        data.setValue(0, 9);
        data.setValue(1, 5);
        assertEquals(9, Buffer.getIndex(buffer));
        assertEquals(0, data.getValue(1));
    }

    /** A log sink that keeps each line it is given. */
    private static final class Lines implements Logger2 {
        final List<String> lines = new ArrayList<>();
        public void error(String message, Throwable e) { lines.add("error " + message); }
        public void error(Throwable e) { lines.add("error " + e.getMessage()); }
        public void error(String message) { lines.add("error " + message); }
        public void warn(String message) { lines.add("warn " + message); }
        public void warn(String message, Throwable e) { lines.add("warn " + message); }
        public void info(String message) { lines.add("info " + message); }
        public void debug(String message) { lines.add("debug " + message); }
    }

    @Test
    void errorsAndWarningsAlwaysGoOutInfoOnlyWhenVerboseWhichThePropertyForces() {
        Lines sink = new Lines();
        Log.setSink(sink);
        try {
            Log.setVerbose(false);
            Log.info("hidden");
            Log.debug("hidden");
            Log.error("e");
            Log.warn("w");
            assertEquals(List.of("error e", "warn w"), sink.lines);

            System.setProperty(Log.VERBOSE_PROPERTY, Log.VERBOSE_VALUE);
            new ReadPropertyAction().run();
            Log.setVerbose(false);
            Log.info("shown");
            assertEquals("info shown", sink.lines.get(2));
        } finally {
            System.clearProperty(Log.VERBOSE_PROPERTY);
            Log.setSink(new DefaultLogger());
        }
    }

    @Test
    void vectorsCrossDotNormalizeAndMeasureAngles() {
        Vector3 z = new Vector3();
        z.cross(new Vector3(1, 0, 0), new Vector3(0, 1, 0));
        assertArrayEquals(new float[] {0, 0, 1}, new float[] {z.x, z.y, z.z});
        Vector3 v = new Vector3(3, 4, 0);
        assertEquals(5.0F, v.length());
        assertEquals(3.0F, v.dot(new Vector3(1, 0, 0)));
        v.normalize();
        assertEquals(0.8F, v.y, 1.0E-6F);
        assertEquals((float) (Math.PI / 2), new Vector3(1, 0, 0).angle(new Vector3(0, 0, 2)), 1.0E-6F);
        assertEquals(0.0F, new Vector3(1, 1, 1).angle(new Vector3(2, 2, 2)), 1.0E-3F);
    }

    @Test
    void theColourComesFromTheTableByTemperatureAndDownfallAndIsMagentaOutsideIt() {
        int[] table = new int[65536];
        java.util.Arrays.fill(table, 0xFF336699);
        ColorRenderer.setColorTable(table);
        try {
            assertEquals(0xFF336699, ColorRenderer.getColor(0.5, 1.0));
            assertEquals(0xFFFF00FF, ColorRenderer.getColor(2.0, 1.0));
        } finally {
            ColorRenderer.setColorTable(new int[65536]);
        }
    }

    @Test
    void aTrailFadesInTheSecondHalfOfItsLifeAtFullBrightness() {
        ColorTrail trail = new ColorTrail(new World(), 0.0, 64.0, 0.0, new BlockPos(0, 64, 0), 0.0F);
        trail.lifetime = 10;
        for (int tick = 1; tick <= 5; tick++) {
            trail.tick();
            assertEquals(1.0F, trail.alpha);
        }
        trail.tick();
        assertEquals(0.9F, trail.alpha, 1.0E-6F);
        for (int tick = 7; tick <= 10; tick++) {
            trail.tick();
        }
        assertEquals(0.5F, trail.alpha, 1.0E-6F);
        assertEquals(0xF000F0, trail.getPackedLight(0.0F));
    }

    @Test
    void anImpulseSliceHasAFlatSpectrumAndTheInversePassUndoesIt() {
        SampleBuffer grid = new SampleBuffer();
        grid.sliceCount = 2;
        grid.sliceStride = 16;
        grid.rowCount = 4;
        grid.rowStride = 4;
        grid.columnCount = 4;
        grid.columnTransform = new ArrayUtil.Transform(2);
        grid.rowTransform = new ArrayUtil.Transform(4);
        double[] samples = new double[32];
        samples[16] = 1.0;
        new ResampleTask(grid, 16, -1, 1, 2, 0, samples, false).run();
        for (int i = 16; i < 32; i++) {
            assertEquals(i % 2 == 0 ? 1.0 : 0.0, samples[i], 1.0E-9, "at " + i);
        }
        new ResampleTask(grid, 16, 0, 1, 2, 0, samples, true).run();
        double[] impulse = new double[32];
        impulse[16] = 1.0;
        assertArrayEquals(impulse, samples, 1.0E-9);
    }

    @Test
    void theFluidBaseDefinesItsStatesAndDefaultState() {
        Axis fluid = Axis.WATER;
        assertSame(fluid.getEdges().getRoot(), fluid.getEntry());
        assertSame(fluid, fluid.getEntry().getShape());
        assertTrue(fluid.isSelf(fluid));
        assertFalse(fluid.isSelf(Axis.EMPTY));
    }

    private static Actor useOn(AbstractCurveFiller player) {
        return new Actor(new World(), player, ActionResult.DEFAULT, null,
            new PageLayout(new Vec3(0.5, 64.0, 0.5), Direction.UP, new PackedVec3i(0, 63, 0), false));
    }

    @Test
    void anOperatorBlockItemPlacesOnlyForAnOperatorAndTheOtherIsNamedByItself() {
        Registration.registerAll();
        SampleSearch operatorOnly = (SampleSearch) Holder.Bits.get(new ResourceLocation("sample_search"));
        AbstractCurveFiller player = new AbstractCurveFiller();
        assertSame(Blocks.STONE, operatorOnly.findNode(useOn(player)).getBlock());
        player.setVisible2(false);
        assertNull(operatorOnly.findNode(useOn(player)));

        LayoutEngine named = (LayoutEngine) Holder.Bits.get(new ResourceLocation("layout_engine"));
        assertEquals("item.layoutengine", named.getLabel());
    }

    @Test
    void theBlockItemUsedOnTheSideOfABlockPlacesItsBlockBesideIt() {
        Registration.registerAll();
        Base item = (Base) Holder.Bits.get(new ResourceLocation("layout_engine"));
        World world = new World();
        PackedVec3i dirt = new PackedVec3i(0, 64, 0);
        world.setBlock(dirt, Blocks.DIRT.defaultState(), 3);
        ItemStack stack = new ItemStack(item, 3);
        // used on the east side of the dirt, from the off hand
        item.useOn(new app.audio.resample.FitContext(world, new AbstractCurveFiller(), ActionResult.CANDIDATE, stack, dirt,
            Direction.EAST));
        assertSame(Blocks.STONE, world.getBlockState(new PackedVec3i(1, 64, 0)).getBlock());
        assertSame(Blocks.DIRT, world.getBlockState(dirt).getBlock());
        assertEquals(2, stack.getCount());
    }

    @Test
    void dispensedArmourGoesOnTheCreatureInFrontThatWearsNone() {
        World world = new World();
        BlockPos dispenser = new BlockPos(1, 65, 1);
        Measurable source = new Measurable(world, dispenser, Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, Direction.NORTH));
        RangeSearcher2 behaviour = new RangeSearcher2();
        ItemStack armour = new ItemStack(new Base("chestplate"), 2);

        behaviour.populate(source, armour);
        assertFalse(behaviour.isEnabled());

        Creature creature = new Creature(new EntityType<>("creature", null, 0.6F, 1.8F), world);
        creature.setPosition(1.5, 65.0, 0.5);
        world.addFreshEntity(creature);
        behaviour.populate(source, armour);
        assertTrue(behaviour.isEnabled());
        assertEquals(1, armour.getCount());
        assertEquals(1, creature.getPathMalus(Anchor2.BODY).getCount());
    }

    @Test
    void theRunnersWriterStepsIdsPast415DownByOneAndResetsAnIdOf415() throws Exception {
        TaskRunner runner = new TaskRunner(null);
        Canvas later = new Canvas(1);
        later.put(Keys.LengthCodec, 420);
        runner.process(later);
        assertEquals(419, (int) later.get(Keys.LengthCodec, 0));

        Canvas earlier = new Canvas(2);
        earlier.put(Keys.LengthCodec, 300);
        runner.process(earlier);
        assertEquals(300, (int) earlier.get(Keys.LengthCodec, 0));

        Canvas removed = new Canvas(3);
        removed.put(Keys.LengthCodec, 415);
        runner.process(removed);
        assertEquals(0, removed.count(Keys.LengthCodec));
    }

    @Test
    void aFireballOnTheGroundLeavesOneCloudOnTheCreatureNearbyAndEnds() {
        Registration.registerAll();
        World world = new World();
        SeekerEntity fireball = (SeekerEntity) Holder.Registry.get(new ResourceLocation("seeker")).create(world);
        fireball.setPosition(0.5, 64.0, 0.5);
        Creature near = new Creature(null, world);
        near.setPosition(2.5, 64.0, 0.5);
        world.addEntity(near);

        fireball.onHit(new PageLayout(new Vec3(0.5, 64.0, 0.5), Direction.UP, new PackedVec3i(0, 63, 0), false));

        List<Object> clouds = world.getAllEntities().stream().filter(AttackGoal.class::isInstance).toList();
        assertEquals(1, clouds.size());
        AttackGoal cloud = (AttackGoal) clouds.get(0);
        assertEquals(2.5, cloud.getX());
        assertEquals(600, cloud.getMaxPower());
        assertTrue(fireball.isRemoved());
    }

    @Test
    void theMergersWalkGivesEachWindowOfToleranceSamplesItsMidpoint() {
        SampleTable.points = new double[] {1, 2, 3, 4, 5};
        InterpolationSearch.tolerance = 2.0;
        InterpolationSearch.mode = Mode.MIDPOINT;
        try {
            CurveSampler windows = new CurveSampler();
            new DoubleArrayMerger().merge(windows, null);
            assertArrayEquals(new double[] {1.5, 1.5, 3.5, 3.5}, windows.values());
        } finally {
            InterpolationSearch.tolerance = 1.0;
            InterpolationSearch.mode = Mode.CURRENT;
            SampleTable.points = new double[0];
        }
    }
}
