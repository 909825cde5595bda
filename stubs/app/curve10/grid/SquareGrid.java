// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with nothing.
package app.curve10.grid;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;

public class SquareGrid extends BaseFilter<Creature> {

    public SquareGrid() {
        super(ImmutableMap.of());
    }
}
