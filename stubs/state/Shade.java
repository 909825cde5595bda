// Stand-in for the host engine's bed part (the two-part furniture renderer's Shade): LIT the head half, UNLIT the foot half.
package state;

public enum Shade {
    LIT,
    UNLIT
}
