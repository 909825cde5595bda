// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a memory and a number.
package ai.patrol;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.math.Keys;

public class ProportionRule extends BaseFilter<Creature> {

    public ProportionRule(Keys<?> key, int chance) {
        super(ImmutableMap.of());
    }
}
