package app.render3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import aac.spectrum.ResourceLocation;
import ai.memory.goal.TileGridView;
import app.audio.resample.SampleBuffer;
import app.curve.Holder;
import app.curve.fit.AbstractMerchantMenu;
import app.curve14.VoxelShape;
import app.curve18.DataStream;
import app.curve18.Vec3;
import app.curve19.CommandSource;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.Entity4;
import app.curve6.AffineTransform2;
import app.curve6.ExceptionTypes;
import app.geom.BoundingBox;
import app.geom.Target;
import app.geometry.AudioSettings;
import app.geometry.Blocks;
import app.geometry.EventHandler;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render4.EntityRender;
import app.search2.EntityType;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import setting.GameState;

/** The smaller jobs of app.render3, each as the host or the game class that holds it calls it. */
class SmallOnesTest {

    @Test
    void relativeCoordinatesResolveAgainstTheSourcesPosition() throws CommandSyntaxException {
        CommandSource source = new CommandSource("tester", new Vec3(10.0, 64.0, -3.0));
        Vec3 at = WorldCoordinates.parse(new StringReader("~ ~1 ~")).toNode(source);
        assertEquals(10.0, at.x, 0.0);
        assertEquals(65.0, at.y, 0.0);
        assertEquals(-3.0, at.z, 0.0);
        Vec3 centred = WorldCoordinates.parseCentered(new StringReader("1 2 3"), true).toNode(source);
        assertEquals(1.5, centred.x, 0.0);
        assertEquals(2.0, centred.y, 0.0);
        assertEquals(3.5, centred.z, 0.0);
    }

    @Test
    void twoCoordinatesAreIncompleteAtTheStart() {
        StringReader reader = new StringReader("1 2");
        CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> WorldCoordinates.parse(reader));
        assertEquals(ExceptionTypes.INCOMPLETE_COORDINATES, error.getType());
        assertEquals(0, reader.getCursor());
    }

    @Test
    void aFloatWrittenIsReadBack() {
        FloatSerializer serializer = new FloatSerializer();
        DataStream stream = new DataStream();
        serializer.store(stream, 1.5F);
        assertEquals(1.5F, serializer.load(new DataStream(stream.toByteArray())));
        Float value = 2.5F;
        assertTrue(serializer.normalize(value) == value);
    }

    @Test
    void anEntityStraightAheadOfTheViewerSortsBeforeOneThirtyDegreesOff() {
        World world = new World();
        EntityType<?> type = new EntityType<>("render3_sorted", null, 0.6F, 0.6F);
        // the viewer stands at (0, 64, 50) facing -z
        Entity4 ahead = new Entity4(type, world);
        ahead.setPosition(0.0, 64.0, 40.0);
        Entity4 off = new Entity4(type, world);
        off.setPosition(Math.cos(Math.toRadians(-60.0)) * 5.0, 64.0, 50.0 + Math.sin(Math.toRadians(-60.0)) * 5.0);
        Entity4 nearer = new Entity4(type, world);
        nearer.setPosition(0.0, 64.0, 45.0);
        Layout2 view = new Layout2();
        view.view.y = 64.0;
        view.view.z = 50.0;
        view.view.heading = -90.0F;
        List<Entity4> entities = new ArrayList<>(List.of(off, ahead, nearer));
        entities.sort(new FloatKeyComparator(view));
        assertEquals(List.of(nearer, ahead, off), entities);
    }

    @Test
    void aCubicAddsTenPointsAndATransformGivesANewPath() {
        ContourPath path = new ContourPath(0.0F, 0.0F);
        path.cubicTo(10.0F, 0.0F, 0.0F, 5.0F, 10.0F, 5.0F);
        path.getPoints();
        assertEquals(22, path.pointBuffer.length);
        assertEquals(10.0F, path.pointBuffer[20], 1.0E-5F);
        path.cubicTo(10.0F, 0.0F, 0.0F, 5.0F, 10.0F, 5.0F);
        path.getPoints();
        assertEquals(22, path.pointBuffer.length, "a cubic to where the path stands adds nothing");
        ContourPath moved = (ContourPath) path.transform(AffineTransform2.translation(1.0F, 2.0F));
        assertNotSame(path, moved);
        moved.getPoints();
        assertEquals(11.0F, moved.pointBuffer[20], 1.0E-5F);
        assertEquals(2.0F, moved.pointBuffer[1], 1.0E-5F);
    }

    @Test
    void theWalkProgressRisesWhileTheMinecartMovesAndDropsWhenItStops() {
        Target cart = new Target(new EntityType<>("render3_cart", null, 0.98F, 0.7F), new World());
        PathFollower sound = new PathFollower(cart);
        cart.setMotion(0.8F, 0.0F, 0.0F);
        for (int i = 0; i < 400; i++) {
            sound.updateProgress();
        }
        float loud = sound.getVolume();
        assertTrue(loud > 0.0F);
        cart.setMotion(2.0F, 0.0F, 0.0F);
        sound.updateProgress();
        assertEquals(loud, sound.getVolume(), 0.0F, "the speed is clamped at 0.5");
        cart.setMotion(0.0F, 0.0F, 0.0F);
        sound.updateProgress();
        assertEquals(0.0F, sound.getVolume(), 0.0F);
        assertTrue(sound.isReady());
        cart.setSilent(true);
        assertFalse(sound.isReady());
    }

    @Test
    void theTradeGoalLetsGoOfACustomerSeventeenBlocksAwayOrWhenTheTraderIsHit() {
        World world = new World();
        AbstractMerchantMenu trader = new AbstractMerchantMenu(new EntityType<>("render3_trader", null, 0.6F, 1.9F), world);
        trader.setPosition(0.0, 64.0, 0.0);
        trader.setOnGround(true);
        AbstractCurveFiller customer = new AbstractCurveFiller();
        customer.setPosition(17.0, 64.0, 0.0);
        // The menu the customer opens, as the host opens one for a player.
        Registration.registerAll();
        customer.findToken(Holder.MENUS.get(new ResourceLocation("render3_inventory_container")).apply(2, customer.font));
        trader.setRenderContext(customer);
        TextBlockView goal = new TextBlockView(trader);
        assertFalse(goal.computeActive());
        customer.setPosition(10.0, 64.0, 0.0);
        assertTrue(goal.computeActive());
        trader.hurt(new app.curve20.Context("player", customer, customer), 1.0F);
        assertFalse(goal.computeActive(), "hit this tick");
        trader.tick();
        assertTrue(goal.computeActive());
        goal.refresh();
        assertFalse(goal.computeActive(), "stopping clears the customer");
    }

    @Test
    void aBoxRestingOnOneStoneBlockTouchesOneShape() {
        World world = new World();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.getChunk(x, z);
            }
        }
        world.getChunk(0, 0).setBlockState(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), false);
        TileGridView view = new TileGridView(world, new BlockPos(-16, 0, -16), new BlockPos(16, 255, 16));
        BoundingBox box = new BoundingBox(0.2, 64.5, 0.2, 0.8, 66.0, 0.8);
        List<VoxelShape> shapes = StreamSupport.stream(new NodeSpliterator(view, null, box), false).toList();
        assertEquals(1, shapes.size());
        BoundingBox above = new BoundingBox(0.2, 66.0, 0.2, 0.8, 67.0, 0.8);
        assertEquals(0L, StreamSupport.stream(new NodeSpliterator(view, null, above), false).count());
    }

    /** Cancels the collision of the blocks at x 0. */
    public static final class FirstColumnPassable {

        @EventHandler
        public void onShape(EntityRender event) {
            event.setCanceled(event.getPos().getX() == 0);
        }
    }

    @Test
    void aBlockWhoseCollisionIsCanceledIsLeftOutAndTheNextStillCollides(@TempDir Path dir) {
        ClientState client = Clients.start(GameState.FULL, dir);
        World world = new World();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.getChunk(x, z);
            }
        }
        world.getChunk(0, 0).setBlockState(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), false);
        world.getChunk(0, 0).setBlockState(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), false);
        TileGridView view = new TileGridView(world, new BlockPos(-16, 0, -16), new BlockPos(16, 255, 16));
        FirstColumnPassable listener = new FirstColumnPassable();
        client.getEventBus().register(listener);
        try {
            BoundingBox box = new BoundingBox(0.2, 64.5, 0.2, 1.8, 66.0, 0.8);
            assertEquals(1L, StreamSupport.stream(new NodeSpliterator(view, new AbstractCurveFiller(), box), false).count());
        } finally {
            client.getEventBus().unregister(listener);
        }
    }

    @Test
    void theTransformWorkersCopyPairsAndRunTheProcessorOverTheChannels() {
        SampleBuffer from = new SampleBuffer(4);
        for (int i = 0; i < 4; i++) {
            from.set(i, i + 1.0);
        }
        SampleBuffer to = new SampleBuffer(8);
        new CurveSampler(new AudioSettings(), 1L, 2L, 1L, 4L, to, from, 0L).run();
        assertEquals(3.0, to.get(4), 0.0);
        assertEquals(4.0, to.get(5), 0.0);
        assertEquals(0.0, to.get(0), 0.0, "outside the worker's share");

        SampleBuffer context = new SampleBuffer(4);
        context.channelCount = 2;
        context.pointCount = 1;
        double[][][] data = {{{1.0, 0.0}}, {{3.0, 0.0}}};
        new ChannelCopyTask(context, 0, 1, data).run();
        assertEquals(4.0, data[0][0][0], 1.0E-12);
        assertEquals(-2.0, data[1][0][0], 1.0E-12);
    }
}
