package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.ItemEntity;
import app.curve.Holder;
import app.curve20.Context;
import app.curve20.Registration;
import app.curve20.World;
import app.pathing.SoundEvent;
import app.search2.EntityType;

/** The registered mob hurt to death as the host does it, by killers that play a charge or not. */
class SegmentViewTest {

    private final World world = new World();

    private SegmentView spawn() {
        Registration.registerAll();
        SegmentView mob = (SegmentView) Holder.Registry.get(new ResourceLocation("segment_view")).create(world);
        mob.setPosition(2.0, 64.0, 2.0);
        world.addFreshEntity(mob);
        return mob;
    }

    private List<ItemEntity> drops() {
        return world.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e)
                .collect(Collectors.toList());
    }

    @Test
    void killedByAPlayingKillerItDropsOneTickAndEndsTheKillersPlay() {
        SegmentView mob = spawn();
        Timeline killer = new Timeline(EntityType.AGENT, world);
        killer.play();
        assertTrue(mob.hurt(new Context("mob", killer, killer), 1000.0F));
        assertFalse(killer.isPlaying());
        assertEquals(1, drops().size());
        assertSame(DefaultValues.TICK, drops().get(0).getItem().getItem());
        assertEquals(2.0, drops().get(0).getX(), 1e-9);
    }

    @Test
    void aKillerThatDoesNotPlayOrABlowThatDoesNotKillDropsNothing() {
        Timeline killer = new Timeline(EntityType.AGENT, world);
        killer.play();
        assertTrue(spawn().hurt(new Context("mob", killer, killer), 1.0F));
        assertTrue(killer.isPlaying());
        assertTrue(spawn().hurt(new Context("mob", null, new Timeline(EntityType.AGENT, world)), 1000.0F));
        assertTrue(drops().isEmpty());
    }

    @Test
    void aBlowPlaysItsOwnHurtSoundAndAKillingOneItsOwnDeathSound() {
        SegmentView mob = spawn();
        Context blow = new Context("mob", null, new Timeline(EntityType.AGENT, world));
        assertTrue(mob.hurt(blow, 1.0F));
        assertSame(SoundEvent.SEGMENT_NEIGHBOR, mob.getLastSound());
        assertTrue(mob.hurt(blow, 1000.0F));
        assertSame(SoundEvent.SEGMENT_DIRECTION, mob.getLastSound());
    }
}
