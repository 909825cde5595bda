// Stand-in for the host engine's breeding goal, as the mount names it: an animal that is ready to
// mate goes to a partner of the class.
package app.curve2;

import ai.memory.goal.Goal;
import app6.BreedableAnimal;

public class CurveBase extends Goal {

    private final BreedableAnimal animal;

    public CurveBase(BreedableAnimal animal, double speed, Class<? extends BreedableAnimal> partnerClass) {
        super(animal, null);
        this.animal = animal;
    }

    /** The goal starts while the animal is ready to mate. */
    @Override
    public boolean canUse() {
        return animal.isReadyToMate();
    }
}
