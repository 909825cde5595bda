package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.memory.MemoryTracker;
import memory.UnsafeAccess;

class OffHeapBlockTest {

    @Test
    void theBlockIsFreedOnceAndItsBytesTakenOffTheCountOnce() {
        long address = UnsafeAccess.u.allocateMemory(8L * 4L);
        OffHeapBlock block = new OffHeapBlock(address, 8L, 4L);
        long before = MemoryTracker.current();
        block.run();
        assertEquals(before - 32L, MemoryTracker.current());
        block.run();
        assertEquals(before - 32L, MemoryTracker.current());
    }
}
