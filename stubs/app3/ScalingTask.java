// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a speed, a flag and a distance.
package app3;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class ScalingTask<E extends Creature> extends BaseFilter<E> {

    public ScalingTask(float speed, boolean flag, int distance) {
        super(ImmutableMap.of());
    }
}
