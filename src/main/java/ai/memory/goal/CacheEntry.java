package ai.memory.goal;

/**
 * One entry of a cache index as Gson reads it from JSON: the hash that names the cached file and
 * its size in bytes.
 */
public class CacheEntry {

    private String hash;

    private long size;
}
