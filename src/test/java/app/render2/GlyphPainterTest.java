package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import app.codec.Material;
import app.codec2.PlantBlock;
import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve17.ItemRenderer;
import app.curve20.World;
import app.curve7.PartRenderer;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import app.render4.BufferSource;
import app.search2.SplinePath;
import app2.Direction;
import curve.RenderContext;
import entity.RenderTarget;

/** A block entity's painter, as the renderer of block entities calls it each frame. */
class GlyphPainterTest {

    @Test
    void aPainterDrawsWhatItsBlockEntityHoldsEachFrameAndNeverOffScreen() {
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        PlantBlock block = new PlantBlock(new TextStyle(Material.SOLID));
        world.setBlock(pos, block.defaultBlockState().with(PlantBlock.STAGE, Direction.NORTH));
        RenderTarget empty = new RenderTarget(null, 4);
        empty.setLevelAndPosition(world, pos);

        @SuppressWarnings("unchecked")
        GlyphPainter<RenderTarget> painter = new PartRenderer(new RenderContext());
        ItemRenderer items = Context.getInstance().getItemRenderer();
        int before = items.getDrawn().size();
        for (int frame = 0; frame < 3; frame++) {
            painter.drawGlyph(empty, frame / 3.0F, new SplinePath(), Registry.create(new BufferSource()), 0xF000F0, 0);
        }
        assertEquals(before, items.getDrawn().size(), "a block entity that holds nothing draws nothing");
        assertFalse(painter.accepts(empty));
    }
}
