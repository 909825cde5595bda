package app7;

/**
 * Finds random positions for a mob to walk to, around it, towards a point or away from one.
 */
public class AnchorFinder {
}
