// Stand-in for the host engine's idle behaviour: a brain task that does nothing for a given number of ticks.
package app.search;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class PageCache extends BaseFilter<Creature> {

    private final int duration;

    public PageCache(int duration) {
        super(ImmutableMap.of(), duration);
        this.duration = duration;
    }
}
