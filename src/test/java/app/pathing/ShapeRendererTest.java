package app.pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.RenderState;
import app.curve.fit.Context;
import app.curve20.Registration;
import app.curve20.World;
import app.ai.goal.GameSettings;
import app.render4.BufferSource;
import app.render4.WatcherRegistry;
import app.search2.EntityType;
import app.search2.SplinePath;
import app2.Direction;
import painting.Block;
import shapes.SampleBounds;

/** The painting renderer. */
class ShapeRendererTest {

    @Test
    void aPanelTwoBlocksWideIsDrawnAsTwoTilesOfSixFacesEach() {
        World world = new World();
        Block panel = new Block(new EntityType<>("painting", null, 0.5F, 0.5F), world, new SampleBounds("wide", 32, 16));
        panel.setPosition(10.0, 64.0, 0.5);
        panel.setFacing(Direction.SOUTH);
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);

        new ShapeRenderer(new RenderState(Context.getInstance().fontRenderer))
            .doRender(panel, 0.0F, 1.0F, new SplinePath(), new WatcherRegistry(buffer, Map.of()), 0);

        List<BufferSource.Vertex> vertices = buffer.getCalls().get(0);
        assertEquals(2 * 6 * 4, vertices.size());
    }

    @Test
    void aPanelTurnedAQuarterStandsUpOnItsWallOneSixteenthThick() {
        Registration.registerAll();
        World world = new World();
        Block panel = new Block(new EntityType<>("painting", null, 0.5F, 0.5F), world, new SampleBounds("tall", 16, 32));
        panel.setPosition(10.0, 64.0, 0.5);
        panel.setFacing(Direction.WEST);
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        RenderState manager = Context.getInstance().getRenderManager();

        manager.<ShapeRenderer>getRenderer(panel)
            .doRender(panel, 90.0F, 1.0F, new SplinePath(), new WatcherRegistry(buffer, Map.of()), 0);

        // turned about the vertical axis, the 1 x 2 panel spans z and y, and x only its thickness
        List<BufferSource.Vertex> vertices = buffer.getCalls().get(0);
        assertEquals(1.0 / 16.0, vertices.stream().mapToDouble(v -> v.x).max().getAsDouble()
            - vertices.stream().mapToDouble(v -> v.x).min().getAsDouble(), 1.0E-5);
        assertEquals(2.0, vertices.stream().mapToDouble(v -> v.y).max().getAsDouble()
            - vertices.stream().mapToDouble(v -> v.y).min().getAsDouble(), 1.0E-5);
        assertEquals(1.0, vertices.stream().mapToDouble(v -> v.z).max().getAsDouble()
            - vertices.stream().mapToDouble(v -> v.z).min().getAsDouble(), 1.0E-5);
    }

    @Test
    void eachTileOfAWallPanelTakesTheLightOfItsOwnCellWhicheverWayItFaces() {
        Registration.registerAll();
        World world = new World();
        for (int x = 8; x <= 12; x++) {
            for (int z = -2; z <= 2; z++) {
                world.setLightLevel(Direction.BLOCK, new BlockPos(x, 64, z), (x * 5 + z + 10) % 16);
            }
        }
        Direction[] facings = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        for (int turn = 0; turn < 4; turn++) {
            Block panel = new Block(new EntityType<>("painting", null, 0.5F, 0.5F), world, new SampleBounds("long", 48, 16));
            panel.setPosition(10.5, 64.0, 0.5);
            panel.setFacing(facings[turn]);
            BufferSource buffer = new BufferSource();
            buffer.begin(7, null);
            Context.getInstance().getRenderManager().<ShapeRenderer>getRenderer(panel)
                .doRender(panel, turn * 90.0F, 1.0F, new SplinePath(), new WatcherRegistry(buffer, Map.of()), 0);

            // each tile is 24 vertices; its middle lies in the cell whose light it should carry
            List<BufferSource.Vertex> vertices = buffer.getCalls().get(0);
            for (int tile = 0; tile < 3; tile++) {
                List<BufferSource.Vertex> quads = vertices.subList(tile * 24, tile * 24 + 24);
                PackedVec3i cell = new PackedVec3i((int) Math.floor(10.5 + quads.stream().mapToDouble(v -> v.x).average().getAsDouble()),
                    (int) Math.floor(64.0 + quads.stream().mapToDouble(v -> v.y).average().getAsDouble()),
                    (int) Math.floor(0.5 + quads.stream().mapToDouble(v -> v.z).average().getAsDouble()));
                assertEquals(GameSettings.lightmap(world, cell), quads.get(0).light, facings[turn] + " tile " + tile);
            }
        }
    }
}
