package app.curve6;

/**
 * What a {@link Resolver} gives for a call; nothing in the tree shows more of it.
 */
public interface Outcome {
}
