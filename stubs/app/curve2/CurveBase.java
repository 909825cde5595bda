// Stand-in for the host engine's breeding goal, as the mount names it: an animal that is ready to
// mate goes to a partner of the class and, beside it, breeds with it.
package app.curve2;

import ai.memory.goal.Goal;
import app.curve7.Level5;
import app3.GoalFlag;
import app6.BreedableAnimal;

import java.util.EnumSet;

public class CurveBase extends Goal {

    private final BreedableAnimal animal;

    private final double speed;

    private final Class<? extends BreedableAnimal> partnerClass;

    private BreedableAnimal partner;

    public CurveBase(BreedableAnimal animal, double speed, Class<? extends BreedableAnimal> partnerClass) {
        super(animal, EnumSet.of(GoalFlag.MOVE));
        this.animal = animal;
        this.speed = speed;
        this.partnerClass = partnerClass;
    }

    /** The goal starts while the animal is ready to mate and a mate for it (the nearest) stands within 8 blocks. */
    @Override
    public boolean canUse() {
        partner = null;
        if (animal.isReadyToMate()) {
            for (BreedableAnimal other : animal.world.getEntitiesOfClass(partnerClass, animal.getBoundingBox().expand(8.0, 4.0, 8.0))) {
                if (animal.isMateFor(other) && (partner == null || animal.distanceSqr(other) < animal.distanceSqr(partner))) {
                    partner = other;
                }
            }
        }
        return partner != null;
    }

    /** It goes on while the partner lives and the two are still mates. */
    @Override
    public boolean canContinueToUse() {
        return partner.isAlive() && animal.isMateFor(partner);
    }

    /** Each tick the animal goes to its partner; within 3 blocks of it the two breed (the animal lives in a level). */
    @Override
    public void tick() {
        animal.getNavigation().moveTo(partner, speed);
        if (animal.distanceSqr(partner) < 9.0) {
            animal.breed((Level5) animal.world, partner);
        }
    }
}
