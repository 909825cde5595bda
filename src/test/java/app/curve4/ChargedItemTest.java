package app.curve4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.ai.goal.Result;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve.fit.AbstractPredicateFilter;
import app.curve3.ActionResult;
import app.curve20.Registration;
import app.curve20.World;
import app.curve19.TreeLayoutEngine;
import app.curve3.Candidate2;
import app.curve3.LayoutRenderer;
import app.curve9.AbstractArrow;
import app.curve18.Vec3;
import app.render2.AbstractCurveFiller;

class ChargedItemTest {

    private final World world = new World();
    private final AbstractCurveFiller player = new AbstractCurveFiller();
    private LayoutRenderer arrows;
    private ChargedItem bow;
    private ItemStack bowStack;

    @BeforeEach
    void setUp() {
        Registration.registerAll();
        bow = (ChargedItem) Holder.Bits.get(new ResourceLocation("charged_item"));
        bowStack = new ItemStack(bow);
        arrows = (LayoutRenderer) Holder.Bits.get(new ResourceLocation("layout_renderer"));
        player.setWorld(world);
        player.setPosition(0.0, 64.0, 0.0);
    }

    private ItemStack carry(int count) {
        ItemStack ammo = new ItemStack(arrows, count);
        player.children.add(ammo);
        return ammo;
    }

    private void release(int ticksDrawn) {
        bow.useItemTick(bowStack, world, player, bow.getMaxUseDuration(bowStack) - ticksDrawn);
    }

    private List<AbstractArrow> shot() {
        return world.getAllEntities().stream().filter(AbstractArrow.class::isInstance).map(AbstractArrow.class::cast)
            .collect(Collectors.toList());
    }

    @Test
    void drawnTwentyTicksWithOneArrowItShootsItAtSpeedThreeAndUsesTheStackUp() {
        ItemStack ammo = carry(1);
        release(20);
        assertEquals(1, shot().size());
        assertEquals(3.0, shot().get(0).getVelocity().length(), 0.1);
        assertTrue(ammo.isEmpty());
        assertTrue(player.children.isEmpty());
    }

    @Test
    void anArrowStartsAtItsShooterJustBelowTheEyesFromAPlayersBowOrAMobs() {
        player.setPosition(0.5, 64.0, 0.5);
        carry(1);
        release(20);
        assertEquals(new Vec3(0.5, player.getHeadY() - 0.1, 0.5), shot().get(0).getPos());

        TreeLayoutEngine mob = (TreeLayoutEngine) Holder.Registry.get(new ResourceLocation("tree_layout_engine")).create(world);
        mob.setPosition(3.5, 70.0, -2.5);
        assertEquals(new Vec3(3.5, mob.getHeadY() - 0.1, -2.5), mob.computeMovement(new ItemStack(arrows), 1.0F).getPos());
    }

    @Test
    void underATenthOfAChargeNothingFiresAndWithInfiniteAmmoTheStackIsKept() {
        ItemStack ammo = carry(1);
        release(2);
        assertTrue(shot().isEmpty());
        assertEquals(1, ammo.getCount());

        player.settings.infinite = true;
        release(20);
        assertEquals(1, shot().size());
        assertEquals(1, ammo.getCount());
    }

    @Test
    void withInfiniteAmmoAndNoArrowsItShootsTheDefaultArrow() {
        player.settings.infinite = true;
        release(20);
        assertEquals(1, shot().size());
    }

    @Test
    void useStartsOnlyWithAmmoOrInfiniteAmmo() {
        player.setItemInHand(Candidate2.MAIN_HAND, bowStack);
        Result<ItemStack> none = bow.use(world, player, ActionResult.DEFAULT);
        assertSame(Result.Kind.PASS, none.getKind());

        carry(4);
        Result<ItemStack> started = bow.use(world, player, ActionResult.DEFAULT);
        assertSame(Result.Kind.SUCCESS, started.getKind());
        assertTrue(player.getActiveHand() != null);

        AbstractCurveFiller unarmed = new AbstractCurveFiller();
        unarmed.setItemInHand(Candidate2.MAIN_HAND, bowStack);
        unarmed.settings.infinite = true;
        assertSame(Result.Kind.SUCCESS, bow.use(world, unarmed, ActionResult.DEFAULT).getKind());
        assertEquals(72000, bow.getMaxUseDuration(bowStack));
        assertEquals(1.0F, ChargedItem.getPowerForTicks(40));
    }

    @Test
    void aMobWithAnEmptyMainHandTakesTheArrowsInItsOtherHand() {
        Creature archer = new Creature(null, world);
        ItemStack ammo = new ItemStack(arrows, 8);
        archer.setStack(ActionResult.CANDIDATE, ammo);
        assertSame(ammo, AbstractPredicateFilter.findFirstMatch(archer, bow.getFilter()));
    }
}
