// Stand-in for the host engine's material kinds as some code compares them: none, the default and solid.
package app4;

public enum BlockMaterial {
    EMPTY,
    DEFAULT,
    SOLID
}
