// Stand-in for the host engine's vertex element types: the kind of number each component of a vertex element is stored as.
package app4;

public enum ComponentType {
    COMP_A,
    COMP_B,
    COMP_C,
    COMP_D;

    /** The names the vertex writer gives these types, by the elements they store: floats (as positions are), unsigned bytes (as colours are), shorts (as packed pairs are) and bytes (as normals are). */
    public static final ComponentType POSITION = COMP_A;
    public static final ComponentType COLOR = COMP_B;
    public static final ComponentType PACKED_SHORTS = COMP_C;
    public static final ComponentType NORMAL = COMP_D;
}
