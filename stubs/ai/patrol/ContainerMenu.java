// Stand-in for the host engine's container menu: the menu of a container on screen, and the items that container takes.
package ai.patrol;

import java.util.Arrays;
import java.util.List;

import aac.spectrum.Base;

public class ContainerMenu {

    private final List<Base> accepted;

    /** A menu whose container takes stacks of the given items. */
    public ContainerMenu(Base... accepted) {
        this.accepted = Arrays.asList(accepted);
    }

    /** Whether the container takes the stack: a stack of one of its items. */
    public boolean accepts(ItemStack stack) {
        return !stack.isEmpty() && accepted.contains(stack.getItem());
    }
}
