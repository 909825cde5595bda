// Stand-in for the host engine's item group (a creative tab): its index and name, the stack its tab shows, and the items it lists.
package aac.spectrum;

import java.util.ArrayList;
import java.util.List;

import ai.patrol.ItemStack;
import app.curve17.ItemList;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public abstract class BaseLayoutNode {

    /** Every group made, in the order made. */
    public static final List<BaseLayoutNode> GROUPS = new ArrayList<>();

    private final int id;

    private final String name;

    public BaseLayoutNode(int id, String name) {
        this.id = id;
        this.name = name;
        GROUPS.add(this);
    }

    /** The group of the given name, or null when none was made under it. */
    public static BaseLayoutNode byName(String name) {
        for (BaseLayoutNode group : GROUPS) {
            if (group.name.equals(name)) {
                return group;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /** The stack the group's tab shows. */
    public abstract ItemStack createStack();

    /** Adds the group's items to the list. */
    public abstract void loadItems(ItemList<ItemStack> items);

    /** Whether the group is shown. */
    public abstract boolean isValid();

    /** The sampling walk: the group itself hands the whole table over at once. */
    public void search(CurveSampler sampler, CurveFlattener target) {
        InterpolationSearch.wrap(this, sampler);
    }
}
