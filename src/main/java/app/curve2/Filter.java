package app.curve2;

/**
 * A filter of audio blocks.
 */
public interface Filter {
}
