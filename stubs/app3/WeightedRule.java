// Stand-in for the host engine's brain behaviour of going to interact with a nearby entity of a kind: the kind, a range, tests on itself and on the other, the memory it fills, a speed and a distance.
package app3;

import java.util.function.Predicate;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;
import app.geometry.BaseFilter;
import app.math.Keys;
import app.search2.EntityType;

public class WeightedRule<E extends Creature, T extends Creature> extends BaseFilter<E> {

    private final EntityType<?> type;

    private final int range;

    private final Keys<?> key;

    private final float speed;

    private final int distance;

    public WeightedRule(EntityType<?> type, int range, Predicate<E> selfTest, Predicate<T> targetTest, Keys<?> key,
            float speed, int distance) {
        super(ImmutableMap.of());
        this.type = type;
        this.range = range;
        this.key = key;
        this.speed = speed;
        this.distance = distance;
    }

    /** The behaviour whose tests pass any entity. */
    public static <E extends Creature> WeightedRule<E, Creature> create(EntityType<?> type, int range, Keys<?> key,
            float speed, int distance) {
        return new WeightedRule<>(type, range, e -> true, t -> true, key, speed, distance);
    }
}
