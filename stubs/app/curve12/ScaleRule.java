// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a speed.
package app.curve12;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class ScaleRule extends BaseFilter<Creature> {

    public ScaleRule(float speed) {
        super(ImmutableMap.of());
    }
}
