package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve.NodeArray;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.curve20.World;
import app4.BaseSampler;

class PathFinderTest {

    private final World world = new World();

    private static BaseSampler registered() {
        Registration.registerAll();
        return Holder.RECIPES.get(new ResourceLocation("path_finder"));
    }

    /** A crafting grid of the size holding the stacks from its first slot on. */
    private static NodeArray grid(int width, int height, ItemStack... stacks) {
        NodeArray grid = new NodeArray(null, width, height);
        for (int i = 0; i < stacks.length; i++) {
            grid.setPage(i, stacks[i]);
        }
        return grid;
    }

    @Test
    void oneBlockedItemAndThreeOpenOnesMakeACopyOfFour() {
        BaseSampler recipe = registered();
        ItemStack source = new ItemStack(DefaultValues.BLOCKED, 1);
        NodeArray grid = grid(3, 3, source, ItemStack.EMPTY, new ItemStack(DefaultValues.OPEN, 1),
            new ItemStack(DefaultValues.OPEN, 1), new ItemStack(DefaultValues.OPEN, 1));
        assertTrue(recipe.isPassable(grid, world));
        ItemStack result = recipe.findBestNode(grid);
        assertSame(DefaultValues.BLOCKED, result.getItem());
        assertEquals(4, result.getCount());
        assertEquals(1, source.getCount());
        assertTrue(recipe.isInRange(3, 3));
    }

    @Test
    void twoBlockedItemsNoOpenOneOrAnyOtherItemMatchNothing() {
        BaseSampler recipe = registered();
        ItemStack blocked = new ItemStack(DefaultValues.BLOCKED, 1);
        ItemStack open = new ItemStack(DefaultValues.OPEN, 1);
        NodeArray twoBlocked = grid(3, 3, blocked, blocked.copy(), open);
        assertFalse(recipe.isPassable(twoBlocked, world));
        assertTrue(recipe.findBestNode(twoBlocked).isEmpty());
        assertFalse(recipe.isPassable(grid(3, 3, blocked), world));
        assertTrue(recipe.findBestNode(grid(3, 3, blocked)).isEmpty());
        assertFalse(recipe.isPassable(grid(3, 3, blocked, open, new ItemStack(DefaultValues.AMBER, 1)), world));
        assertFalse(recipe.isInRange(2, 3));
    }
}
