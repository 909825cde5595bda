package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.LivingEntity2;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;

/** The target goal of a parent that guards its young: players are its targets only near a baby. */
class MobEntityTest {

    /** A seed whose first draw of one in twenty is the one that lets the goal look for a target. */
    private static long lookingSeed() {
        long seed = 0;
        while (new Random(seed).nextInt(20) != 0) {
            seed++;
        }
        return seed;
    }

    private static LivingEntity2 animal(World world, double x, boolean baby) {
        LivingEntity2 animal = new LivingEntity2(new EntityType<>("animal", null, 0.9F, 1.4F), world);
        animal.setPosition(x, 64, 0);
        animal.setChild(baby);
        world.addEntity(animal);
        return animal;
    }

    private static boolean active(LivingEntity2 parent, World world) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        player.setPosition(3, 64, 0);
        world.addEntity(player);
        world.visible.add(player);
        parent.random.setSeed(lookingSeed());
        return new MobEntity(parent).computeActive();
    }

    @Test
    void anAdultWithABabyFiveBlocksAwayTargetsAPlayerNearby() {
        World world = new World();
        LivingEntity2 parent = animal(world, 0, false);
        animal(world, 5, true);
        assertTrue(active(parent, world));
        assertEquals(parent.getMoveSpeed() * 0.5D, new MobEntity(parent).getMoveSpeed());
    }

    @Test
    void aBabyTooFarOffOrABabyOwnerGuardsNothing() {
        World far = new World();
        LivingEntity2 parent = animal(far, 0, false);
        animal(far, 9, true);
        assertFalse(active(parent, far));
        World young = new World();
        LivingEntity2 baby = animal(young, 0, true);
        animal(young, 5, true);
        assertFalse(active(baby, young));
    }
}
