package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve11.AgeableCreature;
import app.curve12.DefaultValues;
import app.curve11.InteractionResult;
import app.curve3.Candidate2;
import app.curve7.Level5;
import app.render2.AbstractCurveFiller;
import app3.Callback;

/** The breeding animal base: food puts an adult in love, two in love make a baby. */
class BreedableAnimalTest {

    /** The plainest animal of the base: its young are of its own kind. */
    static final class Herd extends BreedableAnimal {
        Herd(Level5 world) {
            super(null, world);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return new Herd((Level5) this.level);
        }
    }

    private static Herd adult(Level5 world, AbstractCurveFiller player) {
        Herd herd = new Herd(world);
        herd.setPosition(0, 64, 0);
        ItemStack food = new ItemStack(DefaultValues.NONE, 2);
        player.setItemInHand(Candidate2.MAIN_HAND, food);
        assertTrue(herd.isFood(food));
        assertEquals(InteractionResult.SUCCESS, herd.interactWith(player, Candidate2.MAIN_HAND));
        assertEquals(1, food.getCount());
        return herd;
    }

    @Test
    void twoFedAdultsAreInLoveAndBreedABabyThatClearsTheirLove() {
        Level5 world = new Level5();
        AbstractCurveFiller player = new AbstractCurveFiller();
        Herd one = adult(world, player);
        Herd two = adult(world, player);
        assertTrue(one.isReadyToMate() && two.isReadyToMate());
        assertTrue(one.isMateFor(two));
        assertFalse(one.isMateFor(one));

        one.breed(world, two);
        List<Herd> young = world.getAllEntities().stream().filter(e -> e instanceof Herd).map(e -> (Herd) e)
            .collect(Collectors.toList());
        assertEquals(1, young.size());
        assertTrue(young.get(0).isBaby());
        assertFalse(one.isReadyToMate() || two.isReadyToMate());
        assertEquals(6000, one.getAge());
    }

    @Test
    void loveIsSavedAndLoaded() {
        Level5 world = new Level5();
        Herd herd = adult(world, new AbstractCurveFiller());
        Callback tag = new Callback();
        herd.addAdditionalSaveData(tag);
        Herd loaded = new Herd(world);
        loaded.readAdditionalSaveData(tag);
        assertEquals(600, loaded.getInLoveTime());
    }
}
