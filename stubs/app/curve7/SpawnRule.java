// Stand-in for the host engine's gate behaviour: when its memory conditions hold it starts the weighted behaviours it holds, in its order and by its policy, and on stopping forgets the given memories.
package app.curve7;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.datafixers.util.Pair;

import app.audio.resample.Creature;
import app.curve5.TimelineKind;
import app.geometry.BaseFilter;
import app4.RunMode;

public class SpawnRule<E extends Creature> extends BaseFilter<E> {

    private final List<? extends Pair<? extends BaseFilter<?>, Integer>> behaviours;

    public SpawnRule(Map<?, ?> conditions, Set<?> erased, TimelineKind order, RunMode policy,
            List<? extends Pair<? extends BaseFilter<?>, Integer>> behaviours) {
        super(conditions);
        this.behaviours = behaviours;
    }
}
