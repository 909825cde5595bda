package segment;

import java.util.List;

import aac.spectrum.Base;
import aac.spectrum.Polyline;
import ai.patrol.ItemStack;
import app.render2.FilterHolder;

/**
 * One ghost slot of a polyline of ghost item slots (aac.spectrum.Polyline): where it stands and
 * the ingredient it shows. As the polyline's length grows, the slot steps through the ingredient's
 * items, one item for each whole unit of length.
 */
public class Segment6 {

    private final Polyline owner;

    private final FilterHolder ingredient;

    private final int x;

    private final int y;

    public Segment6(Polyline owner, FilterHolder ingredient, int x, int y) {
        this.owner = owner;
        this.ingredient = ingredient;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** The item the slot shows now; empty when the ingredient has none. */
    public ItemStack getItem() {
        List<Base> items = ingredient.getItems();
        if (items.isEmpty()) {
            return ItemStack.EMPTY;
        }
        return new ItemStack(items.get((int) Polyline.getLength(owner) % items.size()));
    }
}
