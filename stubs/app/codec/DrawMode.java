// Stand-in for the host engine's vertex draw modes: how the vertices of a buffer join into shapes.
package app.codec;

public enum DrawMode {
    LINES,
    TRIANGLES,
    QUADS
}
