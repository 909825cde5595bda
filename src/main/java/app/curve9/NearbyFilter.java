package app.curve9;

import java.util.function.Predicate;

import app.audio.resample.Creature;
import app3.EffectType;
import app5.Mob;

/**
 * Which creatures a mob goes for: one of another kind than the mob, within the mob's follow range.
 */
public class NearbyFilter implements Predicate<Creature> {

    private final Mob mob;

    public NearbyFilter(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean test(Creature creature) {
        if (creature == null || creature.getClass() == mob.getClass()) {
            return false;
        }
        double range = mob.getAttributeValue(EffectType.FOLLOW_RANGE);
        return mob.distanceSqr(creature) <= range * range;
    }
}
