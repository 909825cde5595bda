// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a kind of site, one or two memories and a flag.
package pathing;

import com.google.common.collect.ImmutableMap;

import app.ai.goal.NavOptions;
import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.math.Keys;

public class TargetRule extends BaseFilter<Creature> {

    public TargetRule(NavOptions site, Keys<?> key, boolean flag) {
        super(ImmutableMap.of());
    }

    public TargetRule(NavOptions site, Keys<?> key, Keys<?> otherKey, boolean flag) {
        super(ImmutableMap.of());
    }
}
