// Stand-in for the host engine's recipe book category: the stacks its tab shows.
package curve14;

import java.util.Arrays;
import java.util.List;

import ai.patrol.ItemStack;

public class Timeline {

    private final List<ItemStack> icons;

    public Timeline(ItemStack... icons) {
        this.icons = Arrays.asList(icons);
    }

    public List<ItemStack> getEntries() {
        return icons;
    }
}
