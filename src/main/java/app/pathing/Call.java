package app.pathing;

/**
 * A call that a {@link app.curve6.Resolver} resolves; nothing in the tree shows more of it.
 */
public interface Call {
}
