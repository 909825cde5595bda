// Stand-in for the host engine's synced entity data key.
package app.math;

public class CacheKey<T> {
}
