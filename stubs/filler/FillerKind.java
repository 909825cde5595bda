// Stand-in for the host engine's kinds of block that an ore vein or a lake may replace.
package filler;

public enum FillerKind {
    DEFAULT,
    LAKE_A
}
