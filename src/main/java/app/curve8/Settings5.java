package app.curve8;

/**
 * The marker that the public constructor of {@link app.curve4.TrieNode} takes: it carries nothing
 * and only tells that constructor from the private one.
 */
public final class Settings5 {
}
