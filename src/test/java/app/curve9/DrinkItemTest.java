package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.ai.goal.Result;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.curve3.ActionResult;
import app.geom.CacheKey;
import app.pathing.Alignment;
import app.search2.Context2;

/** The drink item, registered as the host would find it and used as the host uses an item. */
class DrinkItemTest {

    private final Base drink = registered();

    private final Context2 world = new Context2();

    private static Base registered() {
        Registration.registerAll();
        return (Base) Holder.Bits.get(new ResourceLocation("curve9_curve_sampler"));
    }

    @Test
    void drinkingTheLastOneGivesBackOneEmptyContainerAndCountsTheUse() {
        CacheKey player = new CacheKey(world);
        ItemStack stack = new ItemStack(drink, 1);
        player.setItemInHand(ActionResult.DEFAULT, stack);

        Result<ItemStack> started = drink.use(world, player, ActionResult.DEFAULT);
        assertSame(stack, started.getValue());
        assertSame(ActionResult.DEFAULT, player.getActiveHand());
        assertEquals(32, drink.getMaxUseDuration(stack));

        ItemStack back = drink.moveEntity(stack, world, player);
        assertSame(DefaultValues.DEFAULT, back.getItem());
        assertEquals(1, back.getCount());
        assertEquals(1, player.getStat(Alignment.defaults.resolve(drink)));
    }

    @Test
    void drinkingOneOfSeveralLeavesTheRestAndAnUnlimitedPlayerUsesNone() {
        CacheKey player = new CacheKey(world);
        ItemStack stack = new ItemStack(drink, 3);
        assertSame(stack, drink.moveEntity(stack, world, player));
        assertEquals(2, stack.getCount());

        player.abilities.unlimited = true;
        assertSame(stack, drink.moveEntity(stack, world, player));
        assertEquals(2, stack.getCount());
        assertTrue(drink.getKind(stack) != null);
    }
}
