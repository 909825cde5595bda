package app6;

/**
 * Gives a value for a pair of whole numbers: the area function of a layer, which a combiner
 * asks for the value at x, y.
 */
@FunctionalInterface
public interface IntCombiner {

    int combine(int x, int y);
}
