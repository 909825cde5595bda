// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a delay in ticks.
package app3.goals.memory;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class DelayedGoal extends BaseFilter<Creature> {

    public DelayedGoal(int delay) {
        super(ImmutableMap.of());
    }
}
