// Stand-in for the host engine's widget group: the items it holds, in the order they were given.
package app.sampling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemGroup implements app2.Pathable<ItemGroup> {

    private final List<Object> items = new ArrayList<>();

    public ItemGroup(Object... items) {
        this.items.addAll(Arrays.asList(items));
    }
}
