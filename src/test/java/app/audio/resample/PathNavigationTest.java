package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve7.Level5;
import ai.patrol.ItemStack;
import app.curve11.InteractionResult;
import app.curve12.DefaultValues;
import app.curve3.ActionResult;
import app.curve3.Candidate2;
import app.render2.AbstractCurveFiller;

class PathNavigationTest {

    private final Level5 level = new Level5();

    private PathNavigation packAnimal() {
        Registration.registerAll();
        return (PathNavigation) Holder.Registry.get(new ResourceLocation("path_navigation")).create(level);
    }

    @Test
    void itMatesWithAnotherOfItsKindOnceBothAreTameAndInLove() {
        PathNavigation first = packAnimal();
        PathNavigation second = packAnimal();
        assertFalse(first.isMateFor(second));
        for (PathNavigation animal : new PathNavigation[] {first, second}) {
            animal.setEnabledAndNotify(true);
            animal.setInLoveTime(600);
        }
        assertTrue(first.isMateFor(second));
        assertFalse(first.isMateFor(first));
    }

    @Test
    void twoOfItsKindInLoveHaveAYoungOneOfTheirKind() {
        PathNavigation first = packAnimal();
        PathNavigation second = packAnimal();
        for (PathNavigation animal : new PathNavigation[] {first, second}) {
            animal.setEnabledAndNotify(true);
            animal.setInLoveTime(600);
        }
        first.breed(level, second);
        List<Object> young = level.getAllEntities().stream()
            .filter(e -> e instanceof PathNavigation && ((PathNavigation) e).isBaby()).collect(Collectors.toList());
        assertEquals(1, young.size());
        assertSame(Holder.Registry.get(new ResourceLocation("path_navigation")), ((PathNavigation) young.get(0)).getType());
    }

    @Test
    void whenItDiesTheSaddleItCarriesFallsIntoItsWorld() {
        PathNavigation animal = packAnimal();
        animal.setAnchor(null);
        animal.hurt(app.curve20.Context.DAMAGE, 1000.0F);
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof app.curve7.Cursor
            && ((app.curve7.Cursor) e).getStack().getItem() == app.curve12.DefaultValues.SADDLE));
    }

    @Test
    void whenHurtItMakesItsHurtSoundAndWhenKilledItsDeathSound() {
        PathNavigation animal = packAnimal();
        animal.hurt(app.curve20.Context.DAMAGE, 1.0F);
        assertSame(app.pathing.SoundEvent.CREATED, animal.getLastSound());
        animal.hurt(app.curve20.Context.DAMAGE, 1000.0F);
        assertSame(app.pathing.SoundEvent.BLOCKED, animal.getLastSound());
    }

    @Test
    void thePlayersUseOfAHandOnItReachesItsOwnUse() {
        PathNavigation animal = packAnimal();
        AbstractCurveFiller player = new AbstractCurveFiller();
        ItemStack food = new ItemStack(DefaultValues.STONE, 3);
        player.setItemInHand(Candidate2.OFF_HAND, food);
        // the host's off hand (CANDIDATE) is the off hand of the mob's own use
        assertEquals(InteractionResult.SUCCESS, animal.mobInteract(player, ActionResult.CANDIDATE));
        assertEquals(600, animal.getInLoveTime());
        assertEquals(2, food.getCount());
    }
}
