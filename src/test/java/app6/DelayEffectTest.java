package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.ai.goal.ValueCombiner;
import app.audio.resample.Creature;
import app.curve3.ActionResult;
import app.curve4.PointList;
import app.search2.DamageSource;
import app.params.ParamKeys;

/** The scaled count loot function, built as its builder builds it and applied to a dropped stack. */
class DelayEffectTest {

    private static ItemStack roll(ValueCombiner function, int looting) {
        return roll(function, looting, 1);
    }

    private static ItemStack roll(ValueCombiner function, int looting, int bones) {
        Creature killer = new Creature();
        ItemStack sword = new ItemStack(new Base("sword"));
        sword.enchant(DamageSource.LOOTING, looting);
        killer.setStack(ActionResult.DEFAULT, sword);
        GraphCache context = new GraphCache(null, new Random(0), Map.of(ParamKeys.DELAY, killer));
        return function.apply(new ItemStack(new Base("bone"), bones), context);
    }

    @Test
    void theLootingLevelScaledByTheCurveIsAddedToTheCountCappedByTheDelay() {
        PointList curve = random -> 1.5F;
        assertEquals(7, roll(DelayEffect.create(curve).toTrace(), 4).getCount());
        assertEquals(3, roll(DelayEffect.create(random -> 0.4F).toTrace(), 1, 3).getCount());
        assertEquals(5, roll(DelayEffect.create(curve).setOffset(5).toTrace(), 4).getCount());
        // no looting leaves the stack as it was
        assertEquals(1, roll(DelayEffect.create(curve).setOffset(5).toTrace(), 0).getCount());
    }
}
