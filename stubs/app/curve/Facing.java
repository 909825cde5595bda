// Stand-in for the host engine's horizontal facing: the four compass sides.
package app.curve;

public enum Facing {
    ;
}
