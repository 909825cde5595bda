package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.memory.goal.TradeInventory;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve7.Level5;
import app.curve20.World;
import app.search2.EntityType;
import app3.Callback;

class AgeableCreatureTest {

    private static final EntityType<Calf> CALF = new EntityType<>("calf", (type, world) -> new Calf(world), 0.9F, 0.9F);

    /** A creature that grows up. */
    private static final class Calf extends AgeableCreature {
        Calf(World world) {
            super(CALF, world);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return null;
        }
    }

    private final World world = new World();

    @Test
    void aBabyStartsAt24000TicksBelowZeroAndGrowsTwentyTicksAUnit() {
        Calf calf = new Calf(world);
        assertFalse(calf.isBaby());
        calf.setBaby(true);
        assertTrue(calf.isBaby());
        assertEquals(-24000, calf.getAge());
        calf.setAgeInternal(120, false);
        assertEquals(-21600, calf.getAge());
        assertEquals(0, calf.forcedAge);
        calf.setBaby(false);
        assertFalse(calf.isBaby());
        assertEquals(0, calf.getAge());
    }

    @Test
    void forcedGrowthIsCappedAtZeroAndThenBecomesTheAge() {
        Calf calf = new Calf(world);
        calf.setAge(-100);
        calf.setAgeInternal(10, true);
        // -100 + 200 is capped at 0; the 100 forced ticks become the age, and particles run 40 ticks
        assertEquals(100, calf.getAge());
        assertEquals(100, calf.forcedAge);
        assertEquals(40, calf.forcedAgeTimer);
    }

    @Test
    void ageAndForcedAgeAreSavedAndReadBack() {
        Calf calf = new Calf(world);
        calf.setAge(-500);
        calf.forcedAge = 30;
        Callback tag = new Callback();
        calf.addAdditionalSaveData(tag);
        assertEquals(-500, tag.getInt("Age"));
        assertEquals(30, tag.getInt("ForcedAge"));

        Calf read = new Calf(world);
        read.readAdditionalSaveData(tag);
        assertEquals(-500, read.getAge());
        assertTrue(read.isBaby());
        assertEquals(30, read.forcedAge);
    }

    @Test
    void spawnDataThatAllowsBabiesMakesTheSecondOfTheGroupABaby() {
        TradeInventory group = new TradeInventory(true, 1.0F);
        Calf first = new Calf(world);
        first.finalizeSpawn(world, null, null, group, null);
        // the first of a group is never a baby: no one of the group had spawned yet
        assertFalse(first.isBaby());
        Calf second = new Calf(world);
        second.finalizeSpawn(world, null, null, group, null);
        assertTrue(second.isBaby());
        assertEquals(2, group.getFoodCount());

        Calf grown = new Calf(world);
        TradeInventory noBabies = new TradeInventory(false, 1.0F);
        noBabies.tick();
        grown.finalizeSpawn(world, null, null, noBabies, null);
        assertFalse(grown.isBaby());
    }

    @Test
    void aRegisteredBabyGrowsOneTickEachTimeTheHostTicksIt() {
        Registration.registerAll();
        Level5 level = new Level5();
        AgeableCreature foal = (AgeableCreature) Holder.Registry.get(new ResourceLocation("path_navigation")).create(level);
        foal.setPosition(0.5, 64.0, 0.5);
        level.addFreshEntity(foal);
        foal.setBaby(true);
        for (int i = 0; i < 5; i++) {
            foal.tick();
        }
        assertEquals(-23995, foal.getAge());
    }
}
