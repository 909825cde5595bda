package app.curve2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve11.AgeableCreature;
import app.curve11.InteractionResult;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.curve7.Level5;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app3.Callback;
import app3.EffectType;
import app3.PathFollowTask;

class MountTest {

    private static final EntityType<Mount> MOUNT = new EntityType<>("mount", (type, world) -> new Mount((Level5) world), 1.4F, 1.6F);

    /** A mount of the plain kind. */
    private static final class Mount extends AbstractContainer {
        Mount(Level5 level) {
            super(MOUNT, level);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return null;
        }
    }

    private final Level5 level = new Level5();

    private Mount tameAdult() {
        Mount mount = new Mount(level);
        mount.setTame(true);
        mount.setHealth(mount.getMaxHealth());
        return mount;
    }

    @Test
    void aTameAdultFedAGoldenCarrotFallsInLoveAndEachFeedingUsesOne() {
        Mount mount = tameAdult();
        AbstractCurveFiller player = new AbstractCurveFiller();
        ItemStack carrot = new ItemStack(DefaultValues.GOLDEN_CARROT, 2);

        assertEquals(InteractionResult.SUCCESS, mount.resolve(player, carrot));

        assertTrue(mount.isReadyToMate());
        // one carrot is used, the temper rises by the carrot's 5 and the mouth opens to eat
        assertEquals(1, carrot.getCount());
        assertEquals(0, carrot.getDamageValue());
        assertEquals(5, mount.getIndex());
        assertTrue(mount.getFlag(64));
        mount.resolve(player, carrot);
        mount.resolve(player, carrot);
        assertTrue(carrot.isEmpty());
    }

    @Test
    void aFallHurtsTheMountAndItsRiderAlike() {
        Mount mount = tameAdult();
        Creature rider = new Creature(EntityType.PLAYER, level);
        rider.setHealth(20.0F);
        rider.startRiding(mount);
        float before = mount.getHealth();

        // (10 / 2 - 3) * 2
        assertEquals(4, mount.computeDamage(10.0F, 2.0F));
        assertTrue(mount.collide(10.0F, 2.0F));

        assertEquals(before - 4.0F, mount.getHealth());
        assertEquals(16.0F, rider.getHealth());
        // the first three units of a fall are free
        assertFalse(mount.collide(6.0F, 1.0F));
    }

    @Test
    void aStepOnStoneWithAirAboveSoundsTheStoneNotASilence() {
        PackedVec3i ground = new PackedVec3i(0, 63, 0);
        level.setBlock(ground, Blocks.STONE.defaultState(), 3);
        Mount mount = tameAdult();
        mount.playStepSound(ground, Blocks.STONE.defaultState());
        assertEquals(SoundEvent.LAND, mount.getLastSound());
    }

    @Test
    void registeredCreaturesDroppedOntoStoneAreHurtWhenTheirOwnTicksLandThemButNotIntoWater() {
        Registration.registerAll();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new PackedVec3i(x, 63, z), Blocks.STONE.defaultState(), 3);
            }
        }
        Creature rider = new Creature(EntityType.PLAYER, level);
        rider.setHealth(20.0F);
        // each dropped twice, the second time after it stood on the stone; the ridden mount from 10 up: (10 / 2 - 3) a fall,
        // its rider alike; tree_layout_engine from 6 up: 6 - 3 a fall, from 3 up: nothing
        for (Object[] drop : new Object[][] {{"path_navigation", 10, 16.0F}, {"tree_layout_engine", 6, 14.0F}, {"tree_layout_engine", 3, 20.0F}}) {
            Creature mob = (Creature) Holder.Registry.get(new ResourceLocation((String) drop[0])).create(level);
            mob.setHealth(20.0F);
            level.addEntity(mob);
            mob.getRandom().setSeed(1L);
            if (mob instanceof AbstractContainer) {
                ((AbstractContainer) mob).setTame(true);
                rider.startRiding(mob);
            }
            for (int fall = 0; fall < 2; fall++) {
                mob.setPosition(0.5, 64 + (Integer) drop[1], 0.5);
                mob.setVelocity(0.0, -1.0, 0.0);
                // as many ticks as the fall takes: the last ends on the stone's top, where it lands
                for (int tick = 0; tick < (Integer) drop[1]; tick++) {
                    mob.tick();
                }
            }
            assertEquals(drop[2], mob.getHealth());
        }
        assertEquals(16.0F, rider.getHealth());
        // into water one deep over the stone, a fall of 14 hurts nothing
        level.setBlock(new PackedVec3i(0, 64, 0), Blocks.WATER.defaultState(), 3);
        Creature mob = (Creature) Holder.Registry.get(new ResourceLocation("tree_layout_engine")).create(level);
        mob.setHealth(20.0F);
        level.addEntity(mob);
        mob.setPosition(0.5, 78.0, 0.5);
        mob.setVelocity(0.0, -1.0, 0.0);
        for (int tick = 0; tick < 14; tick++) {
            mob.tick();
        }
        assertEquals(64.0, mob.getY(), 1e-9);
        assertEquals(20.0F, mob.getHealth());
    }

    @Test
    void onlyATameGrownMountIsSaddledAndTheSaddleSetsItsFlag() {
        Mount wild = new Mount(level);
        assertFalse(wild.isReady());
        Mount mount = tameAdult();
        assertTrue(mount.isReady());
        assertFalse(mount.isLocked());

        mount.setAnchor(app.curve6.Anchor.DEFAULT);

        assertTrue(mount.isLocked());
        assertEquals(DefaultValues.SADDLE, mount.children.getPage(0).getItem());
        // the saddle slot takes a saddle and an empty stack, nothing else
        assertFalse(mount.sweep(400, new ItemStack(DefaultValues.GOLDEN_CARROT, 1)));
        assertTrue(mount.sweep(400, ItemStack.EMPTY));
        assertFalse(mount.isLocked());
        assertTrue(mount.sweep(400, new ItemStack(DefaultValues.SADDLE, 1)));
        assertTrue(mount.isLocked());
        // the second slot takes nothing on the plain mount, and there is no slot past the second
        assertFalse(mount.sweep(401, new ItemStack(DefaultValues.SADDLE, 1)));
        assertFalse(mount.sweep(502, new ItemStack(DefaultValues.SADDLE, 1)));
    }

    @Test
    void itsGoalsAreInTheSelectorByPriority() {
        Mount mount = new Mount(level);
        assertTrue(mount.goalSelector.getGoals().stream().anyMatch(goal -> goal instanceof PathFollowTask));
        assertTrue(mount.goalSelector.getGoals().stream().anyMatch(goal -> goal instanceof TemptGoal));
        assertTrue(mount.goalSelector.getGoals().get(0) instanceof app.sampling.FollowParentGoal);
    }

    @Test
    void tameTemperOwnerAndSaddleAreSavedAndReadBack() {
        Mount mount = tameAdult();
        UUID owner = UUID.randomUUID();
        mount.setOwnerUuid(owner);
        mount.setIndex(42);
        mount.children.setPage(0, new ItemStack(DefaultValues.SADDLE, 1));
        mount.updateFlags();
        Callback tag = new Callback();
        mount.addAdditionalSaveData(tag);

        Mount read = new Mount(level);
        read.readAdditionalSaveData(tag);

        assertTrue(read.isSaddled());
        assertEquals(42, read.getIndex());
        assertEquals(owner, read.getOwnerUuid());
        assertTrue(read.isFinishing());
        assertEquals(DefaultValues.SADDLE, read.children.getPage(0).getItem());
    }

    @Test
    void aFoalTakesTheMeanOfItsParentsAndOneRandomTerm() {
        Mount parent = tameAdult();
        Mount partner = tameAdult();
        Mount foal = new Mount(level);
        parent.getAttributeInstance(EffectType.MAX_HEALTH).setBaseValue(20.0);
        partner.getAttributeInstance(EffectType.MAX_HEALTH).setBaseValue(30.0);

        parent.setOffspringAttributes(partner, foal);

        double health = foal.getAttributeValue(EffectType.MAX_HEALTH);
        // (20 + 30 + r) / 3 with the random term between 0 and twice the default of 20
        assertTrue(health >= 50.0 / 3.0 && health <= 90.0 / 3.0);
    }
}
