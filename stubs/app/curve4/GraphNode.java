// Stand-in for the host engine's loot table: the stacks that a roll of it gives, put into a container's slots.
package app.curve4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ai.patrol.ItemStack;
import app.curve15.Request2;
import app.pathing.Spline;

public class GraphNode {

    /** The table that gives nothing. */
    public static final GraphNode EMPTY = new GraphNode(Collections.emptyList());

    private final List<ItemStack> stacks;

    public GraphNode(List<ItemStack> stacks) {
        this.stacks = new ArrayList<>(stacks);
    }

    /**
     * Fills the container: each stack of the table, copied, goes into an empty slot, the slots
     * shuffled by the request's seed; stacks beyond the empty slots are dropped.
     */
    public void log(Spline container, Request2 request) {
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < container.getPageCount(); i++) {
            if (!(container instanceof app.render.PageIndex) || ((app.render.PageIndex) container).getPage(i).isEmpty()) {
                free.add(i);
            }
        }
        Collections.shuffle(free, new Random(request.getSeed()));
        for (int i = 0; i < stacks.size() && i < free.size(); i++) {
            container.setInventorySlotContents(free.get(i), stacks.get(i).copy());
        }
    }
}
