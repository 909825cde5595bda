package ai.memory.goal;

public class CacheEntry {
}
