// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a range, a speed and a distance.
package ai.patrol;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class PatrolRoute extends BaseFilter<Creature> {

    public PatrolRoute(int range, float speed, int distance) {
        super(ImmutableMap.of());
    }
}
