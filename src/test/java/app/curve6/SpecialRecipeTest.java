package app.curve6;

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

/** The registered special recipe, asked as the host's crafting grid asks it. */
class SpecialRecipeTest {

    private final World world = new World();

    /** A 3x3 grid of open items round a closed one, with the slot given holding the stack given. */
    private static NodeArray grid(int slot, ItemStack stack) {
        NodeArray grid = new NodeArray(null, 3, 3);
        for (int i = 0; i < 9; i++) {
            grid.setPage(i, new ItemStack(i == 4 ? DefaultValues.CLOSED : DefaultValues.OPEN, 1));
        }
        grid.setPage(slot, stack);
        return grid;
    }

    @Test
    void eightOpenItemsRoundAClosedOneMakeEightBlankOnesAndOneWrongSlotNothing() {
        Registration.registerAll();
        BaseSampler recipe = Holder.RECIPES.get(new ResourceLocation("curve6_curve_sampler"));
        NodeArray right = grid(4, new ItemStack(DefaultValues.CLOSED, 1));
        assertTrue(recipe.matches(right, world));
        ItemStack result = recipe.findBestNode(right);
        assertSame(DefaultValues.BLANK, result.getItem());
        assertEquals(8, result.getCount());

        assertFalse(recipe.matches(grid(0, new ItemStack(DefaultValues.CLOSED, 1)), world));
    }
}
