package app10.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app3.Callback;

class AngerableTest {

    /** A mob that keeps its anger state in fields, as an angerable mob does. */
    static class AngryMob implements Angerable {
        int angerTime;
        UUID angryAt;
        Creature target;
        Creature lastHurtBy;
        AbstractCurveFiller targetPlayer;
        int stops;

        public int getAngerTime() {
            return angerTime;
        }

        public void setAngerTime(int time) {
            angerTime = time;
        }

        public UUID getAngryAt() {
            return angryAt;
        }

        public void setAngryAt(UUID uuid) {
            angryAt = uuid;
        }

        public void stopBeingAngry() {
            stops++;
        }

        public void setTarget(Creature creature) {
            target = creature;
        }

        public void setTargetPlayer(AbstractCurveFiller player) {
            targetPlayer = player;
        }

        public void setLastHurtBy(Creature attacker) {
            lastHurtBy = attacker;
        }

        public Creature getTarget() {
            return target;
        }
    }

    @Test
    void angerCountsDownAndClearsOnTheThirdTick() {
        Context2 world = new Context2();
        AngryMob mob = new AngryMob();
        mob.setAngerTime(3);
        mob.setAngryAt(UUID.randomUUID());
        mob.setLastHurtBy(new Creature());
        mob.tickAnger(world, false);
        mob.tickAnger(world, false);
        assertEquals(1, mob.getAngerTime());
        assertTrue(mob.isAngry());
        mob.tickAnger(world, false);
        assertEquals(0, mob.getAngerTime());
        assertFalse(mob.isAngry());
        assertNull(mob.getAngryAt());
        assertNull(mob.lastHurtBy);
        mob.tickAnger(world, false);
        assertEquals(0, mob.getAngerTime());
    }

    @Test
    void aNewLiveTargetBecomesTheOneItIsAngryAtAndAPlayerHoldsTheTimer() {
        Context2 world = new Context2();
        AngryMob mob = new AngryMob();
        Creature target = new Creature();
        world.addEntity(target);
        mob.setAngerTime(5);
        mob.setTarget(target);
        mob.tickAnger(world, false);
        assertEquals(target.getUUID(), mob.getAngryAt());
        assertEquals(1, mob.stops);
        assertEquals(4, mob.getAngerTime());
        mob.tickAnger(world, false);
        assertEquals(1, mob.stops);

        AbstractCurveFiller player = new app.geom.CacheKey(world);
        world.addEntity(player);
        mob.setTarget(player);
        mob.tickAnger(world, true);
        assertEquals(3, mob.getAngerTime());
        mob.tickAnger(world, true);
        assertEquals(3, mob.getAngerTime());
    }

    @Test
    void saveDataRoundTripsAndALoadedTargetComesBack() {
        Context2 world = new Context2();
        Creature target = new Creature();
        world.addEntity(target);
        AngryMob mob = new AngryMob();
        mob.setAngerTime(40);
        mob.setAngryAt(target.getUUID());
        Callback tag = new Callback();
        mob.writeAngerSaveData(tag);

        AngryMob loaded = new AngryMob();
        loaded.readAngerSaveData(world, tag);
        assertEquals(40, loaded.getAngerTime());
        assertEquals(target.getUUID(), loaded.getAngryAt());
        assertSame(target, loaded.getTarget());

        Callback calm = new Callback();
        new AngryMob().writeAngerSaveData(calm);
        assertFalse(calm.hasUUID("AngryAt"));
        loaded.readAngerSaveData(world, calm);
        assertEquals(0, loaded.getAngerTime());
        assertNull(loaded.getAngryAt());
    }
}
