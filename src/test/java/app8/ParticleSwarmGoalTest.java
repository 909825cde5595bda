package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.Environment;
import app.geometry2.ChunkFragment;
import app.geometry.Blocks;
import app.geometry.ParticleType;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;

class ParticleSwarmGoalTest {

    private static final PackedVec3i TARGET = new PackedVec3i(0, 64, 0);

    private final Context2 level = new Context2();

    /** A mob standing on the target block, which is where it came from. */
    private ParticleSwarmGoal goalOnTarget() {
        level.setBlock(TARGET, Blocks.STONE.defaultState(), 3);
        Environment mob = new Environment(new EntityType<>("swarm_mob", null, 0.6F, 1.8F), level);
        mob.setPosition(0.5, 65.0, 0.5);
        mob.setOrigin(TARGET);
        ParticleSwarmGoal goal = new ParticleSwarmGoal(Blocks.STONE, mob, 1.0, 1);
        goal.currentNode = TARGET;
        goal.reset();
        return goal;
    }

    private long smoke() {
        return level.events.stream().filter(e -> e.subject == ParticleType.SMOKE).count();
    }

    @Test
    void theBlockIsRemovedWithSmokeOnceTheMobHasWorkedOnItForMoreThanSixtyTicks() {
        ParticleSwarmGoal goal = goalOnTarget();
        for (int tick = 0; tick < 61; tick++) {
            goal.tick();
        }
        assertTrue(goal.isDone());
        assertSame(Blocks.STONE, level.getBlockState(TARGET).getBlock());
        assertEquals(0, smoke());

        goal.tick();

        assertTrue(level.getBlockState(TARGET).isAir());
        assertEquals(20, smoke());
    }

    @Test
    void aBlockOfTheTypeTwoBlocksAwayIsLeftStanding() {
        PackedVec3i away = new PackedVec3i(2, 64, 0);
        level.setBlock(away, Blocks.STONE.defaultState(), 3);
        Environment mob = new Environment(new EntityType<>("swarm_mob", null, 0.6F, 1.8F), level);
        mob.setPosition(0.5, 65.0, 0.5);
        mob.setOrigin(TARGET);
        ParticleSwarmGoal goal = new ParticleSwarmGoal(Blocks.STONE, mob, 1.0, 1);
        goal.currentNode = TARGET;
        goal.reset();
        for (int tick = 0; tick < 62; tick++) {
            goal.tick();
        }
        assertTrue(goal.isDone());
        assertSame(Blocks.STONE, level.getBlockState(away).getBlock());
        assertEquals(0, smoke());
    }

    @Test
    void theGoalStartsOnAWalkableTargetOnlyWhileTheRuleAllowsIt() {
        ParticleSwarmGoal goal = goalOnTarget();
        ChunkFragment chunk = level.getChunk(0, 0);
        chunk.setBlockState(TARGET, Blocks.STONE.defaultState(), false);
        level.getGameRules().set(app.curve15.Mode.PLAYER, false);
        int starts = 0;
        for (int ask = 0; ask < 400; ask++) {
            starts += goal.computeActive() ? 1 : 0;
        }
        assertEquals(0, starts);

        level.getGameRules().set(app.curve15.Mode.PLAYER, true);
        for (int ask = 0; ask < 400; ask++) {
            starts += goal.computeActive() ? 1 : 0;
        }
        assertTrue(starts > 0);
    }

    @Test
    void aTargetNeedsALoadedChunkAndTwoFreeBlocksAboveIt() {
        ParticleSwarmGoal goal = goalOnTarget();
        assertFalse(goal.isWalkable(level, new PackedVec3i(32, 64, 0)));

        ChunkFragment chunk = level.getChunk(0, 0);
        chunk.setBlockState(TARGET, Blocks.STONE.defaultState(), false);
        chunk.setBlockState(TARGET.above(), Blocks.AIR.defaultState(), false);
        chunk.setBlockState(TARGET.above().above(), Blocks.AIR.defaultState(), false);
        assertTrue(goal.isWalkable(level, TARGET));

        chunk.setBlockState(TARGET.above().above(), Blocks.STONE.defaultState(), false);

        assertFalse(goal.isWalkable(level, TARGET));
    }
}
