package app.pathing;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import ai.patrol.ItemStack;
import app.curve5.Grid;

/**
 * Fits a recipe's ingredients to the counts of a Graph: each ingredient takes items of one key it
 * accepts, as many as the times the recipe is to be filled. Counts are taken only while trying a
 * fit and are given back after it.
 */
public class Placer {

    private final Graph graph;

    /** The keys each ingredient accepts, in the recipe's order; empty for an empty slot. */
    private final List<IntList> ingredients = new ArrayList<>();

    public Placer(Graph graph, Grid<?> grid) {
        this.graph = graph;
        for (List<ItemStack> ingredient : grid.getIngredients()) {
            IntList keys = new IntArrayList();
            for (ItemStack stack : ingredient) {
                int key = Graph.keyOf(stack);
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
            ingredients.add(keys);
        }
    }

    /**
     * Whether the recipe can be filled want times over; when it can and out is given, out gets the
     * key each ingredient takes, 0 for an empty slot.
     */
    public boolean place(int want, IntList out) {
        int[] chosen = new int[ingredients.size()];
        if (!fit(0, want, chosen)) {
            return false;
        }
        if (out != null) {
            for (int key : chosen) {
                out.add(key);
            }
        }
        return true;
    }

    /**
     * How many times, up to want, the recipe can be filled; out (when given) gets the keys of that
     * fill, as place gives them.
     */
    public int measure(int want, IntList out) {
        int low = 0;
        int high = want;
        if (ingredients.stream().anyMatch(keys -> !keys.isEmpty())) {
            int most = 0;
            for (int count : graph.counts.values()) {
                most = Math.max(most, count);
            }
            high = Math.min(want, most);
        }
        // the largest number of times that still fits
        while (low < high) {
            int mid = low + (high - low + 1) / 2;
            if (place(mid, null)) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        if (low > 0) {
            place(low, out);
        }
        return low;
    }

    /** Fits the ingredients from index on, each taking want items of a key not yet taken up. */
    private boolean fit(int index, int want, int[] chosen) {
        if (index == ingredients.size()) {
            return true;
        }
        IntList keys = ingredients.get(index);
        if (keys.isEmpty()) {
            chosen[index] = 0;
            return fit(index + 1, want, chosen);
        }
        for (int key : keys) {
            if (graph.counts.get(key) >= want) {
                Graph.takeFrom(graph, key, want);
                chosen[index] = key;
                boolean fits = fit(index + 1, want, chosen);
                Graph.addTo(graph, key, want);
                if (fits) {
                    return true;
                }
            }
        }
        return false;
    }
}
