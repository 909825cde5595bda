// Stand-in for the host engine's multipart model: models that each show where their block-state condition holds.
package app.curve15;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

import aac.spectrum.BlockState;
import app.curve9.PageProvider;

public class RuleSet implements PageProvider {

    private final List<Pair<Predicate<BlockState>, PageProvider>> rules;

    public RuleSet(List<Pair<Predicate<BlockState>, PageProvider>> rules) {
        this.rules = new ArrayList<>(rules);
    }

    /** The models whose condition holds for the state, in the order the rules were given. */
    public List<PageProvider> getParts(BlockState state) {
        List<PageProvider> parts = new ArrayList<>();
        for (Pair<Predicate<BlockState>, PageProvider> rule : rules) {
            if (rule.getLeft().test(state)) {
                parts.add(rule.getRight());
            }
        }
        return parts;
    }

    /** Shown in a slot as its first model is; false without models. */
    @Override
    public boolean isDone() {
        return !rules.isEmpty() && rules.get(0).getRight().isDone();
    }

    /** Moved as its first model is; none without models. */
    @Override
    public Transforms getModel() {
        return rules.isEmpty() ? null : rules.get(0).getRight().getModel();
    }
}
