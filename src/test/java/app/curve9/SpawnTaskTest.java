package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.math.Fragment;
import app.pathing.PackedVec3i;
import app.search.Block;

/** The spawner-like block, registered, as the host breaks it. */
class SpawnTaskTest {

    private static Block registered() {
        Registration.registerAll();
        return Holder.INSTANCE.get(new ResourceLocation("spawn_task"));
    }

    @Test
    void breakingItDropsFifteenPlusTwoDrawsBelowFifteenOfExperienceAtItsMiddle() {
        Block block = registered();
        World world = new World();
        PackedVec3i pos = new PackedVec3i(2, 40, -3);
        world.random.setSeed(7L);
        Random same = new Random(7L);
        int expected = 15 + same.nextInt(15) + same.nextInt(15);

        // the host's call when a player breaks the block
        block.travel(world, null, pos, block.getDefaultState(), null, ItemStack.EMPTY);

        List<Fragment> orbs = world.getAllEntities().stream().filter(e -> e instanceof Fragment)
            .map(e -> (Fragment) e).collect(Collectors.toList());
        assertEquals(1, orbs.size());
        assertEquals(expected, orbs.get(0).getCount());
        assertTrue(expected >= 15 && expected <= 43);
        assertEquals(2.5, orbs.get(0).getPositionX());
        assertEquals(40.5, orbs.get(0).getPositionY());
        assertEquals(-2.5, orbs.get(0).getPositionZ());
    }
}
