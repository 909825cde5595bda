// Stand-in for the host engine's kinds of block that an ore vein may replace.
package filler;

public enum FillerKind {
    DEFAULT
}
