package app.codec2;

import java.util.EnumSet;

import app.ai.goal.Entity5;
import app.audio.resample.Creature;
import app.curve10.BaseCurveFitter;
import app.curve20.Context;
import app3.EffectType;
import app3.GoalFlag;

/**
 * The beam attack of the water mob ({@link Entity5}): while it has a live target it stands still,
 * keeps looking at the target and charges its beam for {@link Entity5#getMaxIdle()} ticks; at full
 * charge the target takes the mob's attack damage and the mob lets it go. While the goal runs the
 * target's id is the mob's synced beam target, which clients draw the beam to.
 */
public class GroundNavigator extends BaseCurveFitter {

    private final Entity5 mob;

    /** The ticks the beam has charged. */
    private int charge;

    public GroundNavigator(Entity5 mob) {
        this.mob = mob;
        setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
    }

    @Override
    public boolean computeActive() {
        Creature target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void reset() {
        charge = 0;
        Creature target = mob.getTarget();
        mob.getNavigation().stop();
        mob.getLookControl().setLookAt(target, 90.0F, 90.0F);
        Entity5.setVariantOf(mob, target.getId());
    }

    @Override
    public void refresh() {
        Entity5.setVariantOf(mob, 0);
    }

    @Override
    public void update3() {
        Creature target = mob.getTarget();
        if (target == null) {
            return;
        }
        mob.getNavigation().stop();
        mob.getLookControl().setLookAt(target, 90.0F, 90.0F);
        charge++;
        if (charge >= mob.getMaxIdle()) {
            target.hurt(Context.ofEntity(mob), (float) mob.getAttributeValue(EffectType.ATTACK_DAMAGE));
            mob.setTarget(null);
            charge = 0;
        }
    }
}
