// Stand-in for the host engine's goal that makes a mob follow a player who holds food it wants.
package app.curve2;

import ai.memory.goal.Goal;
import app.curve3.Candidate2;
import app.render2.AbstractCurveFiller;
import app3.EffectType;
import app3.GoalFlag;
import app6.BreedableAnimal;

import java.util.EnumSet;

public class TemptGoal extends Goal {

    private final BreedableAnimal animal;

    private final double speed;

    private AbstractCurveFiller player;

    public TemptGoal(BreedableAnimal animal, double speed) {
        super(animal, EnumSet.of(GoalFlag.MOVE));
        this.animal = animal;
        this.speed = speed;
    }

    /** Whether a player in its world within its follow range, not riding it, holds its food (its isFood) in a hand. */
    @Override
    public boolean canUse() {
        player = null;
        for (AbstractCurveFiller other : animal.world.getPlayers()) {
            if (other.getVehicle() != animal && animal.distanceTo(other) <= animal.getAttributeValue(EffectType.FOLLOW_RANGE)
                && (animal.isFood(other.getItemInHand(Candidate2.MAIN_HAND)) || animal.isFood(other.getItemInHand(Candidate2.OFF_HAND)))
                && (player == null || animal.distanceTo(other) < animal.distanceTo(player))) {
                player = other;
            }
        }
        return super.canUse() && player != null;
    }

    /** Walks after the nearest such player at its speed. */
    @Override
    public void tick() {
        animal.getNavigation().moveTo(player, speed);
    }

    @Override
    public void stop() {
        super.stop();
        animal.getNavigation().stop();
    }
}
