// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with nothing.
package app.ai.goal;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class PickUpItemGoal extends BaseFilter<Creature> {

    public PickUpItemGoal() {
        super(ImmutableMap.of());
    }
}
