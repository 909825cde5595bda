package app5;

/**
 * A graph built once and handed to the parts that read it (a controller's init, a predicate's
 * factory, a visitor); its callers keep and pass it without reading into it.
 */
public class Graph {
}
