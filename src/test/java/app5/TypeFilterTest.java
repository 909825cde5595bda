package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.search2.EntityType;
import app10.spectrum.mob.Mob3;
import app3.EffectType;

/** The target goal that answers an attacker, on mobs of the world. */
class TypeFilterTest {

    private static final EntityType<Mob3> GUARD = new EntityType<>("guard", null, 0.6F, 1.8F);

    private final World world = new World();

    private Mob3 guard(double x) {
        Mob3 mob = new Mob3(GUARD, world);
        mob.setPosition(x, 64.0, 0.0);
        mob.setEffect(EffectType.RANGE, 16.0);
        world.addEntity(mob);
        return mob;
    }

    @Test
    void aHurtMobTargetsItsAttackerAndCallsTheAlliesInRange() {
        Mob3 hurt = guard(0.0);
        Mob3 near = guard(10.0);
        Mob3 far = guard(40.0);
        Mob attacker = new Mob();
        attacker.setPosition(3.0, 64.0, 0.0);

        TypeFilter goal = new TypeFilter(hurt).withTypes();
        hurt.track(attacker);
        hurt.setActiveCreature(attacker);
        assertTrue(goal.computeActive());

        goal.reset();
        assertEquals(1, near.typeCount());
        assertEquals(0, far.typeCount());
        // the same hurt is answered once
        assertFalse(goal.computeActive());
    }

    @Test
    void anAttackerOfAnExcludedTypeIsNotTargeted() {
        Mob3 hurt = guard(0.0);
        Mob3 attacker = guard(3.0);
        hurt.track(attacker);
        hurt.setActiveCreature(attacker);
        assertFalse(new TypeFilter(hurt, Mob3.class).computeActive());
    }
}
