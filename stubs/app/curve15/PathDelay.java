// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a speed and a distance.
package app.curve15;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class PathDelay extends BaseFilter<Creature> {

    public PathDelay(float speed, int distance) {
        super(ImmutableMap.of());
    }
}
