// Stand-in for the host engine's block material kinds.
package app4;

public enum BlockMaterial {
    ;
}
