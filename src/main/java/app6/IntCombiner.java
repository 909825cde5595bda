package app6;

/** Combines ints. */
public interface IntCombiner {

}
