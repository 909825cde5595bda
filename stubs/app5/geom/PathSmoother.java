// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a memory, a speed, a distance and two durations, in ticks.
package app5.geom;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.math.Keys;

public class PathSmoother extends BaseFilter<Creature> {

    public PathSmoother(Keys<?> key, float speed, int distance, int minDuration, int maxDuration) {
        super(ImmutableMap.of());
    }
}
