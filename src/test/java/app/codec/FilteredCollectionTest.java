package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve11.AgeableCreature;
import app.curve19.TameableAnimal;
import app.curve7.Level5;
import app.search2.Context2;
import app.search2.EntityType;

class FilteredCollectionTest {

    private static final EntityType<Pet> PET = new EntityType<>("pet", (type, world) -> new Pet((Level5) world), 0.6F, 0.8F);

    /** An animal that can be tamed. */
    private static final class Pet extends TameableAnimal {
        Pet(Level5 level) {
            super(PET, level);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return null;
        }
    }

    /** How often in 1000 tries the goal starts, with a prey in view two blocks off. */
    private static int starts(Pet pet, FilteredCollection<Creature> goal) {
        Creature prey = new Creature(EntityType.PIG, pet.world);
        prey.setPosition(2, 0, 0);
        pet.world.visible.add(prey);
        int started = 0;
        for (int i = 0; i < 1000; i++) {
            if (goal.computeActive()) {
                started++;
            }
        }
        return started;
    }

    @Test
    void anUntamedAnimalStartsAboutOnceInTenAndAnOwnedOneNever() {
        Pet wild = new Pet(new Context2());
        int started = starts(wild, new FilteredCollection<>(wild, Creature.class, false, null));
        assertTrue(started > 60 && started < 140, () -> "started " + started);

        Pet owned = new Pet(new Context2());
        owned.setTamed(true);
        assertEquals(0, starts(owned, new FilteredCollection<>(owned, Creature.class, false, null)));
    }

    @Test
    void theFilterStillDecidesForAnUntamedAnimal() {
        Pet wild = new Pet(new Context2());
        assertEquals(0, starts(wild, new FilteredCollection<>(wild, Creature.class, false, target -> false)));
        // sitting, which shares the flags byte, does not count as an owner
        Pet sitting = new Pet(new Context2());
        sitting.setSittingFlag(true);
        assertTrue(starts(sitting, new FilteredCollection<>(sitting, Creature.class, false, null)) > 0);
    }
}
