// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with nothing.
package app.curve6;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class TargetSelector extends BaseFilter<Creature> {

    public TargetSelector() {
        super(ImmutableMap.of());
    }
}
