// Stand-in for the host engine's double-block type: a block on its own, or the first or second half of a pair.
package pairing;

public enum PairType {
    SINGLE,
    FIRST,
    SECOND
}
