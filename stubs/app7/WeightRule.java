// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a number.
package app7;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class WeightRule extends BaseFilter<Creature> {

    public WeightRule(float chance) {
        super(ImmutableMap.of());
    }
}
