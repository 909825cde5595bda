package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve.DrawContext;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve6.Anchor2;

class FilteredTargetGoalTest {

    private final World world = new World();

    private final app.path.World mob = Mobs.at(world, 0.0, 64.0, 0.0);

    private final ItemStack item = new ItemStack(new Base("lantern"));

    private final DrawContext sound = new DrawContext("put_away");

    private long sounds() {
        return world.events.stream().filter(e -> e.kind.equals("sound") && e.subject == sound).count();
    }

    @Test
    void whileTheFilterHoldsTheMobHoldsTheItemAndOnStopItIsPutAwayWithASound() {
        boolean[] dark = {true};
        FilteredTargetGoal<app.path.World> goal = new FilteredTargetGoal<>(mob, item, sound, m -> dark[0]);
        assertTrue(goal.computeActive());
        goal.reset();
        ItemStack held = mob.getAnchor(Anchor2.PATH);
        assertSame(item.getItem(), held.getItem());
        assertNotSame(item, held);
        assertEquals(ActionResult.SUCCESS, mob.getResult());
        assertTrue(goal.isActive2());

        dark[0] = false;
        assertFalse(goal.computeActive());
        goal.refresh();
        assertSame(ItemStack.EMPTY, mob.getAnchor(Anchor2.PATH));
        assertEquals(1, sounds());
    }

    @Test
    void withoutASoundTheItemIsPutAwayQuietlyAndADeadMobEndsTheGoal() {
        FilteredTargetGoal<app.path.World> goal = new FilteredTargetGoal<>(mob, item, null, m -> true);
        goal.reset();
        goal.refresh();
        assertSame(ItemStack.EMPTY, mob.getAnchor(Anchor2.PATH));
        assertTrue(world.events.isEmpty());
        mob.kill();
        assertFalse(goal.isActive2());
    }
}
