package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.codec.FishHook;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.SoundEvent;
import app.render2.AbstractCurveFiller;

/** The fishing rod: the first use casts a hook, the next reels it in and wears the rod. */
class ProjectileItemTest {

    @BeforeAll
    static void register() {
        Registration.registerAll();
    }

    @Test
    void theFirstUseCastsAHookAndTheSecondReelsItInAndDamagesTheRod() {
        ProjectileItem rod = (ProjectileItem) Holder.Bits.get(new ResourceLocation("projectile_item"));
        World world = new World();
        AbstractCurveFiller player = new AbstractCurveFiller();
        ItemStack stack = new ItemStack(rod);
        player.setItemInHand(ActionResult.DEFAULT, stack);

        rod.onItemRightClick(world, player, ActionResult.DEFAULT);
        FishHook hook = player.fishHook;
        assertNotNull(hook);
        assertSame(player, hook.getOwner());
        assertTrue(world.getAllEntities().contains(hook));
        assertEquals(0, stack.getDamageValue());

        rod.onItemRightClick(world, player, ActionResult.DEFAULT);
        assertNull(player.fishHook);
        assertTrue(hook.isRemoved());
        assertEquals(1, stack.getDamageValue());
        assertEquals(java.util.List.of(SoundEvent.ENTITY_BOBBER_THROW, SoundEvent.ENTITY_BOBBER_RETRIEVE),
            world.events.stream().filter(e -> e.kind.equals("sound")).map(e -> e.subject).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void theHostsUseTimeOfTheRodIsItsOwn() {
        ProjectileItem rod = (ProjectileItem) Holder.Bits.get(new ResourceLocation("projectile_item"));
        assertEquals(1, rod.getMaxUseDuration(new ItemStack(rod)));
    }

    @Test
    void onTheClientTheCastSpawnsNoHook() {
        ProjectileItem rod = (ProjectileItem) Holder.Bits.get(new ResourceLocation("projectile_item"));
        World world = new World();
        world.setClientSide(true);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setItemInHand(ActionResult.DEFAULT, new ItemStack(rod));
        rod.onItemRightClick(world, player, ActionResult.DEFAULT);
        assertNull(player.fishHook);
        assertTrue(world.getAllEntities().isEmpty());
    }
}
