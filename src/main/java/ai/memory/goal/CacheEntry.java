package ai.memory.goal;

/**
 * One entry of a cache index as Gson reads it from JSON: the hash that names the cached file and
 * its size in bytes.
 */
public class CacheEntry {

    private String hash;

    private long size;

    public CacheEntry() {
    }

    public CacheEntry(String hash, long size) {
        this.hash = hash;
        this.size = size;
    }

    public String getHash() {
        return hash;
    }

    public long getSize() {
        return size;
    }
}
