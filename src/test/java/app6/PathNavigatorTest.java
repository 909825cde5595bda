package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve.NodeArray;
import app.curve17.ItemList;
import app.curve20.Registration;
import app.curve20.World;
import app.search2.StyleSource;
import app3.Callback;
import sampling.board.Tile;
import weights.NodeWeight;

/** The special recipe that copies a decorated tile onto a plain one of the same owner. */
class PathNavigatorTest {

    private static final Tile RED = new Tile(StyleSource.RED, null);
    private static final Tile BLUE = new Tile(StyleSource.BLUE, null);

    @BeforeAll
    static void register() {
        Registration.registerAll();
    }

    private static PathNavigator recipe() {
        return (PathNavigator) Holder.RECIPES.get(new ResourceLocation("app6_path_navigator"));
    }

    private static ItemStack decorated(Tile tile, int layers) {
        ItemStack stack = new ItemStack(tile);
        Callback tag = new Callback();
        tag.putInt(NodeWeight.LAYERS, layers);
        stack.setTag(tag);
        return stack;
    }

    private static NodeArray grid(ItemStack... stacks) {
        NodeArray grid = new NodeArray(null, 3, 3);
        for (int i = 0; i < stacks.length; i++) {
            grid.set(i, stacks[i]);
        }
        return grid;
    }

    @Test
    void aDecoratedAndAPlainTileMakeAOneItemCopyAndTheDecoratedOneStays() {
        ItemStack decorated = decorated(RED, 2);
        decorated.setCount(3);
        NodeArray grid = grid(decorated, new ItemStack(RED));
        assertTrue(recipe().canTraverse(grid, new World()));
        ItemStack result = recipe().getStartNode(grid);
        assertSame(RED, result.getBase());
        assertEquals(1, result.getCount());
        assertEquals(2, NodeWeight.weight(result));
        ItemList<ItemStack> left = recipe().getNeighbors(grid);
        assertEquals(1, left.get(0).getCount());
        assertEquals(2, NodeWeight.weight(left.get(0)));
        assertNotSame(decorated, left.get(0));
        assertTrue(left.get(1).isEmpty());
    }

    @Test
    void anotherOwnerTooManyLayersOrTwoPlainTilesDoNotMatch() {
        World world = new World();
        assertFalse(recipe().canTraverse(grid(decorated(RED, 2), new ItemStack(BLUE)), world));
        assertFalse(recipe().canTraverse(grid(decorated(RED, 7), new ItemStack(RED)), world));
        assertFalse(recipe().canTraverse(grid(new ItemStack(RED), new ItemStack(RED)), world));
        assertFalse(recipe().canTraverse(grid(decorated(RED, 2)), world));
    }
}
