package ai.memory.goal;

/**
 * Named settings that a component is built with.
 */
public class Config {
}
