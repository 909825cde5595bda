package app7;

public class CacheEntry {
}
