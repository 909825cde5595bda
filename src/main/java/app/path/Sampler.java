package app.path;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

/** A brain behaviour that a villager's brain lists under its core activity, made with nothing. */
public class Sampler extends BaseFilter<Creature> {

    public Sampler() {
        super(ImmutableMap.of());
    }
}
