package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample2.Scope;
import app.curve18.SplineCurve;
import app.curve19.Dispatcher;
import app.curve3.ActionResult;
import app.curve3.Candidate2;
import app.geom.PageElement;
import app.curve11.Executable;
import app.curve18.DataStream;
import app.curve19.Keys;
import app.curve4.BaseMenu;
import app.curve5.BaseLayout;
import app.pathing.Coordinate;
import app.pathing.PackedVec3i;
import app.sampling.Canvas;
import app8.Job;
import io.netty.buffer.Unpooled;
import search.Constants;
import tags.TagType;

class SmallOnesTest {

    @Test
    void theScaleIsDividedByTheDistanceToThePoint() {
        SqrtScaler scaler = new SqrtScaler(new PackedVec3i(1, 2, 3), 2.0);
        // a squared distance of 16
        assertEquals(0.5, scaler.scaledInverseSqrt(new PackedVec3i(1, 6, 3)));
        assertEquals(Double.POSITIVE_INFINITY, new SqrtScaler(new PackedVec3i(1, 2, 3), 0.0)
            .scaledInverseSqrt(new PackedVec3i(1, 2, 3)));
    }

    @Test
    void aMoverWaitsSixtyFourToThreeHundredTwentyTicksAndItsTickSendsWhatChanged() {
        app.curve20.World world = new app.curve20.World();
        for (int i = 0; i < 200; i++) {
            PathMover mover = new PathMover(world, 1.0, 64.0, 2.0, null, null);
            assertEquals(true, mover.spawnDelay >= 64 && mover.spawnDelay <= 320, "delay " + mover.spawnDelay);
        }
        PathMover mover = new PathMover(world, 1.0, 64.0, 2.0, null, null);
        assertEquals(64.0, mover.getY());
        mover.dirty = true;
        mover.tick();
        assertEquals(false, mover.dirty);
    }

    @Test
    void aDispensedBlockItemIsPlacedInFrontWhereAirIsAndDroppedWhereTheSpotIsTaken() {
        app.curve20.World world = new app.curve20.World();
        app.curve3.Measurable dispenser = new app.curve3.Measurable(world, new app.pathing.BlockPos(0, 64, 0),
            app.geometry.Blocks.STONE.defaultBlockState().setValue(app.pathing.PageCache.KEY_PAGE, app2.Direction.EAST));
        ai.patrol.ItemStack rest = new PathSimplifier().populate(dispenser,
            new ai.patrol.ItemStack(app.curve12.DefaultValues.STONE));
        assertSame(app.geometry.Blocks.STONE, world.getBlockState(new PackedVec3i(1, 64, 0)).getBlock());
        assertEquals(true, rest.isEmpty());
        assertEquals(0, world.getAllEntities().size());

        new PathSimplifier().generate(dispenser, new ai.patrol.ItemStack(app.curve12.DefaultValues.STONE, 2));
        assertEquals(1, world.getAllEntities().size());
    }

    @Test
    void aNodeRegistersItsExecutableInTheScope() {
        Scope scope = new Scope();
        Executable executable = new Executable() {
        };
        Job job = SplineFitter2.createNode(scope, "step", executable);
        assertEquals("step", job.getName());
        assertSame(executable, scope.get("step"));
        assertNull(scope.get("other"));
    }

    @Test
    void thePipelineReadsPastTheNextFloatWithoutKeepingIt() throws Exception {
        Canvas canvas = new Canvas(1, Unpooled.buffer().writeFloat(1.5F).writeFloat(2.5F), null);
        new Pipeline(null).accept(canvas, null);
        assertNull(canvas.get(Keys.key));
        assertEquals(2.5F, canvas.read(Keys.key));
    }

    @Test
    void theSmootherPostsTheMainHandsHitAtItsFirstTwoSamplesAndThenTheHandsPage() {
        new CurveSmoother(null, new float[] {1.5F, 2.5F}).run();
        SplineCurve curve = (SplineCurve) Dispatcher.curveChannel().queue().poll();
        assertSame(Candidate2.MAIN_HAND, curve.getSource());
        assertEquals(new PackedVec3i(1, 2, 4), curve.getTarget().getBlockPos());
        assertSame(ActionResult.DEFAULT, ((PageElement) Dispatcher.pageChannel().queue().poll()).getCandidate());
    }

    @Test
    void aTagReferenceCarriesItsLocationThroughTheStreamAndNoReferenceOnlyItsType() throws Exception {
        DataStream out = new DataStream();
        new TagNode(TagType.REFERENCE, new ResourceLocation("a:b")).flush(out);
        TagNode read = new TagNode();
        read.write(new DataStream(out.toByteArray()));
        assertEquals(TagType.REFERENCE, read.getType());
        assertEquals(new ResourceLocation("a:b"), read.getLocation());

        DataStream none = new DataStream();
        TagNode.empty().flush(none);
        TagNode empty = new TagNode();
        empty.write(new DataStream(none.toByteArray()));
        assertEquals(TagType.NONE, empty.getType());
        assertNull(empty.getLocation());
    }

    @Test
    void theSetsRowLayoutShiftsTheIndexOfAnItemOfTheOtherKindByItsRange() {
        animal.CurveSampler set = new animal.CurveSampler();
        set.init();
        BaseLayout layout = (BaseLayout) set.getRegistrations().stream()
            .filter(r -> r.kind == BaseLayout.class).map((BaseMenu.Registration r) -> r.handler).findFirst().orElseThrow();
        List<Coordinate> items = List.of(new Coordinate(3, Constants.OTHER_KIND, 8464), new Coordinate(4, Constants.OTHER_KIND, 1126));
        layout.render(7, items, null);
        assertEquals(8480, items.get(0).getIndex());
        assertEquals(1126, items.get(1).getIndex());
    }
}
