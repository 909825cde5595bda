// Stand-in for the host engine's crafting result slot: the slot of the result container, from which a taken result uses up one item of each grid slot, leaving what the recipe leaves behind.
package app.slot;

import ai.patrol.ItemStack;
import app.curve.NodeArray;
import app.curve17.Player;
import app.curve3.SegmentIndex;
import app.path.PageCache;

public class ResultSlot extends SegmentIndex {

    private final Player player;

    private final NodeArray grid;

    private final PageCache result;

    public ResultSlot(Player player, NodeArray grid, PageCache result, int index, int x, int y) {
        super(result, index, x, y);
        this.player = player;
        this.grid = grid;
        this.result = result;
    }

    /** The player took the result: each grid slot gives up one item, and the recipe's remainder takes its place. */
    @Override
    public ItemStack lookup(Player player, ItemStack stack) {
        java.util.List<ItemStack> rest = result.getRecipe() == null ? null : result.getRecipe().getNeighbors(grid);
        for (int i = 0; i < grid.size(); i++) {
            ItemStack in = grid.get(i);
            if (!in.isEmpty()) {
                grid.getPageRange(i, 1);
                if (in.isEmpty() && rest != null && !rest.get(i).isEmpty()) {
                    grid.set(i, rest.get(i));
                }
            }
        }
        return super.lookup(player, stack);
    }
}
