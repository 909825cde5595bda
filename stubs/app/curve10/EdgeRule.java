// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a speed, and two numbers or none.
package app.curve10;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class EdgeRule extends BaseFilter<Creature> {

    public EdgeRule(float speed) {
        super(ImmutableMap.of());
    }

    public EdgeRule(float speed, int first, int second) {
        super(ImmutableMap.of());
    }
}
