// Stand-in for the host engine's vertex element uses: what a vertex element holds.
package app7;

public enum WriteMode {
    SEG_A,
    SEG_B,
    SEG_C,
    SEG_D,
    SEG_E;

    /** The names the vertex writer gives these uses, by how it writes them: a colour as bytes, texture coordinates as floats, a normal as normalized bytes. */
    public static final WriteMode BYTE = SEG_B;
    public static final WriteMode FLOAT = SEG_C;
    public static final WriteMode BYTE_NORMAL = SEG_D;
}
