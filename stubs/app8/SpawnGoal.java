// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a memory and two numbers.
package app8;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.math.Keys;

public class SpawnGoal extends BaseFilter<Creature> {

    public SpawnGoal(Keys<?> key, int first, int second) {
        super(ImmutableMap.of());
    }
}
