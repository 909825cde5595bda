package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.codec.Material;
import app.codec2.PlantBlock;
import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve17.ItemRenderer;
import app.curve18.DrawCall;
import app.curve20.World;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render4.BufferSource;
import app.search2.SplinePath;
import app2.Direction;
import curve.RenderContext;
import entity.RenderTarget;

/** The renderer of the stacks that lie in a block entity's slots. */
class PartRendererTest {

    /** The turn about the upright axis that a drawn pose holds, in degrees from 0 to 360. */
    private static double turn(DrawCall pose) {
        return Math.floorMod(Math.round(Math.toDegrees(Math.atan2(-pose.m20, pose.m00))), 360);
    }

    @Test
    void eachFilledSlotIsDrawnOnceSmallAndFlatTurnedByItsSlotAndTheFacing() {
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        PlantBlock block = new PlantBlock(new TextStyle(Material.SOLID));
        world.setBlock(pos, block.defaultBlockState().with(PlantBlock.STAGE, Direction.NORTH));
        RenderTarget target = new RenderTarget(null, 4);
        target.setLevelAndPosition(world, pos);
        ItemStack first = new ItemStack(Blocks.COBBLESTONE);
        ItemStack second = new ItemStack(Blocks.MOSSY_COBBLESTONE);
        target.getItems().set(1, first);
        target.getItems().set(3, second);

        ItemRenderer items = Context.getInstance().getItemRenderer();
        int before = items.getDrawn().size();
        SplinePath path = new SplinePath();
        new PartRenderer(new RenderContext()).drawGlyph(target, 0.0F, path, Registry.create(new BufferSource()),
            0xF000F0, 0);

        List<ItemRenderer.Draw> drawn = new ArrayList<>(items.getDrawn().subList(before, items.getDrawn().size()));
        assertEquals(2, drawn.size());
        assertSame(first, drawn.get(0).stack);
        assertSame(second, drawn.get(1).stack);
        assertEquals(0xF000F0, drawn.get(0).light);
        assertTrue(path.isEmpty());
        for (ItemRenderer.Draw draw : drawn) {
            DrawCall pose = draw.pose;
            assertEquals(0.375, Math.sqrt(pose.m00 * pose.m00 + pose.m10 * pose.m10 + pose.m20 * pose.m20), 1e-6);
            // lying flat: its face looks up, at the height of 0.449 whatever the slot
            assertEquals(0.375, Math.abs(pose.m12), 1e-6);
            assertEquals(0.44921875, pose.y, 1e-6);
        }
        // facing north (offset 2): slot 1 lies as east (turned by -270), slot 3 as west (-90)
        assertEquals(Math.floorMod(-(long) Direction.EAST.toAngle(), 360), turn(drawn.get(0).pose));
        assertEquals(Math.floorMod(-(long) Direction.WEST.toAngle(), 360), turn(drawn.get(1).pose));
    }
}
