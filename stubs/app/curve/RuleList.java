// Stand-in for the host engine's brain behaviour that holds weighted behaviours and runs one of them, when its memory conditions hold.
package app.curve;

import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class RuleList<E extends Creature> extends BaseFilter<E> {

    private final List<? extends Pair<? extends BaseFilter<?>, Integer>> behaviours;

    public RuleList(List<? extends Pair<? extends BaseFilter<?>, Integer>> behaviours) {
        this(ImmutableMap.of(), behaviours);
    }

    public RuleList(Map<?, ?> conditions, List<? extends Pair<? extends BaseFilter<?>, Integer>> behaviours) {
        super(conditions);
        this.behaviours = behaviours;
    }

    /** The behaviours held, each with its weight. */
    public List<? extends Pair<? extends BaseFilter<?>, Integer>> getBehaviours() {
        return behaviours;
    }
}
