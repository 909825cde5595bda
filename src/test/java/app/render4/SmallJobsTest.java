package app.render4;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.datafixers.types.Type;
import com.mojang.serialization.Lifecycle;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.codec.MappedRegistry;
import app.codec.Value;
import app.codec2.Source;
import app.curve.Holder;
import app.curve13.Spline;
import app.curve17.Buffer;
import app.curve19.MutableBlockPos;
import app.curve20.Registration;
import app.curve7.NodeFactory;
import app.curve9.PageProvider;
import app.geometry.ArrayUtil;
import app.render.Point3;
import app.search.Block;
import app5.TypeRewriter;

/** The registry base, the column worker, the spline builder, the block entity type builder and the model overrides. */
class SmallJobsTest {

    private static final MutableBlockPos<Holder<String>> WORDS = MutableBlockPos.createRegistryKey(new ResourceLocation("words"));

    private static MutableBlockPos<String> key(String name) {
        return MutableBlockPos.create(WORDS, new ResourceLocation(name));
    }

    @Test
    void theMutableRegistryKeepsWhatIsRegisteredUntilItsKeyIsRemoved() {
        AbstractMutableRegistry<String> registry = new MappedRegistry<>(WORDS, Lifecycle.stable());
        String v = registry.register(key("a"), "v");
        registry.registerWithId(9, key("b"), "w");

        assertSame(v, registry.get(new ResourceLocation("a")));
        assertEquals(9, registry.getId("w"));
        MutableBlockPos<String> a = key("a");
        assertFalse(((MappedRegistry<String>) registry).containsKey(a));
        registry.remove(a);
        assertTrue(((MappedRegistry<String>) registry).containsKey(a));
    }

    /** A plan of four rows and two columns whose column step is the tree's transform (a column: two complex points). */
    private static Buffer buffer() {
        return new Buffer(4, 2, 4, 1, 8L, 1L, null, null, new ArrayUtil.Transform(), null);
    }

    @Test
    void theColumnWorkerTransformsItsColumnsOnlyAndScalesWhenAsked() {
        double[][] matrix = {{1, 0}, {2, 1}, {3, 0}, {4, 5}};
        new ColumnWorker(buffer(), 0, 1, matrix, false).run();
        // (1 + 2i, 3 + 4i) has the spectrum (4 + 6i, -2 - 2i)
        double[][] spectrum = {{4, 0}, {6, 1}, {-2, 0}, {-2, 5}};
        for (int row = 0; row < 4; row++) {
            assertArrayEquals(spectrum[row], matrix[row], 1e-9);
        }

        new ColumnWorker(buffer(), 1, 2, matrix, true).run();
        double s = Math.sqrt(0.5);
        assertArrayEquals(new double[] {4, 0}, matrix[0], 1e-9);
        assertArrayEquals(new double[] {6, 6 * s}, matrix[1], 1e-9);
        assertArrayEquals(new double[] {-2, -4 * s}, matrix[3], 1e-9);
    }

    @Test
    void theCurveBuilderKeepsEAndFAtZeroAndBuildsANewSplineEachTime() {
        Point3 p = new Point3(1, 2, 3);
        CurveBuilder builder = CurveBuilder.create().setKnotA(p);
        Spline built = builder.build();
        assertEquals(new Spline(p, Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO), built);
        assertNotSame(built, builder.build());
        assertEquals(new Spline(p, p, p, p, Point3.ZERO, Point3.ZERO), builder.setKnotB(p).setKnotC(p).setKnotD(p).build());
        assertEquals(Spline.DEFAULT, new CurveBuilder().build());
    }

    @Test
    void theBlockEntityTypeBuilderKeepsEachBlockOnceAndMakesItsType() {
        Registration.registerAll();
        Block a = Holder.INSTANCE.get(new ResourceLocation("custom_slab"));
        Block b = Holder.INSTANCE.get(new ResourceLocation("spawn_task"));
        Rewriter<?> rewriter = Rewriter.of(() -> null, a, a, b);
        assertEquals(2, Rewriter.getTypes(rewriter).size());
        assertTrue(Rewriter.getTypes(rewriter).containsAll(List.of(a, b)));

        TypeRewriter<?> type = rewriter.createRewriter(new Type<Object>() { });
        assertTrue(type.isValid(a));
        assertTrue(type.isValid(b));
        assertThrows(NullPointerException.class, () -> Rewriter.of(() -> null, a, null));
    }

    @Test
    void theOverridesGiveTheLastMatchingOnesModelElseTheGivenOne() {
        PageProvider given = new Model();
        PageProvider first = new Model();
        PageProvider last = new Model();
        NodeFactory.registerModel(new ResourceLocation("item/first"), first);
        NodeFactory.registerModel(new ResourceLocation("item/last"), last);
        ItemStack one = new ItemStack((aac.spectrum.Base) null, 1);
        ItemStack two = new ItemStack((aac.spectrum.Base) null, 2);
        ItemStack three = new ItemStack((aac.spectrum.Base) null, 3);
        List<Source> overrides = List.of(
            new Source(new ResourceLocation("item/first"), (stack, world, entity) -> stack == two || stack == three),
            new Source(new ResourceLocation("item/last"), (stack, world, entity) -> stack == three));
        SegmentChain chain = new SegmentChain(NodeFactory.INSTANCE, null, location -> new Value(location.toString()), overrides);

        assertSame(last, chain.findMatch(given, three, null, null));
        assertSame(first, chain.findMatch(given, two, null, null));
        assertSame(given, chain.findMatch(given, one, null, null));
        assertSame(given, SegmentChain.INSTANCE.findMatch(given, three, null, null));
    }

    private static final class Model implements PageProvider {

        @Override
        public boolean isDone() {
            return false;
        }

        @Override
        public Transforms getModel() {
            return null;
        }
    }
}
