package app;

/**
 * Where a series of samples comes from; a series keeps its source to hand it back.
 */
public interface SortOrder {
}
