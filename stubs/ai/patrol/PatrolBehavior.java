// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with nothing.
package ai.patrol;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class PatrolBehavior extends BaseFilter<Creature> {

    public PatrolBehavior() {
        super(ImmutableMap.of());
    }
}
