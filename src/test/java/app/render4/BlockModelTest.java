package app.render4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve.Canvas;
import app.curve10.Registry;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.SplinePath;
import app.search2.StyleSource;
import app2.Direction4;
import chest.ChestEntity;
import furniture.Side;
import state.Shade;

/** The two-part furniture renderer. */
class BlockModelTest {

    private final World world = new World();

    private final BlockModel renderer = new BlockModel(new Canvas());

    private ChestEntity place(PackedVec3i pos, Shade half) {
        world.setBlock(pos, Blocks.COBBLESTONE.getDefaultState().with(Side.LEFT, half).with(Side.RIGHT, Direction4.EAST), 3);
        ChestEntity bed = new ChestEntity(null, StyleSource.RED);
        bed.setLevelAndPosition(world, pos);
        world.setBlockEntity(pos, bed);
        return bed;
    }

    private static List<String> draw(BlockModel renderer, ChestEntity bed) {
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        renderer.drawGlyph(bed, 1.0F, new SplinePath(), Registry.create(buffer), 0xF000F0, 0);
        return buffer.getCalls().get(0).stream().map(v -> v.x + "," + v.y + "," + v.z).collect(Collectors.toList());
    }

    @Test
    void eachHalfDrawsItsOwnSlabAndTwoLegsAndABedWithoutALevelDrawsBoth() {
        List<String> head = draw(renderer, place(new PackedVec3i(0, 64, 0), Shade.LIT));
        List<String> foot = draw(renderer, place(new PackedVec3i(-1, 64, 0), Shade.UNLIT));
        assertEquals(3 * 24, head.size());
        assertEquals(3 * 24, foot.size());
        assertNotEquals(head, foot);

        ChestEntity loose = new ChestEntity(null, StyleSource.RED);
        assertEquals(6 * 24, draw(renderer, loose).size());
    }
}
