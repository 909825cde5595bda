// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a speed.
package app6;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class Herd extends BaseFilter<Creature> {

    public Herd(float speed) {
        super(ImmutableMap.of());
    }
}
