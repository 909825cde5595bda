// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a memory, a speed, two numbers and another memory.
package app.render;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.math.Keys;

public class RenderSampler extends BaseFilter<Creature> {

    public RenderSampler(Keys<?> key, float speed, int first, int second, Keys<?> otherKey) {
        super(ImmutableMap.of());
    }
}
