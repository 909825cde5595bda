// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, that runs for a time between its two durations, in ticks.
package app.pathing;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class SizeRange extends BaseFilter<Creature> {

    public SizeRange(int minDuration, int maxDuration) {
        super(ImmutableMap.of(), minDuration, maxDuration);
    }
}
