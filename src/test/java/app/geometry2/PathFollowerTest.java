package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve11.AgeableCreature;
import app.curve7.Level5;
import app.search2.EntityType;
import app6.BreedableAnimal;

class PathFollowerTest {

    private final Level5 level = new Level5();

    /** An animal of one kind at the given x; no concrete animal of the tree is in the build yet. */
    private BreedableAnimal animal(double x, int age) {
        BreedableAnimal animal = new BreedableAnimal(new EntityType<>("animal", null, 0.9F, 1.3F), level) {
            @Override
            public AgeableCreature createChild(AgeableCreature partner) {
                return null;
            }
        };
        animal.setAge(age);
        animal.setPosition(x, 64.0, 0.5);
        level.addEntity(animal);
        return animal;
    }

    @Test
    void aYoungAnimalFollowsTheAdultSixBlocksAwayAndStopsWithinThree() {
        BreedableAnimal baby = animal(0.5, -24000);
        BreedableAnimal adult = animal(6.5, 0);
        PathFollower follow = new PathFollower(baby, 1.0);
        assertTrue(follow.computeActive());
        assertTrue(follow.shouldContinue());

        adult.setPosition(2.5, 64.0, 0.5);
        assertFalse(follow.shouldContinue());
        assertFalse(follow.computeActive(), "an adult within 3 blocks gives no reason to move");
    }

    @Test
    void anAdultFollowsNobody() {
        BreedableAnimal grown = animal(0.5, 0);
        animal(6.5, 0);
        assertFalse(new PathFollower(grown, 1.0).computeActive());
    }
}
