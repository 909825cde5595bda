package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.CuboidBlock;
import app.codec.Material;
import app.curve.Holder;
import app.curve.NodeArray;
import app.curve12.DefaultValues;
import app.curve17.IndexedPage;
import app.curve20.Registration;
import app.curve20.World;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.render.flags.ResultFlag;

/** The registered special recipe that mixes one of each of four kinds into a stew. */
class PolylinePainterTest {

    private final PolylinePainter recipe = registered();

    private final IndexedPage flower = new IndexedPage(new CuboidBlock(14, 160, new TextStyle(Material.SOLID)), null);

    private static PolylinePainter registered() {
        Registration.registerAll();
        return (PolylinePainter) Holder.RECIPES.get(new ResourceLocation("polyline_painter"));
    }

    PolylinePainterTest() {
        ResultFlag.FLAGGED.add(flower);
    }

    private static NodeArray grid(Base... items) {
        NodeArray grid = new NodeArray(null, 3, 3);
        for (int i = 0; i < items.length; i++) {
            grid.setPage(2 * i, new ItemStack(items[i]));
        }
        return grid;
    }

    @Test
    void oneOfEachOfTheFourKindsMakesOneStewCarryingTheFlowersEffectAndDuration() {
        NodeArray grid = grid(Blocks.EMPTY.asItem(), flower, DefaultValues.NONE, Blocks.SECONDARY.asItem());
        assertTrue(recipe.checkSegment(grid, new World()));
        ItemStack stew = recipe.createSegment(grid);
        assertSame(DefaultValues.DEFAULT, stew.getItem());
        assertEquals(1, stew.getCount());
        assertEquals(14, stew.getTag().getInt("level"));
        assertEquals(160, stew.getTag().getInt("delay"));
    }

    @Test
    void aMissingKindOrASecondOfOneKindFailsTheMatch() {
        World world = new World();
        assertFalse(recipe.checkSegment(grid(Blocks.EMPTY.asItem(), flower, DefaultValues.NONE), world));
        assertFalse(recipe.checkSegment(
            grid(Blocks.EMPTY.asItem(), flower, DefaultValues.NONE, Blocks.SECONDARY.asItem(), flower), world));
    }
}
