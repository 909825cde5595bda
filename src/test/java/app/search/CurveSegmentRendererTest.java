package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.CollisionType;
import aac.spectrum.ResourceLocation;
import ai.patrol.TableKind;
import app.curve.Holder;
import app.curve6.ActionResult;
import app.curve20.Registration;
import app.geom.CacheKey;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app5.Event;

/** The area-trigger effect, taken from the effect registry and ticked as the host ticks an effect. */
class CurveSegmentRendererTest {

    private static Event effect() {
        Registration.registerAll();
        return Holder.EFFECTS.get(new ResourceLocation("curve_segment_renderer"));
    }

    /** Puts the effect on the player for the ticks given and ticks the player through them, as the host does. */
    private static void affect(CacheKey player, int ticks) {
        player.addEffect(new ActionResult(effect(), ticks));
        for (int tick = 0; tick < ticks; tick++) {
            player.tick();
        }
    }

    @Test
    void aPlayerInsideTheAreaIsRegisteredOnceAndTheEffectRunsOut() {
        Context2 level = new Context2();
        level.getIndex().add(new PackedVec3i(0, 64, 0), TableKind.TABLE_A.getRule(), 1);
        CacheKey player = new CacheKey(level);
        player.setPosition(2.5, 64.0, 2.5);
        affect(player, 2);
        assertEquals(1, level.getRegistry().getPlayers().size());
        assertTrue(level.getRegistry().getPlayers().contains(player));
        assertTrue(player.getEffects().isEmpty());
    }

    @Test
    void nothingIsRegisteredOutsideTheAreaOrInAContextThatIsOff() {
        Context2 level = new Context2();
        level.getIndex().add(new PackedVec3i(0, 64, 0), TableKind.TABLE_A.getRule(), 1);
        CacheKey far = new CacheKey(level);
        far.setPosition(500.5, 64.0, 500.5);
        affect(far, 1);
        assertTrue(level.getRegistry().getPlayers().isEmpty());

        level.setDifficulty(CollisionType.NONE);
        CacheKey near = new CacheKey(level);
        near.setPosition(2.5, 64.0, 2.5);
        affect(near, 1);
        assertTrue(level.getRegistry().getPlayers().isEmpty());
    }
}
