package app.pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.NodeArray;
import app.curve20.World;
import app.curve5.Grid;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

class GraphTest {

    private final Base planks = new Base(null);

    private final Base sticks = new Base(null);

    private final Graph graph = new Graph();

    /** A recipe whose ingredients are the given lists of stacks, one a slot. */
    private static Grid<NodeArray> recipe(List<List<ItemStack>> ingredients) {
        return new Grid<NodeArray>() {
            @Override
            public ResourceLocation getStyle() {
                return new ResourceLocation("recipe");
            }

            @Override
            public boolean matches(NodeArray container, World world) {
                return false;
            }

            @Override
            public List<List<ItemStack>> getIngredients() {
                return ingredients;
            }
        };
    }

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
    void aTwoPlankRecipeCanBeFilledOnceFromThreePlanks() {
        graph.offer(new ItemStack(planks, 3));
        Grid<NodeArray> twoPlanks = recipe(List.of(List.of(new ItemStack(planks)), List.of(), List.of(new ItemStack(planks))));

        IntList used = new IntArrayList();
        assertTrue(graph.plan(twoPlanks, used));
        int key = Graph.keyOf(new ItemStack(planks));
        assertEquals(List.of(key, 0, key), used);
        assertEquals(1, graph.measure(twoPlanks, null));
        assertFalse(graph.plan(twoPlanks, null, 2));
        assertEquals(3, count(planks), "trying a fit gives the counts back");
    }

    @Test
    void anIngredientOfTwoItemsTakesTheOneTheOthersLeave() {
        graph.offer(new ItemStack(planks, 4));
        graph.offer(new ItemStack(sticks, 4));
        // the first slot takes planks or sticks, the second only planks
        Grid<NodeArray> either = recipe(List.of(List.of(new ItemStack(planks), new ItemStack(sticks)),
            List.of(new ItemStack(planks))));

        IntList used = new IntArrayList();
        assertEquals(4, graph.measure(either, used));
        assertEquals(List.of(Graph.keyOf(new ItemStack(sticks)), Graph.keyOf(new ItemStack(planks))), used);
    }
}
