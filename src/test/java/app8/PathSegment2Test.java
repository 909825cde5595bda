package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.audio.resample.MoveState;
import app.curve.Holder;
import app.curve17.Player;
import app.curve20.ClientState;
import app.curve20.Context;
import app.curve20.Registration;
import app.curve20.World;
import app.curve6.ActionResult;
import app.geometry.Blocks;
import app.path.MenuAction;
import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.EntityType;

class PathSegment2Test {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    @SuppressWarnings("unchecked")
    private static EntityType<PathSegment2> type() {
        Registration.registerAll();
        return (EntityType<PathSegment2>) Holder.Registry.get(new ResourceLocation("path_segment2"));
    }

    @Test
    void aHitOnTheServerSlowsTheCreatureFor140TicksTimesTheDifficulty() {
        World world = new World();
        PathSegment2 mob = type().create(world);
        Creature victim = new Creature(new EntityType<>("critter", null, 0.6F, 0.6F), world);

        assertTrue(mob.onInteract(victim));

        List<ActionResult> effects = victim.getEffects();
        assertEquals(1, effects.size());
        assertSame(MoveState.WALK, effects.get(0).getEffect());
        assertEquals(280, effects.get(0).getDuration());

        // on a client world the hit applies nothing
        world.setClientSide(true);
        Creature watched = new Creature(new EntityType<>("critter", null, 0.6F, 0.6F), world);
        assertTrue(mob.onInteract(watched));
        assertTrue(watched.getEffects().isEmpty());
    }

    @Test
    void itTurnsIntoAMobOfTheBaseTypeInItsPlaceAndSendsLevelEvent1041() {
        // in the start's own world
        ClientState.main(new String[] {"1"});
        World world = ClientState.get().getWorld();
        PathSegment2 mob = type().create(world);
        mob.setPosition(3.0, 64.0, 5.0);
        world.addEntity(mob);
        mob.reset();
        assertTrue(mob.isRemoved());
        assertFalse(world.getAllEntities().contains(mob));
        Entity made = (Entity) world.getAllEntities().stream()
            .filter(e -> ((Entity) e).getType() == EntityType.BASE).findFirst().orElseThrow();
        assertEquals(3.0, made.getX());
        assertEquals(5.0, made.getZ());
        assertEquals(List.of(1041), levelEvents(world));
    }

    private static List<Integer> levelEvents(World world) {
        return world.events.stream().filter(e -> "level".equals(e.kind)).map(e -> e.value).collect(Collectors.toList());
    }

    @Test
    void forcedSpawnsSkipTheSkyLimitButNotTheDarkness() {
        EntityType<PathSegment2> type = type();
        World world = new World();
        world.setBlock(POS.below(), Blocks.STONE.defaultState(), 3);
        Random random = new Random(1);
        assertFalse(PathSegment2.tryPlaceRandomly(type, world, MenuAction.FORCE, POS, random));

        world.setBlock(POS.above().above(), Blocks.STONE.defaultState(), 3);
        assertTrue(PathSegment2.tryPlaceRandomly(type, world, MenuAction.FORCE, POS, random));
        assertFalse(PathSegment2.tryPlaceRandomly(type, world, MenuAction.NATURAL, POS, random));
    }

    @Test
    void itsTicksPlayItsIdleSoundAndAHitItsHurtThenDeathSound() {
        ClientState.main(new String[] {"1"});
        World world = ClientState.get().getWorld();
        PathSegment2 mob = type().create(world);
        world.addEntity(mob);
        for (int tick = 0; tick < 3000 && mob.getLastSound() == null; tick++) {
            mob.tick();
        }
        assertSame(SoundEvent.EMPTY, mob.getLastSound());
        Player player = new Player(EntityType.BASE, world);
        mob.hurt(Context.ofEntity(player), 1.0F);
        assertSame(SoundEvent.DEFAULT, mob.getLastSound());
        mob.hurt(Context.ofEntity(player), 1000.0F);
        assertSame(SoundEvent.STONE, mob.getLastSound());
    }
}
