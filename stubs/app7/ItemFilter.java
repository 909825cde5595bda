// Stand-in for the host engine's brain behaviour that a villager's brain lists under its activities, made with a kind of entity and a range.
package app7;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.search2.EntityType;

public class ItemFilter extends BaseFilter<Creature> {

    public ItemFilter(EntityType<?> type, int range) {
        super(ImmutableMap.of());
    }
}
