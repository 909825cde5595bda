// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with nothing.
package app3.goals;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class PathNavigator extends BaseFilter<Creature> {

    public PathNavigator() {
        super(ImmutableMap.of());
    }
}
