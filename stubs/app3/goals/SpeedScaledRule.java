// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a speed.
package app3.goals;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class SpeedScaledRule extends BaseFilter<Creature> {

    public SpeedScaledRule(float speed) {
        super(ImmutableMap.of());
    }
}
