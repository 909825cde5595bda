// Stand-in for the host engine's widget group: the items it holds, in the order they were given; a row of
// options holds the button of each of its options.
package app.sampling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.curve.Options;
import app.geometry.ItemKinds;
import app.pathing.Coordinate;

public class ItemGroup implements app2.Pathable<ItemGroup> {

    private final List<Object> items = new ArrayList<>();

    public ItemGroup(Object... items) {
        this.items.addAll(Arrays.asList(items));
    }

    /** A row of the options, a button of the kind for each (a null option leaves its column empty). */
    public static ItemGroup of(ItemKinds kind, Options options, Coordinate... row) {
        ItemGroup group = new ItemGroup();
        for (int column = 0; column < row.length; column++) {
            if (row[column] != null) {
                group.items.add(kind.create(options, row[column], column));
            }
        }
        return group;
    }

    public static List<Object> itemsOf(ItemGroup group) {
        return Collections.unmodifiableList(group.items);
    }
}
