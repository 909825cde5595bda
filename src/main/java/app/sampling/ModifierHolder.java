package app.sampling;

import java.util.List;
import java.util.stream.Collectors;

import app.curve10.BaseCurveFitter;
import app.curve9.Mob9;

/**
 * The goal of a schooling fish: a fish that leads no school follows a leader. One that follows
 * none looks for a fish within 8 blocks with room in its school, else leads the school itself, and
 * gathers the free fish around it. It follows while the leader lives and is within reach, steering
 * towards it every 10 ticks, and leaves the school when it stops.
 */
public class ModifierHolder extends BaseCurveFitter {

    private final Mob9 mob;

    private int nextSteer;

    public ModifierHolder(Mob9 mob) {
        this.mob = mob;
    }

    @Override
    public boolean computeActive() {
        if (mob.isEmpty()) {
            return false;
        }
        if (mob.isMounted()) {
            return true;
        }
        List<Mob9> near = mob.level.getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(8.0D, 8.0D, 8.0D))
            .stream().map(Mob9.class::cast).collect(Collectors.toList());
        Mob9 leader = near.stream().filter(Mob9::canAddPassenger).findAny().orElse(mob);
        leader.mountAll(near.stream().filter(fish -> !fish.isMounted()));
        return mob.isMounted();
    }

    @Override
    public boolean isActive2() {
        return mob.isMounted() && mob.isWithinRange();
    }

    @Override
    public void reset() {
        nextSteer = 0;
    }

    @Override
    public void refresh() {
        mob.stopRiding();
    }

    @Override
    public void update3() {
        if (--nextSteer <= 0) {
            nextSteer = 10;
            mob.updateMountPosition();
        }
    }
}
