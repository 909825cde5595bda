// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a speed.
package app.render4;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class FloatThresholdRule extends BaseFilter<Creature> {

    public FloatThresholdRule(float speed) {
        super(ImmutableMap.of());
    }
}
