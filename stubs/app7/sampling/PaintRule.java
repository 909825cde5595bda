// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with nothing.
package app7.sampling;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class PaintRule extends BaseFilter<Creature> {

    public PaintRule() {
        super(ImmutableMap.of());
    }
}
