// Stand-in for the host engine's vertex element uses: what a vertex element holds.
package app7;

public enum WriteMode {
    SEG_A,
    SEG_B,
    SEG_C,
    SEG_D,
    SEG_E
}
