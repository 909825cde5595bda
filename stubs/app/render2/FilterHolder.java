// Stand-in for the host engine's ingredient: the items a recipe slot or a mob's food test accepts.
package app.render2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app3.ResultSource;

public class FilterHolder implements Predicate<ItemStack> {

    private final List<Base> items;

    private FilterHolder(List<Base> items) {
        this.items = items;
    }

    public static FilterHolder create(ResultSource... sources) {
        List<Base> items = new ArrayList<>();
        for (ResultSource source : sources) {
            items.add(source.fetchResult());
        }
        return new FilterHolder(Collections.unmodifiableList(items));
    }

    public List<Base> getItems() {
        return items;
    }

    /** True for a stack of one of the accepted items. */
    @Override
    public boolean test(ItemStack stack) {
        return stack != null && !stack.isEmpty() && items.contains(stack.getItem());
    }
}
