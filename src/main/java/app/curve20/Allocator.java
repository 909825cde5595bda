package app.curve20;

/**
 * Where a full palette hands a value that it has no room for: the owner makes a palette of the
 * given size in bits, moves the values over and returns the id the value gets there.
 */
@FunctionalInterface
public interface Allocator<T> {

    int store(int bits, T value);
}
