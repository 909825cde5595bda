// Stand-in for the host engine's vertex element types: the kind of number each component of a vertex element is stored as.
package app4;

public enum ComponentType {
    COMP_A,
    COMP_B,
    COMP_C,
    COMP_D
}
