package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Canvas;
import app.curve.Holder;
import app.curve10.Registry;
import app.curve20.Registration;
import app.curve20.World;
import app.curve8.Visibility2;
import app.curve9.ConnectingBlock;
import app.pathing.PackedVec3i;
import app.render3.ChestBlock;
import app.render4.BufferSource;
import app.search.Block;
import app.search2.SplinePath;
import app2.Direction;

class CabinetRendererTest {

    private final World world = new World();

    /** The host's chest, which registered content places. */
    private final Block chest = registered();

    private static Block registered() {
        Registration.registerAll();
        return Holder.INSTANCE.get(new ResourceLocation("chest"));
    }

    private final CabinetRenderer<ChestBlock.Lid> renderer = new CabinetRenderer<>(new Canvas());

    private ChestBlock.Lid place(PackedVec3i pos, Visibility2 type, float opening) {
        BlockState state = chest.getDefaultState().with(ConnectingBlock.facing, Direction.SOUTH)
            .with(ConnectingBlock.visibilityProperty, type);
        world.setBlock(pos, state, 3);
        ChestBlock.Lid lid = (ChestBlock.Lid) world.getBlockEntity(pos);
        lid.setProgress(opening);
        return lid;
    }

    /** The vertices drawn for the chest: lid, latch and body, 24 each. */
    private List<BufferSource.Vertex> draw(ChestBlock.Lid lid) {
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        renderer.drawGlyph(lid, 1.0F, new SplinePath(), Registry.create(buffer), 0xF000F0, 0);
        return buffer.getCalls().get(0);
    }

    private static double height(List<BufferSource.Vertex> vertices) {
        return vertices.stream().mapToDouble(v -> v.y).max().getAsDouble()
            - vertices.stream().mapToDouble(v -> v.y).min().getAsDouble();
    }

    @Test
    void aLidOpenedHalfWayTurnsSeventyEightAndThreeQuarterDegrees() {
        List<BufferSource.Vertex> vertices = draw(place(new PackedVec3i(0, 64, 0), Visibility2.HIDDEN, 0.5F));
        assertEquals(72, vertices.size());
        // the lid box, 14 deep and 5 high, turned by 1 - (1 - 0.5)^3 of a right angle
        double angle = Math.toRadians(78.75);
        assertEquals((14.0 * Math.sin(angle) + 5.0 * Math.cos(angle)) / 16.0, height(vertices.subList(0, 24)), 1.0E-4);
        // the body does not move
        assertEquals(10.0 / 16.0, height(vertices.subList(48, 72)), 1.0E-4);
    }

    @Test
    void aShutLidLiesFlatAndADoubleChestOpensAsWideAsItsWiderHalf() {
        assertEquals(5.0 / 16.0, height(draw(place(new PackedVec3i(0, 64, 0), Visibility2.HIDDEN, 0.0F)).subList(0, 24)),
            1.0E-4);
        // facing south, the left half's other half stands to its west
        ChestBlock.Lid left = place(new PackedVec3i(4, 64, 0), Visibility2.LEFT, 0.0F);
        place(new PackedVec3i(3, 64, 0), Visibility2.RIGHT, 1.0F);
        List<BufferSource.Vertex> lid = draw(left).subList(0, 24);
        // fully open: the lid stands up, 14 high and 5 deep
        assertEquals(14.0 / 16.0, height(lid), 1.0E-4);
    }
}
