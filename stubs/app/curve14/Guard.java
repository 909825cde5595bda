// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a kind of site and the memory that holds it.
package app.curve14;

import com.google.common.collect.ImmutableMap;

import app.ai.goal.NavOptions;
import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.math.Keys;

public class Guard extends BaseFilter<Creature> {

    public Guard(NavOptions site, Keys<?> key) {
        super(ImmutableMap.of());
    }
}
