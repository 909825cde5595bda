package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.MoveState;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve6.ActionResult;
import app.geom.CacheKey;
import app.search2.Context2;
import codec.color.Color;

class AmphibiousEntityTest {

    private Context2 level;
    private AmphibiousEntity mob;

    @BeforeEach
    void setUp() {
        Registration.registerAll();
        level = new Context2();
        mob = (AmphibiousEntity) Holder.Registry.get(new ResourceLocation("amphibious_entity")).create(level);
        mob.setPosition(0.0, 64.0, 0.0);
        level.addEntity(mob);
    }

    private CacheKey playerAt(double x) {
        CacheKey player = new CacheKey(level);
        player.setPosition(x, 64.0, 0.0);
        level.addEntity(player);
        return player;
    }

    @Test
    void itStartsAtTheEightyMaxHealthItsAttributesGiveAndHealsBackUpToIt() {
        assertEquals(80.0F, mob.getMaxHealth());
        assertEquals(80.0F, mob.getHealth());
        mob.hurt(app.curve20.Context.DAMAGE, 30.0F);
        assertEquals(50.0F, mob.getHealth());
        mob.heal(100.0F);
        assertEquals(80.0F, mob.getHealth());
    }

    @Test
    void everyTwelveHundredTicksVisiblePlayersWithinFiftyBlocksGetTheEffect() {
        CacheKey near = playerAt(10.0);
        CacheKey far = playerAt(60.0);
        mob.tickCount = 1200;
        mob.update2();

        ActionResult effect = near.getRange(MoveState.IDLE);
        assertEquals(2, effect.getAmplifier());
        assertEquals(6000, effect.getDuration());
        assertEquals(1.0F, ((Color) near.effects.get()).getValue());
        assertEquals(Color.ACTIVE, ((Color) near.effects.get()).getState());
        assertNull(far.getRange(MoveState.IDLE));
        assertTrue(mob.isLocked());
        assertEquals(16, mob.getHomeRadius());
    }

    @Test
    void offTicksHiddenPlayersAndStrongLongEffectsAreLeftAlone() {
        CacheKey player = playerAt(10.0);
        mob.tickCount = 1199;
        mob.update2();
        assertNull(player.getRange(MoveState.IDLE));

        mob.setAge(1);
        mob.update2();
        assertEquals(2, player.getRange(MoveState.IDLE).getAmplifier());

        CacheKey hidden = playerAt(5.0);
        hidden.status.setVisible(false);
        CacheKey affected = playerAt(20.0);
        ActionResult strong = new ActionResult(MoveState.IDLE, 1200, 2);
        affected.addResult(strong);
        CacheKey newcomer = playerAt(30.0);
        mob.blocked = true;
        mob.tickCount = 2399;
        mob.update2();
        assertNull(hidden.getRange(MoveState.IDLE));
        assertSame(strong, affected.getRange(MoveState.IDLE));
        assertNull(affected.effects.get());
        assertEquals(0.0F, ((Color) newcomer.effects.get()).getValue());
    }

    @Test
    void underItsOwnTicksItStrollsWithinTheHomeOfSixteenItTakes() {
        mob.getRandom().setSeed(1L);
        double farthest = 0.0;
        for (int tick = 0; tick < 3000; tick++) {
            mob.tick();
            farthest = Math.max(farthest, Math.sqrt(mob.distanceSqr(0.0, 64.0, 0.0)));
        }
        // it walks to the middle of a block within 16 of its home's corner
        assertTrue(farthest > 8.0 && farthest < 16.75, "farthest " + farthest);
    }

    @Test
    void theHostsTickOfTheMobRunsItsAreaEffect() {
        CacheKey near = playerAt(10.0);
        mob.tickCount = 1199;
        mob.tick();
        assertEquals(2, near.getRange(MoveState.IDLE).getAmplifier());
    }
}
