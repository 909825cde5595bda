package app.render;

/**
 * A cache as a CacheBuilder2 builds it, handed between passes and visitors that keep and pass it
 * on without reading into it.
 */
public interface Cache {
}
