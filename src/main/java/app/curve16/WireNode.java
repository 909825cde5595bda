package app.curve16;

import app.curve.Facing;

/**
 * How a block that is no wire takes wires: whether a wire of the name connects to it from the
 * side (the side of the block that faces the wire), with or without a block above the wire.
 */
@FunctionalInterface
public interface WireNode {

    boolean connects(String wireName, Facing side, boolean roomAbove);
}
