package app9;

import app.pathing.BlockPos;

/**
 * One toggle that a block remembers ({@link ai.memory.goal.MemoryTargetGoal}): where it happened
 * and at which game time.
 */
public final class Memory {

    private final BlockPos pos;
    private final long timestamp;

    public Memory(BlockPos pos, long timestamp) {
        this.pos = pos;
        this.timestamp = timestamp;
    }

    public static BlockPos getPos(Memory memory) {
        return memory.pos;
    }

    public static long getTimestamp(Memory memory) {
        return memory.timestamp;
    }
}
