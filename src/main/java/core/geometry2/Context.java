package core.geometry2;

/**
 * The version a parsed document declares, kept by its start event
 * ({@link ai.memory.goal.CacheConfig}); the events in the tree only keep it.
 */
public class Context {
}
