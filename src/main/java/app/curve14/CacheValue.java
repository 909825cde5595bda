package app.curve14;

/**
 * What a cache node (app.curve5.CacheNode) holds for its address: the output that was made for it.
 */
public interface CacheValue {
}
