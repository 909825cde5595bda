package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve9.Canvas;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;

class EntityMoverTest {

    private static EntityMover registeredItem() {
        Registration.registerAll();
        return (EntityMover) Holder.Bits.get(new ResourceLocation("entity_mover"));
    }

    private static List<World.Event> sounds(World world) {
        return world.events.stream().filter(e -> "sound".equals(e.kind)).collect(Collectors.toList());
    }

    @Test
    void serverSideLandsTheCreatureOnTheFloorWithinEightBlocksWithOneSoundWhereItLeftAndNotWithoutAFloor() {
        EntityMover item = registeredItem();
        World world = new World();
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                world.setBlock(new PackedVec3i(x, 63, z), Blocks.STONE.defaultState(), 3);
                if (x % 2 != 0) {
                    // a dimension portal, which does not block movement, is no floor: the stone under it is
                    world.setBlock(new PackedVec3i(x, 64, z), Holder.INSTANCE.get(new ResourceLocation("particle_block_entity")).defaultState(), 3);
                }
            }
        }
        Creature creature = new Creature(new EntityType<>("critter", null, 0.6F, 0.6F), world);
        creature.random.setSeed(2);
        for (int use = 0; use < 40; use++) {
            creature.setPosition(0.5, 64.0, 0.5);
            world.events.clear();
            ItemStack stack = new ItemStack(item);

            assertSame(stack, item.moveEntity(stack, world, creature));

            assertNotEquals(0.5, creature.getX());
            assertTrue(Math.abs(creature.getX() - 0.5) <= 8.0 && Math.abs(creature.getZ() - 0.5) <= 8.0);
            assertEquals(64.0, creature.getY());
            List<World.Event> sounds = sounds(world);
            assertEquals(1, sounds.size());
            assertEquals(new PackedVec3i(0, 64, 0), sounds.get(0).pos);
            assertSame(SoundEvent.MOVED, sounds.get(0).subject);
        }
        World empty = new World();
        Creature floating = new Creature(new EntityType<>("critter", null, 0.6F, 0.6F), empty);
        floating.setPosition(0.5, 64.0, 0.5);
        item.moveEntity(new ItemStack(item), empty, floating);
        assertEquals(0.5, floating.getX());
        assertEquals(64.0, floating.getY());
        assertTrue(sounds(empty).isEmpty());
    }

    @Test
    void aPlayerGetsTheTwentyTickCooldownEvenWhenEveryTryIsBlocked() {
        EntityMover item = registeredItem();
        World world = new World();
        for (int x = -8; x <= 9; x++) {
            for (int y = 56; y <= 72; y++) {
                for (int z = -8; z <= 9; z++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.STONE.defaultState(), 3);
                }
            }
        }
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        player.setPosition(0.5, 64.0, 0.5);

        item.moveEntity(new ItemStack(item), world, player);

        assertEquals(0.5, player.getX());
        assertEquals(64.0, player.getY());
        assertTrue(sounds(world).isEmpty());
        assertEquals(20, player.getBox().tasks.get(item));
    }

    @Test
    void aCanvasCreatureMovesWithItsOwnSound() {
        EntityMover item = registeredItem();
        World world = new World();
        Canvas creature = new Canvas();
        creature.setPosition(3.5, 70.0, 3.5);

        item.moveEntity(new ItemStack(item), world, creature);

        assertSame(SoundEvent.CANVAS_MOVED, sounds(world).get(0).subject);
        assertSame(SoundEvent.CANVAS_MOVED, creature.getLastSound());
    }

    @Test
    void onTheClientSideNothingMovesAndNoCooldownIsSet() {
        EntityMover item = registeredItem();
        World world = new World();
        world.setClientSide(true);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(0.5, 64.0, 0.5);

        item.moveEntity(new ItemStack(item), world, player);

        assertEquals(0.5, player.getX());
        assertTrue(world.events.isEmpty());
        assertFalse(player.getBox().tasks.containsKey(item));
    }
}
