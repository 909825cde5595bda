package app.pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve17.PlayerInventoryMenu;
import app.curve17.ComponentFont;
import app.geom.CacheKey;
import app.search2.Context2;
import app.curve20.Registration;
import app.curve5.Grid;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

class GraphTest {

    private final Base planks = new Base(null);

    private final Base sticks = new Base(null);

    private final Graph graph = new Graph();

    private int count(Base item) {
        return graph.counts.get(Graph.keyOf(new ItemStack(item)));
    }

    @Test
    void plainStacksAreCountedByTheirItemAndOthersLeftOut() {
        graph.offer(new ItemStack(planks, 3));
        graph.offer(new ItemStack(sticks, 2));
        ItemStack named = new ItemStack(planks, 5);
        named.setName("old planks");
        graph.offer(named);
        ItemStack worn = new ItemStack(planks, 1);
        worn.damage(1);
        graph.offer(worn);

        assertEquals(3, count(planks));
        assertEquals(2, count(sticks));
    }

    @Test
    void aRegisteredRecipeListsNoIngredientsSoItIsPlannedWithNothingTakenAsOftenAsAsked() {
        graph.offer(new ItemStack(planks, 3));
        Registration.registerAll();
        Grid<?> copy = Holder.RECIPES.get(new ResourceLocation("path_finder"));

        IntList used = new IntArrayList();
        assertTrue(graph.plan(copy, used, 5));
        assertTrue(used.isEmpty());
        assertEquals(5, graph.measure(copy, 5, null));
        assertEquals(3, count(planks), "trying a fit gives the counts back");
    }

    @Test
    void aFullStackLeftInTheCraftingGridIsCountedWhenTheMenuHandsItsGridOver() {
        Registration.registerAll();
        PlayerInventoryMenu menu = (PlayerInventoryMenu) Holder.MENUS.get(new ResourceLocation("player_inventory_menu"))
            .apply(1, new ComponentFont(new CacheKey(new Context2())));
        menu.slots.get(1).setCurrent(new ItemStack(planks, 64));
        menu.slots.get(2).setCurrent(new ItemStack(sticks, 2));
        menu.onRemoved(graph);
        assertEquals(64, count(planks));
        assertEquals(2, count(sticks));
    }
}
