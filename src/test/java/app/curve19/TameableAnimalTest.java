package app.curve19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import app.curve11.AgeableCreature;
import app.curve7.Level5;
import app.geometry.ParticleType;
import app.search2.Context2;
import app.search2.EntityType;
import app3.Callback;

class TameableAnimalTest {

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

    private final Context2 level = new Context2();

    @Test
    void itsOwnerAndSittingAreSavedAndReadBack() {
        UUID owner = UUID.randomUUID();
        Pet pet = new Pet(level);
        pet.setOwnerUUID(owner);
        pet.setTamed(true);
        pet.setSitting(true);
        Callback tag = new Callback();
        pet.addAdditionalSaveData(tag);

        Pet back = new Pet(level);
        back.readAdditionalSaveData(tag);
        assertEquals(owner, back.getOwnerUUID());
        assertTrue(back.hasOwner());
        assertTrue(back.isSitting());
        assertTrue(back.isTamed());
    }

    @Test
    void aTamedPetIsTamedWhetherOrNotItSits() {
        Pet pet = new Pet(level);
        pet.setTamed(true);
        assertTrue(pet.isTamed());
    }

    @Test
    void aWildAnimalIsSavedWithoutOwnerAndReadBackWild() {
        Callback tag = new Callback();
        new Pet(level).addAdditionalSaveData(tag);
        assertFalse(tag.hasUUID("Owner"));
        Pet back = new Pet(level);
        back.readAdditionalSaveData(tag);
        assertNull(back.getOwnerUUID());
        assertFalse(back.hasOwner());
        assertFalse(back.isTamed());
    }

    private long particles(Object kind) {
        return level.events.stream().filter(e -> e.kind.equals("particle") && e.subject == kind).count();
    }

    @Test
    void statusSevenShowsHeartsAndSixSmoke() {
        Pet pet = new Pet(level);
        pet.handleStatusEvent((byte) 7);
        assertEquals(7, particles(ParticleType.HEART));
        pet.handleStatusEvent((byte) 6);
        assertEquals(7, particles(ParticleType.SMOKE));
    }
}
