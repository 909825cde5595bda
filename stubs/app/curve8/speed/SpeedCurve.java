// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a range and a speed.
package app.curve8.speed;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class SpeedCurve extends BaseFilter<Creature> {

    private float speed;

    public SpeedCurve(int range, float speed) {
        super(ImmutableMap.of());
        this.speed = speed;
    }
}
