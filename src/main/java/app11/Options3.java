package app11;

/**
 * The settings a body stream is made with ({@link ai.memory.goal.BaseEncoder}); the streams in the
 * tree take them and read none yet.
 */
public class Options3 {
}
