package ai.patrol;

/**
 * What packet handlers are made for: the translation that registers them and that they belong to.
 */
public interface Host {
}
